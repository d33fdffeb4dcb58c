/*
 * Configures the shared marketing dialog as a share prompt and holds the text passed to the share
 * intent. The positive button calls setIsSharedTrue and then IntentUtilsKt.startShareTextIntent
 * with the stored mShareUrl; the negative button, like cancelling the dialog, calls
 * doubleShareTimeThreshold.
 */
package com.ralvevex.app7282.view.dialog;

import android.content.Context;

import com.ralvevex.app7282.R;
import com.ralvevex.app7282.component.stat.MarketingPopupConfig;
import com.ralvevex.app7282.util.IntentUtilsKt;

public class ShareDialogHelper extends BaseMarketingDialog {

    private static final String TAG = "ShareDialogHelper";

    /**
     * Stored at construction and sent unchanged on every positive tap; nothing here checks it for
     * null.
     */
    private final String mShareUrl;

    public ShareDialogHelper(Context context,
                             MarketingPopupConfig marketingPopupConfig,
                             int brandColor,
                             String shareUrl) {
        super(
                context,
                marketingPopupConfig,
                brandColor,
                TAG,
                R.string.SHARE_DIALOG_MESSAGE,
                R.string.SHARE_DIALOG_OK,
                R.string.SHARE_DIALOG_CANCEL);
        mShareUrl = shareUrl;
    }

    @Override
    protected void onPositiveButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig) {
        marketingPopupConfig.setIsSharedTrue();
        IntentUtilsKt.startShareTextIntent(context, mShareUrl);
    }

    @Override
    protected void onNegativeButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig) {
        marketingPopupConfig.doubleShareTimeThreshold();
    }
}
