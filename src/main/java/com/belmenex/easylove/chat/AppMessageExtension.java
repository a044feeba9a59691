/*
 * Defines the Smack packet extension that chat messages carry. It holds a message category, a
 * content type and a timestamp, and writes them as attributes of one empty appmessage element. A
 * new instance describes a normal-category text message. The time has no default and stays null
 * until setTime is called.
 */
package com.belmenex.easylove.chat;

import com.belmenex.easylove.util.AppUtils;

import java.util.Date;

import org.jivesoftware.smack.packet.PacketExtension;

public class AppMessageExtension implements PacketExtension{
	public static String NAMESPACE="http://app.example/protocol/appmessage";
	public static String ELEMENT_NAME="appmessage";
	//消息类别
	private MessageCategory category=MessageCategory.Normal_Message;
	//内容类型
	private MessageType contentType=MessageType.Text;
	//消息时间
	private Date time;
	public MessageCategory getCategory() {
		return category;
	}
	public void setContentType(MessageType contentType) {
		this.contentType = contentType;
	}
	public void setCategory(MessageCategory category) {
		this.category = category;
	}
	public void setTime(Date time) {
		this.time = time;
	}
	public MessageType getContentType() {
		return contentType;
	}
	@Override
	public String getElementName() {
		return ELEMENT_NAME;
	}
	@Override
	public String getNamespace() {
		return NAMESPACE;
	}
	@Override
	public CharSequence toXML() {
		// Each enum is written as its numeric code, so Say_Hi with Image gives z_type='1'
		// contenttype='1'. The time goes through AppUtils.formatDate with AppUtils.dateFormat, and
		// the element never gets children.
		return
			new StringBuffer().append("<"+ELEMENT_NAME+" xmlns='"+NAMESPACE+"' z_type='"+category.value+"' contenttype='"+contentType.value+"' time='"+AppUtils.formatDate(time, AppUtils.dateFormat)+"'>")
			.append("</"+ELEMENT_NAME+">").toString();
	}
}
