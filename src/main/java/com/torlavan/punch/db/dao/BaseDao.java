/*
 * Gives subclasses the SQLite database named "punch", asking the shared DatabaseManager again on
 * every call.
 */
package com.torlavan.punch.db.dao;

import android.database.sqlite.SQLiteDatabase;

import database.DatabaseManager;

public class BaseDao {

	private final String databaseName = "punch";

	public SQLiteDatabase getDatabase() {
		DatabaseManager manager = DatabaseManager.getInstance();
		return manager.getDatabase(databaseName);
	}
}
