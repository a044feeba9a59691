/*
 * Lists the content types of a message, each with the code written to the contenttype attribute.
 */
package com.belmenex.easylove.chat;

/**
 * 0-文本
 * 1-图片
 * 
 * */
public enum MessageType {
	Unknown(-1),Text(0),Image(1);
	public int value;
	private MessageType(int value){
		this.value=value;
	}
	/**
	 * Returns null, not Unknown, for a code that matches none, such as 2.
	 */
	public static MessageType fromValue(int value){
		for(MessageType ct:MessageType.values()){
			if(ct.value==value)
				return ct;
		}
		return null;
	}
}
