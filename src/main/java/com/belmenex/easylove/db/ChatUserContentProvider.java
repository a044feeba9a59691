/*
 * Exposes the chat user table through a ContentProvider with two URI shapes: .../chat_users for
 * the collection and .../chat_users/<id> for one row. Each call matches the URI against
 * uriMatcher, turns a single-row URI into an _id condition, runs the operation on the database
 * opened through ChatDatabaseHelper, and notifies the ContentResolver so cursors registered on
 * that URI reload. onCreate creates dbHelper and must run before any other call. Unknown URIs
 * throw IllegalArgumentException in every operation.
 */
package com.belmenex.easylove.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;

public class ChatUserContentProvider extends ContentProvider {

	/**
	 * Set once in onCreate; each operation asks it for a readable or writable database per call.
	 */
	private ChatDatabaseHelper dbHelper;

	// uri matcher
	private static final UriMatcher uriMatcher;

	/**
	 * Codes returned by uriMatcher.match; any other result reaches the default branches, which
	 * throw.
	 */
	private static final int USERS = 1;

	private static final int USER_ID = 2;

	// map profile table's projection
	private static HashMap projectionMap;
	
	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI(
				ChatUserContract.CONTENT_URI.getAuthority(),
				"chat_users", USERS);
		uriMatcher.addURI(
				ChatUserContract.CONTENT_URI.getAuthority(),
				"chat_users/#", USER_ID);

