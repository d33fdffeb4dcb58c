// Stand-in for Realm's io.realm.RealmList: a list field of a stored model. It is managed when
// its owner is; elements added to a managed list are kept with the owner.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    transient boolean managed;

    public RealmList() {
    }

    public boolean isManaged() {
        return managed;
    }
}
