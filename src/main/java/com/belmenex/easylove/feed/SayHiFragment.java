/*
 * Shows say-hi messages in a ListView backed by SayHiAdapter, with an empty view whose button
 * calls the refresh listener. The root view is built once and kept, and each later onCreateView
 * call detaches it from its old parent and returns it again. LoadHistoryTask reloads the list each
 * time the view is created, when the tab is shown again and when refreshAdapter runs. The static
 * refreshFromFooter starts a SayHiCountTask for the footer bar instead.
 */
package com.belmenex.easylove.feed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belmenex.easylove.R;
import com.belmenex.easylove.chat.TypedMessage;
import com.belmenex.easylove.view.FooterBar;
import com.belmenex.easylove.view.MessageClickListener;
import com.belmenex.easylove.view.SayHiAdapter;
import com.belmenex.easylove.view.SayHiViewHolder;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SayHiFragment extends BaseFragment {

    private static String TAG = "SayHiFragment";
    SayHiAdapter adapter;
    /**
     * The listener is created with the field, so it exists before onCreateView hands it to the
     * adapter.
     */
    private MessageClickListener itemClickListener = new SayHiMessageListener(this);
    OnUnreadCountListener unreadListener;
    private ListView listView;
    private View sayHiButton;
    // root view and the empty-list view
    private View rootView, emptyView;

    public SayHiFragment() {
    }

    public static void refreshFromFooter(Context context, FooterBar footerBar) {
        SayHiCountTask task = new SayHiCountTask(context, footerBar);
        task.execute();
    }

    private void loadSayHi(Context context, boolean fromFooter) {
        // fromFooter goes straight to the task: refreshAdapter, onCreateView and onHiddenChanged
        // pass true, and releaseResources passes false.
        LoadHistoryTask historyTask = new LoadHistoryTask(this, context, fromFooter);
        historyTask.execute();
    }

    /**
     * calculate unread say hi count
     */
    static int countUnread(Map hisMessages) {
        // Counts every message that is not archived across all keys; for example, lists of 3 and 2
        // messages with one archived give 4. Each key must be a String and each value a non-null
        // List of TypedMessage, or the casts or the loop throw.
        int count = 0;
        Set keys = hisMessages.keySet();
        for (Iterator it = keys.iterator(); it.hasNext(); ) {
            String key = (String) it.next();
            List<TypedMessage> ms = (List<TypedMessage>) hisMessages.get(key);
            for (TypedMessage tm : ms) {
                if (!tm.isArchived()) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public void refreshAdapter() {
        loadSayHi(this.context, true);
    }

    @Override
    public void stopGifs() {
        if (this.listView != null) {
            // Only the row views currently attached to the ListView are visited.
            final int count = this.listView.getChildCount();
            View view = null;
            Object viewTag = null;
            for (int i = 0; i < count; ++i) {
                view = this.listView.getChildAt(i);
                viewTag = view.getTag();
                if (viewTag != null && (viewTag instanceof SayHiViewHolder)) {
                    SayHiViewHolder holder = (SayHiViewHolder) viewTag;
                    // A row whose holder has a pending image request has it cancelled, and rows
                    // without one are skipped.
                    if (holder.imageRequest != null) {
                        holder.imageRequest.cancel();
                    }
                }
            }
        }
    }

    @Override
    public void releaseResources() {
        loadSayHi(this.context, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 102 the list is reloaded, whatever the result code.
        if (requestCode == 102) {
            // force reload
            refreshAdapter();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // Stores the application context, which the later loads and the adapter's task
            // receive.
            context = getActivity().getApplicationContext();
            rootView = inflater.inflate(R.layout.fragment_say_hi, container, false);
            emptyView = rootView.findViewById(R.id.list_empty_view);
            sayHiButton = emptyView.findViewById(R.id.to_sayhi_or_chat_tv);
            sayHiButton.setOnClickListener(new SayHiButtonClickListener(this));
            listView = (ListView) rootView.findViewById(R.id.say_hi_listview);
            // setEmptyView makes the ListView show emptyView in place of the list whenever the
            // adapter has no items.
            listView.setEmptyView(emptyView);
            adapter = new SayHiAdapter(getActivity(), itemClickListener, null);
            listView.setAdapter(adapter);

            // item click listener
            listView.setOnItemClickListener(new ChatItemClickListener(this));
        } else {
            // A kept root view that is still attached to the previous container must be removed
            // first, because adding a view that already has a parent throws an exception.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            parent.removeView(rootView);
        }
        // each time the tab is shown, its list is read again from the store
        loadSayHi(this.context, true);
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // the main screen shows a kept page again: its list is read again from the store
        if (!hidden) {
            loadSayHi(this.context, true);
        }
    }

}
