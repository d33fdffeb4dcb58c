package com.ralvevex.app7282.view.coupon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;

import com.ralvevex.app7282.R;

/**
 * Promo code field with an apply button. The host checks the code and reports back through
 * onCouponVerifySuccess / onCouponVerifyError; an accepted code is locked until a check fails.
 */
public abstract class BaseCouponView extends LinearLayout {

    public interface OnButtonsClickListener {

        void onApplyButtonClicked(String couponText);
    }

    protected EditText mPromoCodeView;
    protected View mApplyCouponButton;

    private OnButtonsClickListener mOnButtonsClickListener;

    public BaseCouponView(Context context) {
        super(context);
        init();
    }

    public BaseCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseCouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @LayoutRes
    protected abstract int getCouponLayout();

    private void init() {
        View view = inflate(getContext(), getCouponLayout(), this);
        mPromoCodeView = view.findViewById(R.id.promo_code);
        mApplyCouponButton = view.findViewById(R.id.apply_coupon_button);

        if (mApplyCouponButton != null) {
            mApplyCouponButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onApplyClicked();
                }
            });
        }
    }

    private void onApplyClicked() {
        if (mOnButtonsClickListener != null) {
            mOnButtonsClickListener.onApplyButtonClicked(getCouponCode());
        }
    }

    public void setOnButtonsClickListener(OnButtonsClickListener onButtonsClickListener) {
        mOnButtonsClickListener = onButtonsClickListener;
    }

    /**
     * The typed code without surrounding spaces; empty when nothing was typed.
     */
    public String getCouponCode() {
        return mPromoCodeView.getText().toString().trim();
    }

    /**
     * The accepted code can't be edited or applied again, so the order uses the checked code.
     */
    public void onCouponVerifySuccess() {
        setCouponEditable(false);
    }

    public void onCouponVerifyError() {
        setCouponEditable(true);
    }

    private void setCouponEditable(boolean editable) {
        mPromoCodeView.setEnabled(editable);
        if (mApplyCouponButton != null) {
            mApplyCouponButton.setEnabled(editable);
        }
    }
}
