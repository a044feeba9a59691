/*
 * Runs the panel's loading listener on a background thread with true, meaning a pull-down, and
 * hands its boolean to the UI thread. A true result puts the panel back in IDLE, flags its prompt
 * for reset, animates it closed from its visible height and calls onLoadFinished. A false result
 * leaves the panel in LOADING.
 */
package com.brinevan.uitools.views;

import android.os.AsyncTask;
import android.util.Log;

class PullDownLoadTask extends AsyncTask<Void, Void, Boolean> {

	final PullDownAnimationListener listener;

	PullDownLoadTask(PullDownAnimationListener listener) {
		this.listener = listener;
	}

	protected Boolean loadInBackground(Void... params) {
		boolean result = false;

		// With no loading listener set, the result is true, so the panel closes as soon as the
		// task finishes.
		if (listener.panel.loadingListener != null)
			result = listener.panel.loadingListener.onPullingStateChanged(true);
		else
			result = true;

		return result;
	}

	protected void onLoadResult(Boolean closePanel) {
		Log.d(PullingDownToLoadPanel.logTag, "onPostExecute...");
		if (closePanel){
			listener.panel.state = PullingState.IDLE;
			listener.panel.promptReset=true;
			listener.panel.animateToZero(listener.panel.getPullingVisibleHeight());
            if (listener.panel.loadingListener != null)
                listener.panel.loadingListener.onLoadFinished();
		}
		super.onPostExecute(closePanel);
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return loadInBackground(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onLoadResult(result);
	}

}
