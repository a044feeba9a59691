/*
 * Runs real chats between the app and a second user, bob. Bob is made through the app's own
 * sign-up request from another device id and logged into the stub's XMPP server with a bare Smack
 * connection. start brings the app online, optionally as a user the server lets chat, then
 * connects bob; conversations has bob greet so the conversations tab lists him; openChat opens the
 * chat from that row. Bob's messages carry an AppMessageExtension built as the app builds its own,
 * and what bob receives is read from bobInbox. IMClient is a singleton, so closeChat tears down
 * both connections and clears its listeners and queued messages after every test.
 */
package com.belmenex.easylove.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belmenex.easylove.AppTest;
import com.belmenex.easylove.R;
import com.belmenex.easylove.activity.BuddyDetailActivity;
import com.belmenex.easylove.activity.ChargeCanChatActivity;
import com.belmenex.easylove.activity.ChatActivity;
import com.belmenex.easylove.activity.MainActivity;
import com.belmenex.easylove.activity.ReportComplainActivity;
import com.belmenex.easylove.activity.SendGiftActivity;
import com.belmenex.easylove.api.request.BaseResponse;
import com.belmenex.easylove.api.request.CreateNewUserRequest;
import com.belmenex.easylove.api.request.CreateNewUserResponse;
import com.belmenex.easylove.db.ChatMessageHelper;
import com.belmenex.easylove.emoji.EmojiIcon;
import com.belmenex.easylove.model.Gender;
import com.belmenex.easylove.model.User;
import com.belmenex.easylove.util.AppUtils;
import com.belmenex.easylove.util.DeviceInfo;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/** Two users chat through the stub's XMPP server: the app's user, and bob on a plain Smack client. */
public class ChatTest extends AppTest {
	/**
	 * The second user, as the server's sign-up reply returned him. It is set by start.
	 */
	User bob;
	/**
	 * Bob's own connection. It stays null until start runs, which closeChat checks.
	 */
	XMPPTCPConnection bobChat;
	/**
	 * Chat messages bob's connection receives. The listener added in start fills it, and
	 * bobReceives drains it.
	 */
	final BlockingQueue<Message> bobInbox = new LinkedBlockingQueue<>();

	@After
	public void closeChat() throws Exception {
		if (bobChat != null) {
			bobChat.disconnect();
		}
		// IMClient is shared across tests. Without the disconnect and the clears, a later test
		// would inherit this test's connection, listeners or unsent messages.
		IMClient client = IMClient.getInstance();
		client.disconnect();
		waitUntil("the app's chat closed", () -> client.connection == null || !client.connection.isConnected());
		client.messageListeners.clear();
		client.pendingMessages.clear();
	}

	/** The main screen of a guest; with chat on, of one the server says may chat (the app started again). */
	Activity start(boolean chat) throws Exception {
		Activity main = mainAsGuest();
		if (chat) {
			// The may-chat flag is set on the server's record and the app is launched again, so
			// the user it loads at start carries the flag.
			server.getStore().user(IMClient.getCurrentUser().getLoginName()).put("is_chat", true);
			main = next(launch());
		}
		IMClient client = IMClient.getInstance();
		waitUntil("the app online", () -> client.connection != null && client.connection.isAuthenticated());
		bob = newUser("bob");
		// PLAIN is put first among the SASL mechanisms, so bob's login uses it with the stub.
		SASLAuthentication.supportSASLMechanism("PLAIN", 0);
		ConnectionConfiguration configuration = new ConnectionConfiguration("127.0.0.1", server.getChatPort(), "wdomain");
		// STARTTLS with the stub now and then loses a reply on a busy machine: bob tries again
		for (int i = 0; bobChat == null || !bobChat.isAuthenticated(); i++) {
			// Each attempt builds a fresh connection. i counts failures, and the third
			// SmackException (i == 2) is rethrown, so bob gets three tries.
			bobChat = new XMPPTCPConnection(configuration);
			bobChat.setPacketReplyTimeout(10000);
			try {
				bobChat.connect();
				bobChat.login(bob.getLoginName(), bob.getOpenfirePlainPwd());
			} catch (SmackException e) {
				bobChat.disconnect();
				if (i == 2) throw e;
			}
		}
		// Only chat-type messages pass the filter, which is why every packet that arrives can be
		// cast to Message.
		bobChat.addPacketListener(packet -> bobInbox.add((Message) packet), new MessageTypeFilter(Message.Type.chat));
		return main;
	}

