/*
 * Runs one chat screen: it wires the message list, input box, complaint menu and the two luck
 * flowers, loads stored messages in the background and asks the server for a luck draw. While
 * resumed it takes incoming-message broadcasts and send-state updates; on pause it drops both and
 * saves the conversation. messageList is the one list shared by the adapter, the load and save
 * tasks and the listeners.
 */
package com.belmenex.easylove.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belmenex.easylove.AppConstants;
import com.belmenex.easylove.R;
import com.belmenex.easylove.api.request.GetLuckNewRequest;
import com.belmenex.easylove.api.request.LuckResponse;
import com.belmenex.easylove.api.request.LuckSaveResponse;
import com.belmenex.easylove.api.request.ResultCallback;
import com.belmenex.easylove.api.request.UpdateSaveRequest;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.chat.TypedMessage;
import com.belmenex.easylove.chat.TypedMessageCallback;
import com.belmenex.easylove.model.Gender;
import com.belmenex.easylove.model.User;
import com.belmenex.easylove.util.AppUtils;
import com.belmenex.easylove.view.ChatInputView;
import com.belmenex.easylove.view.ChatListViewAdapter;
import com.belmenex.easylove.view.ComplainReportPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面: the conversation with the user in CurrentUserHolder. The title shows the "nick_name"
 * extra until that user's info has loaded; IS_QUICK_REPLAYED_EXTRA false shows the quick-reply row.
 */
public class ChatActivity extends BaseActivity {

    /**
     * Log tag, also read by ChatUpgradeStateListener.
     */
    static String TAG = "ChatActivity";

    // 桃花运: the coins staked on one draw and the coins a red flower wins
    static int LUCK_BASE_QTY = 1;
    /**
     * Static and mutable, so a change applies to every later draw in the process.
     */
    static int LUCK_WIN_QTY = 2;

    // 升级检查后的回调
    ResultCallback imListener = new ChatUpgradeStateListener(this);

    // 消息发送状态监听器
    private TypedMessageCallback messageStateListener = new ChatMessageStateListener(this);

    // 聊天消息广播接收器
    private BroadcastReceiver messageReceiver = new ChatMessageReceiver(this);

    // 聊天消息, oldest first; it backs chatAdapter
    List<TypedMessage> messageList = new ArrayList<TypedMessage>();
    ChatListViewAdapter chatAdapter;
    ListView chatListView;
    private ChatInputView chatInputView;

    TextView nicknameTv;
    TextView coinQtyTv;
    // 开通聊天的提示, shown when the server says this user may not chat
    View gotoPayView;

    // 举报菜单, dropped below reportComplainBtn at these pixel offsets
    View reportComplainBtn;
    ComplainReportPopup complainDialog;
    int complainOffsetX;
    int complainOffsetY;

    // 桃花运: the luck_new answer (null until it arrives) and the luck_save answer
    LuckResponse luckResponse;
    LuckSaveResponse luckSaveResponse;
    ImageView luckLeftImg;
    ImageView luckRightImg;
    // the flower last tapped, 1 or 2
    int pickedFlower;
    // true once a flower was tapped
    boolean flowerTapped;
    // only the first tap is settled
    private boolean luckSettled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate runs, so any view lookup the base class makes
        // there already finds this screen's views.
        setContentView(R.layout.activity_chat);
        super.onCreate(savedInstanceState);

        nicknameTv = (TextView) findViewById(R.id.chat_nickname_tv);
        nicknameTv.setText(getIntent().getCharSequenceExtra("nick_name"));
        coinQtyTv = (TextView) findViewById(R.id.coin_qty_tv);
        // Shows the balance at opening; the balance update that LuckSaveCallback posts after a
        // draw refreshes it.
        coinQtyTv.setText(String.valueOf(IMClient.getCurrentUser().getCoinQty()));

        gotoPayView = findViewById(R.id.goto_pay_view);
        gotoPayView.setOnClickListener(new OpenChargeCanChatListener(this));

        reportComplainBtn = findViewById(R.id.report_complain_btn);
        complainDialog = new ComplainReportPopup(this, new ChatMenuActions(this));
        reportComplainBtn.setOnClickListener(new ComplainMenuClickListener(this));

