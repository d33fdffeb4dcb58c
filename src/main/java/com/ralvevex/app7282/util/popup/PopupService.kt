/*
 * Shows configured popups as event dialogs when the user enters a menu section or when
 * checkAnyTrigger is called. updatePopups replaces the stored popup list, runPopupIfNeed cancels
 * earlier dialogs and maps the menu type to a trigger, and performTriggeredSection builds and
 * shows one dialog per popup with that trigger. Each builder is kept so later cancel passes can
 * reach it; checkAnyTrigger shows ANY popups without cancelling first.
 */
package com.ralvevex.app7282.util.popup

import android.app.Activity

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.settings.AppPopup
import com.ralvevex.app7282.model.settings.NavigationItem
import com.ralvevex.app7282.model.settings.TriggerType
import com.ralvevex.app7282.util.builder.EventDialogBuilder
import com.ralvevex.app7282.util.extension.isEmptyOrNullCollection
import com.ralvevex.app7282.util.openUrl

class PopupService(val activity: Activity, private val menuController: MenuController) {

    private val popups = mutableListOf<AppPopup>()
    /**
     * Builders are appended on every show and never removed here, so each cancel pass calls
     * cancelShow on all builders created so far.
     */
    private val eventDialogBuilders = mutableListOf<EventDialogBuilder>()

    fun updatePopups(appPopups: List<AppPopup>) {
        popups.clear()
        popups.addAll(appPopups)
    }

    fun checkAnyTrigger() {
        performTriggeredSection(TriggerType.ANY)
    }

    fun runPopupIfNeed(menuType: NavigationItem.MenuType) {
        cancelPreviousPopups()
        // Menu types with no mapping show nothing, though earlier dialogs were still cancelled
        // above.
        when (menuType) {
            NavigationItem.MenuType.FEED -> performTriggeredSection(TriggerType.FEED)
            NavigationItem.MenuType.SHOP -> performTriggeredSection(TriggerType.SHOP)
            NavigationItem.MenuType.BOOKING -> performTriggeredSection(TriggerType.BOOKING)
            NavigationItem.MenuType.EVENTS -> performTriggeredSection(TriggerType.EVENTS)
            NavigationItem.MenuType.ABOUT -> performTriggeredSection(TriggerType.ABOUT_US)
            NavigationItem.MenuType.MY_ACCOUNT -> performTriggeredSection(TriggerType.PROFILE)
            else -> {
            }
        }
    }

    private fun performTriggeredSection(triggerType: TriggerType) {
        val triggeredPopups = getPopups(triggerType)
        if (triggeredPopups.isEmptyOrNullCollection()) {
            return
        }
        triggeredPopups.forEach { popup ->
            val eventDialogBuilder = EventDialogBuilder(activity, menuController)
                    .setDescription(popup.description)
                    .setTitle(popup.title)
                    .setImage(popup.image)
                    .setDelay(popup.delay)
            val buttonTitle = popup.buttonTitle
            val url = popup.url
            // The action button is added only when both title and url are set; tapping it closes
            // the dialog before opening the url.
            if (buttonTitle != null && url != null) {
                eventDialogBuilder.setActionButton(buttonTitle, url) {
                    it.cancel()
                    activity.openUrl(url)
                }
            }
            eventDialogBuilders.add(eventDialogBuilder)
            eventDialogBuilder.show()
        }
    }

    /**
     * Matches by exact trigger, so a popup with trigger ANY shows only through checkAnyTrigger,
     * never on entering a section.
     */
    private fun getPopups(triggerType: TriggerType): List<AppPopup> {
        return popups
                .filter { it.trigger == triggerType }
    }

    fun cancelPreviousPopups() {
        eventDialogBuilders.forEach { it.cancelShow() }
    }
}
