/*
 * Runs on Smack's listener thread for each chat-type packet and reads IMClient's currentUser and
 * context, so both must be set before packets arrive. Each accepted message is stored through
 * ChatMessageHelper, then sent to the app as an ordered broadcast carrying the parcelled
 * TypedMessage.
 */
package com.belmenex.easylove.chat;

import android.content.Intent;

import com.belmenex.easylove.util.AppUtils;
import com.belmenex.easylove.AppConstants;
import com.belmenex.easylove.db.ChatMessageHelper;

import java.util.Collections;
import java.util.Date;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;

/**
 * Turns each incoming chat packet into a TypedMessage, stores it and broadcasts it.
 */
class IncomingMessageListener implements PacketListener {
	final IMClient owner;

	IncomingMessageListener(IMClient imClient) {
		this.owner = imClient;
	}

	@Override
	public void processPacket(Packet packet) {
		// The cast holds because registerListeners attaches this listener with a chat-type
		// MessageTypeFilter.
		org.jivesoftware.smack.packet.Message message = (org.jivesoftware.smack.packet.Message) packet;
		TypedMessage typedMessage = new TypedMessage();
		typedMessage.setPacket(message);
		// The id is generated here, not read from the packet.
		typedMessage.setSenderId(AppUtils.generateUuid());
		typedMessage.setSendStatus(MessageStatus.Read);
		typedMessage.setTo(this.owner.currentUser.getLoginName());
		typedMessage.setTime(new Date());
		// getBody returns what setPacket copied from the packet; a packet without a body is
		// dropped before anything is stored or broadcast.
		String body = typedMessage.getBody();
		if (body == null) {
			return;
		}
		PacketExtension messageExtension = message.getExtension(
				AppMessageExtension.ELEMENT_NAME,
				AppMessageExtension.NAMESPACE);
		// Without the app extension the TypedMessage defaults stay, Normal_Message and Text.
		if (messageExtension != null
				&& messageExtension instanceof AppMessageExtension) {
			AppMessageExtension extension = (AppMessageExtension) messageExtension;
			typedMessage.setMessageType(extension.getCategory());
			typedMessage.setContentType(extension.getContentType());
		}
		// Stored unread first; an open chat shows it and marks it read when it saves its list.
		ChatMessageHelper.saveMessages(this.owner.context, Collections.singletonList(typedMessage), false);
		Intent intent = new Intent(AppConstants.MESSAGE_ONCOMING_ACTION);
		intent.putExtra(AppConstants.TYPED_MESSAGE_EXTRA, typedMessage);
		// Ordered, so receivers run one at a time in priority order and any of them may stop the
		// broadcast from reaching the rest.
		this.owner.context.sendOrderedBroadcast(intent, null);
	}
}
