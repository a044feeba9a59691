/*
 * Holds the two privacy switches, chat and seeing the QQ number, both false until set; User
 * creates it lazily.
 */
package com.belmenex.easylove.model;

public class UserPrivacy {

	private boolean chat;
	private boolean seeQq;

	public void setChat(boolean chat) {
		this.chat = chat;
	}

	public boolean isChat() {
		return chat;
	}

	public void setSeeQq(boolean seeQq) {
		this.seeQq = seeQq;
	}

	public boolean isSeeQq() {
		return seeQq;
	}

}
