package com.ralvevex.app7282.db.model.chat

import com.ralvevex.app7282.db.model.RealmConvertAdapter
import com.ralvevex.app7282.model.chat.Member
import com.ralvevex.app7282.model.chat.MemberType

import io.realm.Realm
import io.realm.RealmObject

/**
 * Realm-stored form of a Member a stored message was addressed to. The id may be null; the member
 * type is kept as its Int value.
 */
open class RChatCreateMessageMember(var id: Int? = null, var memberType: Int = 0)
    : RealmObject(), RealmConvertAdapter<Member> {

    /**
     * Call inside a write transaction; a null member creates nothing and returns null.
     */
    override fun toRealmObject(realm: Realm, member: Member?): RChatCreateMessageMember? {
        var rMember: RChatCreateMessageMember? = null

        member?.let {
            rMember = realm.createObject(RChatCreateMessageMember::class.java)
            rMember!!.id = it.id
            rMember!!.memberType = it.memberType.value
        }

        return rMember
    }

    override fun fromRealm(`object`: RealmObject?): Member? {
        return (`object` as? RChatCreateMessageMember)?.let {
            Member(it.id, MemberType.fromValue(it.memberType))
        }
    }
}
