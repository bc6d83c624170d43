/* Stands in for ActiveAndroid's com.activeandroid.TableInfo: a model class's table name and its
 * @Column fields, read from the annotations, turning rows into models and models into values. */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TableInfo {
	private static final Map<Class<?>, TableInfo> infos = new HashMap<Class<?>, TableInfo>();

	private final Class<? extends Model> type;
	private final String name;
	private final List<Field> columns = new ArrayList<Field>();

	private TableInfo(Class<? extends Model> type) {
		this.type = type;
		// A model class without @Table fails here; ActiveAndroid falls back to the class's simple
		// name.
		name = type.getAnnotation(Table.class).name();
		for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (field.isAnnotationPresent(Column.class)) {
					field.setAccessible(true);
					columns.add(field);
				}
			}
		}
	}

	public static synchronized TableInfo get(Class<? extends Model> type) {
		TableInfo info = infos.get(type);
		if (info == null) {
			info = new TableInfo(type);
			infos.put(type, info);
		}
		return info;
	}

	public String getTableName() {
		return name;
	}

	String createSql() {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name
				+ " (Id INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field field : columns) {
			// Only int and long fields become INTEGER, and every other type becomes TEXT, whereas
			// ActiveAndroid stores booleans as INTEGER and floating types as REAL.
			sql.append(", ").append(column(field)).append(isInteger(field) ? " INTEGER" : " TEXT");
		}
		return sql.append(")").toString();
	}

	ContentValues values(Model model) throws IllegalAccessException {
		ContentValues values = new ContentValues();
		for (Field field : columns) {
			Object value = field.get(model);
			if (value == null) {
				values.putNull(column(field));
			} else if (isInteger(field)) {
				values.put(column(field), ((Number) value).longValue());
			} else {
				values.put(column(field), value.toString());
			}
		}
		return values;
	}

	/** The model that the cursor's current row holds. */
	@SuppressWarnings("unchecked")
	public <T extends Model> T read(Cursor cursor) {
		try {
			Model model = type.newInstance();
			model.mId = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
			for (Field field : columns) {
				int index = cursor.getColumnIndexOrThrow(column(field));
				if (cursor.isNull(index)) {
					continue;
				}
				Class<?> t = field.getType();
				if (t == int.class || t == Integer.class) {
					field.set(model, cursor.getInt(index));
				} else if (t == long.class || t == Long.class) {
					field.set(model, cursor.getLong(index));
				} else {
					// Every other field type is set from getString, whereas ActiveAndroid converts
					// booleans, floating types and dates.
					field.set(model, cursor.getString(index));
				}
			}
			return (T) model;
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	private static String column(Field field) {
		return field.getAnnotation(Column.class).name();
	}

	private static boolean isInteger(Field field) {
		Class<?> t = field.getType();
		return t == int.class || t == Integer.class || t == long.class || t == Long.class;
	}
}
