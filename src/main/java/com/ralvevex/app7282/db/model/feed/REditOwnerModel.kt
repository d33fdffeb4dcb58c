package com.ralvevex.app7282.db.model.feed

import io.realm.RealmObject

/**
 * The changes of a profile edit, kept until the news feed applies them to the posts of owner id.
 * A null name or photo was not changed. Stored as it is, without a model to convert from; there is
 * no primary key, so every edit is a row of its own.
 */
open class REditOwnerModel(var id: Int = 0,
                           var name: String? = null,
                           var photo: String? = null,
                           var coverPhoto: String? = null)
    : RealmObject()
