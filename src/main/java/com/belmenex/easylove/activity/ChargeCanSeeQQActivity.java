/*
 * Lists three QQ-viewing plans of 12, 3 and 1 months, priced from vipOption3, 2 and 1. Each plan
 * shows a struck-through figure of twice the price beside the price, both divided by 100. Each
 * plan button gets its own listener class holding this activity. openPayPage passes the four
 * payItem fields to PayActivity as extras.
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

public class ChargeCanSeeQQActivity extends BaseActivity {
	 
	private View charge12Button;
	private View charge3Button;
	private View charge1Button;
	
	/**
	 * These are read only when openPayPage runs. Until assigned they are null and 0, so a plan
	 * must set them first.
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
		 setContentView(R.layout.activity_charge_can_see_qq);
		 super.onCreate(savedInstanceState);
		 
		 TextView tv = (TextView)findViewById(R.id.promotion_12_month);
		 tv.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG); 
		 // With a stored price of 1500, the struck-through label shows 30 and the price label
		 // shows 15; any remainder below 100 is dropped.
		 int promotionPrice = (AppConstants.vipOption3Price*2)/100;
		 tv.setText(Integer.toString(promotionPrice));
		 tv = (TextView)findViewById(R.id.price_12_month);	
		 int price = AppConstants.vipOption3Price/100;
		 tv.setText(Integer.toString(price));
		 
		 tv = (TextView)findViewById(R.id.promotion_3_month);
		 tv.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG); 
		 promotionPrice = (AppConstants.vipOption2Price*2)/100;
		 tv.setText(Integer.toString(promotionPrice));
		 tv = (TextView)findViewById(R.id.price_3_month);	
		 price = AppConstants.vipOption2Price/100;
		 tv.setText(Integer.toString(price));
		 
		 tv = (TextView)findViewById(R.id.promotion_1_month);
		 tv.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG); 
		 promotionPrice = (AppConstants.vipOption1Price*2)/100;
		 tv.setText(Integer.toString(promotionPrice));
		 tv = (TextView)findViewById(R.id.price_1_month);	
		 price = AppConstants.vipOption1Price/100;
		 tv.setText(Integer.toString(price));
		 
		 // Buttons map to listeners as 12 months to PlanA, 3 months to PlanB and 1 month to PlanC.
		 charge12Button = findViewById(R.id.charge_12_month);
		 charge12Button.setOnClickListener(new ChargeCanSeeQQPlanAListener(this));
		 charge3Button = findViewById(R.id.charge_3_month);
		 charge3Button.setOnClickListener(new ChargeCanSeeQQPlanBListener(this)); 
		 charge1Button = findViewById(R.id.charge_1_month);
		 charge1Button.setOnClickListener(new ChargeCanSeeQQPlanCListener(this));  
	 }
}
