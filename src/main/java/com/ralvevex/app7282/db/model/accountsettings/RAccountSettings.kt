package com.ralvevex.app7282.db.model.accountsettings

import com.ralvevex.app7282.db.model.RealmConvertAdapter
import com.ralvevex.app7282.model.account.AccountSettings
import com.ralvevex.app7282.model.settings.AccountLanguage

import io.realm.Realm
import io.realm.RealmObject

/**
 * Realm-stored form of AccountSettings; the language is kept as its two names. Defaults on every
 * parameter give the no-argument constructor Realm needs.
 */
open class RAccountSettings(var showNotifications: Boolean = true,
                            var languageShortName: String? = null,
                            var languageFullName: String? = null,
                            var currencyId: Int = 0)
    : RealmObject(), RealmConvertAdapter<AccountSettings> {

    /**
     * Call inside a write transaction; null settings create nothing and return null.
     */
    override fun toRealmObject(realm: Realm, accountSettings: AccountSettings?): RAccountSettings? {
        var rAccountSettings: RAccountSettings? = null

        accountSettings?.let {
            rAccountSettings = realm.createObject(RAccountSettings::class.java)
            rAccountSettings!!.showNotifications = it.showNotifications
            rAccountSettings!!.languageShortName = it.language?.languageShortName
            rAccountSettings!!.languageFullName = it.language?.languageFullName
            rAccountSettings!!.currencyId = it.currencyId
        }

        return rAccountSettings
    }

    /**
     * A stored language needs both names; otherwise the settings come back without one.
     */
    override fun fromRealm(`object`: RealmObject?): AccountSettings? {
        return (`object` as? RAccountSettings)?.let {
            val shortName = it.languageShortName
            val fullName = it.languageFullName
            val language = if (shortName != null && fullName != null) AccountLanguage(shortName, fullName) else null
            AccountSettings(it.showNotifications, language, it.currencyId)
        }
    }
}
