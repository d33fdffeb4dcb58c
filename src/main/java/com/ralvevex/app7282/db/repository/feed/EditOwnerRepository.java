/*
 * Stores the edit owner model in the default Realm. add passes the Realm model to RealmUtils,
 * remove deletes rows matching its id, first returns the first stored row, and close releases the
 * Realm.
 */
package com.ralvevex.app7282.db.repository.feed;

import com.ralvevex.app7282.db.RealmUtils;
import com.ralvevex.app7282.db.model.feed.REditOwnerModel;
import com.ralvevex.app7282.db.repository.Repository;

import io.realm.Realm;

public class EditOwnerRepository extends Repository<REditOwnerModel> {

    private final Realm mRealm;

    public EditOwnerRepository() {
        mRealm = Realm.getDefaultInstance();
    }

    public void add(REditOwnerModel value) {
        RealmUtils.add(mRealm, value);
    }

    public void remove(REditOwnerModel value) {
        RealmUtils.remove(mRealm, REditOwnerModel.class, "id", value.getId());
    }

    public void close() {
        mRealm.close();
    }

    /**
     * Returns a live managed row, or null when the table is empty.
     */
    public REditOwnerModel first() {
        return mRealm.where(REditOwnerModel.class).findFirst();
    }
}
