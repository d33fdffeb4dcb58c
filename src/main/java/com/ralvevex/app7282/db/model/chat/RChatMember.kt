package com.ralvevex.app7282.db.model.chat

import com.ralvevex.app7282.db.model.RealmConvertAdapter
import com.ralvevex.app7282.model.chat.MemberType
import com.ralvevex.app7282.model.chat.chatmember.ChatMember

import io.realm.Realm
import io.realm.RealmObject

/**
 * Realm-stored form of a ChatMember, the owner of a stored message. The member type is kept as its
 * Int value and turned back through MemberType.fromValue.
 */
open class RChatMember(var id: Int = 0,
                       var memberType: Int = 0,
                       var firstName: String? = null,
                       var lastName: String? = null,
                       var imageName: String? = null)
    : RealmObject(), RealmConvertAdapter<ChatMember> {

    /**
     * Call inside a write transaction; a null member creates nothing and returns null.
     */
    override fun toRealmObject(realm: Realm, chatMember: ChatMember?): RChatMember? {
        var rChatMember: RChatMember? = null

        chatMember?.let {
            rChatMember = realm.createObject(RChatMember::class.java)
            rChatMember!!.id = it.id
            rChatMember!!.memberType = it.memberType.value
            rChatMember!!.firstName = it.firstName
            rChatMember!!.lastName = it.lastName
            rChatMember!!.imageName = it.imageName
        }

        return rChatMember
    }

    override fun fromRealm(`object`: RealmObject?): ChatMember? {
        return (`object` as? RChatMember)?.let {
            ChatMember(it.id, MemberType.fromValue(it.memberType), it.firstName, it.lastName, it.imageName)
        }
    }
}
