/*
 * Fills the date detail screen from DateDetailActivity.currentDate, decides whether the viewer
 * owns the date, and asks the server for its full detail. DateLoadCallback takes that answer and
 * passes the attendees to showAttendees, which builds the list on the UI thread. The avatar and
 * row sizes are read from resources once and kept in fields for the list code.
 */
package com.belmenex.easylove.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belmenex.easylove.R;
import com.belmenex.easylove.api.request.GetDateDetailRequest;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.dialog.MessageDialog;
import com.belmenex.easylove.model.Dating;
import com.belmenex.easylove.model.User;
import com.belmenex.easylove.util.AppUtils;

import java.util.List;

/**
 * Shows the date held in the static field, which must be set before this activity starts, and the
 * attendees the server sends for it. Its owner can update, close or delete it; anyone else can
 * attend.
 */
public class DateDetailActivity extends BaseActivity {
    /**
     * Static and never cleared here, so it outlives the screen. If a start happens without it set,
     * onCreate fails with a NullPointerException on its first use.
     */
    public static Dating currentDate;
    int avatarWidth;
    int avatarHeight;
    int attendeeHeight;
    ListView attendeeListView;
    AttendeeAdapter attendeeAdapter;
    /**
     * The delete and the close confirm dialogs, made on first use.
     */
    MessageDialog deleteDateDialog;
    MessageDialog closeDateDialog;

    static String TAG = "DateDetailActivity";

    /**
     * DateLoadCallback calls this off the UI thread, so the list is built in a runnable.
     */
    void showAttendees(List list) {
        runOnUiThread(new ShowAttendeesRunnable(this, list));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_date_detail);
        super.onCreate(savedInstanceState);
        Resources res = getResources();
        this.avatarWidth = res.getDimensionPixelSize(R.dimen.listview_item_attendee_avatar_width);
        this.avatarHeight = res.getDimensionPixelSize(R.dimen.listview_item_attendee_avatar_height);
        this.attendeeHeight = res.getDimensionPixelSize(R.dimen.listview_item_attendee_height);

        // showAvatar receives the user even when it is null, while the nickname below is set only
        // for a non-null user.
        User.showAvatar(currentDate.user, (ImageView) findViewById(R.id.date_avatar));
        if (currentDate.user != null) {
            ((TextView) findViewById(R.id.nickname_tv)).setText(currentDate.user.getNickname());
        }
        ((TextView) findViewById(R.id.date_subject_et)).setText(currentDate.subject);
        ((TextView) findViewById(R.id.date_time_tv)).setText(AppUtils.formatDate(currentDate.datingTime, AppUtils.timeFormat));
        ((TextView) findViewById(R.id.province_tv)).setText(currentDate.province);
        ((TextView) findViewById(R.id.city_tv)).setText(currentDate.city);
        ((TextView) findViewById(R.id.date_address_tv)).setText(currentDate.address);
        ((TextView) findViewById(R.id.gender_tv)).setText(currentDate.gender.getLabel());
        ((TextView) findViewById(R.id.who_pay_tv)).setText(currentDate.payment);
        ((TextView) findViewById(R.id.date_content_tv)).setText(currentDate.content);
        ((TextView) findViewById(R.id.date_thumbup_num_tv)).setText(currentDate.upNum + "");
        ((TextView) findViewById(R.id.date_attend_num_tv)).setText(currentDate.applyNum + "");
        // Stays empty until showAttendees fills it with the server's answer.
        attendeeListView = (ListView) findViewById(R.id.attendee_listview);

        // Login names are compared without their domain. The owner gets update, close and delete;
        // anyone else gets attend.
        boolean mine = currentDate.user != null && User.stripDomain(IMClient.getCurrentUser().getLoginName())
                .equals(User.stripDomain(currentDate.user.getLoginName()));
        View attendButton = findViewById(R.id.attend_date_btn);
        // A date with no user never counts as the viewer's own, so every viewer sees attend. A
        // viewer whose name differs from the owner's only in the domain counts as the owner.
        attendButton.setVisibility(mine ? View.GONE : View.VISIBLE);
        // Listeners are set on every button whatever the ownership; only visibility decides which
        // ones are shown.
        attendButton.setOnClickListener(new AttendDateClickListener(this));
        findViewById(R.id.date_owner_bar).setVisibility(mine ? View.VISIBLE : View.GONE);
        findViewById(R.id.update_date_btn).setOnClickListener(new UpdateDateClickListener(this));
        findViewById(R.id.close_date_btn).setOnClickListener(new CloseDateClickListener(this));
        findViewById(R.id.delete_date_btn).setOnClickListener(new DeleteDateClickListener(this));

        GetDateDetailRequest request = new GetDateDetailRequest();
        // The request carries the whole date object; DateLoadCallback handles the answer, which
        // ends in showAttendees.
        request.dating = currentDate;
        AppUtils.getDefaultConfig().send(this, request, new DateLoadCallback(this));
    }
}
