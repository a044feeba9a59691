/*
 * Turns a click on a buddy item's panel into an OnItemClickListener call with the item and its
 * user.
 */
package com.belmenex.easylove.view;

import android.view.View;

class PanelClickListener implements View.OnClickListener {

    final BuddyNearbyListItemView owner;

    PanelClickListener(BuddyNearbyListItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The call is skipped when no listener is set or the item is empty, for example a trailing
        // grid cell with a null user.
        if (this.owner.listener != null && this.owner.user != null) {
            this.owner.listener.onItemClick(this.owner, this.owner.user);
        }

    }
}
