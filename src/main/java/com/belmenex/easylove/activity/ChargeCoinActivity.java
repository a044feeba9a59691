/*
 * Offers three coin packages, and no prices are drawn here. Each button gets its own listener
 * class holding this activity, and openPayPage sends the payItem fields to PayActivity as extras.
 */
package com.belmenex.easylove.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belmenex.easylove.R;
import com.belmenex.easylove.util.IntentExtras;

public class ChargeCoinActivity extends BaseActivity{
	
	private View coin03Button;
	private View coin02Button;
	private View coin01Button;
	
	/**
	 * payItemPrice goes to PayActivity unchanged under PAY_AMOUNT_EXTRA. All four fields stay null
	 * or 0 until assigned.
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
		 setContentView(R.layout.activity_charge_coin);
		 super.onCreate(savedInstanceState); 
		 
		 // PlanA goes with the 03 button, PlanB with 02 and PlanC with 01.
		 coin03Button = findViewById(R.id.charge_03_coin);  
		 coin03Button.setOnClickListener(new ChargeCoinPlanAListener(this));
		 coin02Button = findViewById(R.id.charge_02_coin);
		 coin02Button.setOnClickListener(new ChargeCoinPlanBListener(this)); 
		 coin01Button = findViewById(R.id.charge_01_coin);
		 coin01Button.setOnClickListener(new ChargeCoinPlanCListener(this));  
	}

}
