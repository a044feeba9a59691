/*
 * One call per user, so a listener receives users one at a time rather than as a list.
 */
package com.belmenex.easylove.view;

import com.belmenex.easylove.model.User;

/**
 * UsersLoadListener calls this once for each loaded user except the current one.
 */
public interface OnUserLoadedListener {
	void onUserLoaded(User user);
}
