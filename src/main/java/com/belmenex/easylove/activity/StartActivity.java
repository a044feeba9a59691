/*
 * Entry screen: onCreate records the start time, reads the header sizes, requests the server
 * config through StartConfigCallback, and starts a GpsHandler whose fixes go to
 * LocationUpdateCallback. Startup then moves through checkUserLogin, which runs UserLoadTask, and
 * continueStartup, which runs StartTask. From here the user either logs in, guarded by the
 * loggingIn flag, or gets a new account that createUser fills with default and random profile
 * values plus the location fields. onDestroy cancels any pending image request and stops GPS when
 * nobody is logged in.
 */
package com.belmenex.easylove.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageRequest;
import com.belmenex.easylove.R;
import com.belmenex.easylove.api.request.CreateNewUserRequest;
import com.belmenex.easylove.api.request.GetBindedUserRequest;
import com.belmenex.easylove.api.request.GetConfigRequest;
import com.belmenex.easylove.api.request.LoginRequest;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.db.UserStore;
import com.belmenex.easylove.model.Gender;
import com.belmenex.easylove.model.User;
import com.belmenex.easylove.util.AppUtils;
import com.belmenex.easylove.view.DatePickEditText;

import java.util.Random;

public class StartActivity extends NetworkAwareActivity {

    /**
     * Set when a login request is sent; while it is true, further login calls only show a toast.
     */
    boolean loggingIn;

    /**
     * Taken in onCreate; ensureSplashDelay measures elapsed time from it.
     */
    long startTime;
    static String TAG = "StartActivity";

    Button startButton;
    Button registerButton;
    Button quickLoginButton;

    ProgressBar loadingProgressBar;

    protected GpsHandler gpsHandler;

    protected String province;

    protected String city;

    protected String county;

    protected String address;

    protected double latitude, longitude;

    View footerView;

    int headerWidth;           // 用户头像宽度
    int headerHeight;           // 用户头像高度

    TextView titleView;
    TextView subtitleView;

    // 注册页面信息
    TextView nicknameText;
    View genderContainer;
    TextView maleText;
    TextView femaleText;
    View otherLoginContainer;

    DatePickEditText birthdayPicker;

    TextView sloganView;

    String sloganText;

    long lastConfigTime;

    // the user this device used before, if any
    User currentUser;

    String extraText;

    User bindedUser;


    private int getDefaultHeight(Gender gender) {
        // Any gender other than Male gets the lower value.
        return gender == Gender.Male ? 175 : 162;
    }

    private String randomOption(int resId) {
        String[] options = getResources().getStringArray(resId);
        // The remainder can be negative, so abs keeps the index in range, e.g. nextInt -7 with 3
        // options gives -7 % 3 = -1, so index 1.
        return options[Math.abs(new Random().nextInt() % options.length)];
    }

    private void saveUser(User user) {
        UserStore.saveUserFull(getApplicationContext(), user);
    }

    /**
     * Static bridge that lets code holding the activity reach the private saveUser.
     */
    static void storeUser(StartActivity activity, User user) {
        activity.saveUser(user);
    }

    void switchToMain(User user) {
        saveUser(user);
    }

