/*
 * Shows a feed of Article items in a pulling ListView and loads it through a GetArticleRequest
 * that is kept between pulls. onCreateView builds the views once, wires the header and footer
 * panels to their listeners and starts the first load with reloadDates(true, Forward). Every load
 * first runs ShowLoadingRunnable and then requestDates, which posts a QueryRunnable. Finished
 * requests come back through onRequestDone, which posts ArticlesLoadDoneRunnable to close the
 * loading bar and the panel that asked. The dates list, the query and the views are shared by
 * these helper classes through package-visible fields.
 */
package com.belmenex.easylove.feed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinevan.uitools.listview.PullingDownListView;
import com.brinevan.uitools.views.PullingDownToLoadPanel;
import com.brinevan.uitools.views.PullingUpToLoadPanel;
import com.belmenex.easylove.AppConstants;
import com.belmenex.easylove.R;
import com.belmenex.easylove.api.request.AbsRequest;
import com.belmenex.easylove.api.request.Direction;
import com.belmenex.easylove.api.request.GetArticleRequest;
import com.belmenex.easylove.api.request.SearchDatesRequest;
import com.belmenex.easylove.dialog.DatesSearchDialog;
import com.belmenex.easylove.model.Article;
import com.belmenex.easylove.util.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Feed of Article items with pull-down and pull-up loading panels. The view tree is built once and
 * reused on every later onCreateView.
 */
@SuppressLint("DefaultLocale")
public class ArticleFragment extends BaseFragment {
	private static String tag = "ArticleFragment";
	private View rootView;
	private TextView titleView;
    /**
     * Set once in onCreateView. ArticleSizeChangeListener, the load-done runnables and the pulling
     * panels reach the list and its adapter through these fields.
     */
    PullingDownListView listView;
    ArticleAdapter adapter;
    /**
     * Starts as AllDates. No shown code here changes it.
     */
    DateFilter filter = DateFilter.AllDates;
    ArticleDateFilterMenu controller;
    ProgressBar loadingBar;
    View emptyView;
    /**
     * Holds the paging state between pulls. It is replaced only on a refresh or on first use;
     * every other call changes just its direction.
     */
    GetArticleRequest dateQuery;
	/**
	 * ArticlesLoadDoneRunnable finishes the header after a Backward request and the footer after
	 * any other direction.
	 */
	PullingDownToLoadPanel headerPanel;
	PullingUpToLoadPanel footerPanel;
	/**
	 * Synchronized list. mergeDates replaces it with whatever AppUtils.mergeList returns, so don't
	 * keep the old reference.
	 */
	List dates = Collections.synchronizedList(new ArrayList());
	/**
	 * Kept after the first showFilterDialog, so a reopened dialog is the same instance.
	 */
	private DatesSearchDialog dialog;
	SearchDatesRequest dateRequest;
	
	/**
	 * A refresh, or the first call, starts a new query going Forward. Otherwise the existing query
	 * is reused with the given direction.
	 */
	private void requestDates(boolean refresh, Direction newDirection) {
		if (refresh || dateQuery == null) {
			dateQuery = new GetArticleRequest();
			dateQuery.setDirection(Direction.Forward);
		} else {
			dateQuery.setDirection(newDirection);
		}
		// The query object is ready before the runnable is posted, so QueryRunnable sees the
		// direction set above. The refresh flag travels with it.
		getActivity().runOnUiThread(new QueryRunnable(this, refresh));
	}
	
	/**
	 * Returns the first item's recSeq, or 0 when the list is empty.
	 */
	public long getFirstId() {
		// Every element must be an Article, or the cast throws.
		return dates.size() > 0 ? ((Article) dates.get(0)).recSeq : 0L;
	}
	
	/**
	 * Returns the last item's recSeq, or 0 when the list is empty.
	 */
	public long getLastId() {
		return dates.size() > 0 ? ((Article) dates.get(dates.size() - 1)).recSeq
				: 0L;
	}
	
