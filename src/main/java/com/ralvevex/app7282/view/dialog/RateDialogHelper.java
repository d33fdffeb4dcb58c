/*
 * Configures the shared marketing dialog as a rating prompt with its rate-dialog strings. Tapping
 * the positive button calls setIsRatedTrue on the config and then IntentUtilsKt.openRateApp with
 * the dialog's context; tapping negative, or cancelling the dialog, calls clearTillRateCounter
 * instead.
 */
package com.ralvevex.app7282.view.dialog;

import android.content.Context;

import com.ralvevex.app7282.R;
import com.ralvevex.app7282.component.stat.MarketingPopupConfig;
import com.ralvevex.app7282.util.IntentUtilsKt;

public class RateDialogHelper extends BaseMarketingDialog {

    private static final String TAG = "RateDialogHelper";

    public RateDialogHelper(Context context, MarketingPopupConfig marketingPopupConfig, int brandColor) {
        super(
                context,
                marketingPopupConfig,
                brandColor,
                TAG,
                R.string.RATE_DIALOG_MESSAGE,
                R.string.RATE_DIALOG_OK,
                R.string.RATE_DIALOG_CANCEL);
    }

    @Override
    protected void onPositiveButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig) {
        marketingPopupConfig.setIsRatedTrue();
        IntentUtilsKt.openRateApp(context);
    }

    @Override
    protected void onNegativeButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig) {
        // Also reached when the dialog is cancelled, through the base class's cancel listener.
        marketingPopupConfig.clearTillRateCounter();
    }
}
