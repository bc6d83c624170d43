/* Stands in for ActiveAndroid's com.activeandroid.query.Update: UPDATE a model's table with the
 * given SET and WHERE, values bound as parameters. */
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

public final class Update {
	private final Class<? extends Model> type;
	private String set;
	private String where;
	private Object[] args = new Object[0];

	public Update(Class<? extends Model> table) {
		type = table;
	}

	public Update set(String set) {
		this.set = set;
		return this;
	}

	public Update where(String clause, Object... args) {
		where = clause;
		this.args = args;
		return this;
	}

	public void execute() {
		TableInfo table = TableInfo.get(type);
		ActiveAndroid.getDatabase(table).execSQL("UPDATE " + table.getTableName() + " SET " + set
				+ (where == null ? "" : " WHERE " + where), args);
	}
}
