/*
 * Switches the toolbar's navigation button between drawer mode and up-arrow mode for an activity
 * that has a drawer toggle. turnOn shows the drawer indicator and may apply the template's own
 * icon. turnOff shows the up arrow instead. Subclasses that override either method must call the
 * base version.
 */
package com.ralvevex.app7282.activity.menu.actionbarcontroller;

import androidx.annotation.CallSuper;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralvevex.app7282.model.template.abstracttemplate.AbstractMenuTemplate;
import com.ralvevex.app7282.view.navigationdrawer.ActionBarDrawerToggle;

public class BaseActionBarController {

    protected final AppCompatActivity mActivity;
    protected final Toolbar mToolbar;
    protected final AbstractMenuTemplate mTemplate;
    /**
     * Not final and not set by the constructor, so it must be assigned before turnOn or turnOff
     * runs.
     */
    protected ActionBarDrawerToggle mDrawerToggle;

    BaseActionBarController(AppCompatActivity activity, Toolbar toolbar, AbstractMenuTemplate template) {
        mActivity = activity;
        mToolbar = toolbar;
        mTemplate = template;
    }

    @CallSuper
    public void turnOn() {
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        ActionBar ab = mActivity.getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(false);
        mDrawerToggle.syncState();

        int drawerIconId = mTemplate.drawerIconId();
        // A zero id means the template names no icon, and the toolbar keeps whatever icon is
        // already set. The icon is set after syncState, so it is the last icon applied.
        if (drawerIconId != 0) {
            mToolbar.setNavigationIcon(drawerIconId);
        }
    }

    @CallSuper
    public void turnOff() {
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        ActionBar ab = mActivity.getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        mDrawerToggle.syncState();
    }

    public interface OnMenuClosedListener {
        void onMenuClosed();
    }

}
