/*
 * Saves TypedMessage fixtures through ChatMessageHelper on the app's provider and reads them back
 * through its queries. The queries cover one pair's conversation, greetings grouped by sender,
 * recipients already written to, today's greetings of a pair and one conversation per pair. A
 * second save of the same objects updates their rows, because the first save gives each object a
 * serial. The last test deletes through the contract's content URI with a selection.
 */
package com.belmenex.easylove.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belmenex.easylove.AppTest;
import com.belmenex.easylove.chat.MessageCategory;
import com.belmenex.easylove.chat.MessageStatus;
import com.belmenex.easylove.chat.TypedMessage;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The message store's queries, on the app's provider. */
public class ChatMessageHelperTest extends AppTest {
	static final String ME = "me@wdomain", ANN = "ann@wdomain", BOB = "bob@wdomain";

	/**
	 * The time is minutesAgo before now, so 2880 minutes, two days, puts it 172,800,000 ms back.
	 * The body names both ends and the age, so every fixture differs.
	 */
	static TypedMessage message(String from, String to, MessageCategory category, long minutesAgo, MessageStatus status) {
		TypedMessage message = new TypedMessage();
		message.setFrom(from);
		message.setTo(to);
		message.setBody(from + "->" + to + " " + minutesAgo);
		message.setMessageType(category);
		message.setSendStatus(status);
		message.setTime(new Date(System.currentTimeMillis() - minutesAgo * 60000));
		return message;
	}

	/**
	 * The same objects are returned, so a test can read the serials the save gave them.
	 */
	static List<TypedMessage> save(boolean markViewed, TypedMessage... messages) {
		ChatMessageHelper.saveMessages(context(), Arrays.asList(messages), markViewed);
		return Arrays.asList(messages);
	}

	@Test
	public void conversationsGreetingsAndRecipients() {
		// ANN and ME exchange five messages: three greetings from ANN, one of them two days old,
		// and one normal message each way. BOB greets ME and writes a normal message to ANN.
		save(false, message(ANN, ME, MessageCategory.Say_Hi, 3, MessageStatus.Read),
				message(ANN, ME, MessageCategory.Say_Hi, 4, MessageStatus.Read),
				message(ME, ANN, MessageCategory.Normal_Message, 2, MessageStatus.Sent),
				message(ANN, ME, MessageCategory.Normal_Message, 1, MessageStatus.Read),
				message(BOB, ME, MessageCategory.Say_Hi, 1, MessageStatus.Read),
				message(BOB, ANN, MessageCategory.Normal_Message, 1, MessageStatus.Read),
				message(ANN, ME, MessageCategory.Say_Hi, 60 * 24 * 2, MessageStatus.Read));

		// Both directions of one conversation, and nobody else's; the category filter keeps both directions.
		assertEquals(5, ChatMessageHelper.getConversationMessages(context(), ME, ANN, null).size());
		// Swapping the pair gives the same five rows, and BOB's message to ANN is not among them.
		assertEquals(5, ChatMessageHelper.getConversationMessages(context(), ANN, ME, null).size());
		List<TypedMessage> normal = ChatMessageHelper.getConversationMessages(context(), ANN, ME, MessageCategory.Normal_Message);
		assertEquals(2, normal.size());
		assertEquals(new HashSet<>(Arrays.asList(ME, ANN)), new HashSet<>(Arrays.asList(normal.get(0).getFrom(), normal.get(1).getFrom())));

		// Greetings to me, by sender, oldest first; unread as stored.
		Map<String, List<TypedMessage>> greetings = ChatMessageHelper.getSayHiMessagesBySender(context(), ME);
		assertEquals(new HashSet<>(Arrays.asList(ANN, BOB)), greetings.keySet());
		List<TypedMessage> fromAnn = greetings.get(ANN);
		assertEquals(3, fromAnn.size());
		assertTrue(fromAnn.get(0).getTime().before(fromAnn.get(1).getTime()));
		assertTrue(fromAnn.get(1).getTime().before(fromAnn.get(2).getTime()));
		// The fixtures were saved with markViewed false, so even the newest greeting is not
		// archived.
		assertFalse(fromAnn.get(2).isArchived());

		// Of those who greeted me, the ones who got a message from anyone already.
		assertEquals(Collections.singleton(ANN), ChatMessageHelper.getExistingRecipients(context(), greetings.keySet()));
		// ANN counts because ME and BOB both wrote to her, while BOB received nothing. An empty
		// set of candidates gives an empty result.
		assertTrue(ChatMessageHelper.getExistingRecipients(context(), Collections.emptySet()).isEmpty());

		// Today's greetings of one pair: not the one from two days ago, nor another sender's.
		assertEquals(2, ChatMessageHelper.getTodaySayHiMessages(context(), ANN, ME).size());
		// The greetings go from ANN to ME, so the reversed pair finds none: sender comes first,
		// then recipient.
		assertEquals(0, ChatMessageHelper.getTodaySayHiMessages(context(), ME, ANN).size());

		// My conversations: one per pair, whoever wrote first; greetings to me are not in them.
		Map<String, List<TypedMessage>> conversations = ChatMessageHelper.getConversationsByUser(context(), ME);
		// Only ANN's pair holds normal messages with ME, and its list holds just those two. BOB
		// only greeted, so he has no entry.
		assertEquals(1, conversations.size());
		assertEquals(2, conversations.values().iterator().next().size());
	}

	@Test
	public void savingMarksReadAndKeepsOneRowPerMessage() {
		TypedMessage pending = message(ME, BOB, MessageCategory.Normal_Message, 1, MessageStatus.SendPending);
		TypedMessage received = message(BOB, ME, MessageCategory.Normal_Message, 2, MessageStatus.Read);
		save(false, pending, received);
		// Saving gave the pending message a serial. The next save relies on it to update that row
		// instead of adding one.
		assertTrue(pending.hasSerial());
		assertFalse(((TypedMessage) ChatMessageHelper.getConversationMessages(context(), ME, BOB, null).get(0)).isArchived());

		// Saved again after the resend went out: the same rows, the pending one now sent, both read.
		pending.setDeliveryStatus(MessageStatus.Sent);
		TypedMessage reply = message(BOB, ME, MessageCategory.Normal_Message, 0, MessageStatus.Read);
		// markViewed is true this time. pending and received already have serials, so only reply
		// adds a row.
		save(true, pending, received, reply);
		List<TypedMessage> stored = ChatMessageHelper.getConversationMessages(context(), ME, BOB, null);
		assertEquals(3, stored.size());
		for (TypedMessage message : stored) {
			assertTrue(message.isArchived());
			if (message.getSerial() == pending.getSerial()) {
				assertEquals(MessageStatus.Sent, message.getSendStatus());
			}
		}
		// rows come newest first
		assertEquals(reply.getSerial(), stored.get(0).getSerial());
	}

	@Test
	public void deletingThroughTheTableUriRemovesOnlyTheSelectedRows() {
		save(false, message(ANN, ME, MessageCategory.Normal_Message, 1, MessageStatus.Read),
				message(BOB, ME, MessageCategory.Normal_Message, 1, MessageStatus.Read));
		// Deletes by sender through the resolver. Only ANN's one row goes, and the returned count
		// is 1, while BOB's row stays.
		assertEquals(1, context().getContentResolver().delete(ChatMessageContract.CONTENT_URI, ChatMessageContract.M_FROM + " = ?", new String[] { ANN }));
		assertEquals(1, ChatMessageHelper.getConversationMessages(context(), ME, BOB, null).size());
	}
}
