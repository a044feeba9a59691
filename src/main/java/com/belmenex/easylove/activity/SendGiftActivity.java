/*
 * Shows the send-gift layout and gives its follow view a SendGiftClickListener bound to this
 * activity; nothing else happens here.
 */
package com.belmenex.easylove.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.belmenex.easylove.R;

public class SendGiftActivity extends BaseActivity {
    private LinearLayout followView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_send_gift);
        super.onCreate(savedInstanceState);

        followView = (LinearLayout) findViewById(R.id.send_gift_follow);
        followView.setOnClickListener(new SendGiftClickListener(this));
    }
}
