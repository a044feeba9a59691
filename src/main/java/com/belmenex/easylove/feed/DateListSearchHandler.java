/*
 * Order matters here. dateType and searchQuery are set before loadDates, which chooses searchQuery
 * only when dateType is DatesSearch. A refresh then replaces dateQuery with it.
 */
package com.belmenex.easylove.feed;

import com.belmenex.easylove.api.request.Direction;
import com.belmenex.easylove.api.request.SearchDatesRequest;
import com.belmenex.easylove.model.Gender;

/**
 * Search listener of DateListFragment: the dialog's filters become the search query, and the list
 * reloads from the start with the matching dates only.
 */
class DateListSearchHandler implements com.belmenex.easylove.dialog.DatesSearchListener {
	final DateListFragment owner;

	DateListSearchHandler(DateListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSearch(String keyword, Gender gender, String province, String city) {
		owner.dateType = DateType.DatesSearch;
		// Each search makes a new request, so filters from an earlier search don't carry over.
		owner.searchQuery = new SearchDatesRequest();
		owner.searchQuery.keyword = keyword;
		owner.searchQuery.gender = gender;
		owner.searchQuery.province = province;
		owner.searchQuery.city = city;
		owner.updateTitle();
		owner.loadDates(true, Direction.Forward);
		// The menu check state is updated last, after the type has switched.
		owner.menu.updateCheckedState();
	}
}
