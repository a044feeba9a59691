/*
 * Shows the result of a WeChat SDK response on a result screen. onCreate and onNewIntent pass the
 * incoming intent to the IWXAPI, which calls back onReq or onResp on this activity. onResp updates
 * chargeView for one response type, forwards the static PayActivity.payResult on success and then
 * clears it. The confirm button closes the screen through WXPayClickListener.
 */
package com.belmenex.easylove.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.belmenex.easylove.activity.PayActivity;
import com.belmenex.easylove.crypto.ParamUtils;

public class WXPayEntryActivity extends com.belmenex.easylove.activity.BaseActivity implements View.OnClickListener, IWXAPIEventHandler {
	
	private Button confirmButton;
	private IWXAPI api;
	private TextView titleView;
	private TextView chargeView;

	@Override
	public void onClick(View v) {
		Log.v("back", "back");
		if (v.getId() == confirmButton.getId()) {	
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.setContentView(com.belmenex.easylove.R.layout.activity_weixin_pay_callback);
		super.onCreate(savedInstanceState);
		confirmButton = (Button) findViewById(com.belmenex.easylove.R.id.confirmBtn);
		titleView = (TextView) findViewById(com.belmenex.easylove.R.id.titleInfo);
		chargeView = (TextView) findViewById(com.belmenex.easylove.R.id.chargeInfo);
		titleView.setText("支付结果");
		
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
		confirmButton.setOnClickListener(new WXPayClickListener(this));
	}			

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// setIntent comes first so that later getIntent calls return this intent. api is never
		// null here, because onCreate creates it and always runs before onNewIntent.
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d("MicroMsg.SDKSample.WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode);

		
		// Responses of any other type are only logged, and payResult is left unchanged.
		if (resp.getType() == 5) {
			
			// 0: paid, -2: closed without paying, anything else: failed
			if (resp.errCode == 0){
				
				if(chargeView != null){
					chargeView.setText("恭喜您支付成功");
					// Runs only when chargeView exists. It passes payResult, converted by
					// ParamUtils.toParam, to onPayTypeSelected before the field is cleared below.
					new PayActivity().onPayTypeSelected(this, ParamUtils.toParam(com.belmenex.easylove.activity.PayActivity.payResult));
				}			
			}else if(resp.errCode == -2){
				// Closes the screen without showing a message, and payResult is still cleared
				// afterwards.
				finish();
			}
			else{
				if(chargeView != null)
					chargeView.setText("支付失败,本次购买没有扣费.");
			}
			com.belmenex.easylove.activity.PayActivity.payResult = "";
		}
	}

}
