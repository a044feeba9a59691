/*
 * Applies search-dialog criteria to the article fragment. It switches the filter to the search
 * mode and refreshes the controller's checked state. It then replaces the pending request with a
 * search request carrying keyword, gender, province and city, and reloads in the forward
 * direction.
 */
package com.belmenex.easylove.feed;

import com.belmenex.easylove.model.Gender;
import com.belmenex.easylove.api.request.SearchDatesRequest;
import com.belmenex.easylove.api.request.Direction;

class DatesSearchHandler implements com.belmenex.easylove.dialog.DatesSearchListener {
	final ArticleFragment owner;

	DatesSearchHandler(ArticleFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSearch(String keyword, Gender gender, String province, String city) {
		owner.filter = DateFilter.DatesSearch;
		owner.controller.updateCheckedState();
		owner.dateRequest = new SearchDatesRequest();
		((SearchDatesRequest) owner.dateRequest).keyword = keyword;
		((SearchDatesRequest) owner.dateRequest).gender = gender;
		((SearchDatesRequest) owner.dateRequest).province = province;
		((SearchDatesRequest) owner.dateRequest).city = city;
		owner.reloadDates(true, Direction.Forward);
	}
}
