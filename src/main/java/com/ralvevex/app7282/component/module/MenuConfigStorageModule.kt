/*
 * Keeps a MenuConfig and its navigation items as two Gson JSON strings in SharedPreferences behind
 * a singleton MenuConfigStorage. store() writes both strings and then resets the cached values;
 * the properties parse from preferences lazily on their first read after a reset. All the lookup
 * methods search the cached navigationItems list.
 */
package com.ralvevex.app7282.component.module

import android.content.SharedPreferences
import com.ralvevex.app7282.component.MenuConfigStorage
import com.ralvevex.app7282.model.settings.NavigationItem
import com.ralvevex.app7282.model.settings.menu.MenuConfig
import com.ralvevex.app7282.util.ListParameterizedType
import com.ralvevex.app7282.util.ResettableLazyManager
import com.ralvevex.app7282.util.resettableLazy
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class MenuConfigStorageModule {

    companion object {
        private const val MENU_CONFIG_PREF = "MENU_CONFIG_PREF"
        private const val NAVIGATION_ITEMS_PREF = "NAVIGATION_ITEMS_PREF"
    }

    @Provides
    @Singleton
    internal fun provideMenuConfigStorage(sharedPreferences: SharedPreferences, gson: Gson) : MenuConfigStorage {
        return object : MenuConfigStorage {

            /**
             * Both lazy properties are delegated through this one manager, so one reset() covers
             * them together.
             */
            private val resettableLazyManager = ResettableLazyManager()

            /**
             * The !! throws NullPointerException when nothing is stored under MENU_CONFIG_PREF;
             * check isValid or call store() first.
             */
            override val menuConfig by resettableLazy(resettableLazyManager) {
                restoreJsonObject(MENU_CONFIG_PREF, MenuConfig::class.java)!!
            }
            override val navigationItems by resettableLazy(resettableLazyManager) {
                mutableListOf<NavigationItem>().apply {
                    addAll(restoreJsonList(NAVIGATION_ITEMS_PREF, NavigationItem::class.java))
                }
            }

            /**
             * Reads the config from preferences rather than the cached menuConfig, which avoids
             * that throw; true only when a config is stored and the item list is non-empty.
             */
            override val isValid: Boolean get() {
                return !restoreJsonObject(MENU_CONFIG_PREF, MenuConfig::class.java).let {
                    it == null || navigationItems.isEmpty()
                }
            }

            override fun store(menuConfig: MenuConfig) {
                storeJsonObject(menuConfig, MENU_CONFIG_PREF)
                storeJsonObject(menuConfig.navigationItems, NAVIGATION_ITEMS_PREF)

                // Reset comes after both writes so the next read parses the new JSON.
                resettableLazyManager.reset()
            }

            override fun disposeCache() {
                resettableLazyManager.reset()
            }

            /**
             * first throws NoSuchElementException when no item matches, and on duplicates the
             * earliest in list order wins; the id lookup below behaves the same.
             */
            override fun findNavigationItemTitleByType(type: NavigationItem.MenuType): String {
                return navigationItems.first {
                    it.type == type
                }.name
            }

            override fun findNavigationItemTitleById(itemId: Int): String {
                return navigationItems.first {
                    it.itemId == itemId
                }.name
            }

            /**
             * Returns null instead of throwing when the type is absent.
             */
            override fun findNavigationItemId(type: NavigationItem.MenuType): Int? {
                return navigationItems.firstOrNull { it.type == type }?.itemId
            }

            private fun storeJsonObject(src: Any?, key: String) {
                val json = gson.toJson(src)
                sharedPreferences.edit().putString(key, json).apply()
            }

            private fun <T> restoreJsonObject(key: String, classOfT: Class<T>): T? {
                val json = sharedPreferences.getString(key, null)
                return gson.fromJson(json, classOfT)
            }

            /**
             * Gson needs a Type carrying classOfT, since a plain List class loses the element type
             * to erasure.
             */
            private fun <T> restoreJsonList(key: String, classOfT: Class<T>): List<T> {
                val json = sharedPreferences.getString(key, "")
                return gson.fromJson(json,
                        ListParameterizedType(classOfT))
            }
        }
    }
}