	/**
	 * After header or footer views are added, the ListView wraps its adapter in a
	 * HeaderViewListAdapter. This returns the inner ArticleAdapter when there is one, otherwise
	 * the adapter as it is.
	 */
	protected ListAdapter unwrapAdapter(ListView listView) {
		ListAdapter adpt = listView.getAdapter();
		if (adpt instanceof HeaderViewListAdapter) {
			ListAdapter wrap = ((HeaderViewListAdapter) adpt)
					.getWrappedAdapter();
			// If the wrapped adapter is something else, the HeaderViewListAdapter itself comes
			// back. Callers that cast the result to ArticleAdapter rely on onCreateView having set
			// one.
			if (wrap instanceof ArticleAdapter) {
				adpt = wrap;
			}
		}
		return adpt;
	}
	
	/**
	 * The result is handled in a runnable posted to the UI thread.
	 */
	public void onRequestDone(AbsRequest request) {
		// The runnable changes views, which Android allows only on the UI thread, so it is posted
		// rather than run here.
		getActivity().runOnUiThread(new ArticlesLoadDoneRunnable(this, request));
	}
	
	/**
	 * 200 is passed to AppUtils.mergeList as the page size.
	 */
	public void mergeDates(List buddies, Direction loadType) {
		// loadType is handed to mergeList unchanged. The field then points at the returned list,
		// whatever kind of list that is.
		this.dates = AppUtils.mergeList(dates, buddies, loadType,
				200);
	}
	
	/**
	 * Reads the whole response body into memory in 100-byte chunks. Returns null when no stream
	 * comes back or an IOException occurs.
	 */
	protected byte[] downloadBytes(String urlspec) {
		ByteArrayOutputStream out;
		HttpURLConnection httpURLConnection = null;
		try {
			URL url = new URL(urlspec);
			httpURLConnection = (HttpURLConnection) url
					.openConnection();
			// Input is already on by default for HttpURLConnection. Setting it again changes
			// nothing.
			httpURLConnection.setDoInput(true);
			httpURLConnection.connect();
			// For an HTTP error status, getInputStream throws an IOException, so such a response
			// ends in the catch and yields null.
			InputStream in = httpURLConnection.getInputStream();
			if (in != null) {
				out = new ByteArrayOutputStream();
				// A 250-byte body is read as 100, 100 and 50 bytes, and then read returns -1 and
				// the loop ends.
				byte[] buffer = new byte[100];
				int len;
				// Stops at end of stream (-1) and also on a read of 0 bytes.
				while ((len = in.read(buffer, 0, buffer.length)) > 0)
					out.write(buffer, 0, len);
				// The whole body is copied out of the output stream before the input stream is
				// closed.
				byte[] buf = out.toByteArray();
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
				return buf;
			}
		} catch (IOException e) {
			// The error is only printed. The caller sees nothing but the null return.
			e.printStackTrace();
		} finally {
			// also closes the stream when a read failed
			if (httpURLConnection != null) {
				httpURLConnection.disconnect();
			}
		}
		return null;
	}
	
	/**
	 * The dialog is created on first use and then reused. Its search listener is bound to this
	 * fragment.
	 */
	public void showFilterDialog(){
    	if(null == dialog){
	    	dialog = new DatesSearchDialog(getActivity());
	    	dialog.setSearchListener(new DatesSearchHandler(this));
    	}
    	dialog.show();
    }
	
	/**
	 * Shows the loading state first, then queries. With newQuery true the progress bar appears and
	 * a fresh query starts. With false the bar stays as it is and the kept query moves in
	 * newDirection.
	 */
	protected void reloadDates(boolean newQuery, Direction newDirection) {
		// ShowLoadingRunnable is posted to the UI thread before the request starts.
		getActivity().runOnUiThread(new ShowLoadingRunnable(this, newQuery));
		requestDates(newQuery, newDirection);
	}
	
