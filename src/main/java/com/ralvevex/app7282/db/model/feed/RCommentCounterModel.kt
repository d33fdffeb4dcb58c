package com.ralvevex.app7282.db.model.feed

import io.realm.RealmObject

/**
 * A post's comment count seen on its comments screen, kept until the news feed shows it. Stored
 * as it is; there is no primary key, so every save is a row of its own.
 */
open class RCommentCounterModel(var feedId: Int = 0, var commentCount: Int = 0) : RealmObject()
