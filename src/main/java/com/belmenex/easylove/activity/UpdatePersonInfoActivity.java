/*
 * Screen for editing the current user's profile. onCreate fills the spinners from resource arrays,
 * generated ranges and CityXmlReader, wires the province spinner to AreaSpinnerListener and the
 * button to SaveInfoClickListener, then preselects the stored values. submitPersonInfo converts
 * the chosen labels back to typed values (height, weight, salary bounds, gender, age), builds a
 * fresh User and sends an UpdateUserBasicInfoRequest, with UpdateInfoCallback handling the reply.
 * citySpinner, loadCity and submitPersonInfo are package-visible so the listeners can reach them.
 */
package com.belmenex.easylove.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.belmenex.easylove.AppConstants;
import com.belmenex.easylove.R;
import com.belmenex.easylove.api.request.UpdateUserBasicInfoRequest;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.model.Gender;
import com.belmenex.easylove.model.User;
import com.belmenex.easylove.util.AppUtils;
import com.belmenex.easylove.util.CityXmlReader;
import com.belmenex.easylove.view.DatePickEditText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UpdatePersonInfoActivity extends BaseActivity {
	private static String TAG = "UpdatePersonInfoActivity";

	private TextView nicknameView;
	private DatePickEditText birthdayPicker;
	private Spinner genderSpinner;
	private TextView heartWordsView;
	TextView qqView;
	TextView weixinView;
	TextView telView;
	private Spinner diplomaSpinner;
	private Spinner provinceSpinner;
	private Spinner heightSpinner;
	private Spinner weightSpinner;
	private Spinner marriageSpinner;
	private Spinner monthSalarySpinner;
	private Spinner apartmentSpinner;
	private Spinner vehicleSpinner;
	private Spinner hobbySpinner;
	private Spinner personalitySpinner;
	private View updateButton;
	Spinner citySpinner;
	/**
	 * 性别选项
	 */
	public static SpinnerAdapter createGenderAdapter(Context context){
		String [] genderArray = context.getResources().getStringArray(R.array.gender_array);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, genderArray);
		adapter.setDropDownViewResource(R.layout.zzr_simple_spinner_item);
		return adapter;
	}
	/**
	 * Lists the cities that CityXmlReader returns for the given province name, using the same two
	 * row layouts as the other spinners.
	 */
	public static SpinnerAdapter createListAdapter(Context context,String province){
		List<String> cities = CityXmlReader.getCities(context, province);
		ArrayAdapter<String> adapter= new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, cities);
		adapter.setDropDownViewResource(R.layout.zzr_simple_spinner_item);
		return adapter;
	}
	/**
	 * 月收入选项
	 * @param firstBlank 是否允许第一个选项为空
	 */
	public static SpinnerAdapter createSalaryAdapter(Context context,boolean firstBlank){
		String [] salaryArray = context.getResources().getStringArray(R.array.salary_array);
		// With firstBlank false, the first resource entry is dropped by copying from index 1. For
		// example, a five-entry array becomes the last four entries. The array needs at least one
		// entry, or the new length is negative and allocation throws.
		if(!firstBlank){
			String [] dest = new String[salaryArray.length-1];
			System.arraycopy(salaryArray, 1, dest, 0, dest.length);
			salaryArray = dest;
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, salaryArray);
		adapter.setDropDownViewResource(R.layout.zzr_simple_spinner_item);
		return adapter;
	}
	/**
	 * First-match linear scan using equals. A target with no match leaves the spinner's current
	 * selection unchanged.
	 */
	private  void selectItem(Object personInfoItem,Spinner spinner) {
		SpinnerAdapter adapter = spinner.getAdapter();
		for(int i=0;i<adapter.getCount();i++){
			Object item = adapter.getItem(i);
			if(item.equals(personInfoItem)){
				spinner.setSelection(i);
				break;
			}
		}
	}
	/**
	 * 省份列表
	 */
	public static SpinnerAdapter createProvinceAdapter(Context context){
		List<String> states = CityXmlReader.getStates(context);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, states);
		adapter.setDropDownViewResource(R.layout.zzr_simple_spinner_item);
		return adapter;
	}
	public static SpinnerAdapter createWeightAdapter(Context context){
		ArrayList<String> weightRange = new ArrayList<String>();
		// One label per whole kilogram, with both bounds included. If the constants were 40 and
		// 42, the list would be the labels for 40, 41 and 42, each ending in kgSuffix.
		for(int i=AppConstants.minWeightKg;i<=AppConstants.maxWeightKg;i++){
			weightRange.add(String.valueOf(i)+AppUtils.kgSuffix);
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, weightRange);
		adapter.setDropDownViewResource(R.layout.zzr_simple_spinner_item);
		return adapter;
	}
	public static SpinnerAdapter createHeightAdapter(Context context){
		ArrayList<String> heightRange = new ArrayList<String>();
		// Same inclusive scheme as weight, with cmSuffix appended to each centimetre value.
		for(int i=AppConstants.minHeightCm;i<=AppConstants.maxHeightCm;i++){
			heightRange.add(String.valueOf(i)+AppUtils.cmSuffix);
		}
		ArrayAdapter<String> adapter= new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, heightRange);
		adapter.setDropDownViewResource(R.layout.zzr_simple_spinner_item);
		return adapter;
	}
	public static SpinnerAdapter createMarriageAdapter(Context context){
		String [] marriageArray = context.getResources().getStringArray(R.array.marrige_array);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, marriageArray);
		adapter.setDropDownViewResource(R.layout.zzr_simple_spinner_item);
		return adapter;
	}
	private void loadPersonInfo(){
		User currentUser = IMClient.getCurrentUser();
		if(currentUser != null){
			// The text fields are set directly, so a null value from the user is handed straight
			// to setText.
			birthdayPicker.setDate(currentUser.getBirthday());
			nicknameView.setText(currentUser.getNickname());
			heartWordsView.setText(currentUser.getHeartWords());
			qqView.setText(currentUser.getQqNo());
			weixinView.setText(currentUser.getWeixinNo());
			telView.setText(currentUser.getTeleNo());
			selectItem(currentUser.getDiploma(), diplomaSpinner);
			selectItem(currentUser.getProvince(), provinceSpinner);
			// Height and weight are matched by building the same label form the adapters use. A
			// stored value outside the min..max range matches nothing and leaves the spinner where
			// it was.
			selectItem(String.valueOf(currentUser.getHeight())+AppUtils.cmSuffix, heightSpinner);
			selectItem(String.valueOf(currentUser.getWeight())+AppUtils.kgSuffix, weightSpinner);
			selectItem(currentUser.getMarriage(), marriageSpinner);
			// The stored salary bounds are turned back into a label so that they can be matched
			// against the salary_array entries.
			selectItem(AppUtils.salaryRangeToText(currentUser.getSalaryFrom(),currentUser.getSalaryTo(),getResources()), monthSalarySpinner);
			selectItem(currentUser.getApartment(), apartmentSpinner);
			selectItem(currentUser.getVehicle(), vehicleSpinner);
			selectItem(currentUser.getHobby(), hobbySpinner);
			selectItem(currentUser.getPersonality(), personalitySpinner);
			// getGender must be non-null, because its label is read here without a check.
			selectItem(currentUser.getGender().getLabel(), genderSpinner);
		}
	}
	public static SpinnerAdapter createApartmentAdapter(Context context){
		String[] apartmentArray = context.getResources().getStringArray(R.array.apartment_array);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item, apartmentArray);
		adapter.setDropDownViewResource(R.layout.zzr_simple_spinner_item);
		return adapter;
	}

	/**
	 * onCreate sets no adapter on citySpinner, and selectItem calls getAdapter().getCount(), so
	 * this may only run after an adapter has been put on the city spinner.
	 */
	final void loadCity(){
		User currentUser = IMClient.getCurrentUser();
		if(currentUser != null){
			selectItem(currentUser.getCity(), citySpinner);
		}
	}
	public static SpinnerAdapter createVehicleAdapter(Context context){
		String[] vehicleArray = context.getResources().getStringArray(R.array.vehicle_array);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item, vehicleArray);
		adapter.setDropDownViewResource(R.layout.zzr_simple_spinner_item);
		return adapter;
	}
	final void submitPersonInfo(){
		String nickname = nicknameView.getText().toString();
		String heartWords = heartWordsView.getText().toString();
		String qq = qqView.getText().toString();
		String weixin = weixinView.getText().toString();
		String tel = telView.getText().toString();
		String diploma = (String) diplomaSpinner.getItemAtPosition(diplomaSpinner.getSelectedItemPosition());
		String province = (String) provinceSpinner.getItemAtPosition(provinceSpinner.getSelectedItemPosition());
		// The city label comes from whatever adapter citySpinner holds at submit time.
		String city = (String) citySpinner.getItemAtPosition(citySpinner.getSelectedItemPosition());
		String heightstr = (String) heightSpinner.getItemAtPosition(heightSpinner.getSelectedItemPosition());
		String weightstr = (String) weightSpinner.getItemAtPosition(weightSpinner.getSelectedItemPosition());
		// Height and weight labels are parsed back into numbers by AppUtils, the reverse of the
		// suffix appended in the range adapters.
		int height = AppUtils.parseHeightCm(heightstr);
		int weight= AppUtils.parseWeightKg(weightstr);
		String marriage = (String) marriageSpinner.getItemAtPosition(marriageSpinner.getSelectedItemPosition());
		String salaryStr = (String) monthSalarySpinner.getItemAtPosition(monthSalarySpinner.getSelectedItemPosition());
		// Gives a two-element array, read here as the lower bound at index 0 and the upper bound
		// at index 1.
		int [] startEnd = AppUtils.salaryRangeToBounds(salaryStr,getResources());
		int start = startEnd[0];
		int end = startEnd[1];
		String apartment = (String) apartmentSpinner.getItemAtPosition(apartmentSpinner.getSelectedItemPosition());
		String vehicle = (String) vehicleSpinner.getItemAtPosition(vehicleSpinner.getSelectedItemPosition());
		String hobby = (String) hobbySpinner.getItemAtPosition(hobbySpinner.getSelectedItemPosition());
		String personality = (String) personalitySpinner.getItemAtPosition(personalitySpinner.getSelectedItemPosition());
      
		User user = new User();
		// The request user is built from scratch, so only the fields set below are sent. The
		// current user must be non-null here, since this path does not check it.
		user.setUserId(IMClient.getCurrentUser().getUserId());
		Date birthday = birthdayPicker.getDate();
		user.setBirthday(birthday);
		Calendar bd = Calendar.getInstance();
		bd.setTime(new Date());
		int yearNow = bd.get(Calendar.YEAR);
		bd.setTime(birthdayPicker.getDate());
		int birthdayYear = bd.get(Calendar.YEAR);
		// Age is only the difference in calendar years, so a birthday late in the previous year
		// gives an age of 1 in early January, even though less than a year has passed.
		int age = yearNow-birthdayYear;
		user.setAge(age);
		Gender gender = Gender.fromLabel((String)genderSpinner.getItemAtPosition(genderSpinner.getSelectedItemPosition()));
		user.setGender(gender);
		user.setNickname(nickname);
		user.setHeartWords(heartWords);
		user.setQqNo(qq);
		user.setWeixinNo(weixin);
		user.setTeleNo(tel);
		user.setDiploma(diploma);
		user.setProvince(province);
		user.setCity(city);
		user.setHeight(height);
		user.setWeight(weight);
		
		user.setMarriage(marriage);
		// Both the raw salary label and its numeric bounds are sent.
		user.setSalary(salaryStr);
		// The coin quantity is copied from the current user so the outgoing user carries it
		// unchanged.
		user.setCoinQty(IMClient.getCurrentUser().getCoinQty());
		user.setSalaryFrom(start);
		user.setSalaryTo(end);
		user.setApartment(apartment);
		user.setVehicle(vehicle);
		user.setHobby(hobby);
		user.setPersonality(personality);
		UpdateUserBasicInfoRequest updateUserInfoRequest = new UpdateUserBasicInfoRequest();
		updateUserInfoRequest.setUser(user);
		Context context = getApplicationContext();
		AppUtils.getDefaultConfig().send(this, updateUserInfoRequest, new UpdateInfoCallback(this, context, user));
	}
	public static SpinnerAdapter createHobbyAdapter(Context context){
		String[] hobbyArray = context.getResources().getStringArray(R.array.hobby_array);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item, hobbyArray);
		adapter.setDropDownViewResource(R.layout.zzr_simple_spinner_item);
		return adapter;
	}

	public static SpinnerAdapter createPersonalityAdapter(Context context){
		String[] personalityArray = context.getResources().getStringArray(R.array.personality_array);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item, personalityArray);
		adapter.setDropDownViewResource(R.layout.zzr_simple_spinner_item);
		return adapter;
	}
	public static SpinnerAdapter createDiplomaAdapter(Context context){
		String[] diplomaArray = context.getResources().getStringArray(R.array.diploma_array);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item, diplomaArray);
		adapter.setDropDownViewResource(R.layout.zzr_simple_spinner_item);
		return adapter;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before super.onCreate so BaseActivity can find the back views.
		setContentView(R.layout.activity_update_person_info);
		super.onCreate(savedInstanceState);
		nicknameView = (TextView) findViewById(R.id.nickname_tv);
		birthdayPicker = (DatePickEditText) findViewById(R.id.birthday_tv);
		genderSpinner = (Spinner) findViewById(R.id.gender_spinner);
		genderSpinner.setAdapter(createGenderAdapter(this));
		
		heartWordsView = (TextView) findViewById(R.id.heart_words_tv);
		qqView = (TextView) findViewById(R.id.qq_tv);
		weixinView = (TextView) findViewById(R.id.weixin_tv);
		telView = (TextView) findViewById(R.id.tel_no_tv);
		updateButton = findViewById(R.id.update_btn);
		updateButton.setOnClickListener(new SaveInfoClickListener(this));
		diplomaSpinner = (Spinner) findViewById(R.id.diploma_spinner);
		diplomaSpinner.setAdapter(createDiplomaAdapter(this));
		provinceSpinner = (Spinner) findViewById(R.id.province_spinner);
		// citySpinner is assigned before the province listener is attached, so it is set by the
		// time that listener can fire.
		citySpinner=(Spinner)findViewById(R.id.city_spinner);
		provinceSpinner.setAdapter(createProvinceAdapter(this));
		provinceSpinner.setOnItemSelectedListener(new AreaSpinnerListener(this));
		heightSpinner = (Spinner) findViewById(R.id.height_spinner);
		heightSpinner.setAdapter(createHeightAdapter(this));
		weightSpinner = (Spinner) findViewById(R.id.weight_spinner);
		weightSpinner.setAdapter(createWeightAdapter(this));
		marriageSpinner = (Spinner) findViewById(R.id.marriage_spinner);
		marriageSpinner.setAdapter(createMarriageAdapter(this));
		monthSalarySpinner = (Spinner) findViewById(R.id.month_salary_spinner);
		// true keeps the first salary entry, so every entry of salary_array is offered.
		monthSalarySpinner.setAdapter(createSalaryAdapter(this,true));
		apartmentSpinner = (Spinner) findViewById(R.id.apartment_spinner);
		apartmentSpinner.setAdapter(createApartmentAdapter(this));
		vehicleSpinner = (Spinner) findViewById(R.id.vehicle_spinner);
		vehicleSpinner.setAdapter(createVehicleAdapter(this));
		hobbySpinner = (Spinner) findViewById(R.id.hobby_spinner);
		hobbySpinner.setAdapter(createHobbyAdapter(this));
		personalitySpinner = (Spinner) findViewById(R.id.personality_spinner);
		personalitySpinner.setAdapter(createPersonalityAdapter(this));
		// This runs after every adapter is set, because selectItem reads them. Selecting the
		// stored province may then trigger the province listener.
		loadPersonInfo();
	}
}