		// Set on the query builder: a null projection selects every column listed here, and a
		// requested column not listed is rejected by the builder instead of being passed through.
		projectionMap = new HashMap();
		projectionMap.put(ChatUserContract._ID, "_id");
		projectionMap.put(ChatUserContract.M_IMEI, "m_imei");
		projectionMap.put(ChatUserContract.M_SERVER_ID, "m_server_id");
		projectionMap.put(ChatUserContract.M_AGE, "m_age");
		projectionMap.put(ChatUserContract.M_NICKNAME, "m_nickname");
		projectionMap.put(ChatUserContract.M_TELNO, "m_telno");
		projectionMap.put(ChatUserContract.M_WEIXIN_NO, "m_weixin_no");
		projectionMap.put(ChatUserContract.M_QQ_NO, "m_qq_no");
		projectionMap.put(ChatUserContract.M_SALARY, "m_salary");
		projectionMap.put(ChatUserContract.M_APARTMENT, "m_apartment");
		projectionMap.put(ChatUserContract.M_DIPLOMA, "m_diploma");
		projectionMap.put(ChatUserContract.M_HEIGHT, "m_height");
		projectionMap.put(ChatUserContract.M_WEIGHT, "m_weight");
		projectionMap.put(ChatUserContract.M_MARRIAGE, "m_marriage");
		projectionMap.put(ChatUserContract.M_VEHICLE, "m_vehicle");
		projectionMap.put(ChatUserContract.M_PROVINCE, "m_province");
		projectionMap.put(ChatUserContract.M_CITY, "m_city");
		projectionMap.put(ChatUserContract.M_HEART_WORDS, "m_heart_words");
		projectionMap.put(ChatUserContract.M_PERSONALITY, "m_personality");
		projectionMap.put(ChatUserContract.M_LOGIN_NAME, "m_login_name");
		projectionMap.put(ChatUserContract.M_PASSWORD, "m_password");
		projectionMap.put(ChatUserContract.M_SERVER_PASSWORD, "m_server_password");
		projectionMap.put(ChatUserContract.M_BIRTHDAY, "m_birthday");
		projectionMap.put(ChatUserContract.M_GENDER, "m_gender");
		projectionMap.put(ChatUserContract.M_HEADER_URL, "m_header_url");
		projectionMap.put(ChatUserContract.M_HOBBY, "m_hobby");
		projectionMap.put(ChatUserContract.M_DATE_TARGET, "m_date_target");
		projectionMap.put(ChatUserContract.M_DATE_ADVANTAGE, "m_date_advantage");
		projectionMap.put(ChatUserContract.M_DATE_ATTITUDE, "m_date_attitude");
		projectionMap.put(ChatUserContract.M_MARRIAGE_ATTITUDE, "m_marriage_attitude");
		projectionMap.put(ChatUserContract.M_ACCEPT_LONGDISTANCE, "m_accept_longdistance");
		projectionMap.put(ChatUserContract.M_ACCEPT_SEX_BEFORE_MARRIAGE, "m_accept_sex_before_marriage");
	}

	// every uri of this provider maps to the user table
	private String getTableName(Uri uri) {
		// The URI is not inspected, so both matched shapes resolve to the same table.
		return ChatDatabaseHelper.TABLE_CHAT_USER;
	}

	// delete the users the selection matches (all without one) or a single one by id
	public int delete(Uri uri, String where, String[] whereArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count = 0;
		String tableName = getTableName(uri);
		switch (uriMatcher.match(uri)) {
		case USERS:
			count = db.delete(tableName, where, whereArgs);
			break;
		case USER_ID:
			// Segment 0 is "chat_users" and segment 1 the id, which the # pattern limits to
			// digits; the caller's where and whereArgs are not used in this branch.
			String user_id = uri.getPathSegments().get(1);
			count = db.delete(tableName, ChatUserContract._ID + " = "
					+ user_id, null);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// Runs even when nothing was deleted, so observers reload anyway.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

    // get content type according to uri
	public String getType(Uri uri) {
		// Returns the collection or single-item MIME type from ChatUserContract for the two URI
		// shapes.
		String contentType = null;
		switch (uriMatcher.match(uri)) {
		case USERS:
			contentType = ChatUserContract.CONTENT_TYPE_USERS;
			break;
        case USER_ID:
			contentType = ChatUserContract.CONTENT_TYPE_USER;
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return contentType;
	}

	public Uri insert(Uri uri, ContentValues values) {
		// Users are inserted only through the collection URI; a single-row URI also throws here.
		if (uriMatcher.match(uri) != USERS) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		ContentValues cv;
		if (values != null) {
			// Copies the caller's values into a fresh ContentValues before the insert.
			cv = new ContentValues(values);
		} else {
			cv = new ContentValues();
		}

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long rowId = db.insert(ChatDatabaseHelper.TABLE_CHAT_USER, null, cv);

		Uri rowUri = null;
		// SQLiteDatabase.insert returns -1 on failure, so a null result means nothing was stored;
		// on success the URI is CONTENT_ID_URI_BASE plus the id, e.g. .../chat_users/3.
		if (rowId > 0) {
			rowUri = ContentUris.withAppendedId(
					ChatUserContract.CONTENT_ID_URI_BASE, rowId);
			getContext().getContentResolver().notifyChange(rowUri, null);
		}

		return rowUri;
	}

	public boolean onCreate() {
		// Does not open the database; that happens on the first getReadableDatabase or
		// getWritableDatabase call.
		dbHelper = new ChatDatabaseHelper(getContext());
		return true;
	}

	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {

		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		String tableName = getTableName(uri);
		// Replaced by the aliased form in both matched branches.
		qb.setTables(tableName);
		String tableAlias;
		switch (uriMatcher.match(uri)) {
		case USERS:
			// The alias lets a caller's selection qualify columns as user.<column>.
			tableAlias = tableName + " as user"; // give alias
			qb.setTables(tableAlias); // table alias
			qb.setProjectionMap(projectionMap);
			break;
		case USER_ID:
			tableAlias = tableName + " as user";
			qb.setTables(tableAlias);
			String id = uri.getPathSegments().get(1);
            qb.setProjectionMap(projectionMap);
			// appendWhere is ANDed with the caller's selection, so a single-user query can still
			// be narrowed.
			qb.appendWhere(ChatUserContract._ID + "=" + id);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		String orderBy;
		// Null or empty sort order falls back to newest id first.
		if (TextUtils.isEmpty(sortOrder)) {
			orderBy = ChatUserContract.DEFAULT_SORT_ORDER;
		} else {
			orderBy = sortOrder;
		}

		SQLiteDatabase db = dbHelper.getReadableDatabase();

		Cursor c = qb.query(db, projection, selection, selectionArgs, null,
				null, orderBy);

		// Registers the cursor on the query URI so the notifyChange calls in insert, update and
		// delete reach its observers.
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	public int update(Uri uri, ContentValues values, String where,
			String[] whereArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count = 0;
		String tableName = getTableName(uri);
		switch (uriMatcher.match(uri)) {
		case USERS:
			count = db.update(tableName, values, where, whereArgs);
			break;
		case USER_ID:
			String user_id = uri.getPathSegments().get(1);
			String whereClause;
			// The id part adds no ? placeholders, so whereArgs still bind to the caller's own
			// where; e.g. id 4 with where "m_city = ?" gives "_id = 4 AND m_city = ?".
			whereClause = ChatUserContract._ID + " = " + user_id;
			if (where != null) {
				whereClause += " AND " + where;
			}
			count = db.update(tableName, values, whereClause, whereArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// Notifies on the URI the caller passed, whether or not any row changed.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
}
