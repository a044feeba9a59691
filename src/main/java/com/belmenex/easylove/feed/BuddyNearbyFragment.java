/*
 * Shows a list of nearby users, loaded from the server page by page in two directions.
 * requestBuddies blocks overlapping loads with the loading flag, builds or reuses the
 * GetMatesNearbyRequest through queryBuddies, and sends it. BuddyQueryCallback later clears the
 * flag and posts tasks that merge the results into buddies and push them to the adapter. The
 * cursors sent with each request come from the recSeq of the first and last users in buddies, and
 * the pull panels set up in onCreateView trigger Backward and Forward loads.
 */
package com.belmenex.easylove.feed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.brinevan.uitools.listview.PullingDownListView;
import com.brinevan.uitools.views.PullingDownToLoadPanel;
import com.brinevan.uitools.views.PullingUpToLoadPanel;
import com.belmenex.easylove.AppConstants;
import com.belmenex.easylove.R;
import com.belmenex.easylove.api.request.Direction;
import com.belmenex.easylove.api.request.GetMatesNearbyRequest;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.dialog.NearbySearchDialog;
import com.belmenex.easylove.model.User;
import com.belmenex.easylove.net.ApiService;
import com.belmenex.easylove.util.AppUtils;
import com.belmenex.easylove.view.BuddyNearbyAdapter;
import com.belmenex.easylove.view.BuddyNearbyListItemView;
import com.belmenex.easylove.view.BuddyRowHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Mate fragment
 */
public class BuddyNearbyFragment extends BaseFragment {
	
	/**
	 * Passed to AppUtils.mergeList as the size argument on every merge.
	 */
	private static int pageSize = 200;
	private View rootView;
	
    PullingDownListView listView;
    BuddyNearbyAdapter adapter;
    Context appContext;
    private GetMatesNearbyRequest buddyQuery;
    /**
     * Reassigned on each merge and cleared in place when a new query starts; its first and last
     * entries give the request cursors.
     */
    List buddies = new ArrayList();
    private NearbySearchDialog filterDialog;
    ProgressBar loadingBar;
    View emptyView;
    static String tag = "BuddyNearbyFragment";
    /**
     * Used when opening the detail screen; onActivityResult refreshes the adapter only for this
     * code.
     */
    static int requestCode = 1;
    /**
     * True from the moment a request is sent until BuddyQueryCallback.onResult runs; while it is
     * set, requestBuddies sends nothing.
     */
    boolean loading;
    
    /**
     * Returns the recSeq of the first user, or 0 when the list is empty; used as the backward
     * cursor.
     */
    public long getFirstBuddyId() {
		return buddies.size() > 0 ? ((User) buddies.get(0))
				.getRecSeq() : 0L;
	}
    
    /**
     * ListView wraps its adapter in a HeaderViewListAdapter once header or footer views are added,
     * as onCreateView does. This returns the inner adapter when it is a BuddyNearbyAdapter, and
     * otherwise whatever getAdapter returned.
     */
    protected ListAdapter unwrapAdapter(ListView listView) {
		ListAdapter adpt = listView.getAdapter();
		if (adpt instanceof HeaderViewListAdapter) {
			ListAdapter wrap = ((HeaderViewListAdapter) adpt)
					.getWrappedAdapter();
			if (wrap instanceof BuddyNearbyAdapter) {
				adpt = wrap;
			}
		}
		return adpt;
	}
    
