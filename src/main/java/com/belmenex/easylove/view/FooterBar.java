/*
 * Bottom tab bar with six tabs: nearby, say-hi, chat history, date, setting and article. Each tab
 * has a selectable view and a label, and the say-hi and message tabs also have badge counters. All
 * six click areas share one FooterTabClickListener built with this view, which can reach the
 * OnTabSelectedListener through the getter. The selected tab is found by comparing each view's
 * layout tag with the position number. setCurrentTap sets the selection state and label colours,
 * and a positive badge count also vibrates the device.
 */
package com.belmenex.easylove.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belmenex.easylove.R;

public class FooterBar extends FrameLayout {

    private static String TAG = FooterBar.class.getSimpleName();
    /**
     * The listener that tab clicks are reported to. It is read through getTabSelectedListener and
     * null until set.
     */
    OnTabSelectedListener listener;
    //当前标签
    private int currentTab;
    //点击事件
    private OnClickListener clickListener;
    //上下文
    private Context context;
    //文字颜色
    private int selectedTextColor;
    /**
     * Label colours for the selected and the other tabs, read once from resources in the
     * constructor.
     */
    private int normalTextColor;
    //按钮引用
    private View buddyNearbyTab;
    private TextView buddyNearbyText;
    private View articleContainer;
    private View sayHiTab;
    private TextView sayHiText;
    private View chatHistoryTab;
    private TextView chatHistoryText;
    private View dateTab;
    private TextView dateText;
    private View settingTab;
    private TextView settingText;
    private View articleTab;
    private TextView articleText;

    private View buddyNearbyContainer;
    private View sayHiContainer;
    private View chatHistoryContainer;
    private View dateContainer;
    private View settingContainer;
    //新标识引用
    private TextView messageNewDot;
    /**
     * Badge views on the say-hi and message tabs, shown or hidden by the two setters.
     */
    private TextView sayHiNewDot;


    public FooterBar(Context context) {
        this(context, null);
    }

    public FooterBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FooterBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // One listener serves every tab. It is created before inflation and attached once the
        // containers are found.
        clickListener = new FooterTabClickListener(this);
        this.context = context;
        Resources resources = getResources();
        selectedTextColor = resources.getColor(R.color.tab_text_selected);
        normalTextColor = resources.getColor(R.color.tab_text);

        View rootView = LayoutInflater.from(context).inflate(R.layout.footer_bar, this, true);

        buddyNearbyTab = rootView.findViewById(R.id.page_buddy_nearby);
        buddyNearbyText = (TextView) rootView.findViewById(R.id.page_buddy_nearby_text);
        articleContainer = rootView.findViewById(R.id.page_article_container);
        sayHiTab = rootView.findViewById(R.id.page_sayhi);
        sayHiText = (TextView) rootView.findViewById(R.id.page_sayhi_text);
        chatHistoryTab = rootView.findViewById(R.id.page_chathistory);
        chatHistoryText = (TextView) rootView.findViewById(R.id.page_chathistory_text);
        dateTab = rootView.findViewById(R.id.page_date);
        dateText = (TextView) rootView.findViewById(R.id.page_date_text);
        settingTab = rootView.findViewById(R.id.page_setting);
        settingText = (TextView) rootView.findViewById(R.id.page_setting_text);
        articleTab = rootView.findViewById(R.id.page_article_view);
        articleText = (TextView) rootView.findViewById(R.id.page_article_text);

        buddyNearbyContainer = rootView.findViewById(R.id.page_buddynearby_container);
        sayHiContainer = rootView.findViewById(R.id.page_sayhi_container);
        chatHistoryContainer = rootView.findViewById(R.id.page_chathistory_container);
        dateContainer = rootView.findViewById(R.id.page_date_container);
        settingContainer = rootView.findViewById(R.id.page_setting_container);

        sayHiNewDot = (TextView) rootView.findViewById(R.id.sayhi_new_dot);
        messageNewDot = (TextView) rootView.findViewById(R.id.message_new_dot);
        // Zero counts hide both badges at start without vibrating, since vibration only follows a
        // positive count.
        setSayHiHasNew(0);
        setMessageHasNew(0);
        // Containers are wired only if the layout has them. The tab and label views that
        // setCurrentTap reads get no such check, so the layout must supply all of them.
        if (buddyNearbyContainer != null) {
            buddyNearbyContainer.setOnClickListener(clickListener);
        }
        if (sayHiContainer != null) {
            sayHiContainer.setOnClickListener(clickListener);
        }
        if (chatHistoryContainer != null) {
            chatHistoryContainer.setOnClickListener(clickListener);
        }
        if (dateContainer != null) {
            dateContainer.setOnClickListener(clickListener);
        }
        if (settingContainer != null) {
            settingContainer.setOnClickListener(clickListener);
        }

        if (articleContainer != null) {
            articleContainer.setOnClickListener(clickListener);
        }
        // currentTab is still 0 here, so the tab and label tagged "0" start out selected.
        setCurrentTap(currentTab);
    }

    public OnTabSelectedListener getTabSelectedListener() {
        return listener;
    }

    /**
     * Selection follows tags, not array order. For position 3, whichever tab and label carry tag
     * "3" are selected, and every other one is cleared. A position no tag matches leaves all tabs
     * unselected with normal colours. The listener is not called here.
     */
    public void setCurrentTap(int position) {
        this.currentTab = position;

        View[] tabContainers = new View[]{buddyNearbyTab, sayHiTab, chatHistoryTab, settingTab, dateTab, articleTab};
        for (View tab : tabContainers) {
            // A view with no tag makes getTag() return null, and this equals call then throws
            // NullPointerException.
            if (tab.getTag().equals(position + "")) {
                tab.setSelected(true);
            } else {
                tab.setSelected(false);
            }
        }
        TextView[] tabs = new TextView[]{buddyNearbyText, sayHiText, chatHistoryText, settingText, dateText, articleText};
        for (TextView tab : tabs) {
            if (tab.getTag().equals(position + "")) {
                tab.setTextColor(selectedTextColor);
            } else {
                tab.setTextColor(normalTextColor);
            }
        }
    }

    public void vibrate() {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Waits 100 ms, then vibrates for 2000 ms. A repeat index of -1 plays the pattern once.
        long[] pattern = new long[]{100l, 2000l};
        vib.vibrate(pattern, -1);
    }

    /**
     * Badge text: 1 to 9 is padded with spaces, so 5 gives " 5 "; 10 to 99 is shown as it is;
     * above 99 shows "99+". A count of 0 or below hides the badge.
     */
    public void setMessageHasNew(int count) {
        if (count > 0) {
            messageNewDot.setVisibility(View.VISIBLE);
            String title = "" + count;
            if (count < 10) {
                title = " " + count + " ";
            } else if (count > 99) {
                title = "99+";
            }
            messageNewDot.setText(title);
            // Vibrates on every call with a positive count, so refreshing the same count vibrates
            // again.
            vibrate();
        } else {
            messageNewDot.setVisibility(View.GONE);
        }

    }

    /**
     * Uses the same text rules as the message badge, so 150 shows "99+". Any positive count also
     * vibrates.
     */
    public void setSayHiHasNew(int count) {
        if (count > 0) {
            sayHiNewDot.setVisibility(View.VISIBLE);
            String title = "" + count;
            if (count < 10) {
                title = " " + count + " ";
            } else if (count > 99) {
                title = "99+";
            }
            sayHiNewDot.setText(title);
            vibrate();
        } else {
            sayHiNewDot.setVisibility(View.GONE);
        }

    }

    public void setTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }


}
