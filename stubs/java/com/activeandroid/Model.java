/* Stands in for ActiveAndroid's com.activeandroid.Model: a row of the model's @Table, saved
 * (inserted, or updated once it has an Id) and deleted on Android's SQLite. */
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;

public abstract class Model {
	// transient: Gson, which fills models from the server's JSON, leaves the row id alone
	transient Long mId;

	public final Long save() {
		TableInfo table = TableInfo.get(getClass());
		SQLiteDatabase db = ActiveAndroid.getDatabase(table);
		try {
			if (mId == null) {
				mId = db.insert(table.getTableName(), null, table.values(this));
			} else {
				db.update(table.getTableName(), table.values(this), "Id = ?", new String[] { mId.toString() });
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return mId;
	}

	public final void delete() {
		TableInfo table = TableInfo.get(getClass());
		ActiveAndroid.getDatabase(table).delete(table.getTableName(), "Id = ?",
				new String[] { String.valueOf(mId) });
	}
}
