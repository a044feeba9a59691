package com.brinevan.uitools.listview;

/**
 * Callbacks for a pulling state change, with its reset flag, and for release.
 */
public interface PullingStateListener {

	boolean onPullingStateChanged(boolean autoReset);

	void onPullingReleased();

}