	/** A user made through the app's CreateNewUserRequest, on another device. */
	static User newUser(String nickname) throws Exception {
		User user = new User();
		user.setNickname(nickname);
		user.setGender(Gender.Male);
		user.setBirthday(AppUtils.parseDate("1995-06-01", AppUtils.dateTimeFormat));
		user.setProvince("上海");
		user.setCity("上海");
		user.setHeight(170);
		CreateNewUserRequest request = new CreateNewUserRequest();
		request.isRegister = true;
		request.setUser(user);
		// The request goes out with a per-nickname IMEI, so bob registers from a different device
		// than the app's user. The app's IMEI is put back once the reply is in.
		String device = DeviceInfo.imei;
		DeviceInfo.imei = "device-" + nickname;
		AtomicReference<BaseResponse> reply = new AtomicReference<>();
		// send is asynchronous: the callback stores the response, and the wait below polls for it.
		AppUtils.getDefaultConfig().send(context(), request, (r, response) -> reply.set(response));
		waitUntil("the new user", () -> reply.get() != null);
		DeviceInfo.imei = device;
		return ((CreateNewUserResponse) reply.get()).getUser();
	}

	/** Bob sends to the app's user, as the app sends: the body and the category in the app's extension. */
	void bobSends(String body, MessageCategory category) throws Exception {
		// The message is addressed to the app user's login name as IMClient holds it, and its
		// extension is stamped with the current time.
		Message message = new Message(IMClient.getCurrentUser().getLoginName(), Message.Type.chat);
		message.setBody(body);
		AppMessageExtension extension = new AppMessageExtension();
		extension.setCategory(category);
		extension.setTime(new Date());
		message.addExtension(extension);
		bobChat.sendPacket(message);
	}

	Message bobReceives() throws Exception {
		Message message = null;
		// Polls for up to 30 seconds. Each round runs an always-true waitUntil before a 20 ms
		// poll, so whatever waitUntil performs keeps running while bob waits.
		for (long end = System.currentTimeMillis() + 30000; message == null && System.currentTimeMillis() < end;) {
			waitUntil("", () -> true);
			message = bobInbox.poll(20, TimeUnit.MILLISECONDS);
		}
		// A timeout leaves message null and fails here with a readable message.
		assertTrue("bob got nothing", message != null);
		return message;
	}

