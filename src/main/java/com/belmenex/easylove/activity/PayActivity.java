/*
 * Shows the item being bought and offers three payment channels, each view wired to a click
 * listener built on this activity. onCreate reads the price, name and order fields from the
 * launching intent, registers the WeChat API and fills the two labels. onPayTypeSelected flags the
 * current user for the bought feature, then loadOrder starts SaveChatTask. When a result for
 * request code 2 comes back, payResult is cleared and a PayRetryRunnable thread checks the
 * payment.
 */
package com.belmenex.easylove.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.belmenex.easylove.AppConstants;
import com.belmenex.easylove.R;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.util.IntentExtras;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PayActivity extends BaseActivity {
    /**
     * 活动页面传过来的参数
     */
    String orderNo;
    /**
     * Read from the intent; -1 when the amount extra is missing.
     */
    int itemPriceFen;
    String itemName;
    String itemId;
    String appName;

    public static int requestCode = 2;
    /**
     * Static and shared by every instance; onActivityResult clears it before each check.
     */
    public static String payResult = "";

    private static String TAG = "PayActivity";
    /**
     * Static, so numbering goes on across instances for the life of the process and starts again
     * at 0 in a new one.
     */
    private static long orderSequence = 0;
    private static SimpleDateFormat orderDateFormat = new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault());

    /**
     * 视图组件
     */
    private TextView itemNameView;
    private TextView itemValueView;

    AlipayHelper zhifubaoPayHelper;
    YibaoPayClickListener yibaoPayHelper;
    WeixinPayClickListener weixinPayHelper;

    IWXAPI wxPayApi;

    private View payUsingZhifubaoView;
    private View payUsingYibaoView;
    private View payUsingWeixinView;

    int retryCount = 0;

    /**
     * Percent-encodes as UTF-8; if the charset is rejected the stack trace is printed and the
     * input is returned unchanged.
     */
    public static String urlEncode(String text) {
        try {
            text = URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }

        return text;
    }

    // appId_orderType_yyMMddHHmmss_sequence
    public static String buildOrderNo(String appId, String orderType) {
        // Two calls in the same second with the same arguments still differ, because the counter
        // is read and then incremented, e.g. ..._0 and then ..._1.
        StringBuilder sb = new StringBuilder();
        sb.append(appId).append("_")
                .append(orderType).append("_")
                .append(orderDateFormat.format(new Date()))
                .append("_").append(orderSequence++);

        return sb.toString();
    }

    public void onPayTypeSelected(Context context, String orderTypeCode) {
        // Recharge codes turn on chat for the current user and VIP codes turn on seeing QQ; both
        // then save the order, and any other code does nothing.
        if (orderTypeCode.equals(AppConstants.rechargeOption1Code)
                || orderTypeCode.equals(AppConstants.rechargeOption2Code)
                || orderTypeCode.equals(AppConstants.rechargeOption3Code)) {
            IMClient.getCurrentUser().setChat(true);
            loadOrder(context);
        } else if (orderTypeCode.equals(AppConstants.vipOption1Code)
                || orderTypeCode.equals(AppConstants.vipOption2Code)
                || orderTypeCode.equals(AppConstants.vipOption3Code)) {
            IMClient.getCurrentUser().setSeeQq(true);
            loadOrder(context);
        }
    }

    public void loadOrder(Context context) {
        SaveChatTask task = new SaveChatTask(this, context.getApplicationContext());
        task.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        payResult = "";
        // The parameter shadows the static requestCode, so the class name is needed to compare
        // against the static value 2.
        if (PayActivity.requestCode == requestCode) {
            // verify the payment result in the background
            retryCount = 0;
            new Thread(new PayRetryRunnable(this)).start();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the content view already exists when
        // BaseActivity's onCreate runs.
        setContentView(R.layout.activity_pay);
        super.onCreate(savedInstanceState);

        wxPayApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxPayApi.registerApp("YOUR_WECHAT_APP_ID");

        appName = getResources().getString(R.string.app_name);


        Intent intent = getIntent();
        this.itemPriceFen = intent.getIntExtra(IntentExtras.PAY_AMOUNT_EXTRA, -1);
        this.orderNo = intent.getStringExtra(IntentExtras.PAY_PRODUCT_TYPE_EXTRA);
        this.itemName = intent.getStringExtra(IntentExtras.PAY_PRODUCT_NAME_EXTRA);
        this.itemId = intent.getStringExtra(IntentExtras.PAY_PRODUCT_DESC_EXTRA);

        itemNameView = (TextView) findViewById(R.id.order_item_name);
        itemValueView = (TextView) findViewById(R.id.order_item_value);

        itemNameView.setText(itemName);
        // Float division turns fen into yuan, e.g. 1990 shows as ￥19.9元, and a missing amount (-1)
        // as ￥-0.01元.
        itemValueView.setText("￥" + itemPriceFen / 100f + "元");

        weixinPayHelper = new WeixinPayClickListener(this);
        payUsingWeixinView = findViewById(R.id.pay_using_weixin);
        payUsingWeixinView.setOnClickListener(new WeChatPayClickListener(this));


        zhifubaoPayHelper = new AlipayHelper(this);
        payUsingZhifubaoView = findViewById(R.id.pay_using_zhifubao);
        payUsingZhifubaoView.setOnClickListener(new PayOptionClickListener(this));


        yibaoPayHelper = new YibaoPayClickListener(this);
        payUsingYibaoView = findViewById(R.id.pay_using_yibao);
        payUsingYibaoView.setOnClickListener(new PayClickListener(this));
    }
}
