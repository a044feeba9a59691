/*
 * Screen for editing the current user's dating preferences through six spinners. onCreate fills
 * each spinner from a string-array resource, preselects the user's stored answers and attaches the
 * update button. On click, submitPreferences collects the chosen labels into a new User and sends
 * an UpdateUserLovePreferenceRequest, with UpdateLovePreferenceCallback handling the reply.
 */
package com.belmenex.easylove.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import com.belmenex.easylove.R;
import com.belmenex.easylove.api.request.UpdateUserLovePreferenceRequest;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.model.User;
import com.belmenex.easylove.util.AppUtils;

public class UpdateLovePreferenceActivity extends BaseActivity {
	private static String TAG = "UpdateLovePreferenceActivity";

	private Spinner  dateTargetSpinner;
	private Spinner  dateAdvantageSpinner;
	private Spinner  dateAttitudeSpinner;
	private Spinner  marriageAttitudeSpinner;
	private Spinner  acceptLongDistanceSpinner;
	private Spinner  acceptSexBeforeMarriageSpinner;
	private View updateButton;
	/**
	 * Every create*Adapter here follows the same pattern: read a string-array resource, use the
	 * platform simple_spinner_item layout for the closed spinner and zzr_simple_spinner_item for
	 * the drop-down rows. They are public and static, so other screens can reuse the same option
	 * lists.
	 */
	public static SpinnerAdapter createTargetAdapter(Context context){
		String[] targetArray = context.getResources().getStringArray(R.array.date_target_array);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item, targetArray);
		adapter.setDropDownViewResource(R.layout.zzr_simple_spinner_item);
		return adapter;
	}
	/**
	 * Scans the spinner's adapter in order and selects the first item equal to the target. If
	 * nothing matches, including a null target, the selection is left as it was.
	 */
	private  void selectItem(Object targetMatchItem,Spinner spinner) {
		SpinnerAdapter adapter = spinner.getAdapter();
		for(int i=0;i<adapter.getCount();i++){
			Object item = adapter.getItem(i);
			if(item.equals(targetMatchItem)){
				spinner.setSelection(i);
				break;
			}
		}
	}
	public static SpinnerAdapter createAdvantageAdapter(Context context){
		String[] adt = context.getResources().getStringArray(R.array.date_advantage_array);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item, adt);
		adapter.setDropDownViewResource(R.layout.zzr_simple_spinner_item);
		return adapter;
	}

	public static SpinnerAdapter createAttitudeAdapter(Context context){
		String[] dat = context.getResources().getStringArray(R.array.date_attitude_array);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item, dat);
		adapter.setDropDownViewResource(R.layout.zzr_simple_spinner_item);
		return adapter;
	}

	public static SpinnerAdapter createMarriageAttitudeAdapter(Context context){
		String[] mar = context.getResources().getStringArray(R.array.marriage_attitude_array);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item, mar);
		adapter.setDropDownViewResource(R.layout.zzr_simple_spinner_item);
		return adapter;
	}
	public static SpinnerAdapter createLongDistanceAdapter(Context context){
		String[] long_distance = context.getResources().getStringArray(R.array.accept_long_distance_array);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item, long_distance);
		adapter.setDropDownViewResource(R.layout.zzr_simple_spinner_item);
		return adapter;
	}
	public static SpinnerAdapter createSexBeforeMarriageAdapter(Context context){
		String[] sex_before_marriage = context.getResources().getStringArray(R.array.accept_sex_before_marriage_array);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item, sex_before_marriage);
		adapter.setDropDownViewResource(R.layout.zzr_simple_spinner_item);
		return adapter;
	}
	private void loadPreferences(){
		User currentUser = IMClient.getCurrentUser();
		// With no current user, every spinner keeps its initial selection.
		if(currentUser != null){
			selectItem(currentUser.getDatingTarget(), dateTargetSpinner);
			selectItem(currentUser.getDatingAdvantage(), dateAdvantageSpinner);
			selectItem(currentUser.getDatingAttitude(), dateAttitudeSpinner);
			selectItem(currentUser.getMarriageAttitude(), marriageAttitudeSpinner);
			selectItem(currentUser.getAccLongDistance(), acceptLongDistanceSpinner);
			selectItem(currentUser.getAcceptPremaritalSex(), acceptSexBeforeMarriageSpinner);
		}
	}
	protected void submitPreferences(){
		// Each value is the selected label string itself, so the request carries exactly the text
		// from the resource arrays.
		String dateTargetMatch = (String) dateTargetSpinner.getItemAtPosition(dateTargetSpinner.getSelectedItemPosition());
		String dateAdvantage = (String) dateAdvantageSpinner.getItemAtPosition(dateAdvantageSpinner.getSelectedItemPosition());
		String dateAttitude = (String) dateAttitudeSpinner.getItemAtPosition(dateAttitudeSpinner.getSelectedItemPosition());
		String marrigeAttitude = (String) marriageAttitudeSpinner.getItemAtPosition(marriageAttitudeSpinner.getSelectedItemPosition());
		String acceptLongDistance = (String) acceptLongDistanceSpinner.getItemAtPosition(acceptLongDistanceSpinner.getSelectedItemPosition());
		String acceptSexBeforeMarriage = (String) acceptSexBeforeMarriageSpinner.getItemAtPosition(acceptSexBeforeMarriageSpinner.getSelectedItemPosition());

		// The User starts empty and gets only the id and the six preference fields. The current
		// user must be non-null here, because this path does not check it the way loadPreferences
		// does.
		User user = new User();
		user.setUserId(IMClient.getCurrentUser().getUserId());
		user.setDatingTarget(dateTargetMatch);
		user.setDatingAttitude(dateAttitude);
		user.setDatingAdvantage(dateAdvantage);
		user.setMarriageAttitude(marrigeAttitude);
		user.setAccLongDistance(acceptLongDistance);
		user.setAcceptPremaritalSex(acceptSexBeforeMarriage);
		Context context = getApplicationContext();
		UpdateUserLovePreferenceRequest updateUserLovePreferenceRequest = new UpdateUserLovePreferenceRequest();
		updateUserLovePreferenceRequest.setUser(user);
		// The application context and the partial user are handed to the callback together with
		// the activity.
		AppUtils.getDefaultConfig().send(this, updateUserLovePreferenceRequest, new UpdateLovePreferenceCallback(this, context, user));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before super.onCreate, because BaseActivity.onCreate looks up the
		// back views with findViewById and would find nothing otherwise.
		setContentView(R.layout.activity_upldate_date_preference);
		super.onCreate(savedInstanceState);
		dateTargetSpinner = (Spinner) findViewById(R.id.date_target_spinner);
		dateTargetSpinner.setAdapter(createTargetAdapter(this));
		
		dateAdvantageSpinner = (Spinner) findViewById(R.id.date_advantage_spinner);
		dateAdvantageSpinner.setAdapter(createAdvantageAdapter(this));
		
		dateAttitudeSpinner = (Spinner) findViewById(R.id.date_attitude_spinner);
		dateAttitudeSpinner.setAdapter(createAttitudeAdapter(this));
		
		marriageAttitudeSpinner = (Spinner) findViewById(R.id.marriage_attitude_spinner);
		marriageAttitudeSpinner.setAdapter(createMarriageAttitudeAdapter(this));
		
		acceptLongDistanceSpinner = (Spinner) findViewById(R.id.accept_long_distance_date_spinner);
		acceptLongDistanceSpinner.setAdapter(createLongDistanceAdapter(this));
		
		acceptSexBeforeMarriageSpinner = (Spinner) findViewById(R.id.accept_sex_before_marriage_spinner);
		acceptSexBeforeMarriageSpinner.setAdapter(createSexBeforeMarriageAdapter(this));
		
		updateButton = findViewById(R.id.update_btn);
		updateButton.setOnClickListener(new UpdatePreferenceClickListener(this));
		// This runs last because selectItem reads each spinner's adapter, so all adapters must
		// already be set.
		loadPreferences();
	}
}