        luckLeftImg = (ImageView) findViewById(R.id.luck_left_img);
        luckRightImg = (ImageView) findViewById(R.id.luck_right_img);
        luckLeftImg.setOnClickListener(new TaohuaFirstClickListener(this));
        luckRightImg.setOnClickListener(new TaohuaSecondClickListener(this));

        chatListView = (ListView) findViewById(R.id.chat_listview);
        chatAdapter = new ChatListViewAdapter(this);
        chatAdapter.setMessages(messageList);
        // Set before the list gets the adapter, which reads the view type count only then.
        chatAdapter.setQuickReplyDisabled(getIntent().getBooleanExtra(AppConstants.IS_QUICK_REPLAYED_EXTRA, true));
        chatAdapter.setUserLoadedListener(new ChatTitleCallback(this));
        chatAdapter.setAvatarClickListener(new BuddyDetailOpener(this));
        chatAdapter.setQuickReplyListener(new QuickReplySayHiListener(this));
        chatListView.setAdapter(chatAdapter);

        chatInputView = (ChatInputView) findViewById(R.id.chat_input_view);
        chatInputView.setListener(new ChatSendListener(this));

        // Started only after every view and the adapter are in place, so whatever it touches when
        // it finishes already exists.
        new LoadMessagesTask(this).execute();

        GetLuckNewRequest luckRequest = new GetLuckNewRequest();
        // Login names go to the server without their domain, as in every request this screen
        // sends.
        luckRequest.loginName = User.stripDomain(IMClient.getCurrentUser().getLoginName());
        // ChatLuckCallback stores the answer in luckResponse only when it is OK, so luckResponse
        // can stay null for the life of the screen.
        AppUtils.getDefaultConfig().send(this, luckRequest, new ChatLuckCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Above the default priority, so an open chat takes its messages before anyone else.
        IntentFilter filter = new IntentFilter(AppConstants.MESSAGE_ONCOMING_ACTION);
        filter.setPriority(100);
        // Registered in onResume and removed in onPause, so the pair always matches and no
        // broadcast reaches a paused chat.
        registerReceiver(messageReceiver, filter);
        IMClient.getInstance().addMessageListener(messageStateListener);
    }

    @Override
    protected void onPause() {
        // Both listeners are removed before the save task starts, so neither adds to messageList
        // while it is being saved.
        unregisterReceiver(messageReceiver);
        IMClient.getInstance().removeMessageListener(messageStateListener);
        // 保存聊天消息并标记为已读
        new SaveMessagesTask(this, getApplicationContext()).execute();
        super.onPause();
    }

    /**
     * Whether the other user is one of the chat users the config names for this user's gender
     * (AppConstants.chatMessageList for a female user, replyMessageList otherwise); such a chat
     * needs no charge. False while the lists are not set.
     */
    boolean containsBannedWord(String loginName) {
        List chatUsers = AppConstants.replyMessageList;
        if (IMClient.getCurrentUser().getGender() == Gender.Female) {
            chatUsers = AppConstants.chatMessageList;
        }
        // The other user's name is compared without its domain, so the config lists hold plain
        // names; with neither list loaded the answer is false.
        return chatUsers != null && chatUsers.contains(User.stripDomain(loginName));
    }

    /**
     * 结算桃花运: the first tapped flower decides. -1 means the first tap wins, -2 that it loses,
     * otherwise the flower numbered luckyIndex wins. The new coin balance comes back to
     * LuckSaveCallback.
     */
    void settleLuckyDraw(int luckyIndex, int picked) {
        // A second tap, on either flower, returns here without a request; luckSettled is never
        // reset, so a screen sends at most one save.
        if (luckSettled) {
            return;
        }
        luckSettled = true;
        // Example: luckyIndex 2 with picked 2 wins, and luckyIndex 2 with picked 1 loses.
        // luckyIndex -2 loses for either flower, because picked is never -2.
        boolean win = luckyIndex == -1 || luckyIndex == picked;
        UpdateSaveRequest request = new UpdateSaveRequest();
        request.loginName = User.stripDomain(IMClient.getCurrentUser().getLoginName());
        request.baseQty = LUCK_BASE_QTY;
        // So a win reports baseQty 1 and winQty 2, and a loss reports baseQty 1 and winQty 0.
        request.winQty = win ? LUCK_WIN_QTY : 0;
        AppUtils.getDefaultConfig().send(this, request, new LuckSaveCallback(this));
    }
}
