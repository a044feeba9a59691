package com.brinevan.uitools.listview;

/**
 * Callbacks for a pulling state change, with atTop true from the header and false from the footer,
 * and for release.
 */
public interface PullingStateListener {

	boolean onPullingStateChanged(boolean atTop);

	void onPullingReleased();

}
