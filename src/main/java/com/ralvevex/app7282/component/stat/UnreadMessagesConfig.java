/*
 * Each change reads a copy of the stored set, edits it and writes the whole set back, so the count
 * is the number of distinct conversation ids. clearUnreadCounter removes the key; reads then fall
 * back to an empty set and the count is 0.
 */
package com.ralvevex.app7282.component.stat;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The conversations with unread messages; the menu's chat badge shows how many there are.
 */
public class UnreadMessagesConfig {

    private static final String UNREAD_CHATS_PREF = "com.ralvevex.app7282" + "::" + "UNREAD_CHATS_PREF";

    private final SharedPreferences sharedPreferences;

    public UnreadMessagesConfig(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public int getUnreadCounter() {
        return unreadChats().size();
    }

    /**
     * Adding an id already in the set changes nothing: ids 7, 9, 7 give a count of 2.
     */
    public void increaseCounter(String conversationId) {
        Set<String> chats = unreadChats();
        chats.add(conversationId);
        sharedPreferences.edit().putStringSet(UNREAD_CHATS_PREF, chats).apply();
    }

    /**
     * Removing an id that is not there leaves the set unchanged but still writes it back.
     */
    public void removeUnreadChat(String conversationId) {
        Set<String> chats = unreadChats();
        chats.remove(conversationId);
        sharedPreferences.edit().putStringSet(UNREAD_CHATS_PREF, chats).apply();
    }

    public void clearUnreadCounter() {
        sharedPreferences.edit().remove(UNREAD_CHATS_PREF).apply();
    }

    private Set<String> unreadChats() {
        // A copy: the set getStringSet returns must not be changed.
        return new HashSet<>(sharedPreferences.getStringSet(UNREAD_CHATS_PREF, new HashSet<String>()));
    }
}
