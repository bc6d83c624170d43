/* Stands in for ActiveAndroid's com.activeandroid.ActiveAndroid (no registry serves the ORM):
 * opens the app's SQLite database from the application context and creates model tables on use. */
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.Set;

public final class ActiveAndroid {
	private static SQLiteDatabase database;
	private static final Set<String> created = new HashSet<String>();

	private ActiveAndroid() {
	}

	public static synchronized void initialize(Context context) {
		if (database != null) {
			database.close();
		}
		created.clear();
		database = context.getApplicationContext().openOrCreateDatabase("Application.db",
				Context.MODE_PRIVATE, null);
	}

	/** The database, with the model's table created if it is not there yet. */
	public static synchronized SQLiteDatabase getDatabase(TableInfo table) {
		if (created.add(table.getTableName())) {
			database.execSQL(table.createSql());
		}
		return database;
	}
}
