/* Stands in for ActiveAndroid's com.activeandroid.query.From: the WHERE (values bound as
 * parameters) and LIMIT of a Select or Delete, run on the model's table. */
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.List;

public final class From {
	private final Class<? extends Model> type;
	private final boolean delete;
	private String where;
	private Object[] args = new Object[0];
	private String limit = "";

	From(Class<? extends Model> type, boolean delete) {
		this.type = type;
		this.delete = delete;
	}

	public From where(String clause, Object... args) {
		where = clause;
		this.args = args;
		return this;
	}

	public From limit(int limit) {
		this.limit = " LIMIT " + limit;
		return this;
	}

	/** The rows as models for a Select; for a Delete, deletes them and gives null. */
	public <T extends Model> List<T> execute() {
		TableInfo table = TableInfo.get(type);
		SQLiteDatabase db = ActiveAndroid.getDatabase(table);
		String condition = where == null ? "" : " WHERE " + where;
		if (delete) {
			db.execSQL("DELETE FROM " + table.getTableName() + condition, args);
			return null;
		}
		String[] values = new String[args.length];
		for (int i = 0; i < args.length; i++) {
			values[i] = String.valueOf(args[i]);
		}
		List<T> rows = new ArrayList<T>();
		Cursor cursor = db.rawQuery("SELECT * FROM " + table.getTableName() + condition + limit, values);
		try {
			while (cursor.moveToNext()) {
				rows.add(table.<T>read(cursor));
			}
		} finally {
			cursor.close();
		}
		return rows;
	}

	public <T extends Model> T executeSingle() {
		limit(1);
		List<T> rows = execute();
		return rows.isEmpty() ? null : rows.get(0);
	}
}
