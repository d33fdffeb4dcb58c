/*
 * Keeps the shopping cart's stored state in the default Realm as a single replaced record. add
 * first removes the existing first record, then converts and inserts the new one in its own
 * transaction. first converts the stored record back into a plain model, and close releases the
 * Realm.
 */
package com.ralvevex.app7282.db.repository.mycart;

import com.ralvevex.app7282.db.RealmUtils;
import com.ralvevex.app7282.db.model.mycart.newcart.RProductCartStorageModel;
import com.ralvevex.app7282.db.repository.Repository;
import com.ralvevex.app7282.model.shop.productdetails.ProductCartStorageModel;

import io.realm.Realm;

public class ProductCartRealmRepository extends Repository<ProductCartStorageModel> {

    private final Realm mRealm;

    public ProductCartRealmRepository() {
        mRealm = Realm.getDefaultInstance();
    }

    /**
     * Order matters: removing before inserting means that with one earlier record, the table ends
     * holding only the new cart.
     */
    public void add(ProductCartStorageModel value) {
        removeOldCartStorage();
        insertNewCartStorage(value);
    }

    private void insertNewCartStorage(ProductCartStorageModel value) {
        // The converted object is built inside the transaction because toRealmObject is given the
        // Realm and may create managed rows.
        mRealm.beginTransaction();
        RProductCartStorageModel rProductCartStorageModel = new RProductCartStorageModel();
        RProductCartStorageModel mRProductStorageModel = rProductCartStorageModel.toRealmObject(mRealm, value);
        mRealm.insert(mRProductStorageModel);
        mRealm.commitTransaction();
    }

    private void removeOldCartStorage() {
        // On an empty table this can be null, which is then handed straight to RealmUtils.remove.
        RProductCartStorageModel cartStorageModel = RealmUtils.first(mRealm, RProductCartStorageModel.class);
        RealmUtils.remove(mRealm, cartStorageModel);
    }

    @Override
    public void remove(ProductCartStorageModel value) {

    }

    public ProductCartStorageModel first() {
        return RealmUtils.first(mRealm, RProductCartStorageModel.class, new RProductCartStorageModel());
    }

    public void close() {
        mRealm.close();
    }
}
