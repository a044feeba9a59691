/*
 * Fills every profile view of BuddyDetailActivity from one User and masks the contact numbers. It
 * sets views directly, so it is posted to run on the UI thread.
 */
package com.belmenex.easylove.activity;

import android.view.View;

import com.belmenex.easylove.model.User;

class BuddyInfoUpdater implements Runnable {

	final BuddyDetailActivity activity;

	private final User info;

	BuddyInfoUpdater(BuddyDetailActivity activity, User info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void run() {
		// Photos are bound first. The gallery button and the three photo views become visible only
		// when the user has at least one album, and nothing here hides them again.
		activity.bindUserPhotos(info);
		if (info.getAlbums() != null && info.getAlbums().size() != 0) {
			activity.displayLifeGalleryBtn.setVisibility(View.VISIBLE);
			activity.photoView1.setVisibility(View.VISIBLE);
			activity.photoView2.setVisibility(View.VISIBLE);
			activity.photoView3.setVisibility(View.VISIBLE);
		}
		activity.nicknameView.setText(info.getNickname());
		// The parts are joined with the activity's unit strings: age 25, height 170 and city X
		// give "25" + ageUnit + "/170" + heightUnit + "/X".
		activity.briefInfoView.setText(info.getAge() + activity.ageUnit + "/" + info.getHeight() + activity.heightUnit + "/" + info.getCity());
		activity.coinQtyView.setText(String.valueOf(info.getCoinQty()));
		activity.heartWordsView.setText(info.getHeartWords());
		// Contact details show only their first four characters.
		if (info.getQqNo() != null && info.getQqNo() != "" && info.getQqNo().length() >= 4) {
			// A QQ number "12345678" is shown as "1234*******"; a null number, or one shorter than
			// four characters, shows eleven asterisks instead.
			activity.qqView.setText(info.getQqNo().substring(0, 4) + "*******");
		} else {
			activity.qqView.setText("***********");
		}
		if (info.getWeixinNo() != null && info.getWeixinNo() != "" && info.getWeixinNo().length() >= 4) {
			// Uses the same masking as the QQ number: the first four characters followed by seven
			// asterisks.
			activity.weixinView.setText(info.getWeixinNo().substring(0, 4) + "*******");
		} else {
			activity.weixinView.setText("***********");
		}
		if (info.getTeleNo() != null && info.getTeleNo() != "" && info.getTeleNo().length() >= 4) {
			// Uses the same masking again, with eleven asterisks when the number is null or
			// shorter than four characters.
			activity.telnoView.setText(info.getTeleNo().substring(0, 4) + "*******");
		} else {
			activity.telnoView.setText("***********");
		}
		activity.weightView.setText(info.getWeight() + activity.weightUnit);
		activity.marriageView.setText(info.getMarriage());
		activity.salaryView.setText(info.getSalary());
		activity.apartmentView.setText(info.getApartment());
		activity.vehicleView.setText(info.getVehicle());
		activity.hobbyView.setText(info.getHobby());
		activity.personalityView.setText(info.getPersonality());
		activity.dateTargetView.setText(info.getDatingTarget());
		activity.dateAdvantageView.setText(info.getDatingAdvantage());
		activity.marriageAttitudeView.setText(info.getMarriageAttitude());
		activity.dateAttitudeView.setText(info.getDatingAttitude());
		activity.longDistanceView.setText(info.getAccLongDistance());
		activity.sexBeforeMarriageView.setText(info.getAcceptPremaritalSex());
	}
}
