/*
 * Opens the app's SQLite database at version 2 through SQLiteOpenHelper and builds the chat
 * message table from ChatMessageContract's column names when the file is first created. Both
 * content providers construct one of these in their onCreate to reach the database.
 */
package com.belmenex.easylove.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ChatDatabaseHelper extends SQLiteOpenHelper {
	private static String TAG = "AppSQLiteOpenHelper";
	private static String DATABASE_NAME = "zzr_easylove.db";
	private static final int DATABASE_VERSION = 2;

	/**
	 * Table names shared with the content providers, which pass them straight to insert, update,
	 * delete and the query builder.
	 */
	public static final String TABLE_CHAT_MESSAGE = "chat_message";
	public static final String TABLE_CHAT_USER = "chat_user";

	public ChatDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file does not exist yet; declaring _ID as INTEGER PRIMARY
		// KEY makes it SQLite's rowid, so each insert gets a new id that the provider returns in
		// the row URI.
		String sql = "CREATE TABLE " + TABLE_CHAT_MESSAGE + " ("
				+ ChatMessageContract._ID + " INTEGER PRIMARY KEY,"
				+ ChatMessageContract.M_TYPE + " INTEGER,"
				+ ChatMessageContract.M_CONTENT_TYPE + " INTEGER,"
				+ ChatMessageContract.M_STATUS + " INTEGER,"
				+ ChatMessageContract.M_IS_VIEWED + " INTEGER,"
				// creates a column literally named INTEGER
				+ " INTEGER,"
				+ ChatMessageContract.M_TIME + " TEXT,"
				+ ChatMessageContract.M_FROM + " TEXT,"
				+ ChatMessageContract.M_TO + " TEXT,"
				+ ChatMessageContract.M_BODY + " TEXT,"
				+ ChatMessageContract.M_UUID + " TEXT,"
				+ ChatMessageContract.M_CONTENT + " TEXT);";
		
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
