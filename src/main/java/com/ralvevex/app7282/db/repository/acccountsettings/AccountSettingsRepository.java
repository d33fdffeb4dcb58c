/*
 * Keeps at most one AccountSettings record in the default Realm: add deletes every stored
 * RAccountSettings and then inserts the new one, first reads one back, and close releases the
 * Realm opened in the constructor.
 */
package com.ralvevex.app7282.db.repository.acccountsettings;

import com.ralvevex.app7282.db.RealmUtils;
import com.ralvevex.app7282.db.model.accountsettings.RAccountSettings;
import com.ralvevex.app7282.db.repository.Repository;
import com.ralvevex.app7282.model.account.AccountSettings;

import io.realm.Realm;

public class AccountSettingsRepository extends Repository<AccountSettings> {
	private final Realm mRealm;

	public AccountSettingsRepository()
	{
		// Each repository opens its own Realm reference, which only close() releases.
		mRealm = Realm.getDefaultInstance();
	}

	@Override
	public void add(AccountSettings item)
	{
		// Delete and insert run in separate transactions, so an exception during add leaves no
		// settings stored.
		RealmUtils.removeAll(mRealm, RAccountSettings.class);
		RealmUtils.add(mRealm, item, new RAccountSettings());
	}

	@Override
	public AccountSettings first()
	{
		return RealmUtils.first(mRealm, RAccountSettings.class, new RAccountSettings());
	}

	@Override
	public void remove(AccountSettings item)
	{
	}

	@Override
	public void close()
	{
		mRealm.close();
	}
}
