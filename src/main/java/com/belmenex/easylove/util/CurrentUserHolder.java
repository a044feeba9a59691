/*
 * Holds a single static slot shared by every caller in the process. It is null until
 * setCurrentUser runs, and a later set replaces the earlier user.
 */
package com.belmenex.easylove.util;

import com.belmenex.easylove.model.User;

/**
 * The other user the screens are showing: set when a user is picked from a list, read by the
 * detail, photo, chat and say-hi code.
 */
public class CurrentUserHolder {

	private static User currentUser;

	public static User getCurrentUser() {
		return currentUser;
	}

	public static void setCurrentUser(User user) {
		currentUser = user;
	}
}
