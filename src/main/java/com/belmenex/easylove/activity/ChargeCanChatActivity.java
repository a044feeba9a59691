/*
 * Lists three chat plans of 12, 3 and 1 months, priced from rechargeOption3, 2 and 1. Each plan
 * shows a struck-through figure of twice the price next to the price itself, both divided by 100.
 * Each plan button gets its own listener class holding this activity. openPayPage starts
 * PayActivity with the four payItem fields as extras.
 */
package com.belmenex.easylove.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belmenex.easylove.R;
import com.belmenex.easylove.AppConstants;
import com.belmenex.easylove.util.IntentExtras;

public class ChargeCanChatActivity extends BaseActivity {
	
	private View charge12Button;
	private View charge3Button;
	private View charge1Button;
	
	/**
	 * openPayPage reads these at call time. They start as null and 0, so they must be set before
	 * it runs.
	 */
	String payItemName;
	String payItemDesc;
	String payItemTitle;
	int payItemPrice;
	
	  public void openPayPage() {
		  Intent payIntent = new Intent(this, PayActivity.class);
		  payIntent.putExtra(IntentExtras.PAY_AMOUNT_EXTRA, payItemPrice);
		  payIntent.putExtra(IntentExtras.PAY_PRODUCT_TYPE_EXTRA, payItemTitle);
		  payIntent.putExtra(IntentExtras.PAY_PRODUCT_NAME_EXTRA, payItemName);
		  payIntent.putExtra(IntentExtras.PAY_PRODUCT_DESC_EXTRA, payItemDesc);
		  startActivity(payIntent);
	  }

	@Override 
	 protected void onCreate(Bundle savedInstanceState) {
		 setContentView(R.layout.activity_charge_can_chat);
		 super.onCreate(savedInstanceState);
		 
		 TextView tv = (TextView)findViewById(R.id.promotion_12_month);
		 tv.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG); 
		 // Integer math truncates: a stored price of 2999 shows 29, and its doubled value 5998
		 // shows 59.
		 int promotionPrice = (AppConstants.rechargeOption3Price*2)/100;
		 tv.setText(Integer.toString(promotionPrice));
		 tv = (TextView)findViewById(R.id.price_12_month);	
		 int price = AppConstants.rechargeOption3Price/100;
		 tv.setText(Integer.toString(price));
		 
		 tv = (TextView)findViewById(R.id.promotion_3_month);
		 tv.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG); 
		 promotionPrice = (AppConstants.rechargeOption2Price*2)/100;
		 tv.setText(Integer.toString(promotionPrice));
		 tv = (TextView)findViewById(R.id.price_3_month);	
		 price = AppConstants.rechargeOption2Price/100;
		 tv.setText(Integer.toString(price));
		 
		 tv = (TextView)findViewById(R.id.promotion_1_month);
		 tv.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG); 
		 promotionPrice = (AppConstants.rechargeOption1Price*2)/100;
		 tv.setText(Integer.toString(promotionPrice));
		 tv = (TextView)findViewById(R.id.price_1_month);	
		 price = AppConstants.rechargeOption1Price/100;
		 tv.setText(Integer.toString(price));
		 
		 // PlanA goes with the 12-month button, PlanB with the 3-month one and PlanC with the
		 // 1-month one.
		 charge12Button = findViewById(R.id.charge_12_month);
		 charge12Button.setOnClickListener(new ChargeCanChatPlanAListener(this));
		 charge3Button = findViewById(R.id.charge_3_month);
		 charge3Button.setOnClickListener(new ChargeCanChatPlanBListener(this)); 
		 charge1Button = findViewById(R.id.charge_1_month);
		 charge1Button.setOnClickListener(new ChargeCanChatPlanCListener(this));  
	 }
	
}
