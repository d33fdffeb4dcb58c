package com.ralvevex.app7282;

/**
 * The id of the app whose configuration the server is asked for; AppIdStorageModule keeps it in the
 * shared preferences.
 */
public interface AppIdStorage {

    int getAppId();

    boolean isStored();

    void store(int appId);
}
