package com.belmenex.easylove.feed;

/**
 * The list mode of ArticleFragment. The menu shows a check mark only for MyDates, AllDates and
 * DatesSearch.
 */
enum DateFilter {
	MyDates,
	AllDates,
	PublishDates,
	DatesSearch,
}
