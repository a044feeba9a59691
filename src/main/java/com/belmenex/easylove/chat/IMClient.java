/*
 * Process-wide XMPP chat client with one lazily created instance. That instance holds the
 * connection, the logged-in user, the Android context, the queue of unsent messages and the
 * registered message callbacks. connectAsync starts a thread that runs connect, which builds a TCP
 * connection with security mode enabled, attaches ReconnectListener, registers the packet
 * listeners, logs in and announces availability. Sends go through SendMessageTask, which queues
 * normal messages while offline; ReconnectListener resends that queue after login, and a
 * connection closed on error schedules a ReconnectTask ten seconds later. setCurrentUser and
 * setContext must be called before connecting or receiving.
 */
package com.belmenex.easylove.chat;

import android.content.Context;

import com.belmenex.easylove.AppConstants;
import com.belmenex.easylove.model.User;
import com.belmenex.easylove.util.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionConfiguration.SecurityMode;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

public class IMClient {
	/**
	 * The single shared client, created on the first getInstance call.
	 */
	private static IMClient instance;
	private static String TAG = "IMClient";
	Context context;
	XMPPConnection connection;
	PacketListener messageListener;
	PacketListener extensionListener;
	ConnectionListener connectionListener;
	User currentUser;
	/**
	 * Messages waiting for an authenticated connection. The synchronized wrapper guards single
	 * calls, and ReconnectListener copies and clears the list under lock.
	 */
	List<TypedMessage> pendingMessages = Collections.synchronizedList(new ArrayList<TypedMessage>());
	/**
	 * Callbacks told about each send outcome; addMessageListener keeps nulls and duplicates out of
	 * the list.
	 */
	List<TypedMessageCallback> messageListeners = Collections.synchronizedList(new ArrayList<TypedMessageCallback>());
	/**
	 * One timer thread runs the delayed reconnect tasks one after another.
	 */
	private Timer reconnectTimer = new Timer();
	/**
	 * SendMessageTask holds this lock so sends run one at a time; ReconnectListener takes it to
	 * empty the queue.
	 */
	Object lock = new Object();

	private IMClient() {
	}

	/**
	 * Synchronized so two first calls on different threads cannot create two clients.
	 */
	public static synchronized IMClient getInstance() {
		if (instance == null) {
			instance = new IMClient();
		}
		return instance;
	}

	public static void setCurrentUser(User user) {
		getInstance().currentUser = user;
	}

	public static User getCurrentUser() {
		return getInstance().currentUser;
	}

	final void scheduleReconnect() {
		// Delay is 10000 ms, that is ten seconds. Each call adds its own one-shot task.
		reconnectTimer.schedule(new ReconnectTask(this), 10000);
	}

