package com.brinevan.uitools.listview;

/**
 * Callbacks for a pulling state change, with atTop true from the header and false from the footer,
 * and for the end of the load.
 */
public interface PullingStateListener {

	boolean onPullingStateChanged(boolean atTop);

	void onLoadFinished();

}
