/*
 * Base screen that links a back button in the subclass layout to BackClickListener and runs the
 * onBeforeBack hook ahead of the system back handling. It also offers a check that shows a
 * CancelConfirmDialog when a user has no contact details. Subclasses set their layout before
 * calling super.onCreate so that the back views can be found.
 */
package com.belmenex.easylove.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.belmenex.easylove.R;
import com.belmenex.easylove.dialog.CancelConfirmDialog;
import com.belmenex.easylove.model.User;

public class BaseActivity extends NetworkAwareActivity {
	protected View backButton;
	protected View backBar;
	private CancelConfirmDialog incompleteInfoDialog;
	// Shows the dialog and returns true when the user has no QQ, WeChat or phone number filled in.
	protected boolean showIncompleteInfoDialog(User user,Context context,String confirmMessage){
	    // A null or empty string counts as missing, and any single filled field is enough to skip
	    // the dialog.
	    if ((user.getQqNo() != null && !"".equals(user.getQqNo()))
				|| (user.getWeixinNo() != null && !"".equals(user.getWeixinNo()))
				|| (user.getTeleNo() != null && !"".equals(user.getTeleNo()))) {
			return false;
		}else{
            if (incompleteInfoDialog == null) {
                incompleteInfoDialog = new CancelConfirmDialog(context, confirmMessage);
            }else{
            	 incompleteInfoDialog.cancel();
            }
            incompleteInfoDialog.show();
            // Clearing the field means that each call with missing details builds a new dialog
            // from the given context and message.
            incompleteInfoDialog = null;
            return true;
		}
	}
	@Override
	public void onBackPressed() {
		onBeforeBack();
		super.onBackPressed();
	}
	protected void onBeforeBack() {
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		backBar = findViewById(R.id.backbar);
		backButton = findViewById(R.id.back_btn);
		// A layout without back_btn is allowed: the lookup gives null and no click listener is
		// attached.
		if(backButton!=null)
		backButton.setOnClickListener(new BackClickListener(this));
	}
}
