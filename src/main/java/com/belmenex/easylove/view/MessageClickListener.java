/*
 * Receives the latest message of the history row the user tapped.
 */
package com.belmenex.easylove.view;

import com.belmenex.easylove.chat.TypedMessage;

public interface MessageClickListener {

    public abstract void onMessageClick(TypedMessage message);
}