	/**
	 * Returns true at once if already logged in; otherwise builds a new connection and blocks on
	 * the network. currentUser must be set. Every failure returns false. Synchronized so calls
	 * from connectAsync and the reconnect timer build one connection at a time.
	 */
	final synchronized boolean connect() {
		boolean result = false;
		if (this.connection == null || !this.connection.isAuthenticated()) {
			// Enables the PLAIN SASL mechanism with preference 0 in Smack's global settings before
			// every new connection is built.
			SASLAuthentication.supportSASLMechanism("PLAIN", 0);
			ConnectionConfiguration configuration = new ConnectionConfiguration(
					AppConstants.serverHost, AppConstants.xmppPort,
					AppConstants.xmppDomain);

			configuration.setSecurityMode(SecurityMode.enabled);
			// A connection left open by a failed login is closed before the new one replaces it.
			if (this.connection != null) {
				try {
					this.connection.disconnect();
				} catch (SmackException.NotConnectedException e) {
				}
			}
			// A fresh connection object is built on every attempt, so listeners on the old one do
			// not carry over and are attached again below.
			connection = new XMPPTCPConnection(configuration);
			if (this.connectionListener != null) {
				connection.removeConnectionListener(this.connectionListener);
			}
			connectionListener = new ReconnectListener(this);
			connection.addConnectionListener(connectionListener);
			try {
				// Order matters: login needs the connected socket, and the packet listeners are in
				// place before login, so chat packets arriving right after authentication are not
				// missed.
				connection.connect();
				registerListeners();
				// currentUser must be non-null here; connectAsync checks this, other callers must
				// do so themselves.
				connection.login(currentUser.getLoginName(),
						currentUser.getOpenfirePlainPwd());
				Presence presence = new Presence(Presence.Type.available);
				// Announces this session as available to the server.
				connection.sendPacket(presence);
				Roster roster = connection.getRoster();
				Collection entries = roster.getEntries();
				for (Iterator iterator = entries.iterator(); iterator
						.hasNext();) {
					RosterEntry entry = (RosterEntry) iterator.next();
					Presence entryPresence = roster.getPresence(entry.getUser());
					Presence.Type userType = entryPresence.getType();
					if (userType == Presence.Type.available) {

					} else {

					}
				}

				// Reached only after connect, login and presence all succeeded.
				result = true;
			} catch (SmackException e) {
				result = false;
			} catch (IOException e) {
				result = false;
			} catch (XMPPException e) {
				result = false;
			}
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * Replaces both packet listeners on the current connection. Chat-type messages go to
	 * IncomingMessageListener, and every packet also goes to IgnoringPacketListener. Removing the
	 * previous ones first keeps a listener from being registered twice on the same connection.
	 */
	private void registerListeners() {
		MessageTypeFilter filter = new MessageTypeFilter(Message.Type.chat);
		if (this.messageListener != null) {
			this.connection.removePacketListener(this.messageListener);
		}
		this.messageListener = new IncomingMessageListener(this);
		this.connection.addPacketListener(this.messageListener, filter);

		PacketFilter extensionFilter = new AcceptAllFilter(this);
		if (this.extensionListener != null) {
			this.connection.removePacketListener(this.extensionListener);
		}
		this.extensionListener = new IgnoringPacketListener(this);
		this.connection.addPacketListener(this.extensionListener,
				extensionFilter);
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void sendMessage(TypedMessage message, boolean isNewSend) {
		// Returns at once; sending, queuing and callbacks happen on the AsyncTask's background
		// thread. isNewSend is true for a first send and false for a resend from pendingMessages.
		new SendMessageTask(this, message, isNewSend).execute();
	}

	public void addMessageListener(TypedMessageCallback messageListener) {
		// Null and already-registered callbacks are ignored, so each callback is notified once per
		// event.
		if (messageListener != null
				&& !messageListeners.contains(messageListener)) {
			messageListeners.add(messageListener);
		}
	}

	/**
	 * Builds a chat packet whose AppMessageExtension carries the category, the content type and
	 * the same Date object that the TypedMessage gets, so both timestamps agree. currentUser must
	 * be set.
	 */
	public void sendText(String to, String text, MessageCategory messageType,
			MessageType contentType) {
		Message msg = new Message(to, Message.Type.chat);
		msg.setBody(text);
		Date time = new Date();
		AppMessageExtension extension = new AppMessageExtension();
		extension.setCategory(messageType);
		extension.setTime(time);
		extension.setContentType(contentType);
		msg.addExtension(extension);
		TypedMessage typedMessage = new TypedMessage();
		typedMessage.setPacket(msg);
		typedMessage.setSenderId(AppUtils.generateUuid());
		// setPacket took from from the packet, which has no sender yet, so from is set here to the
		// login name.
		typedMessage.setFrom(currentUser.getLoginName());
		typedMessage.setMessageType(messageType);
		typedMessage.setContentType(contentType);
		typedMessage.setTime(time);
		sendMessage(typedMessage, true);
	}

	public void connectAsync() {
		// Without a login name and password there is nothing to log in with, so no thread starts.
		if (currentUser == null || currentUser.getLoginName() == null
				|| currentUser.getOpenfirePlainPwd() == null) {
			return;
		}
		// Each call starts a new thread. Because connect is synchronized, concurrent calls wait
		// their turn, and once one has logged in the later ones return true at once.
		new Thread(new ConnectTask(this)).start();
	}

	public void removeMessageListener(TypedMessageCallback messageListener) {
		if (messageListener != null) {
			messageListeners.remove(messageListener);
		}
	}

	public void disconnect() {
		// The call returns before the connection is actually closed.
		new DisconnectTask(this).execute();
	}
}
