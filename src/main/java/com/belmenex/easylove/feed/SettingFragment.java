/*
 * Settings screen that shows the logged-in user's profile summary and avatar, with rows that open
 * the profile, preference, charge, system and feedback screens. The view hierarchy is built once;
 * later onCreateView calls detach the cached root and return it again. Avatar display goes through
 * applyAvatar. It decodes a downsampled copy of the saved file and posts it to the view, or starts
 * a download when only a server URL exists. Results under the pay request code refresh the profile
 * text, and all other results go to the photo helper.
 */
package com.belmenex.easylove.feed;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinevan.uitools.views.CircleImageView;
import com.belmenex.easylove.R;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.model.Picture;
import com.belmenex.easylove.model.User;
import com.belmenex.easylove.AppConstants;
import com.belmenex.easylove.util.AppUtils;
import com.belmenex.easylove.model.PictureType;
import com.belmenex.easylove.util.TakePhotoHelper;

public class SettingFragment extends BaseFragment {
	public static String TAG = "SettingFragment";

	private View rootView;
	/**
	 * Package-private so the runnables and callbacks in this package can set its image.
	 */
	CircleImageView avatarView;
	/**
	 * Captured on first view creation. applyAvatar checks it for null and finishing before
	 * starting a download.
	 */
	Activity activity;
	private TextView nicknameView;
	private TextView briefInfoView;
	private TextView appIdView;
	private TextView coinQtyView;
	/**
	 * Handles the header picture flow; its results reach it through onActivityResult.
	 */
	TakePhotoHelper avatarHelper;
	private TextView payByMonthsView;
	private View lifePicView;
	private View personInfoView;
	private View preferenceView;
	private View systemSettingView;
	private View memberChargeView;
	private View vipChargeView;
	private View feedbackView;

	/**
	 * Read from resources once, on first creation, and reused in every profile summary.
	 */
	private String ageUnit;
	/**
	 * Target avatar size in pixels, passed as the bound to the sample-size calculation.
	 */
	private int avatarWidth;
	private int avatarHeight;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reuse path: a view can have only one parent, so the cached root is removed from its old
		// container before it is returned.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			parent.removeView(rootView);
		} else {
			activity = getActivity();
			Resources res = activity.getResources();
			avatarWidth = res.getDimensionPixelSize(R.dimen.setting_avatar_header_width);
			avatarHeight = res.getDimensionPixelSize(R.dimen.setting_avatar_header_height);
			ageUnit = res.getString(R.string.age);

			avatarHelper = new TakePhotoHelper(this, PictureType.Header, new AvatarPhotoCallback(this));
			rootView = inflater.inflate(R.layout.fragment_setting, container, false);

			avatarView = (CircleImageView) rootView.findViewById(R.id.avatar_iv);
			avatarView.setOnClickListener(new AvatarPhotoClickListener(this));

			nicknameView = (TextView) rootView.findViewById(R.id.nickname_tv);
			briefInfoView = (TextView) rootView.findViewById(R.id.brief_info_tv);

			appIdView = (TextView) rootView.findViewById(R.id.app_id_tv);
			coinQtyView = (TextView) rootView.findViewById(R.id.coin_qty_tv);

			payByMonthsView = (TextView) rootView.findViewById(R.id.pay_by_months);
			payByMonthsView.setOnClickListener(new ChargeChatClickListener(this));

			lifePicView = rootView.findViewById(R.id.setting_lifepic_tv);
			lifePicView.setOnClickListener(new AddPhotoClickListener(this));

			personInfoView = rootView.findViewById(R.id.setting_person_info_tv);
			personInfoView.setOnClickListener(new PersonInfoClickListener(this));

			preferenceView = rootView.findViewById(R.id.setting_preference_tv);
			preferenceView.setOnClickListener(new PreferenceClickListener(this));

			systemSettingView = rootView.findViewById(R.id.system_setting_tv);
			systemSettingView.setOnClickListener(new SystemSettingClickListener(this));

			memberChargeView = rootView.findViewById(R.id.setting_member_charge_tv);
			memberChargeView.setOnClickListener(new MemberChargeClickListener(this));

			vipChargeView = rootView.findViewById(R.id.setting_vip_charge_tv);
			vipChargeView.setOnClickListener(new VipChargeClickListener(this));

			feedbackView = rootView.findViewById(R.id.feedback_tv);
			feedbackView.setOnClickListener(new FeedbackClickListener(this));

			// The profile text is filled synchronously, while the avatar decode runs on a
			// background task.
			refreshUserInfo();

			new RefreshAvatarTask(this).execute();

		}
		return rootView;
	}

	/**
	 * Does nothing when no user is logged in, leaving the layout's default texts.
	 */
	private void refreshUserInfo() {
		User user = IMClient.getCurrentUser();
		if (user != null) {
			nicknameView.setText(user.getNickname());
			// For age 25, height 170 and diploma D, this builds 25, the age unit, "/", 170, the
			// centimetre suffix, "/", then D.
			String brief = user.getAge() + ageUnit + "/" +
					user.getHeight() + AppUtils.cmSuffix + "/" +
					user.getDiploma();
			briefInfoView.setText(brief);
			// Shows the login name after User.stripDomain has processed it.
			appIdView.setText(User.stripDomain(user.getLoginName()));

			coinQtyView.setText(String.valueOf(user.getCoinQty()));
		}
	}


	/**
	 * Can run on a worker thread. The decode happens in the caller's thread and only the view
	 * update is posted. The bitmap argument is never displayed; it is the image freed after the
	 * swap when shouldRecycle is true.
	 */
	final void applyAvatar(Bitmap bitmap, boolean shouldRecycle) {
		Picture avatar = IMClient.getCurrentUser().getMainPicture();
		if (avatar != null) {
			String localPath = avatar.getLocalUrl();
			// Two passes: the first reads only the dimensions, and the second decodes with a
			// sample size chosen from them and the avatar bounds. A large photo is therefore not
			// loaded at full size.
			if (AppUtils.fileExists(localPath)) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(localPath, options);
				int photoWidth = options.outWidth;
				int photoHeight = options.outHeight;

				BitmapFactory.Options options2 = new BitmapFactory.Options();
				options2.inSampleSize = AppUtils.calculateInSampleSize(photoWidth, photoHeight,
						avatarWidth, avatarHeight);
				Bitmap bm = BitmapFactory.decodeFile(localPath, options2);
				// A failed decode posts nothing, so the current image stays.
				if (bm != null) {
					avatarView.post(new AvatarApplyRunnable(this, bm, shouldRecycle, bitmap));
				}
			} else if (AppUtils.isHttpUrl(avatar.getServerUrl()) && !(activity == null || activity.isFinishing())) {
				// 本地文件不存在，且有服务器端文件，则下载后显示
				activity.runOnUiThread(new AvatarDownloadRunnable(this, avatar));
			}
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Person-info edits are started under this code, so it triggers a text refresh instead of
		// reaching the photo helper.
		if (requestCode == AppConstants.REQUEST_CODE_PAY) {
			refreshUserInfo();
		} else {
			avatarHelper.onActivityResult(requestCode, resultCode, data);
		}
	}
}
