/*
 * Callers add session time with increaseTillShareDuration and test isSessionForShareExpired.
 * Nothing here resets the accumulated time, so after a decline the next prompt waits until the
 * same running total reaches the doubled threshold. The rate side counts with
 * incrementTillRateCounter against a fixed threshold and starts over through clearTillRateCounter.
 * The shared and rated flags are only ever set to true here.
 */
package com.ralvevex.app7282.component.stat;

import android.content.SharedPreferences;

import com.ralvevex.app7282.Configuration;

/**
 * When to ask the user to share and to rate the app: the share dialog waits until the time spent in
 * the app reaches the share threshold (doubled each time the user declines), the rate dialog until
 * the rate counter reaches its threshold.
 */
public class MarketingPopupConfig {

    private static final String PREFIX = "com.ralvevex.app7282" + "::";
    private static final String IS_SHARED_PREF = PREFIX + "IS_SHARED_PREF";
    private static final String IS_RATED_PREF = PREFIX + "IS_RATED_PREF";
    private static final String TILL_SHARE_DURATION_PREF = PREFIX + "TILL_SHARE_DURATION_PREF";
    private static final String SHARE_TIME_THRESHOLD_PREF = PREFIX + "SHARE_TIME_THRESHOLD_PREF";
    private static final String TILL_RATE_COUNTER_PREF = PREFIX + "TILL_RATE_COUNTER_PREF";

    private final SharedPreferences sharedPreferences;

    public MarketingPopupConfig(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public boolean isShared() {
        return sharedPreferences.getBoolean(IS_SHARED_PREF, false);
    }

    public void setIsSharedTrue() {
        sharedPreferences.edit().putBoolean(IS_SHARED_PREF, true).apply();
    }

    public boolean isRated() {
        return sharedPreferences.getBoolean(IS_RATED_PREF, false);
    }

    public void setIsRatedTrue() {
        sharedPreferences.edit().putBoolean(IS_RATED_PREF, true).apply();
    }

    public long tillShareSessionDuration() {
        return sharedPreferences.getLong(TILL_SHARE_DURATION_PREF, 0);
    }

    /**
     * Adds to the stored total, so the unit of duration must match that of
     * DEFAULT_SHARE_TIME_THRESHOLD.
     */
    public void increaseTillShareDuration(long duration) {
        sharedPreferences.edit().putLong(TILL_SHARE_DURATION_PREF, tillShareSessionDuration() + duration).apply();
    }

    /**
     * Until doubleShareTimeThreshold first runs, no threshold is stored and the default from
     * Configuration applies.
     */
    public boolean isSessionForShareExpired() {
        return tillShareSessionDuration() >= sharedPreferences.getLong(SHARE_TIME_THRESHOLD_PREF,
                Configuration.DEFAULT_SHARE_TIME_THRESHOLD);
    }

    /**
     * Starting from a default T, successive calls store 2T, then 4T, then 8T. Because the total is
     * never cleared, a user declining at T is asked again on reaching 2T.
     */
    public void doubleShareTimeThreshold() {
        long threshold = sharedPreferences.getLong(SHARE_TIME_THRESHOLD_PREF, Configuration.DEFAULT_SHARE_TIME_THRESHOLD);
        sharedPreferences.edit().putLong(SHARE_TIME_THRESHOLD_PREF, threshold * 2).apply();
    }

    public void incrementTillRateCounter() {
        sharedPreferences.edit().putInt(TILL_RATE_COUNTER_PREF, sharedPreferences.getInt(TILL_RATE_COUNTER_PREF, 0) + 1).apply();
    }

    /**
     * This threshold comes straight from Configuration and is never stored or doubled.
     */
    public boolean isCounterForRateReached() {
        return sharedPreferences.getInt(TILL_RATE_COUNTER_PREF, 0) >= Configuration.DEFAULT_RATE_COUNTER_THRESHOLD;
    }

    public void clearTillRateCounter() {
        sharedPreferences.edit().putInt(TILL_RATE_COUNTER_PREF, 0).apply();
    }
}
