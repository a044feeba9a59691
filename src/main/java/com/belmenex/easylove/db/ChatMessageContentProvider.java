/*
 * Exposes the chat message table through a ContentProvider with two URI shapes: .../messages for
 * the collection and .../messages/<id> for one row. Each call matches the URI, turns a single-row
 * URI into an _id condition, runs the operation on the database opened through ChatDatabaseHelper,
 * and notifies the ContentResolver so cursors registered on that URI reload. onCreate creates
 * dbHelper and must run before any other call. Unknown URIs throw IllegalArgumentException in
 * every operation.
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

public class ChatMessageContentProvider extends ContentProvider {

	/**
	 * Set once in onCreate; each operation asks it for a readable or writable database per call.
	 */
	private ChatDatabaseHelper dbHelper;

	// uri matcher
	private static final UriMatcher uriMatcher;

	/**
	 * Codes returned by uriMatcher.match; anything else falls to the default branches, which
	 * throw.
	 */
	private static final int MESSAGES = 1;

	private static final int MESSAGE_ID = 2;

	// projection map of the message table
	private static HashMap projectionMap;
	
	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI(
				ChatMessageContract.CONTENT_URI.getAuthority(),
				"messages", MESSAGES);
		uriMatcher.addURI(
				ChatMessageContract.CONTENT_URI.getAuthority(),
				"messages/#", MESSAGE_ID);

		// With this map set on the query builder, a null projection selects all eleven mapped
		// columns, and a requested column absent from the map is rejected by the builder instead
		// of being passed through.
		projectionMap = new HashMap();
		projectionMap.put(ChatMessageContract._ID, "_id");
		projectionMap.put(ChatMessageContract.M_TYPE, "m_type");
		projectionMap.put(ChatMessageContract.M_CONTENT_TYPE, "m_content_type");
		projectionMap.put(ChatMessageContract.M_STATUS, "m_status");
		projectionMap.put(ChatMessageContract.M_TIME, "m_time");
		projectionMap.put(ChatMessageContract.M_FROM, "m_from");
		projectionMap.put(ChatMessageContract.M_TO, "m_to");
		projectionMap.put(ChatMessageContract.M_BODY, "m_body");
		projectionMap.put(ChatMessageContract.M_UUID, "m_uuid");
		projectionMap.put(ChatMessageContract.M_CONTENT, "m_content");
		projectionMap.put(ChatMessageContract.M_IS_VIEWED, "m_isviewed");
	}

	// every uri of this provider maps to the message table
	private String getTableName(Uri uri) {
		return ChatDatabaseHelper.TABLE_CHAT_MESSAGE;
	}

	// delete the messages the selection matches (all without one) or a single one by id
	public int delete(Uri uri, String where, String[] whereArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count = 0;
		String tableName = getTableName(uri);
		switch (uriMatcher.match(uri)) {
		case MESSAGES:
			count = db.delete(tableName, where, whereArgs);
			break;
		case MESSAGE_ID:
			// Segment 0 is "messages" and segment 1 the id, which the # pattern limits to digits;
			// the caller's where and whereArgs are not used in this branch.
			String msg_id = uri.getPathSegments().get(1);
			count = db.delete(tableName, ChatMessageContract._ID + " = "
					+ msg_id, null);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// Runs even when count is 0, so observers reload after a delete that matched nothing.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

    // get content type according to uri
	public String getType(Uri uri) {
		String contentType = null;
		switch (uriMatcher.match(uri)) {
		case MESSAGES:
			contentType = ChatMessageContract.CONTENT_TYPE_MESSAGES;
			break;
        case MESSAGE_ID:
			contentType = ChatMessageContract.CONTENT_TYPE_MESSAGE;
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return contentType;
	}

	public Uri insert(Uri uri, ContentValues values) {
		// Rows are inserted only through the collection URI; a single-row URI also throws here.
		if (uriMatcher.match(uri) != MESSAGES) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		ContentValues cv;
		if (values != null) {
			// Copies the caller's values into a fresh ContentValues before handing them to the
			// database.
			cv = new ContentValues(values);
		} else {
			cv = new ContentValues();
		}

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long rowId = db.insert(ChatDatabaseHelper.TABLE_CHAT_MESSAGE, null, cv);

		Uri rowUri = null;
		// SQLiteDatabase.insert returns -1 on failure, so a null result means nothing was stored;
		// on success the URI is CONTENT_ID_URI_BASE plus the id, e.g. .../messages/17, which
		// saveMessages parses back into a serial.
		if (rowId > 0) {
			rowUri = ContentUris.withAppendedId(
					ChatMessageContract.CONTENT_ID_URI_BASE, rowId);
			getContext().getContentResolver().notifyChange(rowUri, null);
		}

		return rowUri;
	}

	/**
	 * Does not open the database; the file is created or opened on the first getReadableDatabase
	 * or getWritableDatabase call.
	 */
	public boolean onCreate() {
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
		case MESSAGES:
			// The alias lets a caller's selection qualify columns as chat.<column>.
			tableAlias = tableName + " as chat"; // give alias
			qb.setTables(tableAlias); // table alias
			qb.setProjectionMap(projectionMap);
			break;
		case MESSAGE_ID:
			tableAlias = tableName + " as chat";
			qb.setTables(tableAlias);
			String id = uri.getPathSegments().get(1);
            qb.setProjectionMap(projectionMap);
			// appendWhere is ANDed with the caller's selection, so a single-row query can still be
			// narrowed further.
			qb.appendWhere(ChatMessageContract._ID + "=" + id);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		String orderBy;
		// Null or empty sort order falls back to newest id first.
		if (TextUtils.isEmpty(sortOrder)) {
			orderBy = ChatMessageContract.DEFAULT_SORT_ORDER;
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
		case MESSAGES:
			count = db.update(tableName, values, where, whereArgs);
			break;
		case MESSAGE_ID:
			String msg_id = uri.getPathSegments().get(1);
			String whereClause;
			// The id part adds no ? placeholders, so the caller's whereArgs still bind in order to
			// its own where; e.g. id 5 with where "m_status = ?" gives "_id = 5 AND m_status = ?".
			whereClause = ChatMessageContract._ID + " = " + msg_id;
			if (where != null) {
				whereClause += " AND " + where;
			}
			count = db.update(tableName, values, whereClause, whereArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
}