    /**
     * Builds a fresh request with the given filters only when none exists or newQuery is set;
     * otherwise the earlier filters stay and these arguments are ignored. Cursors and direction
     * are set on every call.
     */
    protected void queryBuddies(Direction newDirection, boolean newQuery, 
            int ageFrom,int ageTo, int heightFrom, int heightTo, 
            String province,String city, int salaryFrom, int salaryTo, boolean nearByFirst, int maxDistance) {
		if (buddyQuery == null || newQuery) {
			this.buddyQuery = new GetMatesNearbyRequest();
			
			this.buddyQuery.ageFrom = ageFrom;
			this.buddyQuery.ageTo = ageTo;
			this.buddyQuery.heightFrom = heightFrom;
			this.buddyQuery.heightTo = heightTo;
			this.buddyQuery.salaryFrom = salaryFrom;
			this.buddyQuery.salaryTo = salaryTo;
			this.buddyQuery.province = province;
			this.buddyQuery.city = city;
			this.buddyQuery.nearbyFirst = nearByFirst;
			this.buddyQuery.maxDistance = maxDistance;
		}
		if (newQuery) {
			// Clearing before the cursors are read makes a new query start with both cursors at 0.
			this.buddies.clear();
		}
		User user = IMClient.getCurrentUser();
		this.buddyQuery.user = user;

		// Example: with users whose recSeq are 10, 11 and 12, the forward cursor becomes 12 and
		// the backward cursor 10.
		long firstId = this.getFirstBuddyId();
		long lastId = this.getLastBuddyId();
		this.buddyQuery.setForwardCursor(lastId);
		this.buddyQuery.setBackwardCursor(firstId);
		this.buddyQuery.setDirection(newDirection);
	}
    
    /**
     * Replaces buddies with the list that AppUtils.mergeList builds from the current list, the new
     * items, the direction and pageSize.
     */
    public void mergeBuddies(List buddies, Direction loadType) {
		this.buddies = AppUtils.mergeList(this.buddies, buddies, loadType,
				pageSize);
	}
    
    /**
     * Returns false on every path. If a load is already running, it only finishes the pulling
     * panel on the UI thread so that its loading state ends, and sends nothing. Otherwise it marks
     * loading, prepares the request and sends it with a callback that carries the same adapter,
     * direction and panels.
     */
    protected boolean requestBuddies(BuddyNearbyAdapter buddyAdapter,
			PullingDownToLoadPanel downLoadPanel,
			PullingUpToLoadPanel upLoadPanel, Direction loadType,
			boolean newQuery, int ageFrom,int ageTo, int heightFrom, int heightTo, 
            String province,String city, int salaryFrom, int salaryTo, boolean nearByFirst, int maxDistance) {

    	if(this.loading){
    		Activity act = getActivity();
    		if(act != null){
    			act.runOnUiThread(new LoadCompleteTask(this, loadType,
    					downLoadPanel, upLoadPanel));
    		}
    		return false;
    	}
    	// Set before sending so that a second pull during the request is turned away by the check
    	// above.
    	loading = true;
    	if (newQuery) {
			// The adapter is emptied so old rows don't show during a
			// new search.
			this.emptyView.setVisibility(View.GONE);
			// Needs emptyView and loadingBar to be set already, which onCreateView does before its
			// first call.
			this.loadingBar.setVisibility(View.VISIBLE);
			if (buddyAdapter != null) {
				buddyAdapter.setBuddies(new ArrayList());
				buddyAdapter.notifyDataSetChanged();
			}
		}
		ApiService apiService = AppUtils.getDefaultConfig();
		
		// Prepares buddyQuery before send reads it; on the very first call it is still null until
		// this line.
		this.queryBuddies(loadType, newQuery, ageFrom,ageTo, heightFrom, heightTo, province,
                city, salaryFrom, salaryTo,  nearByFirst, maxDistance);
		apiService.send(getActivity(), buddyQuery, new BuddyQueryCallback(
				this, buddyAdapter, loadType, downLoadPanel, upLoadPanel));
		return false;
	}
    
    /**
     * Returns the recSeq of the last user, or 0 when the list is empty; used as the forward
     * cursor.
     */
    public long getLastBuddyId() {
		return this.buddies.size() > 0 ? ((User) this.buddies
				.get(this.buddies.size() - 1)).getRecSeq() : 0L;
	}
    
    /** *
     * 显示搜索框
     */
    protected void showFilterDialog(){
    	// The dialog and its NearbySearchHandler are created once; later calls cancel the existing
    	// dialog and show the same instance again.
    	if(null == filterDialog){
    		filterDialog = new NearbySearchDialog(getActivity());
    		filterDialog.setSearchListener(new NearbySearchHandler(this));
    	}
    	else
    		filterDialog.cancel();
    	filterDialog.show();
    }
    
