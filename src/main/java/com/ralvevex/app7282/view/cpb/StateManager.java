/*
 * Snapshots a CircularProgressButton's enabled flag and progress; checkState reapplies the
 * button's current progress when it differs from the snapshot, otherwise its enabled flag if that
 * differs. saveProgress refreshes only progress, so the enabled snapshot stays as captured at
 * construction.
 */
package com.ralvevex.app7282.view.cpb;

class StateManager {

    private boolean mIsEnabled;

    private int mProgress;

    public StateManager(CircularProgressButton button) {
        mIsEnabled = button.isEnabled();
        mProgress = button.getProgress();
    }

    public void saveProgress(CircularProgressButton button) {
        mProgress = button.getProgress();
    }

    public boolean isEnabled() {
        return mIsEnabled;
    }

    public int getProgress() {
        return mProgress;
    }

    public void checkState(CircularProgressButton button) {
        if(button.getProgress() != getProgress()) {
            button.setProgress(button.getProgress());
        } else if(button.isEnabled() != isEnabled()) {
            button.setEnabled(button.isEnabled());
        }
    }
}
