package com.belmenex.easylove.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.e.b.b.h.b;
import com.e.b.b.h.e;
import com.belmenex.easylove.activity.PayActivity;
import com.belmenex.easylove.crypto.ParamUtils;

public class WXPayEntryActivity extends com.belmenex.easylove.activity.BaseActivity implements View.OnClickListener, b {
	
	private Button confirmButton;
	private com.e.b.b.h.a_2 api;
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
		
		api = e.a(this, "YOUR_WECHAT_APP_ID");
		api.a(getIntent(), this);
		confirmButton.setOnClickListener(new WXPayClickListener(this));
	}			

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.a(intent, this);
	}

	@Override
	public void a(com.e.b.b.d.a_2 req) {
	}

	@Override
	public void a(com.e.b.b.d.b resp) {
		Log.d("MicroMsg.SDKSample.WXPayEntryActivity", "onPayFinish, errCode = " + resp.a);

		
		if (resp.a() == 5) {
			
			// 0: paid, -2: closed without paying, anything else: failed
			if (resp.a == 0){
				
				if(chargeView != null){
					chargeView.setText("恭喜您支付成功");
					new PayActivity().onPayTypeSelected(this, ParamUtils.toParam(com.belmenex.easylove.activity.PayActivity.payResult));
				}			
			}else if(resp.a == -2){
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
