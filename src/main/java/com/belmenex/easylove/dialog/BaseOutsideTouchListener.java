/*
 * Click listener that cancels the given dialog; BaseDialog sets it on the root view when
 * setCanceledOnTouchOutside(true) is called.
 */
package com.belmenex.easylove.dialog;

import android.view.View;

class BaseOutsideTouchListener implements View.OnClickListener {
    final BaseDialog dialog;
    BaseOutsideTouchListener(BaseDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
