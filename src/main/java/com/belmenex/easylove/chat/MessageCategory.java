/*
 * Lists the kinds of chat message, each tied to the integer code written in the z_type attribute.
 */
package com.belmenex.easylove.chat;

/*
 * 消息类别
 */
public enum MessageCategory {
	Unknown(-1),
	Say_Hi(1),
	Quick_Replay_Say_Hi(2),
	Normal_Message(0),
	USER_CANT_CHAT(8);
	public int value;
	private MessageCategory(int value){
		this.value=value;
	}
	/**
	 * Searches the constants in order and returns null, not Unknown, for a code that matches none,
	 * such as 3.
	 */
	public static MessageCategory fromValue(int value){
		for(MessageCategory ct:MessageCategory.values()){
			if(ct.value==value)
				return ct;
		}
		return null;
	}
}
