/*
 * dateType picks which request loadDates builds. DateFilterMenu and DateListSearchHandler change
 * it. DatesQueryRunnable sends that request with cursors taken from the current list ends, and
 * AllDatesQueryCallback handles the answer. DatesLoadDoneRunnable then hides the loading bar and
 * finishes the panel that asked. dateType, the queries and dates are package-visible and shared
 * with these helpers.
 */
package com.belmenex.easylove.feed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinevan.uitools.listview.PullingDownListView;
import com.brinevan.uitools.views.PullingDownToLoadPanel;
import com.brinevan.uitools.views.PullingUpToLoadPanel;
import com.belmenex.easylove.R;
import com.belmenex.easylove.api.request.AbsRequest;
import com.belmenex.easylove.api.request.Direction;
import com.belmenex.easylove.api.request.GetAllDatesRequest;
import com.belmenex.easylove.api.request.GetMyDatesRequest;
import com.belmenex.easylove.api.request.SearchDatesRequest;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.dialog.DatesSearchDialog;
import com.belmenex.easylove.model.Dating;
import com.belmenex.easylove.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The dates list: all dates, my dates or the dates a search found, as DateFilterMenu switches,
 * with pull-down and pull-up loading panels. The view tree is built once and reused on every
 * later onCreateView.
 */
public class DateListFragment extends BaseFragment {
	/**
	 * Request code of the publish screen. Its RESULT_OK reloads the list from the start.
	 */
	static int REQUEST_CODE = 889;
	private View rootView;
	private TextView titleView;
	PullingDownListView listView;
	DateListAdapter adapter;
	/**
	 * Chooses the title in updateTitle and the request type in loadDates. It starts as all dates.
	 */
	DateType dateType = DateType.AllDates;
	/**
	 * Built once in onCreateView. DateMenuClickListener shows it, and the search handler refreshes
	 * its checked state.
	 */
	DateFilterMenu menu;
	ProgressBar loadingBar;
	View emptyView;
	PullingDownToLoadPanel headerPanel;
	PullingUpToLoadPanel footerPanel;
	/**
	 * GetAllDatesRequest, GetMyDatesRequest or searchQuery, as dateType says.
	 */
	AbsRequest dateQuery;
	/**
	 * The filters of the last search, used while dateType is DatesSearch.
	 */
	SearchDatesRequest searchQuery;
	/**
	 * mergeDates replaces it with whatever AppUtils.mergeList returns, so don't keep the old
	 * reference.
	 */
	List dates = Collections.synchronizedList(new ArrayList());
	/**
	 * Created lazily by showSearchDialog and kept for later opens.
	 */
	private DatesSearchDialog searchDialog;

	/**
	 * Returns the first date's recSeq, or 0 when the list is empty.
	 */
	public long getFirstId() {
		return dates.size() > 0 ? ((Dating) dates.get(0)).recSeq : 0L;
	}

	/**
	 * Returns the last date's recSeq, or 0 when the list is empty.
	 */
	public long getLastId() {
		return dates.size() > 0 ? ((Dating) dates.get(dates.size() - 1)).recSeq : 0L;
	}

	/**
	 * Uses the same 200 that ArticleFragment passes to AppUtils.mergeList. The field then points
	 * at the returned list.
	 */
	public void mergeDates(List datings, Direction loadType) {
		this.dates = AppUtils.mergeList(dates, datings, loadType, 200);
	}

	/**
	 * Any type other than MyDates or DatesSearch, AllDates included, gets the all-dates title.
	 */
	void updateTitle() {
		if (dateType == DateType.MyDates) {
			titleView.setText("我的约会");
		} else if (dateType == DateType.DatesSearch) {
			titleView.setText("约会搜索");
		} else {
			titleView.setText("全部约会");
		}
	}

	/**
	 * A refresh, or the first call, starts a new query of dateType going Forward. Otherwise the
	 * query goes on in the given direction. The pulling panels call this from a background task,
	 * so the request is sent from the UI thread.
	 */
	void loadDates(boolean refresh, Direction newDirection) {
		if (refresh || dateQuery == null) {
			if (dateType == DateType.MyDates) {
				GetMyDatesRequest myDates = new GetMyDatesRequest();
				// Both built-in requests carry the current IM user.
				myDates.setUser(IMClient.getCurrentUser());
				dateQuery = myDates;
			} else if (dateType == DateType.DatesSearch) {
				// The stored search request is reused as it is, so searchQuery must be set before
				// dateType becomes DatesSearch. DateListSearchHandler keeps that order.
				dateQuery = searchQuery;
			} else {
				GetAllDatesRequest allDates = new GetAllDatesRequest();
				allDates.setUser(IMClient.getCurrentUser());
				dateQuery = allDates;
			}
			// Every new query starts Forward whatever newDirection says.
			dateQuery.setDirection(Direction.Forward);
		} else {
			dateQuery.setDirection(newDirection);
		}
		getActivity().runOnUiThread(new DatesQueryRunnable(this, refresh));
	}

	/**
	 * The dialog is created on first use and then reused.
	 */
	void showSearchDialog() {
		if (null == searchDialog) {
			searchDialog = new DatesSearchDialog(getActivity());
			// The handler switches this fragment to search mode on each search.
			searchDialog.setSearchListener(new DateListSearchHandler(this));
		}
		searchDialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A date published reloads the list, so it shows.
		if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			loadDates(true, Direction.Forward);
		}
		// Results are always passed on to the base class too.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView != null) {
			// A view can have only one parent.
			if (rootView.getParent() != null) {
				((ViewGroup) rootView.getParent()).removeView(rootView);
			}
		} else {
			// Unlike ArticleFragment, the activity itself is the context given to the adapter and
			// the menu.
			context = getActivity();
			rootView = inflater.inflate(R.layout.fragment_date, container, false);
			titleView = (TextView) rootView.findViewById(R.id.title_tv);
			rootView.findViewById(R.id.date_menu_btn).setOnClickListener(new DateMenuClickListener(this));
			listView = (PullingDownListView) rootView.findViewById(R.id.date_listview);

			// Header and footer are added before setAdapter, which older ListView versions require.
			headerPanel = (PullingDownToLoadPanel) inflater.inflate(R.layout.listview_pulling_to_load, null, false);
			headerPanel.hidePrompt();
			listView.setViewPullingDownListener(headerPanel);
			listView.addHeaderView(headerPanel);
			footerPanel = (PullingUpToLoadPanel) inflater.inflate(R.layout.listview_pulling_up_to_load, listView, false);
			listView.setViewPullingUpListener(footerPanel);
			listView.addFooterView(footerPanel);
			// The header loads Backward and the footer Forward, and both listeners keep the
			// current query.
			headerPanel.setPullingLoadingListener(new DatesPullListener(this, Direction.Backward));
			footerPanel.setPullingLoadingListener(new DatesPullListener(this, Direction.Forward));

			adapter = new DateListAdapter(this, context);
			listView.setAdapter(adapter);

			emptyView = rootView.findViewById(R.id.date_listview_empty_view);
			menu = new DateFilterMenu(this, context);
			loadingBar = (ProgressBar) rootView.findViewById(R.id.content_loading_progressbar);
			loadingBar.setVisibility(View.GONE);
			// The title is set before the first load so it matches dateType from the start.
			updateTitle();
			loadDates(true, Direction.Forward);
		}
		return rootView;
	}
}
