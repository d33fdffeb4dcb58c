/*
 * Keeps incoming feed entries in the default Realm. add converts each FeedModel through an
 * RFeedModel before storing it, remove deletes by id, first converts the first stored row back
 * into a FeedModel, and close releases the Realm.
 */
package com.ralvevex.app7282.db.repository.feed;

import com.ralvevex.app7282.db.RealmUtils;
import com.ralvevex.app7282.db.model.feed.RFeedModel;
import com.ralvevex.app7282.db.repository.Repository;
import com.ralvevex.app7282.model.feed.FeedModel;

import io.realm.Realm;

public class IncomingFeedRepository extends Repository<FeedModel> {

    private final Realm mRealm;

    public IncomingFeedRepository() {
        mRealm = Realm.getDefaultInstance();
    }

    public void add(FeedModel value) {
        RFeedModel feedModel = new RFeedModel();
        RealmUtils.add(mRealm, value, feedModel);
    }

    public void remove(FeedModel value) {
        RealmUtils.remove(mRealm, RFeedModel.class, "id", value.getId());
    }

    public void close() {
        mRealm.close();
    }

    /**
     * Reads only the first row; other stored rows are not returned.
     */
    public FeedModel first() {
        return RealmUtils.first(mRealm, RFeedModel.class, new RFeedModel());
    }
}
