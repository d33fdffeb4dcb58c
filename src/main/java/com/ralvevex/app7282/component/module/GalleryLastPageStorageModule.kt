/*
 * Provides a singleton GalleryLastPageStorage that saves one page number in SharedPreferences.
 */
package com.ralvevex.app7282.component.module

import android.content.SharedPreferences

import com.ralvevex.app7282.component.GalleryLastPageStorage

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class GalleryLastPageStorageModule {
    @Provides
    @Singleton
    fun provideGalleryLastPageStorage(sharedPreferences: SharedPreferences): GalleryLastPageStorage {
        return object : GalleryLastPageStorage {
            /**
             * Unlike the other keys in these modules, this one has no package prefix.
             */
            private val key = "GalleryPage_key"

            override fun savePage(page: Int) {
                sharedPreferences
                    .edit()
                    .putInt(key, page)
                    .apply()
            }

            /**
             * Returns -1 when nothing is saved, including after clearPage; for example,
             * savePage(3) then clearPage() makes this -1.
             */
            override fun getPage(): Int {
                return sharedPreferences.getInt(key, -1)
            }

            override fun clearPage() {
                sharedPreferences
                    .edit()
                    .remove(key)
                    .apply()
            }
        }
    }
}