	/**
	 * Depth-first search that tests the view itself, then each child in order, and returns the
	 * first match or null.
	 */
	static View find(View view, Predicate<View> test) {
		if (test.test(view)) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), test);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		collectTexts(view, texts);
		return texts;
	}

	/** Bob greets while another tab shows; the conversations tab, shown again, lists him. */
	ListView conversations(Activity main) throws Exception {
		// The tab is shown once so its list exists, then left for the nearby tab, so that bob's
		// greeting arrives while another tab is in front.
		main.findViewById(R.id.page_sayhi_container).performClick();
		waitUntil("the conversations tab", () -> main.findViewById(R.id.say_hi_listview) != null);
		main.findViewById(R.id.page_buddynearby_container).performClick();
		bobSends("你好呀", MessageCategory.Say_Hi);
		TextView badge = (TextView) main.findViewById(R.id.sayhi_new_dot);
		waitUntil("the greeting counted", () -> badge.getVisibility() == View.VISIBLE);
		// One unread greeting shows in the badge as the count padded with spaces.
		assertEquals(" 1 ", badge.getText().toString());
		main.findViewById(R.id.page_sayhi_container).performClick();
		// Shown again, the tab must list exactly one row, and it must be bob's.
		waitUntil("bob's row", () -> {
			ListView list = (ListView) main.findViewById(R.id.say_hi_listview);
			return list != null && list.getChildCount() == 1 && texts(list).contains("bob");
		});
		return (ListView) main.findViewById(R.id.say_hi_listview);
	}

	/** Opens the chat from bob's row on the conversations tab. */
	ActivityController<ChatActivity> openChat(Activity main, ListView list) throws Exception {
		list.performItemClick(list.getChildAt(0), 0, 0);
		// Robolectric records the started intent without creating the activity, so the chat is
		// built from that intent and set up here.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
		ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, intent).setup();
		ListView messages = (ListView) chat.get().findViewById(R.id.chat_listview);
		// The chat counts as ready once the greeting loaded from history appears in its list.
		waitUntil("the history", () -> texts(messages).contains("你好呀"));
		return chat;
	}

	/** Types and sends in the chat's input bar. */
	static void type(Activity chat, String text) {
		((EditText) chat.findViewById(R.id.input_edittext)).append(text);
		// append keeps any text already in the field in front of the new text.
		chat.findViewById(R.id.input_send).performClick();
	}

	@Test
	public void aGreetingIsCountedUnreadOnTheTabUntilItsChatIsOpened() throws Exception {
		Activity main = start(false);
		ListView list = conversations(main);
		List<String> row = texts(list);
		// Bob's row shows the greeting's label and a visible unread count.
		assertTrue(row.toString(), row.contains("打招呼"));
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.new_msg_number_tv).getVisibility());
		ActivityController<ChatActivity> chat = openChat(main, list);
		assertEquals("bob", ((TextView) chat.get().findViewById(R.id.chat_nickname_tv)).getText().toString());
		// After the chat pauses, the stored greeting becomes archived. The main screen's refresh
		// then hides the badge.
		chat.pause();
		String me = IMClient.getCurrentUser().getLoginName();
		waitUntil("the greeting read", () -> {
			List<TypedMessage> stored = ChatMessageHelper.getConversationMessages(context(), me, bob.getLoginName(), null);
			return stored.size() == 1 && stored.get(0).isArchived();
		});
		// back on the main screen (its onResume)
		((MainActivity) main).onRefresh();
		waitUntil("the badge gone", () -> main.findViewById(R.id.sayhi_new_dot).getVisibility() == View.GONE);
	}

	@Test
	public void aMessageTypedInTheChatIsSentAndStoredAndTheReplyShows() throws Exception {
		Activity main = start(true);
		ActivityController<ChatActivity> chat = openChat(main, conversations(main));
		ListView messages = (ListView) chat.get().findViewById(R.id.chat_listview);
		// A tap on an emoji writes its markup at the cursor.
		chat.get().findViewById(R.id.input_emoji).performClick();
		// The emoji panel fills asynchronously, and an emoji view is recognised by its EmojiIcon
		// tag.
		waitUntil("the emojis", () -> find(chat.get().findViewById(R.id.input_emoji_container), v -> v.getTag() instanceof EmojiIcon) != null);
		((EditText) chat.get().findViewById(R.id.input_edittext)).append("你好");
		find(chat.get().findViewById(R.id.input_emoji_container), v -> v.getTag() instanceof EmojiIcon).performClick();
		chat.get().findViewById(R.id.input_send).performClick();

		Message got = bobReceives();
		// The emoji travels as markup in the body, after the typed text, with the normal category
		// in the extension. The input field is emptied once the message is sent.
		assertEquals("你好<emoji>1001</emoji>", got.getBody());
		AppMessageExtension extension = (AppMessageExtension) got.getExtension(AppMessageExtension.ELEMENT_NAME, AppMessageExtension.NAMESPACE);
		assertEquals(MessageCategory.Normal_Message, extension.getCategory());
		assertEquals("", ((EditText) chat.get().findViewById(R.id.input_edittext)).getText().toString());
		waitUntil("the sent row", () -> texts(messages).contains("已发送"));

		bobSends("在的", MessageCategory.Normal_Message);
		waitUntil("the reply in the chat", () -> texts(messages).contains("在的"));
		// The reply's row carries the received label as well as its text.
		assertTrue(texts(messages).contains("接收消息"));

		chat.pause();
		String me = IMClient.getCurrentUser().getLoginName();
		// Three messages are stored once the chat pauses: bob's greeting, the sent message and the
		// reply, and all three are archived.
		waitUntil("the conversation stored and read", () -> {
			List<TypedMessage> all = ChatMessageHelper.getConversationMessages(context(), me, bob.getLoginName(), null);
			return all.size() == 3 && all.stream().allMatch(TypedMessage::isArchived);
		});
		// Read with bob first and limited to normal messages, the conversation gives two: the app
		// user's own message marked Sent and bob's reply marked Read.
		List<TypedMessage> stored = ChatMessageHelper.getConversationMessages(context(), bob.getLoginName(), me, MessageCategory.Normal_Message);
		assertEquals(2, stored.size());
		for (TypedMessage message : stored) {
			assertEquals(message.getFrom().equals(me) ? MessageStatus.Sent : MessageStatus.Read, message.getSendStatus());
		}
	}

	@Test
	public void aUserWhoMayNotChatIsSentToTheChargeScreen() throws Exception {
		Activity main = start(false);
		ActivityController<ChatActivity> chat = openChat(main, conversations(main));
		// Without the may-chat flag the send is intercepted: the charge screen opens, the text
		// stays in the field, and bob receives nothing within half a second.
		type(chat.get(), "你好");
		Intent intent = shadowOf(chat.get()).getNextStartedActivity();
		assertEquals(ChargeCanChatActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("你好", ((EditText) chat.get().findViewById(R.id.input_edittext)).getText().toString());
		waitUntil("", () -> true);
		assertNull(bobInbox.poll(500, TimeUnit.MILLISECONDS));

		// The server's word that this user may not chat shows the way to pay.
		IMClient.getCurrentUser().setChat(true);
		// The flag was first set true locally, so the USER_CANT_CHAT message visibly turns it back
		// to false and shows the pay bar.
		bobSends("", MessageCategory.USER_CANT_CHAT);
		View pay = chat.get().findViewById(R.id.goto_pay_view);
		waitUntil("the pay bar", () -> pay.getVisibility() == View.VISIBLE);
		assertFalse(IMClient.getCurrentUser().isChat());
		pay.performClick();
		assertEquals(ChargeCanChatActivity.class.getName(), shadowOf(chat.get()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theChatMenuQuickReplyAndLuckDraw() throws Exception {
		Activity main = start(true);
		// The balance is set both on the server and in the app's user, so the coin label starts
		// from 10 and the server's sums agree with it.
		server.getStore().user(IMClient.getCurrentUser().getLoginName()).put("coin_qty", 10);
		IMClient.getCurrentUser().setCoinQty(10);
		ChatActivity chat = openChat(main, conversations(main)).get();
		chat.findViewById(R.id.report_complain_btn).performClick();
		// The menu's entries open the complaint and gift screens.
		android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.complain_report).performClick();
		assertEquals(ReportComplainActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
		popup.getContentView().findViewById(R.id.send_gift_tv).performClick();
		assertEquals(SendGiftActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());

		// The greeting is not answered yet: the quick reply answers it.
		ListView messages = (ListView) chat.findViewById(R.id.chat_listview);
		// The quick-reply button sits in the unanswered greeting's row and is found by id anywhere
		// in the list.
		View quick = find(messages, v -> v.getId() == R.id.quick_reply_btn);
		quick.performClick();
		Message got = bobReceives();
		AppMessageExtension extension = (AppMessageExtension) got.getExtension(AppMessageExtension.ELEMENT_NAME, AppMessageExtension.NAMESPACE);
		assertEquals(MessageCategory.Quick_Replay_Say_Hi, extension.getCategory());
		assertFalse(got.getBody().isEmpty());
		// The quick reply reaches bob with its own category and a non-empty body, and the server
		// records it as an answer. After that the button leaves the row.
		waitUntil("the answer recorded", () -> server.getStore().records("answer_addnew").size() == 1);
		waitUntil("the quick reply gone", () -> find(messages, v -> v.getId() == R.id.quick_reply_btn) == null);

		// The luck draw: one coin staked, two won when the tapped flower is the lucky one.
		TextView coins = (TextView) chat.findViewById(R.id.coin_qty_tv);
		assertEquals("10", coins.getText().toString());
		// Keeps clicking until the server holds a luck record, and only the first record is read.
		waitUntil("the draw", () -> {
			chat.findViewById(R.id.luck_left_img).performClick();
			return !server.getStore().records("luck_save").isEmpty();
		});
		int won = server.getStore().records("luck_save").get(0).getInt("win_qty");
		// Worked example: 10 coins less the one staked leaves 9, so a win_qty of 0 gives 9 and a
		// win_qty of 2 gives 11. The label, the app's user and the server's record must all show
		// that sum.
		waitUntil("the new balance", () -> coins.getText().toString().equals(String.valueOf(9 + won)));
		assertEquals(9 + won, IMClient.getCurrentUser().getCoinQty());
		assertEquals(9 + won, server.getStore().user(IMClient.getCurrentUser().getLoginName()).getInt("coin_qty"));
	}

	@Test
	public void aMessageSentWhileTheConnectionIsBrokenGoesOutAfterTheReconnect() throws Exception {
		Activity main = start(true);
		ActivityController<ChatActivity> chat = openChat(main, conversations(main));
		IMClient client = IMClient.getInstance();
		// Only the app's own reconnect runs (Smack's reconnection manager stays out of it).
		java.lang.reflect.Method configuration = org.jivesoftware.smack.XMPPConnection.class.getDeclaredMethod("getConfiguration");
		// getConfiguration is not public, so it is reached by reflection to switch off Smack's
		// reconnection on the live connection.
		configuration.setAccessible(true);
		((ConnectionConfiguration) configuration.invoke(client.connection)).setReconnectionAllowed(false);
		// The network drops: the connection reports a read error, as its reader thread does.
		java.lang.reflect.Method error = XMPPTCPConnection.class.getDeclaredMethod("notifyConnectionError", Exception.class);
		error.setAccessible(true);
		// notifyConnectionError is invoked directly with an IOException, as the reader thread
		// would report it, and this closes the connection.
		error.invoke(client.connection, new java.io.IOException("network down"));
		waitUntil("the connection lost", () -> !client.connection.isConnected());
		// Typed while disconnected, the message first shows as waiting. It reaches bob after the
		// app reconnects, and its row then shows the resent label.
		type(chat.get(), "还在吗");
		ListView messages = (ListView) chat.get().findViewById(R.id.chat_listview);
		waitUntil("the waiting row", () -> texts(messages).contains("未发送，继续发送中..."));
		assertEquals("还在吗", bobReceives().getBody());
		waitUntil("the resent row", () -> texts(messages).contains("重新发送成功"));
	}

	@Test
	public void sayHiOnAProfileGreetsTheUserAndOpensTheChat() throws Exception {
		Activity main = start(false);
		ListView list = conversations(main);
		// Tapping the avatar in bob's row opens his profile rather than the chat.
		list.getChildAt(0).findViewById(R.id.say_hi_avatar).performClick();
		Activity detail = next(main);
		assertTrue(detail instanceof BuddyDetailActivity);
		View sayHi = detail.findViewById(R.id.say_hi_btn);
		// The say-hi button becomes visible only some time after the profile opens, so the test
		// waits for it.
		waitUntil("the say-hi button", () -> sayHi.getVisibility() == View.VISIBLE);
		sayHi.performClick();
		Message got = bobReceives();
		AppMessageExtension extension = (AppMessageExtension) got.getExtension(AppMessageExtension.ELEMENT_NAME, AppMessageExtension.NAMESPACE);
		assertEquals(MessageCategory.Say_Hi, extension.getCategory());
		Activity chat = next(detail);
		assertTrue(chat instanceof ChatActivity);
		waitUntil("the greeting recorded", () -> server.getStore().records("answer_addnew").size() == 1);
		assertEquals("打招呼成功", ShadowToast.getTextOfLatestToast());
		String me = IMClient.getCurrentUser().getLoginName();
		// The greeting is stored as one of today's say-hi messages from the app user to bob.
		assertEquals(1, ChatMessageHelper.getTodaySayHiMessages(context(), me, bob.getLoginName()).size());
	}

	@Test
	public void theExtensionParsesItsAttributesAndFallsBack() throws Exception {
		TypedMessageProvider provider = new TypedMessageProvider();
		AppMessageExtension full = (AppMessageExtension) provider.parseExtension(parser(
				"<appmessage xmlns='" + AppMessageExtension.NAMESPACE + "' z_type='1' contenttype='1' time='2015-03-01 10:20:30'/>"));
		// z_type 1 reads as Say_Hi and contenttype 1 as Image.
		assertEquals(MessageCategory.Say_Hi, full.getCategory());
		assertEquals(MessageType.Image, full.getContentType());
		// round trip: what toXML writes reads back the same
		AppMessageExtension again = (AppMessageExtension) provider.parseExtension(parser(full.toXML().toString()));
		assertEquals(MessageCategory.Say_Hi, again.getCategory());
		// Non-numeric attributes fall back to Normal_Message and Text, and so do missing ones. A
		// numeric z_type with no category, such as 5, gives null instead.
		AppMessageExtension bad = (AppMessageExtension) provider.parseExtension(parser("<appmessage z_type='x' contenttype='y'/>"));
		assertEquals(MessageCategory.Normal_Message, bad.getCategory());
		assertEquals(MessageType.Text, bad.getContentType());
		AppMessageExtension none = (AppMessageExtension) provider.parseExtension(parser("<appmessage/>"));
		assertEquals(MessageCategory.Normal_Message, none.getCategory());
		// an unknown number is no category at all
		assertNull(((AppMessageExtension) provider.parseExtension(parser("<appmessage z_type='5'/>"))).getCategory());
	}

	static XmlPullParser parser(String xml) throws Exception {
		XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
		parser.setInput(new StringReader(xml));
		// next moves the parser from the document start to the appmessage start tag, where
		// parseExtension reads its attributes.
		parser.next();
		return parser;
	}

	@Test
	public void theWireValuesOfCategoriesTypesAndStates() {
		// These are the numbers carried in z_type, contenttype and the stored status. fromValue
		// returns null for a number without a constant, such as category 3, type 2 or status 3.
		assertEquals(0, MessageCategory.Normal_Message.value);
		assertEquals(1, MessageCategory.Say_Hi.value);
		assertEquals(2, MessageCategory.Quick_Replay_Say_Hi.value);
		assertEquals(8, MessageCategory.USER_CANT_CHAT.value);
		assertEquals(MessageCategory.USER_CANT_CHAT, MessageCategory.fromValue(8));
		assertNull(MessageCategory.fromValue(3));
		assertEquals(MessageType.Image, MessageType.fromValue(1));
		assertNull(MessageType.fromValue(2));
		assertEquals(MessageStatus.Sent, MessageStatus.fromValue(2));
		assertEquals(MessageStatus.SendPending, MessageStatus.fromValue(0));
		assertNull(MessageStatus.fromValue(3));
	}

	@Test
	public void aPictureFromBobShowsAsARowOfTheChat() throws Exception {
		Activity main = start(false);
		ListView messages = (ListView) openChat(main, conversations(main)).get().findViewById(R.id.chat_listview);
		Message picture = new Message(IMClient.getCurrentUser().getLoginName(), Message.Type.chat);
		picture.setBody("photo.jpg");
		AppMessageExtension extension = new AppMessageExtension();
		extension.setCategory(MessageCategory.Normal_Message);
		extension.setContentType(MessageType.Image);
		extension.setTime(new Date());
		picture.addExtension(extension);
		bobChat.sendPacket(picture);
		// The greeting's row already shows the received label, so a count of two means the picture
		// added a row of its own.
		waitUntil("the picture's row", () -> texts(messages).stream().filter("接收消息"::equals).count() == 2);
	}

	@Test
	public void aConnectAfterAFailedLoginLogsIn() throws Exception {
		mainAsGuest();
		IMClient client = IMClient.getInstance();
		waitUntil("the app online", () -> client.connection != null && client.connection.isAuthenticated());
		// The connection is closed and the password set wrong, so connect returns false. With the
		// password restored, the next connect on the same client logs in and returns true.
		client.connection.disconnect();
		User me = IMClient.getCurrentUser();
		String password = me.getOpenfirePlainPwd();
		me.setOpenfirePlainPwd("wrong");
		assertFalse(client.connect());
		me.setOpenfirePlainPwd(password);
		assertTrue(client.connect());
		assertTrue(client.connection.isAuthenticated());
	}
}