	/**
	 * Gender 0 gets ari_icon. Every other value gets the male avatar.
	 */
	protected void setAvatar(ImageView v, int gender) {
		if (gender == 0)
			v.setImageResource(R.drawable.ari_icon);
		else
			v.setImageResource(R.drawable.ic_avatar_male);
	}
	
	 @Override  
	    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	        // Only RESULT_OK for this fragment's request code reloads the feed from the start.
	        if(requestCode == ArticleFragment.requestCode){
	        	if(resultCode == Activity.RESULT_OK){
	        		reloadDates(true, Direction.Forward);
	        	}
	        }
	        // Every result, handled or not, is still passed on to the base class.
	        super.onActivityResult(requestCode, resultCode, data);
	    }  
	 
	 /**
	  * Request code 888 identifies this fragment's own results in onActivityResult.
	  */
	 static int requestCode = 888;
	 /**
	  * The first call builds and wires everything and starts the first load. Later calls only
	  * detach and return the same tree, so the scroll position and loaded items survive view
	  * recreation.
	  */
	 @Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container,
	         Bundle savedInstanceState) {
	  
	  
	  // A view can have only one parent. The cached root must be detached from its old container
	  // before it is returned again, or adding it again throws.
	  if (rootView != null) {
		   //解决RootView的显示问题
		   ((ViewGroup) rootView.getParent()).removeView(rootView);
		  }
	  else{
		  // The adapter below gets the application context, not the activity.
		  context = getActivity().getApplicationContext();
		  
		  rootView = inflater.inflate(R.layout.fragment_article, container, false);
		  
		  titleView = (TextView) rootView.findViewById(R.id.title_tv);
		  listView = (PullingDownListView) rootView.findViewById(R.id.articel_listview);
		  
		  // The header is inflated with no parent. The footer is inflated against listView only so
		  // its layout params resolve; neither is attached until it is added below.
		  this.headerPanel = (PullingDownToLoadPanel)inflater.inflate(R.layout.listview_pulling_to_load, null, false);
		  // The header starts with its prompt hidden.
		  this.headerPanel.hidePrompt();
	      // The list reports pull-down progress to the header panel, which then calls its own
	      // loading listener.
	      listView.setViewPullingDownListener(this.headerPanel);	
	      // Header and footer are added before setAdapter, which older ListView versions require.
	      listView.addHeaderView(this.headerPanel);		   	
		   	
		  this.footerPanel = (PullingUpToLoadPanel)inflater.inflate(R.layout.listview_pulling_up_to_load, listView, false);
		  listView.setViewPullingUpListener(this.footerPanel);
		  listView.addFooterView(this.footerPanel);
		   	 
		  // Both prompts show AppConstants.minSearchLength as the number of items.
		  footerPanel.setActionPromptUp("上拉显示" + AppConstants.minSearchLength + "条");
		  footerPanel.setActionPromptRelease("释放显示" + AppConstants.minSearchLength + "条");
			
		  // A pull-down calls reloadDates(false, Backward) through HistoryPullDownListener. A
		  // pull-up goes to LoadMoreListener.
		  headerPanel.setPullingLoadingListener(new HistoryPullDownListener(this));
		  footerPanel.setPullingLoadingListener(new LoadMoreListener(this));
		  // Each resize passes the list's new height to the adapter as its minimum height.
		  listView.setOnSizeChangeListener(new ArticleSizeChangeListener(this));
		  
		  adapter = new ArticleAdapter(this, context);
		  listView.setAdapter(adapter);
		  listView.setOnItemClickListener(new NoopItemClickListener(this));
		  
		  emptyView = rootView.findViewById(R.id.date_listview_empty_view);
		  this.controller = new ArticleDateFilterMenu(this, getActivity());
		  this.loadingBar = ((ProgressBar) this.rootView.findViewById(R.id.content_loading_progressbar));
		  // The bar starts hidden. The reloadDates call just below shows it again through
		  // ShowLoadingRunnable.
		  this.loadingBar.setVisibility(View.GONE);
		  this.reloadDates(true, Direction.Forward);
	  }
	  
	  return rootView;
	  
	 }
}
