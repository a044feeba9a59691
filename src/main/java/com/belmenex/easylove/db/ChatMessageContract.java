package com.belmenex.easylove.db;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * URIs and columns of the chat message provider.
 */
public final class ChatMessageContract implements BaseColumns {
	/**
	 * The authority of the chat message provider
	 */
	public static final String AUTHORITY = "com.belmenex.easylove.provider.ChatMessageContentProvider";

	/**
	 * URI of all messages
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
			+ "/messages");

	/**
	 * The content URI base for a single message. Callers append a numeric
	 * message id to this Uri.
	 */
	public static final Uri CONTENT_ID_URI_BASE = Uri.parse("content://"
			+ AUTHORITY + "/messages/");

	/**
	 * The content URI pattern for a single message, specified by its ID.
	 */
	public static final Uri CONTENT_ID_URI_PATTERN = Uri.parse("content://"
			+ AUTHORITY + "/messages//#");

	/**
	 * Applied by the provider when query() gets an empty sort order; newest rows first.
	 */
	public static final String DEFAULT_SORT_ORDER = "_id DESC";

	// table columns names.
	public static final String M_TYPE = "m_type";

	/**
	 * These names must match the table columns and the projection map keys in
	 * ChatMessageContentProvider.
	 */
	public static final String M_CONTENT_TYPE = "m_content_type";
	public static final String M_STATUS = "m_status";
	public static final String M_IS_VIEWED = "m_isviewed";
	public static final String M_TIME = "m_time";
	public static final String M_FROM = "m_from";
	public static final String M_TO = "m_to";
	public static final String M_BODY = "m_body";
	public static final String M_UUID = "m_uuid";

	public static final String M_CONTENT = "m_content";

	/**
	 * getType returns the dir type for the messages URI and the item type for a single-message
	 * URI.
	 */
	public static final String CONTENT_TYPE_MESSAGES = "vnd.android.cursor.dir/vnd.zzr.easylove.chat_message";
	public static final String CONTENT_TYPE_MESSAGE = "vnd.android.cursor.item/vnd.zzr.easylove.chat_message";

}
