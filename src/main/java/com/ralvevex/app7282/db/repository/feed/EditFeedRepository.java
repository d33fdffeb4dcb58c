/*
 * Stores an edit-feed entry in the default Realm. add converts the plain model through an
 * REditFeedModel, remove deletes by id, first converts the first stored row back to a plain model,
 * and close releases the Realm.
 */
package com.ralvevex.app7282.db.repository.feed;

import com.ralvevex.app7282.db.RealmUtils;
import com.ralvevex.app7282.db.model.feed.REditFeedModel;
import com.ralvevex.app7282.db.repository.Repository;
import com.ralvevex.app7282.model.feed.EditFeedModel;

import io.realm.Realm;

public class EditFeedRepository extends Repository<EditFeedModel> {

    private final Realm mRealm;

    public EditFeedRepository() {
        mRealm = Realm.getDefaultInstance();
    }

    public void add(EditFeedModel value) {
        REditFeedModel rEditFeedModel = new REditFeedModel();
        // The new REditFeedModel acts as the converter that RealmUtils uses to build the stored
        // row from the plain model.
        RealmUtils.add(mRealm, value, rEditFeedModel);
    }

    public void remove(EditFeedModel value) {
        RealmUtils.remove(mRealm, REditFeedModel.class, "id", value.getId());
    }

    public void close() {
        mRealm.close();
    }

    public EditFeedModel first() {
        // The fresh REditFeedModel is passed so RealmUtils has an instance to convert the stored
        // row back into an EditFeedModel.
        return RealmUtils.first(mRealm, REditFeedModel.class, new REditFeedModel());
    }
}
