/*
 * Builds and shows the dropdown filter menu of the date list. The constructor inflates the layout
 * once, wires the publish, my dates, all dates and search items to their listeners, and wraps the
 * layout in a PopupWindow sized from dimension resources. Those listeners call back into this menu
 * to dismiss it and into the owning fragment to change dateType and reload. updateCheckedState
 * then shows the fragment's dateType in the check marks.
 */
package com.belmenex.easylove.feed;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.belmenex.easylove.R;

// date pop menu
class DateFilterMenu {
    final DateListFragment outer;
    private View menuView;
    private View myDateItem, allDateItem, myDateChecked, allDateChecked, searchItem, searchChecked, publishItem;
    private Context context;
    private int menuWidth;
    private int menuOffsetY;
    private PopupWindow popupWindow;

    public DateFilterMenu(DateListFragment dateListFragment, Context context) {
        super();
        this.outer = dateListFragment;
        this.context = context;
        // It is inflated with a null parent because the PopupWindow, not a layout, holds this
        // view.
        menuView = LayoutInflater.from(this.context).inflate(R.layout.date_pop_menu, null);

        publishItem = menuView.findViewById(R.id.publish_date);
        publishItem.setOnClickListener(new PublishClickListener(this));

        myDateItem = menuView.findViewById(R.id.my_date);
        myDateItem.setOnClickListener(new MyDatesClickListener(this));
        myDateChecked = menuView.findViewById(R.id.my_date_checked);

        allDateItem = menuView.findViewById(R.id.all_date);
        allDateItem.setOnClickListener(new AllDatesClickListener(this));
        allDateChecked = menuView.findViewById(R.id.all_date_checked);

        searchItem = menuView.findViewById(R.id.date_search);
        searchItem.setOnClickListener(new SearchClickListener(this));
        searchChecked = menuView.findViewById(R.id.date_search_checked);

        Resources res = this.context.getResources();
        menuWidth = res.getDimensionPixelSize(R.dimen.date_menu_width);
        menuOffsetY = res.getDimensionPixelSize(R.dimen.menu_pop_offset_y);

        // The popup is not focusable, and the transparent background together with outside
        // touchable lets a tap outside the menu close it.
        popupWindow = new PopupWindow(menuView, menuWidth, LinearLayout.LayoutParams.WRAP_CONTENT,
                false);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
                android.R.color.transparent));
        popupWindow.setOutsideTouchable(true);

    }

    public void updateCheckedState() {
        // AllDates, MyDates and DatesSearch each leave exactly one check mark visible;
        // PublishDates falls to the default and leaves the marks as they were.
        switch (this.outer.dateType) {
            case AllDates:
                myDateChecked.setVisibility(View.GONE);
                allDateChecked.setVisibility(View.VISIBLE);
                searchChecked.setVisibility(View.GONE);
                break;
            case MyDates:
                myDateChecked.setVisibility(View.VISIBLE);
                allDateChecked.setVisibility(View.GONE);
                searchChecked.setVisibility(View.GONE);
                break;
            case DatesSearch:
                myDateChecked.setVisibility(View.GONE);
                allDateChecked.setVisibility(View.GONE);
                searchChecked.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Show the pop menu
     */
    public void show(View anchor, int xpos, int ypos) {
        // The marks are refreshed before showing because dateType can change while the menu is
        // closed, for example through the search dialog.
        updateCheckedState();
        // The vertical offset comes from the menu_pop_offset_y dimension, not from the ypos
        // argument.
        popupWindow.showAsDropDown(anchor, xpos, this.menuOffsetY);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
