/*
 * Static helpers that read and write chat messages through the message content provider,
 * converting between TypedMessage objects and table rows. Queries build a selection with ?
 * placeholders for user ids, fetch all mapped columns, and pass the cursor to readMessages, which
 * builds one TypedMessage per row. The grouping methods then bucket those messages into lists
 * keyed by user and sort each list oldest first with MessageTimeComparator. saveMessages inserts
 * messages lacking a serial, stores the assigned row id as the serial, and can then call
 * markAsViewed. Exceptions from the provider calls are caught and discarded, so callers get
 * partial or empty results instead.
 */
package com.belmenex.easylove.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.belmenex.easylove.chat.MessageCategory;
import com.belmenex.easylove.chat.MessageStatus;
import com.belmenex.easylove.chat.MessageType;
import com.belmenex.easylove.chat.TypedMessage;
import com.belmenex.easylove.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChatMessageHelper {
	private static String TAG = "ChatMessageDBHelper";

	/**
	 * Say-hi messages from one user to another dated after today's start; SQLite's 'now' is UTC,
	 * so the day starts at midnight UTC, and a row whose m_time datetime() cannot parse yields
	 * NULL and is left out.
	 */
	public static List getTodaySayHiMessages(Context ctx, String from, String to) {
		Cursor cur = null;
		ArrayList msgList = new ArrayList();
		ContentResolver cr = ctx.getContentResolver();
		try {
			String sql = "";
			String[] args = new String[2];
			args[0] = from;
			args[1] = to;
			sql += "m_from = ? AND m_to = ? ";

			sql += " AND m_type = " + MessageCategory.Say_Hi.value;
			sql += " AND datetime(m_time) > datetime('now','start of day')";

			cur = cr.query(ChatMessageContract.CONTENT_URI, null, sql, args,
					null);
			readMessages(cur, msgList);
		} catch (Exception e) {

		} finally {
			if (cur != null) {
				cur.close();
			}
		}

		return msgList;
	}

	/**
	 * Both directions between two users, optionally narrowed to one category; a null msgType
	 * returns every category. No sort order is passed, so rows arrive newest id first.
	 */
	public static List getConversationMessages(Context ctx, String from,
			String to, MessageCategory msgType) {
		Cursor cur = null;
		ArrayList msgList = new ArrayList();
		ContentResolver cr = ctx.getContentResolver();
		try {
			String sql = "";
			String[] args = new String[4];
			args[0] = from;
			args[1] = to;
			args[2] = to;
			args[3] = from;

			sql += "(m_from = ? AND m_to = ? )";
			sql += "OR (m_from = ? AND m_to = ? )";

			if (msgType != null) {
				// the type filter applies to both directions of the conversation
				sql = "(" + sql + ") AND m_type = " + msgType.value;
			}

			cur = cr.query(ChatMessageContract.CONTENT_URI, null, sql, args,
					null);
			readMessages(cur, msgList);
		} catch (Exception e) {

		} finally {
			if (cur != null) {
				cur.close();
			}
		}

		return msgList;
	}

	/**
	 * Groups say-hi messages received by user into a map from sender to that sender's messages,
	 * each list sorted oldest first; e.g. rows from A at 10:05 and 09:00 and from B at 11:00 give
	 * {A: [09:00, 10:05], B: [11:00]}.
	 */
	public static Map getSayHiMessagesBySender(Context ctx, String user) {
		Cursor cur = null;
		Map m = new HashMap();
		List msgList = new ArrayList();
		ContentResolver cr = ctx.getContentResolver();
		try {
			String sql = "";
			String[] args = new String[1];
			args[0] = user;

			sql += "m_to = ? ";

			sql += " AND ";
			sql += "m_type == " + MessageCategory.Say_Hi.value;
			cur = cr.query(ChatMessageContract.CONTENT_URI, null, sql, args,
					null);
			readMessages(cur, msgList);
			if (msgList.size() > 0) {
				Iterator it = msgList.iterator();
				while (it.hasNext()) {
					TypedMessage msg = (TypedMessage) it.next();

					String mUser = msg.getFrom();
					List l = (List) m.get(mUser);
					if (l == null) {
						l = new ArrayList();
						m.put(mUser, l);
					}
					l.add(msg);
				}
			}
			Iterator it = m.keySet().iterator();
			while (it.hasNext()) {
				Collections.sort((List) m.get(it.next()),
						new MessageTimeComparator());
			}
		} catch (Exception e) {

		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return m;
	}

	/**
	 * Returns the members of recpts that appear as m_to in at least one stored message. A null or
	 * empty set returns an empty set without querying, which also keeps the clause from becoming
	 * "m_to in ()".
	 */
	public static Set getExistingRecipients(Context ctx, Set recpts) {
		Cursor cur = null;
		Set exRecpts = new HashSet();
		if (recpts == null || recpts.size() == 0) {
			return exRecpts;
		}
		ContentResolver cr = ctx.getContentResolver();
		// Only m_to is fetched; it is in the provider's projection map, so the builder accepts it.
		String[] projection = new String[] { "m_to" };
		try {
			String sql = "";
			String[] args = (String[]) recpts.toArray(new String[recpts.size()]);
			String mapStr = "";
			// One ? per recipient joined by commas, e.g. three recipients give "?,?,?", so each
			// value binds as an argument.
			for(int i=0;i<args.length;i++)
			{
				mapStr+="?";
				if(i!=args.length-1)
				{
					mapStr+=",";
				}
			}
			sql += "m_to in (" + mapStr + ")";

			cur = cr.query(ChatMessageContract.CONTENT_URI, projection, sql,
					args, null);

			if (cur.moveToFirst()) {
				while (true) {
					String to = cur
							.getString(cur.getColumnIndex("m_to"));
					// Many messages to the same recipient yield one entry.
					if (!exRecpts.contains(to)) {
						exRecpts.add(to);
					}
					if (!cur.moveToNext()) {
						break;
					}
				}
			}
		} catch (Exception e) {

		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return exRecpts;
	}

	// marks the messages with the given ids as viewed
	public static void markAsViewed(Context ctx, List msgIds) {
		// Returning here keeps the where clause from being empty, which would update every row.
		if (msgIds.size() == 0)
			return;
		ContentValues values = new ContentValues();
		values.put(ChatMessageContract.M_IS_VIEWED, 1);
		ContentResolver cr = ctx.getContentResolver();

		String where = "";
        List whereP = new ArrayList();
		// One "_id = ?" term per id joined by OR, each id turned to text by + ""; e.g. ids [3, 8]
		// give "_id = ?  OR _id = ? " with args ["3", "8"].
		for (int i = 0; i < msgIds.size(); i++) {
			where += ChatMessageContract._ID + " = ? ";
			if (i < msgIds.size() - 1) {
				where += " OR ";
			}
			whereP.add(msgIds.get(i) + "");
		}

		try {
			// Uses the collection URI, so the provider runs a plain update and notifies observers
			// of CONTENT_URI.
			cr.update(ChatMessageContract.CONTENT_URI, values, where,
					(String[]) whereP.toArray(new String[whereP.size()]));
		} catch (Exception e) {

		}
	}

	/**
	 * Synchronized on the class so concurrent saves run one at a time, and a message whose serial
	 * one call has set is treated as already stored by the next.
	 */
	public synchronized static void saveMessages(Context ctx, List messages,
			boolean markViewed) {
		if (messages == null) {
			return;
		}
		ContentResolver cr = ctx.getContentResolver();
		List mProcessedList = new ArrayList();
		// An exception inside the loop abandons the remaining messages and skips the markAsViewed
		// step.
		try {
			Iterator it = messages.iterator();
			while (it.hasNext()) {
				TypedMessage msg = (TypedMessage) it.next();
				ContentValues values = new ContentValues();
				// A message with a serial already has a row; it is updated only when pending-sent,
				// to Sent status through its single-row URI, e.g. serial 17 gives .../messages/17.
				if (msg.hasSerial()) {
					mProcessedList.add(msg.getSerial());
					if (msg.isPendingSent()) {
						values.put(ChatMessageContract.M_STATUS,
								MessageStatus.Sent.value);
						cr.update(
								ContentUris.withAppendedId(
										ChatMessageContract.CONTENT_ID_URI_BASE,
										msg.getSerial()), values, null, null);
					}
				} else {
					values.put(ChatMessageContract.M_BODY, msg.getBody());
					values.put(ChatMessageContract.M_CONTENT_TYPE, msg
							.getContentType().value);
					values.put(ChatMessageContract.M_FROM, msg.getFrom());
					values.put(ChatMessageContract.M_TO, msg.getTo());
					values.put(ChatMessageContract.M_STATUS, msg.getSendStatus()
							.value);
					values.put(ChatMessageContract.M_TYPE, msg
							.getMessageType().value);
					// Stored as text with AppUtils.dateFormat; readMessages parses it back with
					// the same format.
					values.put(
							ChatMessageContract.M_TIME,
							AppUtils.formatDate(msg.getTime(),
									AppUtils.dateFormat));
					// The archived flag is written to the viewed column, and readMessages reads
					// that column back as archived.
					values.put(ChatMessageContract.M_IS_VIEWED,
							msg.isArchived() ? 1 : 0);
					values.put(ChatMessageContract.M_UUID,
							msg.getSenderId());
					Uri uri = cr.insert(ChatMessageContract.CONTENT_URI, values);
					// uri is null when the insert failed
					if (uri != null) {
						// Segment 1 of .../messages/<id> is the new row id; if parsing fails the
						// message keeps no serial and is left out of the ids to mark.
						String serial = uri.getPathSegments().get(1);
						try {
							msg.setSerial(Long.parseLong(serial));
							mProcessedList.add(msg.getSerial());
						} catch (Exception e) {
						}
					}
				}

			} // end while
			// Marks every message of this batch that has a serial, existing or newly inserted, in
			// one update.
			if (markViewed) {
				markAsViewed(ctx, mProcessedList);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Appends one TypedMessage per row, first to last. The cursor must carry every column read
	 * below, as a null projection through the provider supplies; a missing column makes
	 * getColumnIndex return -1 and the read throw, ending in the caller's catch.
	 */
	private static void readMessages(Cursor cur, List result) {
		if (cur.moveToFirst()) {
			while (true) {
				long serial = cur.getLong(cur
						.getColumnIndex(ChatMessageContract._ID));
				int type = cur.getInt(cur
						.getColumnIndex(ChatMessageContract.M_TYPE));
				int contentType = cur.getInt(cur
						.getColumnIndex(ChatMessageContract.M_CONTENT_TYPE));
				int status = cur.getInt(cur
						.getColumnIndex(ChatMessageContract.M_STATUS));
				String from = cur.getString(cur
						.getColumnIndex(ChatMessageContract.M_FROM));
				String to = cur.getString(cur
						.getColumnIndex(ChatMessageContract.M_TO));
				String body = cur.getString(cur
						.getColumnIndex(ChatMessageContract.M_BODY));
				String time = cur.getString(cur
						.getColumnIndex(ChatMessageContract.M_TIME));
				String senderId = cur.getString(cur
						.getColumnIndex(ChatMessageContract.M_UUID));
				// A viewed value of 1 means archived; any other value, including 0, means not.
				boolean archived = (cur.getInt(cur
						.getColumnIndex(ChatMessageContract.M_IS_VIEWED)) == 1);
				TypedMessage msg = new TypedMessage();

				msg.setSerial(serial);
				msg.setMessageType(MessageCategory.fromValue(type));
				msg.setContentType(MessageType.fromValue(contentType));

				msg.setSendStatus(MessageStatus.fromValue(status));
				msg.setFrom(from);
				msg.setTo(to);
				msg.setBody(body);
				msg.setSenderId(senderId);
				msg.setTime(AppUtils.parseDate(time, AppUtils.dateFormat));
				msg.createPacket();
				msg.setArchived(archived);
				result.add(msg);
				if (!cur.moveToNext()) {
					break;
				}
			} // end while
		}
	}

	// 按会话分组的消息
	public static Map getConversationsByUser(Context ctx, String user) {
		// Collects messages user received that are not say-hi, plus every message user sent, and
		// groups both directions of each conversation into one list.
		Cursor cur = null;
		Map m = new HashMap();
		List msgList = new ArrayList();
		ContentResolver cr = ctx.getContentResolver();
		try {
			String sql = "";
			String[] args = new String[2];
			args[0] = user;
			args[1] = user;

			sql += "(m_to = ? ";
			sql += " AND ";
			// The parentheses apply the say-hi exclusion only to received messages, so say-hi
			// messages user sent are still included.
			sql += "m_type != " + MessageCategory.Say_Hi.value + ")";
			sql += " OR ";
			sql += "m_from = ?";
			cur = cr.query(ChatMessageContract.CONTENT_URI, null, sql, args,
					null);
			readMessages(cur, msgList);
			if (msgList.size() > 0) {
				Iterator it = msgList.iterator();
				while (it.hasNext()) {
					TypedMessage msg = (TypedMessage) it.next();

					// Keys are "from_to"; if absent the reverse "to_from" is tried, so both
					// directions share one list. E.g. A->B first creates "A_B"; a later B->A finds
					// no "B_A", tries "A_B" and joins it.
					String mUser = msg.getFrom() + "_" + msg.getTo();
					List l = (List) m.get(mUser);
					if (l == null) {
						mUser = msg.getTo() + "_" + msg.getFrom();
						l = (List) m.get(mUser);
					}
					if (l == null) {
						l = new ArrayList();
						m.put(mUser, l);
					}
					l.add(msg);
				}
			}
			// Each conversation list is then sorted oldest first.
			Iterator it = m.keySet().iterator();
			while (it.hasNext()) {
				Collections.sort((List) m.get(it.next()),
						new MessageTimeComparator());
			}
		} catch (Exception e) {

		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return m;
	}
}
