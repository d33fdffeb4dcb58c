/*
 * Persists chat messages that need resending, grouped by conversation id, in the default Realm.
 * Each conversation has one retry table row holding a list of message rows. add finds or creates
 * that row inside a transaction, toValuesList reads the list back as plain ChatMessage objects,
 * and remove deletes message rows by randomId. The Realm is opened in the constructor and must be
 * released with close.
 */
package com.ralvevex.app7282.db.repository.chat;

import com.ralvevex.app7282.db.RealmUtils;
import com.ralvevex.app7282.db.model.chat.RChatMessage;
import com.ralvevex.app7282.db.model.chat.RChatRetryMessageTable;
import com.ralvevex.app7282.db.repository.OneToManyRepository;
import com.ralvevex.app7282.model.chat.chatmessage.ChatMessage;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ChatRetryMessageTableRepository implements OneToManyRepository<String, ChatMessage> {

    /**
     * Held for the repository's lifetime; a Realm instance is confined to the thread that opened
     * it, so every call must come from that thread.
     */
    private final Realm mRealm;

    public ChatRetryMessageTableRepository() {
        mRealm = Realm.getDefaultInstance();
    }

    /**
     * Returns null when the conversation has no retry table yet; callers branch on that.
     */
    private RChatRetryMessageTable findRChatRetryMessageTable(String conversationId) {
        return mRealm.where(RChatRetryMessageTable.class)
                .equalTo("conversationId", conversationId)
                .findFirst();
    }

    /**
     * First add for conversation "c1" creates its table with one message; a second add for "c1"
     * appends to that table's list, giving two.
     */
    public void add(String conversationId, ChatMessage chatMessage) {
        Timber.d("add, key " + conversationId + ", value " + chatMessage);
        mRealm.beginTransaction();
        Timber.d("add, beginTransaction called");
        try {
            RChatRetryMessageTable rChatRetryMessageTable = findRChatRetryMessageTable(conversationId);
            Timber.d("add, existingTable " + rChatRetryMessageTable);
            if (rChatRetryMessageTable == null) {
                RChatRetryMessageTable newChatRetryMessageTable = new RChatRetryMessageTable();
                newChatRetryMessageTable.setConversationId(conversationId);
                RChatMessage rRetryMessage = new RChatMessage().toRealmObject(mRealm, chatMessage);
                newChatRetryMessageTable.getRetryMessages().add(rRetryMessage);
                Timber.d("add, execute, retryMessages isManaged " + newChatRetryMessageTable.getRetryMessages().isManaged());
                Timber.d("add, execute, rRetryMessage isManaged " + rRetryMessage.isManaged());
                Timber.d("add, execute, add newTable " + newChatRetryMessageTable);
                // The table row is built unmanaged, so copying it into Realm is what stores it
                // together with the message added to its list.
                mRealm.copyToRealmOrUpdate(newChatRetryMessageTable);
            } else {
                Timber.d("existing table " + rChatRetryMessageTable);
                RChatMessage newRRetryMessage = new RChatMessage().toRealmObject(mRealm, chatMessage);
                // This table is already managed inside the open transaction, so appending to its
                // list writes the change directly.
                rChatRetryMessageTable.getRetryMessages().add(newRRetryMessage);
            }
        } catch (RuntimeException e) {
            mRealm.cancelTransaction();
            throw e;
        }
        mRealm.commitTransaction();
    }

    @Override
    public void update(ChatMessage value) {
    }

    /**
     * Deletion is keyed only on randomId, with no conversation id involved.
     */
    public void remove(ChatMessage chatMessage) {
        RealmUtils.remove(mRealm, RChatMessage.class, "randomId", chatMessage.getRandomId());
    }

    public void close() {
        mRealm.close();
    }

    /**
     * Read-only, so no transaction is needed; a conversation with no table gives an empty list,
     * not null.
     */
    public List<ChatMessage> toValuesList(String conversationId) {
        RChatRetryMessageTable existingTable = findRChatRetryMessageTable(conversationId);
        List<ChatMessage> result = new ArrayList<>();
        if (existingTable != null && existingTable.getRetryMessages() != null) {
            for (RChatMessage rRetryMessage : existingTable.getRetryMessages()) {
                ChatMessage retryMessage = rRetryMessage.fromRealm(rRetryMessage);
                result.add(retryMessage);
            }
        }
        return result;
    }
}
