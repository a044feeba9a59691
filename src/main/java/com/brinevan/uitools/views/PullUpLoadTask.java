/*
 * Calls the panel's loading listener on a background thread with false, meaning a pull-up, and
 * returns its boolean. On the UI thread, a true result sets IDLE, resets the prompt at once and
 * calls onLoadFinished, without animating the height. A false result leaves the panel in LOADING.
 */
package com.brinevan.uitools.views;

import android.os.AsyncTask;
import android.util.Log;

class PullUpLoadTask extends AsyncTask<Void, Void, Boolean> {

    final PullUpAnimationListener listener;

    PullUpLoadTask(PullUpAnimationListener listener) {
        this.listener = listener;
    }

    protected Boolean loadInBackground(Void... params) {
        boolean result = false;

        // With no listener set, the result is true, so the panel returns to IDLE straight away.
        if (listener.panel.loadingListener != null)
            result = listener.panel.loadingListener.onPullingStateChanged(false);
        else
            result = true;

        return result;
    }

    protected void onLoadResult(Boolean closePanel) {
        Log.d(PullingUpToLoadPanel.logTag, "onPostExecute...");
        if (closePanel){
            listener.panel.state = PullingState.IDLE;
            listener.panel.resetPrompt();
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
