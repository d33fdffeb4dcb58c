/*
 * Persists one FeedModelMock as JSON in SharedPreferences and reads it back.
 */
package com.ralvevex.app7282.component.module

import android.content.SharedPreferences

import com.ralvevex.app7282.model.feed.FeedModelMock
import com.google.gson.Gson

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LikesConterSharePrefStorage @Inject constructor(
    private val sharedPreferences: SharedPreferences,
    private val gson: Gson
) {
    private val key = "FEED_MODEL_KEY_LIKES"

    fun store(model: FeedModelMock) {
        sharedPreferences.edit().putString(key, gson.toJson(model)).apply()
    }

    fun getCount(): FeedModelMock? {
        // With no stored value, Gson parses the empty-string default to null, so callers get null.
        return gson.fromJson(sharedPreferences.getString(key, ""), FeedModelMock::class.java)
    }

    fun clearStorage() {
        // Putting null for a key removes it, so later reads fall back to the default.
        sharedPreferences.edit().putString(key, null).apply()
    }
}
