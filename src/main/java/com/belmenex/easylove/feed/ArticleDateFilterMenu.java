/*
 * Builds and holds the popup menu of ArticleFragment that switches which dates the list shows. The
 * constructor inflates date_pop_menu, gives each entry a listener that holds this menu, and
 * creates the PopupWindow. updateCheckedState then marks the entry that matches fragment.filter,
 * and dismiss closes the popup. The listeners reach the fragment through the fragment field.
 */
package com.belmenex.easylove.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.belmenex.easylove.R;

/**
 * 菜单 其中有 1.发布约会 2.我的约会 3.所有约会 4.搜索约会
 */
class ArticleDateFilterMenu {
	final ArticleFragment fragment;
	private Context context;
	private View menuView;
	private View myDateCheckedView;
	private View myDateView;
	private View allDateCheckedView;
	private View allDateView;
	private View searchDateView;
	private View searchCheckedView;
	private View publishDateView;
	/**
	 * Width in pixels, read from date_menu_width and passed to the PopupWindow.
	 */
	private int menuWidth;
	private int menuOffsetY;
	private PopupWindow popupWindow;

	/**
	 * Builds the menu popup once. Its width comes from a dimension resource, and its height wraps
	 * the content.
	 */
	public ArticleDateFilterMenu(ArticleFragment fragment, Context context) {
		this.fragment = fragment;
		this.context = context;
		// Inflating with a null parent leaves the root's layout params unset; the PopupWindow size
		// arguments below set the size instead.
		menuView = LayoutInflater.from(this.context)
				.inflate(R.layout.date_pop_menu, null);

		// Publishing opens another screen instead of filtering, so it has no checked view.
		publishDateView = menuView.findViewById(R.id.publish_date);
		publishDateView.setOnClickListener(new PublishDateClickListener(this));

		myDateView = menuView.findViewById(R.id.my_date);
		myDateView.setOnClickListener(new MyDateClickListener(this));
		myDateCheckedView = menuView.findViewById(R.id.my_date_checked);

		allDateView = menuView.findViewById(R.id.all_date);
		allDateView.setOnClickListener(new DateAllClickListener(this));
		allDateCheckedView = menuView.findViewById(R.id.all_date_checked);

		searchDateView = menuView.findViewById(R.id.date_search);
		searchDateView.setOnClickListener(new DateFilterClickListener(this));
		searchCheckedView = menuView.findViewById(R.id.date_search_checked);

		menuWidth = this.context.getResources().getDimensionPixelSize(
				R.dimen.date_menu_width);
		menuOffsetY = this.context.getResources().getDimensionPixelSize(
				R.dimen.menu_pop_offset_y);
		// focusable is false, so the popup does not take focus; closing on an outside touch relies
		// on the two calls that follow.
		popupWindow = new PopupWindow(menuView, menuWidth,
				LayoutParams.WRAP_CONTENT, false);
		// With a background drawable set, a touch outside the menu dismisses it.
		popupWindow.setBackgroundDrawable(this.context.getResources()
				.getDrawable(android.R.color.transparent));
		popupWindow.setOutsideTouchable(true);
	}

	/**
	 * Shows the check mark for the current filter only. PublishDates falls through to default and
	 * leaves the marks as they are.
	 */
	public void updateCheckedState() {
		// For example, with filter AllDates only allDateCheckedView becomes visible and the other
		// two marks are set to GONE, so exactly one mark shows.
		switch (fragment.filter) {
		case MyDates:
			myDateCheckedView.setVisibility(View.VISIBLE);
			allDateCheckedView.setVisibility(View.GONE);
			searchCheckedView.setVisibility(View.GONE);
			break;
		case AllDates:
			myDateCheckedView.setVisibility(View.GONE);
			allDateCheckedView.setVisibility(View.VISIBLE);
			searchCheckedView.setVisibility(View.GONE);
			break;
		case DatesSearch:
			myDateCheckedView.setVisibility(View.GONE);
			allDateCheckedView.setVisibility(View.GONE);
			searchCheckedView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Only hides the window; the inflated views and their listeners stay in this object.
	 */
	public void dismiss() {
		popupWindow.dismiss();
	}

}
