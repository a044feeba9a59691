/*
 * Handles a click on one grid cell. A cell holding a user stores that user through
 * CurrentUserHolder and then tells the adapter's OnBuddySelectedListener, if one is set. A cell
 * with a null user does nothing.
 */
package com.belmenex.easylove.view;

import com.belmenex.easylove.model.User;
import com.belmenex.easylove.util.CurrentUserHolder;

class BuddyNearbyItemClickListener implements OnItemClickListener {

    final BuddyNearbyAdapter adapter;

    BuddyNearbyItemClickListener(BuddyNearbyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(BuddyNearbyListItemView v, User user) {
        if (user != null) {
            // The user is stored before the listener runs, so the listener can already read it
            // there.
            CurrentUserHolder.setCurrentUser(user);
            if (this.adapter.listener != null) {
                this.adapter.listener.onBuddySelected(user);
            }
        }

    }
}
