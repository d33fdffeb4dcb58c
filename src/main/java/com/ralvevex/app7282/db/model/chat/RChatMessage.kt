/*
 * Converts chat messages between the domain ChatMessage and a Realm-managed record. Enums are
 * stored as ints, and the owner, location, attachments and members go through their own Realm
 * adapters. toRealmObject creates a new managed row in the given Realm, which Realm allows only
 * inside a write transaction, and fromRealm reads such a row back.
 */
package com.ralvevex.app7282.db.model.chat

import com.ralvevex.app7282.db.RealmUtils
import com.ralvevex.app7282.db.model.RealmConvertAdapter
import com.ralvevex.app7282.db.model.file.RServerAttachment
import com.ralvevex.app7282.model.chat.MessageStatus
import com.ralvevex.app7282.model.chat.MessageType
import com.ralvevex.app7282.model.chat.chatmessage.ChatMessage

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject

/**
 * Every constructor parameter has a default, so Kotlin also generates the no-argument constructor
 * that Realm needs to instantiate the class.
 */
open class RChatMessage(

    var id : Int = 0,
    var createdOn : Long = 0,
    var isOwn : Boolean = false,
    var status : Int = 0,
    var rOwner : RChatMember? = null,
    var messageType : Int = 0,
    var conversationId : String? = null,

    var randomId : String? = null,

    var body : String? = null,
    var rLocation: RLocation? = null

) : RealmObject(), RealmConvertAdapter<ChatMessage> {

    var attachments: RealmList<RServerAttachment>? = null
    var members: RealmList<RChatCreateMessageMember>? = null

    /**
     * Returns null when data is null. Otherwise it creates a fresh row on every call; the class
     * declares no primary key, so converting the same message twice stores two rows.
     */
    override fun toRealmObject(realm: Realm, data: ChatMessage?): RChatMessage? {
        return data?.let {
            val realmData = realm.createObject(RChatMessage::class.java)
            realmData.id = it.id

            realmData.createdOn = it.createdOn
            realmData.isOwn = it.isOwn
            realmData.status = it.status.statusValue

            // The cast to the non-null RChatMember type throws if the member adapter returns null.
            realmData.rOwner = RChatMember().toRealmObject(realm, it.owner) as RChatMember
            // A null messageType throws here.
            realmData.messageType = it.messageType!!.value
            realmData.conversationId = it.conversationId
            realmData.randomId = it.randomId

            realmData.body = it.body
            realmData.rLocation = RLocation().toRealmObject(realm, it.location)
            RealmUtils.fillRealmList(realm, realmData.attachments, it.attachments, RServerAttachment())
            RealmUtils.fillRealmList(realm, realmData.members, it.members, RChatCreateMessageMember())
            realmData
        }
    }

    /**
     * Returns null when obj is not an RChatMessage. A missing owner, randomId, attachments or
     * members list throws at its !!, while location may stay null.
     */
    override fun fromRealm( obj: RealmObject?) : ChatMessage?  {
        return (obj as? RChatMessage)?.let {
            return ChatMessage(
                    id = it.id,
                    createdOn = it.createdOn,
                    isOwn = it.isOwn,
                    status = MessageStatus.fromValue(it.status),
                    owner = it.rOwner?.fromRealm(it.rOwner)!!,
                    messageType = MessageType.fromValue(it.messageType),
                    conversationId = it.conversationId,
                    randomId = it.randomId!!,

                    body = it.body,
                    location = it.rLocation?.fromRealm(it.rLocation),
                    attachments = RealmUtils.createListFromRealmList(it.attachments!!, RServerAttachment()),
                    members = RealmUtils.createListFromRealmList(it.members!!, RChatCreateMessageMember())
            )
        }
    }

}
