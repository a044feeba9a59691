/*
 * UI-thread step that shows a short failure toast, using the article fragment's context.
 */
package com.belmenex.easylove.feed;

import android.widget.Toast;

class QueryFailRunnable implements Runnable {
	final QueryCallback outer;

	QueryFailRunnable(QueryCallback outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		Toast.makeText(outer.outer.owner.context, "查询他人约会失败!", Toast.LENGTH_SHORT).show();
	}
}
