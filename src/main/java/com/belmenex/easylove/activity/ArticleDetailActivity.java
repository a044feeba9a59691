/*
 * Shows one Article that a caller places in the static field before this activity starts. Users
 * for whom isChat is true, and articles with no split character past position 0, get the full text
 * and no button. Everyone else sees only the text before the first split character, with an expand
 * button wired to ChatButtonClickListener. The button's label switches to joinmember when the
 * content ends with the split character.
 */
package com.belmenex.easylove.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belmenex.easylove.R;
import com.belmenex.easylove.api.request.ResultCallback;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.model.Article;

public class ArticleDetailActivity extends BaseActivity {
    /**
     * Static and read directly in onCreate, so it must be set before the activity is started, or
     * onCreate throws NullPointerException.
     */
    public static Article article;
    ResultCallback callback;
    private int avatarHeight;
    private int avatarWidth;
    private int itemHeight;
    private TextView provinceText;
    private TextView cityText;
    private TextView genderText;
    private TextView whoPayText;
    private TextView subjectText;
    private TextView contentText;
    private Button expandButton;

    static String TAG = "ArticleDetailActivity";


    public ArticleDetailActivity() {
        super();
        // The callback is created in the constructor, so it exists before onCreate.
        this.callback = new UpgradeStateListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate runs.
        setContentView(R.layout.activity_article_detail);
        super.onCreate(savedInstanceState);
        Resources res = getResources();


        this.avatarWidth = res
                .getDimensionPixelSize(R.dimen.listview_item_attendee_avatar_width);
        this.avatarHeight = res
                .getDimensionPixelSize(R.dimen.listview_item_attendee_avatar_height);
        this.itemHeight = res
                .getDimensionPixelSize(R.dimen.listview_item_attendee_height);

        provinceText = (TextView) findViewById(R.id.province_tv);
        cityText = (TextView) findViewById(R.id.city_tv);
        genderText = (TextView) findViewById(R.id.gender_tv);
        whoPayText = (TextView) findViewById(R.id.who_pay_tv);
        subjectText = (TextView) findViewById(R.id.date_subject_et);
        contentText = (TextView) findViewById(R.id.article_content_tv);


        subjectText.setText(article.getTitle());
        // indexOf gives -1 when the split character is absent and 0 when it comes first. The check
        // below treats both as having no split.
        int decorateIx = article.getContent().indexOf(article.splitChar);
        expandButton = (Button) findViewById(R.id.expand_articel_btn);
        expandButton.setText(getResources().getString(R.string.expandmore));
        // The last character is compared with equals, so this only matches when splitChar is that
        // one-character String. For example, "abc#" with "#" gets the joinmember label.
        if (article.getContent().length() > 0 && article.getContent().substring(article.getContent().length() - 1, article.getContent().length()).equals(article.splitChar)) {
            expandButton.setText(getResources().getString(R.string.joinmember));
        }

        // For example, "intro#rest" gives decorateIx 5, so a user who is not a chat member sees
        // only "intro" along with the button.
        if (IMClient.getCurrentUser().isChat() || decorateIx <= 0) {
            contentText.setText(article.getContent());
            expandButton.setVisibility(View.GONE);
        } else {
            contentText.setText(article.getContent().substring(0, decorateIx));
            expandButton.setVisibility(View.VISIBLE);
        }


        expandButton.setOnClickListener(new ChatButtonClickListener(this));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
