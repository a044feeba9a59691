/*
 * Shows a flat list of users as a grid inside a ListView. Each list row is a horizontal
 * LinearLayout with one equally weighted cell per column. The row count is the user count divided
 * by the column count, rounded up, plus one final spacer row. The column count is fixed at
 * construction from the screen width and a minimum cell width. getCount also works out whether the
 * rows fall short of the height given to setListHeight, and the spacer row takes up that gap. Cell
 * clicks reach the OnBuddySelectedListener through BuddyNearbyItemClickListener.
 */
package com.belmenex.easylove.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.belmenex.easylove.R;
import com.belmenex.easylove.model.User;

import java.util.List;

public class BuddyNearbyAdapter extends BaseAdapter {
    private static String TAG = "BuddyNearbyListViewAdapter";
    private static int VIEW_TYPE_ITEM = 0;
    private static int VIEW_TYPE_SPACER = 1;
    /**
     * Users in display order. Row r shows indices r*columnCount up to the next multiple of
     * columnCount, clipped to the list size.
     */
    private List buddies;
    /**
     * needsFiller and fillerHeight are recomputed by every getCount call that has a non-null list,
     * and are read by getViewTypeCount and the spacer branch of getView.
     */
    private boolean needsFiller = false;
    private int listHeight;
    private int fillerHeight = 0;
    /**
     * Package-private because BuddyNearbyItemClickListener reads it at click time, so a listener
     * set after the rows were built still receives clicks.
     */
    OnBuddySelectedListener listener;
    private int columnCount;
    private int screenWidth;
    private int itemMinWidth;
    private int itemHeight;
    private Context context;

    public BuddyNearbyAdapter(Context context, List buddies) {
        this.context = context;
        this.buddies = buddies;
        Resources resources = this.context.getResources();
        this.itemMinWidth = resources.getDimensionPixelSize(R.dimen.buddynearby_listitem_min_width);
        this.itemHeight = resources.getDimensionPixelSize(R.dimen.buddynearby_listitem_height);
        DisplayMetrics display = new DisplayMetrics();
        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        d.getMetrics(display);
        this.screenWidth = display.widthPixels;
        // For example, a 1080 px screen with a 320 px minimum width gives floor(3.375) = 3
        // columns. The count is never recomputed, so a later width change keeps the old count.
        this.columnCount = (int) Math.floor((double) this.screenWidth / (double) this.itemMinWidth);
    }

    /**
     * Height in pixels that the rows are measured against. Until it is set it is 0, and
     * totalHeight < 0 never holds, so no filler is used.
     */
    public void setListHeight(int listHeight) {
        this.listHeight = listHeight;
    }

    public void setListener(OnBuddySelectedListener listener) {
        this.listener = listener;
    }

    public void setBuddies(List buddies) {
        this.buddies = buddies;
    }

    public int getCount() {
        // With no list, a single row (the spacer) is reported and the filler state keeps whatever
        // value it had last.
        int count = 1;
        if (this.buddies != null) {
            int buddyCount = this.buddies.size();
            double i = (double) buddyCount / (double) this.columnCount;
            // For example, 7 users in 3 columns give ceil(2.33) = 3 grid rows, so the count is 4.
            int listSize = (int) Math.ceil(i);
            // one extra row at the end fills the rest of the list height
            count = listSize + 1;
            // With 3 rows of 200 px, totalHeight is 600 px. Against a 1000 px list this gives a
            // 400 px filler. With 5 or more rows (1000 px or more) no filler is set.
            int totalHeight = this.itemHeight * listSize;
            if (totalHeight < this.listHeight) {
                this.needsFiller = true;
                this.fillerHeight = this.listHeight - totalHeight;
            } else {
                this.needsFiller = false;
            }
        }

        return count;
    }

    public Object getItem(int position) {
        Object object = null;
        if (this.buddies != null) {
            // Position 2 with 3 columns covers indices 6 to 9, and the end is clipped to 7 for 7
            // users, so the row holds one user. subList returns a view backed by buddies, not a
            // copy. This method is only called for item rows, because the spacer position would
            // start past the end.
            int start = position * this.columnCount;
            int end = start + this.columnCount;
            if (end > this.buddies.size()) {
                end = this.buddies.size();
            }

            object = this.buddies.subList(start, end);
        }

        return object;
    }

    public long getItemId(int position) {
        return position;
    }

    public int getViewTypeCount() {
        return this.needsFiller ? 2 : 1;
    }

    public int getItemViewType(int position) {
        // The last position is always the spacer. getCount, and with it the filler state, is
        // recomputed on every call.
        return position == this.getCount() - 1 ? VIEW_TYPE_SPACER : VIEW_TYPE_ITEM;
    }

    public View getView(int position, View view, ViewGroup parent) {
        int viewType = this.getItemViewType(position);
        if (viewType == VIEW_TYPE_ITEM) {
            // A recycled spacer has no tag, so it is dropped and a new row is built. A row view's
            // tag is always its BuddyRowHolder.
            if (view == null || view.getTag() == null) {
                LinearLayout container = new LinearLayout(this.context);
                view = container;
                container.setOrientation(LinearLayout.HORIZONTAL);
                container.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                BuddyRowHolder holder = new BuddyRowHolder(this);

                // Cells are created once per row view and are refilled on reuse. A width of 0 with
                // weight 1 splits the row width equally among the cells.
                for (int i = 0; i < this.columnCount; ++i) {
                    BuddyNearbyListItemView item = new BuddyNearbyListItemView(this.context);
                    holder.items.add(item);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                    params.weight = 1.0F;
                    item.setLayoutParams(params);
                    container.addView(item);
                    item.setListener(new BuddyNearbyItemClickListener(this));
                }

                view.setTag(holder);
            }

            List rowData = (List) this.getItem(position);
            List items = ((BuddyRowHolder) view.getTag()).items;

            for (int i = 0; i < this.columnCount; ++i) {
                BuddyNearbyListItemView item = (BuddyNearbyListItemView) items.get(i);
                // Cells past the end of the row data get a null user. In the one-user row above,
                // the last two cells are cleared this way.
                if (rowData != null && i >= 0 && i < rowData.size()) {
                    User buddy = (User) rowData.get(i);
                    item.setUser(buddy);
                } else {
                    item.setUser(null);
                }
            }
        }

        if (viewType == VIEW_TYPE_SPACER) {
            // An item row carries a tag, so only an untagged view is reused as the spacer.
            if (view == null || view.getTag() != null) {
                view = new View(this.context);
                view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            }

            AbsListView.LayoutParams params = (AbsListView.LayoutParams) view.getLayoutParams();
            // The spacer takes the height of the gap, or 0 so the row collapses when the grid
            // already fills the list.
            if (this.needsFiller) {
                params.height = this.fillerHeight;
            } else {
                params.height = 0;
            }

            view.setLayoutParams(params);
        }

        return view;
    }
}
