/*
 * Stores one list of RChatMessage rows per conversation, with conversationId as the unique primary
 * key.
 */
package com.ralvevex.app7282.db.model.chat

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class RChatRetryMessageTable(
    @PrimaryKey
    var conversationId: String? = null,
    var retryMessages : RealmList<RChatMessage> = RealmList()

) : RealmObject() {
}
