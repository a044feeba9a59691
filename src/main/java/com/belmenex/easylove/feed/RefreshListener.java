package com.belmenex.easylove.feed;

/**
 * Single-method callback that BaseFragment stores through setRefreshListener.
 */
public interface RefreshListener {
	public void onRefresh();
}
