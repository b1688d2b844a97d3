/*
 * Stand-in for the Baidu AppOffers SDK's database base class that DbHelper extends: it
 * opens or creates the database file at the given path, calls b on a new file and a on
 * an older version, sets the version and keeps the database open; a() returns it.
 */
package com.baidu.mobads.appoffers;

import android.database.sqlite.SQLiteDatabase;

abstract class p {
	private final SQLiteDatabase database;

	p(String path, SQLiteDatabase.CursorFactory factory, int version) {
		database = SQLiteDatabase.openOrCreateDatabase(path, factory);
		int current = database.getVersion();
		if (current == 0) {
			b(database);
		} else if (current < version) {
			a(database);
		}
		database.setVersion(version);
	}

	public SQLiteDatabase a() {
		return database;
	}

	public abstract void a(SQLiteDatabase database);

	public abstract void b(SQLiteDatabase database);
}
