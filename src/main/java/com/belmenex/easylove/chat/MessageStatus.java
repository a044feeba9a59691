/*
 * Lists the send and read states of a chat message, each with an integer code.
 */
package com.belmenex.easylove.chat;

public enum MessageStatus {
	Unknown(-1),SendPending(0),Read(1),Sent(2);
	public int value;
	private MessageStatus(int value){
		this.value=value;
	}
	/**
	 * Returns null, not Unknown, for a code that matches none, such as 5.
	 */
	public static MessageStatus fromValue(int value){
		for(MessageStatus cs:MessageStatus.values()){
			if(cs.value==value)
				return cs;
		}
		return null;
	}
}
