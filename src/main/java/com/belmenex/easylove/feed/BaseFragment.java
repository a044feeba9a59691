/*
 * Base for feed fragments: it stores page and refresh listeners and offers refreshAdapter,
 * stopGifs and releaseResources as empty hooks for subclasses to override.
 */
package com.belmenex.easylove.feed;

import android.content.Context;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment{
	protected Context context;
	protected PageListener pageListener;
	protected RefreshListener refreshListener;
	
	public void setPageListener(PageListener listener){
		this.pageListener = listener;
	}
	
	public void setRefreshListener(RefreshListener listener){
		this.refreshListener = listener;
	}
	
	public void refreshAdapter(){
		
	}
	
	public void stopGifs(){
    	
    }
	
	public void releaseResources(){
		
	}
}
