/*
 * Chat message as the app passes it around. It holds category, content type, send and delivery
 * status, a storage serial, sender, recipient, body, time and the underlying Smack Message packet.
 * setPacket copies the sender as a bare address, plus the recipient and body, out of a packet, and
 * createPacket builds a packet back from those fields. It is Parcelable so it can travel in an
 * Intent extra. writeToParcel and the Parcel constructor must stay in step, and the packet is
 * rebuilt from seven of its string fields only, so its extensions do not travel.
 */
package com.belmenex.easylove.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.belmenex.easylove.model.Pair;
import com.belmenex.easylove.util.AppUtils;

import java.util.Date;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.StringUtils;

public class TypedMessage extends Pair implements Parcelable {
	private MessageCategory messageType = MessageCategory.Normal_Message;
	private MessageStatus sendStatus = MessageStatus.Unknown;
	private MessageStatus deliveryStatus = MessageStatus.Unknown;
	private MessageType contentType = MessageType.Text;
	/**
	 * -1 means not yet stored; hasSerial is true for 0 and above.
	 */
	private long serial = -1;
	private String from;
	private String to;
	private String body;
	private Date time;
	private boolean archived;
	private Message packet;
	private String senderId;

	
	/**
	 * Reads fields in exactly the order writeToParcel writes them, so change both together.
	 * deliveryStatus, archived and senderId are not parcelled and come back as Unknown, false and
	 * null. The serial travels, so a stored message stays the same row on the other side.
	 */
	TypedMessage(Parcel in) {
		this.messageType = MessageCategory.fromValue(in.readInt());
		this.contentType = MessageType.fromValue(in.readInt());
		this.sendStatus = MessageStatus.fromValue(in.readInt());
		this.serial = in.readLong();
		this.from = in.readString();
		this.to = in.readString();
		this.body = in.readString();
		String date = in.readString();
		// Time travels as text, formatted and parsed back with the same AppUtils.dateFormat.
		this.time = AppUtils.parseDate(date, AppUtils.dateFormat);
		int hasPacket = in.readInt();
		// 1 marks that seven packet strings follow; writeToParcel writes 0 and no strings when
		// there is no packet.
		if (1 == hasPacket) {
			this.packet = new Message();
			packet.setBody(in.readString());
			packet.setFrom(in.readString());
			packet.setLanguage(in.readString());
			packet.setPacketID(in.readString());
			packet.setSubject(in.readString());
			packet.setThread(in.readString());
			packet.setTo(in.readString());
		}
	}
	
	public TypedMessage() {

	}
	
	public MessageCategory getMessageType() {
		return messageType;
	}

	public void setSerial(long id) {
		this.serial = id;
	}

	public void setContentType(MessageType contentType) {
		this.contentType = contentType;
	}

	public void setSendStatus(MessageStatus sendStatus) {
		this.sendStatus = sendStatus;
	}

	public void setMessageType(MessageCategory messageType) {
		this.messageType = messageType;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public void setPacket(Message packet) {
		this.packet = packet;
		// A null packet only clears the packet field, and from, to and body keep their old values.
		if (packet != null) {
			// Keeps only the bare address, so a sender like user@host/resource becomes user@host;
			// to is copied unchanged.
			this.setFrom(StringUtils.parseBareAddress(packet.getFrom()));
			this.setTo(packet.getTo());
			this.setBody(packet.getBody());
		}
	}

	public void setArchived(boolean archived) {
		this.archived = archived;
	}

	public Message getPacket() {
		return packet;
	}

	public void setDeliveryStatus(MessageStatus deliveryStatus) {
		this.deliveryStatus = deliveryStatus;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getFrom() {
		return from;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getTo() {
		return to;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * The Creator Android looks up to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<TypedMessage> CREATOR = new TypedMessageCreator();

	public MessageStatus getSendStatus() {
		return sendStatus;
	}

	public MessageStatus getDeliveryStatus() {
		return deliveryStatus;
	}

	public MessageType getContentType() {
		return contentType;
	}

	public Date getTime() {
		return time;
	}

	public long getSerial() {
		return serial;
	}

	public String getBody() {
		return body;
	}

	public String getSenderId() {
		return senderId;
	}

	/**
	 * Uses only body, from and to. Category, content type and time are not attached, and any
	 * earlier packet is replaced.
	 */
	public void createPacket() {
		this.packet = new Message();
		packet.setBody(this.body);
		packet.setFrom(this.from);
		packet.setTo(this.to);
	}

	public boolean hasSerial() {
		return serial >= 0;
	}

	/**
	 * True for a message first queued offline and later resent, because SendMessageTask leaves
	 * sendStatus at SendPending and sets deliveryStatus to Sent on a resend.
	 */
	public boolean isPendingSent() {
		return sendStatus == MessageStatus.SendPending
				&& deliveryStatus == MessageStatus.Sent;
	}

	/**
	 * Only Normal_Message messages are queued for resend by SendMessageTask.
	 */
	public boolean isNormal() {
		return this.messageType == MessageCategory.Normal_Message;
	}

	public boolean isArchived() {
		return this.archived;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Enums are written as their value ints and read back through fromValue.
		dest.writeInt(this.messageType.value);
		dest.writeInt(this.contentType.value);
		dest.writeInt(this.sendStatus.value);
		dest.writeLong(this.serial);
		dest.writeString(this.from);
		dest.writeString(this.to);
		dest.writeString(this.body);
		dest.writeString(AppUtils.formatDate(this.time, AppUtils.dateFormat));
		if (this.packet == null) {
			dest.writeInt(0);
		} else {
			dest.writeInt(1);
			dest.writeString(packet.getBody());
			dest.writeString(packet.getFrom());
			dest.writeString(packet.getLanguage());
			dest.writeString(packet.getPacketID());
			dest.writeString(packet.getSubject());
			dest.writeString(packet.getThread());
			dest.writeString(packet.getTo());
		}
	}
}