    // called from the reply's background thread
    void dismissProgress() {
        // Posting to the UI thread lets a background caller hide the bar; the null check skips the
        // view if it was never found.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingProgressBar != null) {
                    loadingProgressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    // after the config: looks for the user this device used before
    void checkUserLogin() {
        new UserLoadTask(this).execute();
    }

    void continueStartup() {
        runStartTask();
    }

    private int getDefaultWeight(Gender gender) {
        return gender == Gender.Male ? 68 : 50;
    }

    private String getFirstOption(int resId) {
        String[] options = getResources().getStringArray(resId);
        // Always the first entry; an empty array would throw.
        return options[0];
    }

    protected void runStartTask() {
        StartTask task = new StartTask(this);
        task.execute();
    }

    protected void login(String loginName, String password) {
        // A second call while a request is in flight sends nothing and shows a toast instead.
        if (loggingIn) {
            Toast.makeText(StartActivity.this, "正在登录，请稍后", Toast.LENGTH_SHORT).show();
            return;
        }

        loggingIn = true;

        LoginRequest request = new LoginRequest();
        request.loginName = loginName;
        request.password = password;

        AppUtils.getDefaultConfig().send(this, request, new LoginCallback(this));
    }

    // fills a new user with defaults; guests get fixed profile values
    protected void createUser(boolean isRegister) {
        CreateNewUserRequest request = new CreateNewUserRequest();
        User user = new User();

        if (isRegister) {
            // Form values are read before the nickname check, but a blank nickname returns before
            // the progress bar is shown or any request is sent.
            user.setNickname(nicknameText.getText().toString());
            user.setBirthday(birthdayPicker.getDate());
            // A selected gender container means Male, otherwise Female.
            user.setGender(genderContainer.isSelected() ? Gender.Male : Gender.Female);

            request.isRegister = true;
            if (AppUtils.isBlank(nicknameText.getText().toString())) {
                Toast.makeText(StartActivity.this, "请输入昵称！", Toast.LENGTH_SHORT).show();
                return;
            }

            user.setProvince(province);
            user.setCity(city);
        } else {
            // Guests get a fixed nickname, birthday and Female gender, and no province or city.
            user.setNickname("游客");
            user.setBirthday(AppUtils.parseDate("1992-11-11 12:00:00", AppUtils.dateFormat));
            user.setGender(Gender.Female);

            request.isRegister = false;
        }

        loadingProgressBar.setVisibility(View.VISIBLE);

        // Height and weight follow the chosen gender: Male gets 175 and 68, any other gender gets
        // 162 and 50.
        user.setHeight(getDefaultHeight(user.getGender()));
        user.setWeight(getDefaultWeight(user.getGender()));

        user.setSalaryFrom(0);
        user.setSalaryTo(0);

        user.setAccLongDistance(randomOption(R.array.accept_long_distance_array));
        user.setAcceptPremaritalSex(randomOption(R.array.accept_sex_before_marriage_array));
        user.setApartment(randomOption(R.array.apartment_array));
        user.setDatingAdvantage(randomOption(R.array.date_advantage_array));
        user.setDatingAttitude(randomOption(R.array.date_attitude_array));
        user.setDatingTarget(randomOption(R.array.date_target_array));
        user.setDiploma(randomOption(R.array.diploma_array));
        user.setHobby(randomOption(R.array.hobby_array));
        // Marriage status always takes the first array entry, while the other profile fields each
        // draw a random entry.
        user.setMarriage(getFirstOption(R.array.marrige_array));
        user.setMarriageAttitude(randomOption(R.array.marriage_attitude_array));
        user.setVehicle(randomOption(R.array.vehicle_array));
        user.setPersonality(randomOption(R.array.personality_array));

        request.setUser(user);
        // The location fields go in as they stand at this moment; before any fix they still hold
        // null or 0.0.
        request.county = county;
        request.address = address;
        request.latitude = latitude;
        request.longitude = longitude;

        AppUtils.getDefaultConfig().send(getApplicationContext(), request, new CreateUserCallback(StartActivity.this));
    }

    // keeps the start screen visible for at least three seconds
    protected void ensureSplashDelay() {
        long now = System.currentTimeMillis();
        // Example: 1200 ms after start it sleeps for 1800 ms, and after 3000 ms it returns at
        // once. It blocks whichever thread calls it.
        if (now - startTime < 3000L) {
            try {
                Thread.sleep(3000L - (now - startTime));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    protected void loadBindedUser() {
        GetBindedUserRequest request = new GetBindedUserRequest();
        // Uses the application context; UserInfoCallback handles the reply.
        AppUtils.getDefaultConfig().send(getApplicationContext(), request, new UserInfoCallback(this));
    }

    ImageRequest imageRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_entry);
        // Taken after the layout is set, and used as the base for the three-second minimum.
        startTime = System.currentTimeMillis();

        Resources resources = getResources();
        headerHeight = resources.getDimensionPixelSize(R.dimen.binded_user_header_height);
        headerWidth = resources.getDimensionPixelSize(R.dimen.binded_user_header_width);

        loadingProgressBar = ((ProgressBar) findViewById(R.id.content_loading_progressbar));

        sloganView = (TextView) findViewById(R.id.slogan_tv);

        GetConfigRequest request = new GetConfigRequest();
        AppUtils.getDefaultConfig().send(StartActivity.this, request, new StartConfigCallback(this));

        gpsHandler = new GpsHandler(getApplicationContext(), new LocationUpdateCallback(this));
    }

    @Override
    protected void onDestroy() {
        if (imageRequest != null) {
            // Cancelling the Volley request keeps its response from being delivered after the
            // screen is gone.
            imageRequest.cancel();
        }
        // With no user logged in no fix is ever reported, so the fixes end with this screen; after
        // login the client goes on reporting each fix.
        if (IMClient.getCurrentUser() == null) {
            gpsHandler.stop();
        }

        super.onDestroy();
    }
}