    @Override
    public void refreshAdapter(){
    	if(adapter != null)
    		adapter.notifyDataSetChanged();
    }
    
    @Override
    public void stopGifs(){
    	
    	if(null == listView)
    		return;
		// Visits only the rows currently laid out, because getChildCount counts visible children,
		// not adapter items.
		int count = listView.getChildCount();
		View child;
		for (int i = 0; i < count; i++) {
			child = listView.getChildAt(i);
			Object tag = child.getTag();
			// Header and footer panels have no BuddyRowHolder tag and are skipped; a row holder
			// may hold several item views, and each one has its avatar cleared.
			if(null == tag || !(tag instanceof BuddyRowHolder))
				continue;
			BuddyRowHolder holder = (BuddyRowHolder )tag;
			for (BuddyNearbyListItemView view : holder.items) {
				view.clearAvatar();
			}
		}
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refreshes for any result code from the detail screen started with this request code.
        if(requestCode == BuddyNearbyFragment.requestCode){
        	refreshAdapter();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }  
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Same root reuse as in ArticleFragment: detach from the old parent before returning it
		// again.
		if (rootView != null) {
			// 解决RootView的显示问题
			((ViewGroup) rootView.getParent()).removeView(rootView);
		} else {

			appContext = getActivity().getApplicationContext();

			rootView = inflater.inflate(R.layout.fragment_buddynearby,
					container, false);
			emptyView = rootView.findViewById(R.id.buddynearby_listview_empty_view);
			emptyView.setVisibility(View.GONE);
			ImageButton imageButton = (ImageButton) rootView
					.findViewById(R.id.matenearby_search);
			imageButton.setOnClickListener(new BuddyNearbySearchClickListener(this));

			listView = (com.brinevan.uitools.listview.PullingDownListView) rootView
					.findViewById(R.id.matenearby_listview);
			listView.setOnSizeChangeListener(new BuddySizeChangeListener(this));

			// The header is inflated without a parent and the footer with the list as parent but
			// not attached. Both are added before setAdapter, which older ListView versions
			// require.
			PullingDownToLoadPanel headerPanel = (PullingDownToLoadPanel) inflater
					.inflate(R.layout.listview_pulling_to_load, null, false);
			headerPanel.hidePrompt();
			listView.setViewPullingDownListener(headerPanel);
			listView.addHeaderView(headerPanel);
			PullingUpToLoadPanel footerPanel = (PullingUpToLoadPanel) inflater
					.inflate(R.layout.listview_pulling_up_to_load, listView,
							false);
			listView.setViewPullingUpListener(footerPanel);
			listView.addFooterView(footerPanel);
			List<User> users = new ArrayList<User>();
			adapter = new BuddyNearbyAdapter(getActivity(), users);
			adapter.setListener(new BuddyItemClickListener(this));

			listView.setAdapter(adapter);
			// Pulling the header down loads Backward and pulling the footer up loads Forward; each
			// listener passes its own panel, so only that panel is finished afterwards.
			headerPanel.setPullingLoadingListener(new BuddyBackwardLoadListener(
					this, headerPanel));
			footerPanel.setPullingLoadingListener(new BuddyForwardLoadListener(this,
					footerPanel));
			// loadingBar must be found before the requestBuddies call below, because a new query
			// makes it visible.
			this.loadingBar = ((ProgressBar) this.rootView
					.findViewById(R.id.content_loading_progressbar));
			this.loadingBar.setVisibility(View.GONE);
			Log.d(tag, "load first");
			// First load: a new query with no panels, nearByFirst true, -1 for each numeric
			// filter, null for province and city, and maxSelectionCount as maxDistance.
			this.requestBuddies(adapter,
					null,
					null,
					Direction.Forward, true, -1,-1,-1,-1,null,null,-1,-1, true, AppConstants.maxSelectionCount);
		}

		return rootView;

	}

	@Override
	public void onPause() {
		
		super.onPause();
	}
	
	@Override
	public void onResume() {
		
		super.onResume();
	}
}
