/*
 * Stores the comment counter model in the default Realm. add and remove pass the model to
 * RealmUtils, first reads the first stored row directly, and close releases the Realm.
 */
package com.ralvevex.app7282.db.repository.feed;

import com.ralvevex.app7282.db.RealmUtils;
import com.ralvevex.app7282.db.model.feed.RCommentCounterModel;
import com.ralvevex.app7282.db.repository.Repository;

import io.realm.Realm;

public class CommentCounterRepository extends Repository<RCommentCounterModel> {

    private final Realm mRealm;

    public CommentCounterRepository() {
        mRealm = Realm.getDefaultInstance();
    }

    public void add(RCommentCounterModel value) {
        RealmUtils.add(mRealm, value);
    }

    public void remove(RCommentCounterModel value) {
        RealmUtils.remove(mRealm, value);
    }

    /**
     * Returns a managed object or null when none is stored; it can only be read while this
     * repository's Realm is open.
     */
    public RCommentCounterModel first() {
        return mRealm.where(RCommentCounterModel.class).findFirst();
    }

    public void close() {
        mRealm.close();
    }
}
