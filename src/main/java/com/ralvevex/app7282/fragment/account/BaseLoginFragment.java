/*
 * Base for login screens that holds shared styling values for subclasses and supplies no
 * presenter.
 */
package com.ralvevex.app7282.fragment.account;

import android.graphics.Color;

import com.ralvevex.app7282.base.fragment.BaseFragment;
import com.ralvevex.app7282.base.fragment.BasePresenter;

public abstract class BaseLoginFragment extends BaseFragment {

    protected int suffixPaintFlag;
    /**
     * Defaults to white; brandColor and suffixPaintFlag start at zero until a subclass sets them.
     */
    protected int suffixColor = Color.WHITE;
    protected int brandColor;

    @Override
    protected BasePresenter getPresenter() {
        // Returning null means login fragments get no presenter unless a subclass overrides this.
        return null;
    }
}
