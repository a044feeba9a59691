/*
 * Click listener that cancels the given dialog; BaseDialog uses it for its optional close button.
 */
package com.belmenex.easylove.dialog;

import android.view.View;

class BaseCloseListener implements View.OnClickListener {
    final BaseDialog dialog;
    BaseCloseListener(BaseDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
