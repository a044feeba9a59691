/*
 * Shows another user's profile. onCreate binds a large set of views once; each resume then either
 * redraws from the user held by CurrentUserHolder or asks the server for that user's full record.
 * The avatar and up to three album thumbnails are fetched through ImageLoaderHelper, and every
 * ImageRequest is kept in requests so cancelRequests can stop them when the activity is destroyed.
 * An IM message listener is added in onCreate and onResume and removed in onPause. Click listeners
 * for chat, say-hi, contact fields and the photo gallery are separate classes that receive this
 * activity.
 */
package com.belmenex.easylove.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageRequest;
import com.brinevan.uitools.views.CircleImageView;
import com.belmenex.easylove.R;
import com.belmenex.easylove.api.request.GetUserInfoRequest;
import com.belmenex.easylove.dialog.ContactInfoDialog;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.chat.TypedMessageCallback;
import com.belmenex.easylove.model.Gender;
import com.belmenex.easylove.model.Picture;
import com.belmenex.easylove.model.User;
import com.belmenex.easylove.AppConstants;
import com.belmenex.easylove.util.AppUtils;
import com.belmenex.easylove.util.CurrentUserHolder;
import com.belmenex.easylove.util.ImageLoaderHelper;
import com.belmenex.easylove.view.ObservableScrollView;

import java.util.ArrayList;
import java.util.List;

public class BuddyDetailActivity extends BaseActivity{

	private static String TAG = "BuddyDetailActivity"; 
	
	/**
	 * Three album thumbnail slots, made invisible in onCreate and filled in order by
	 * bindUserPhotos.
	 */
	ImageView photoView1;
	ImageView photoView2;
	ImageView photoView3;
	
	 CircleImageView avatarView;
	 TextView nicknameView;
	 TextView briefInfoView;
	 TextView coinQtyView;
	 TextView heartWordsView;
	 private TextView qqVipClickView;
	 private TextView weixinVipClickView;
	 private TextView telnoClickView;
	 TextView qqView;
	 TextView weixinView;
	 TextView telnoView;
	 TextView weightView;
	 TextView marriageView;
	 TextView salaryView;
	 TextView apartmentView;
	 TextView vehicleView;
	 TextView hobbyView;
	 TextView personalityView;
	 TextView dateTargetView;
	 TextView dateAdvantageView;
	 TextView marriageAttitudeView;
	 TextView dateAttitudeView;
	 TextView longDistanceView;
	 TextView sexBeforeMarriageView;
	 
	 /**
	  * Pixel sizes read from dimension resources in onCreate and passed as the target decode size
	  * to ImageLoaderHelper: the avatar pair for the avatar thumbnail, the thumb pair for album
	  * pictures.
	  */
	 private int avatarWidth;
	 private int avatarHeight;
	 private int thumbWidth;
	 private int thumbHeight;
	 Button displayLifeGalleryBtn;
	 Button sayHiBtn;
	 Button sayHiBottomBtn;
	 /**
	  * Set to true by cancelRequests and back to false at the start of onResume.
	  */
	 boolean destroyed;
	 boolean cached; //是否已经缓存
	 private Button chatBtn;
	 
     /**
      * Messages and unit labels loaded once from string resources in onCreate.
      */
     String alreadySayHiMsg;
     String sayHiSuccessMsg;
     String sayHiFailMsg;
     String getUserInfoFailMsg;
     String ageUnit;
     String heightUnit;
     String weightUnit;
     
	 List todaySayHiMessages = new ArrayList();
	 /**
	  * Holds every ImageRequest started by bindUserPhotos; cancelRequests cancels them all, and
	  * onResume empties the list without cancelling.
	  */
	 private List requests = new ArrayList();
	/**
	 * Added to IMClient in onCreate and again in onResume, and removed in onPause.
	 */
	private TypedMessageCallback imListener = new SayHiMessageListener(this);
	/**
	 * Created on the first onChatClick that gets past the info check and reused afterwards, so it
	 * keeps the user it was built with.
	 */
	private ContactInfoDialog chargeDialog;
	private ObservableScrollView scrollView;
	View rootView;
	View contentView;
	
	 @Override 
	 protected void onCreate(Bundle savedInstanceState) {
		 setContentView(R.layout.activity_buddy_detail);
		 super.onCreate(savedInstanceState);
		 // Defaults to false when the extra is absent; only FinishAndChatClickListener receives
		 // it.
		 boolean fromChat = getIntent().getBooleanExtra(AppConstants.NAV_FROM_CHAT_EXTRA, false);
		 
		 rootView = findViewById(R.id.root_view);
	    contentView = findViewById(R.id.content_view);
		 
		 scrollView = (ObservableScrollView)findViewById(R.id.scroll_view);
		 Resources res = getResources();
		 // The title bar starts at this color, and the same value goes to the listener on the
		 // scroll view.
		 int startColor = res.getColor(R.color.transparent_titlebar_bg);
		 avatarWidth = res.getDimensionPixelSize(R.dimen.detail_avatar_header_width);
		 avatarHeight = res.getDimensionPixelSize(R.dimen.detail_avatar_header_height);
		 thumbWidth = res.getDimensionPixelSize(R.dimen.detail_life_thumb_height);
		 thumbHeight = res.getDimensionPixelSize(R.dimen.detail_life_thumb_height);
		 backBar.setBackgroundColor(startColor);
		 scrollView.setScrollViewListener(new ScrollAlphaListener(this, startColor));
		 alreadySayHiMsg = res.getString(R.string.msg_already_say_hi);
		 sayHiSuccessMsg = res.getString(R.string.msg_say_hi_success);
		 sayHiFailMsg = res.getString(R.string.msg_say_hi_fail);
		 getUserInfoFailMsg = res.getString(R.string.msg_get_user_info_fail);
		 ageUnit = res.getString(R.string.age);
		 heightUnit = res.getString(R.string.height_unit);
		 weightUnit = res.getString(R.string.weight_unit);
		 
		 avatarView = (CircleImageView)findViewById(R.id.user_avatar);
		 sayHiBtn = (Button)findViewById(R.id.say_hi_btn);
		 sayHiBottomBtn = (Button)findViewById(R.id.say_hi_bottom_btn);
		 chatBtn = (Button)findViewById(R.id.chat_btn);
		 nicknameView  = (TextView)findViewById(R.id.user_nickname);
		 // The nickname is taken from the held user right away, before any server reply.
		 nicknameView.setText(CurrentUserHolder.getCurrentUser().getNickname());
		 briefInfoView = (TextView)findViewById(R.id.user_brief_info_tv);
		 coinQtyView = (TextView)findViewById(R.id.coin_qty_tv);
		 photoView1 = (ImageView)findViewById(R.id.user_pic1);
		 photoView2 = (ImageView)findViewById(R.id.user_pic2);
		 photoView3 = (ImageView)findViewById(R.id.user_pic3);
		 heartWordsView = (TextView)findViewById(R.id.user_heart_words);
		 qqView = (TextView)findViewById(R.id.user_qq);
		 qqVipClickView = (TextView)findViewById(R.id.qq_vip_click_tv);
		 weixinVipClickView = (TextView)findViewById(R.id.weixin_vip_click_tv);
		 telnoClickView = (TextView)findViewById(R.id.telno_click_tv);
		 
		 qqVipClickView.setOnClickListener(new QqVipClickListener(this));
		 weixinVipClickView.setOnClickListener(new WeixinVipClickListener(this));
		 telnoClickView.setOnClickListener(new TelnoClickListener(this));
		 
		 weixinView = (TextView)findViewById(R.id.weixin_tv);
		 telnoView = (TextView)findViewById(R.id.teleno_tv);
		 weightView = (TextView)findViewById(R.id.user_weight);
		 marriageView = (TextView)findViewById(R.id.user_marriage);
		 salaryView = (TextView)findViewById(R.id.user_salary);
		 apartmentView = (TextView)findViewById(R.id.user_apartment);
		 vehicleView = (TextView)findViewById(R.id.user_vehicle);
		 hobbyView = (TextView)findViewById(R.id.user_hobby);
		 personalityView = (TextView)findViewById(R.id.user_personality);
		 dateTargetView = (TextView)findViewById(R.id.date_target);
		 dateAdvantageView = (TextView)findViewById(R.id.date_advantage);
		 marriageAttitudeView = (TextView)findViewById(R.id.marriage_attitude);
		 dateAttitudeView = (TextView)findViewById(R.id.date_attitude);
		 longDistanceView = (TextView)findViewById(R.id.accept_longdistance);
		 sexBeforeMarriageView = (TextView)findViewById(R.id.accept_sexbefore_marriage);
		 
		 chatBtn.setOnClickListener(new FinishAndChatClickListener(this, fromChat));
		 // One listener instance serves both say-hi buttons, and both buttons start invisible.
		 SayHiClickListener sayHiClickListener = new SayHiClickListener(this);
		 sayHiBtn.setOnClickListener(sayHiClickListener);
		 sayHiBottomBtn.setOnClickListener(sayHiClickListener);
		 sayHiBtn.setVisibility(View.INVISIBLE);
		 sayHiBottomBtn.setVisibility(View.INVISIBLE);
		 // The gallery button and the three photo slots start invisible and share one
		 // OpenBuddyPhotosClickListener.
		 displayLifeGalleryBtn = (Button)findViewById(R.id.display_life_gallery_btn);
		 displayLifeGalleryBtn.setVisibility(View.INVISIBLE);
		 OpenBuddyPhotosClickListener openBuddyPhotosClickListener = new OpenBuddyPhotosClickListener(this);
		 displayLifeGalleryBtn.setOnClickListener(openBuddyPhotosClickListener);
		 photoView1.setVisibility(View.INVISIBLE);
		 photoView2.setVisibility(View.INVISIBLE);
		 photoView3.setVisibility(View.INVISIBLE);
		 photoView1.setOnClickListener(openBuddyPhotosClickListener);
		 photoView2.setOnClickListener(openBuddyPhotosClickListener);
		 photoView3.setOnClickListener(openBuddyPhotosClickListener);
		 IMClient.getInstance().addMessageListener(imListener);
		 // Starts LoadTodaySayHiTask. onResume may also fetch the user from the server when nothing
		 // is cached.
		 loadDetail();
	 }
	
	 @Override
	 protected void onDestroy() {
		 // Requests are cancelled before the base class runs its own teardown.
		 cancelRequests();
		 super.onDestroy();
	 }
	
	 @Override
	 protected void onPause() {
		 IMClient.getInstance().removeMessageListener(imListener);
		 super.onPause();
	 }
	
	 @Override
	 protected void onResume() {
		 // Starts a fresh request list and clears destroyed; when cached is false the user is
		 // fetched from the server, otherwise the held user is redrawn straight away.
		 requests.clear();
		 destroyed = false;
		 if (!cached) {
			 loadUserFromServer();
		 } else {
			 refreshUserOnUi();
		 }
		 IMClient.getInstance().addMessageListener(imListener);
		 super.onResume();
	 }
	
	 /**
	  * Loads the avatar and up to three album thumbnails, but only while avatarView has no tag.
	  * When the main picture has an http thumbnail URL, it is inserted at index 0 of the user's
	  * album list, which is created and stored on the user if null. That makes it the first
	  * candidate for the photo slots as well.
	  */
	 void bindUserPhotos(User buddy) {
		 if (avatarView.getTag()==null) {
			 if (buddy!=null && buddy.getMainPicture()!=null && AppUtils.isHttpUrl(buddy.getMainPicture().getServerThumbUrl())) {
				 String avatarThumbUrl = buddy.getMainPicture().getServerThumbUrl();
				 List albums = buddy.getAlbums();
				 if (albums==null) {
					 albums = new ArrayList();
					 buddy.setAlbums(albums);
				 }
				 albums.add(0, buddy.getMainPicture());
				 ImageRequest avatarRequest = ImageLoaderHelper.getInstance(getApplicationContext()).loadImage(avatarThumbUrl,
						 null, avatarWidth, avatarHeight,
						 new BuddyAvatarCallback(this));
				 requests.add(avatarRequest);
			 } 
			 
			 // Each slot scans forward from added, counting every picture it looks at, and takes
			 // the first one whose server URL is http; skipped pictures are never revisited.
			 // Example: albums [main, null, p2] put main in slot 1 and p2 in slot 2 after passing
			 // the null, and slot 3 finds nothing because added is already 3.
			 if (buddy!=null && buddy.getAlbums()!=null) {
				 List photos = buddy.getAlbums();
				 int added = 0;
				 for (int i=0; i<3; ++i) {
					 ImageView imageView;
					 if (i==0) imageView = photoView1;
					 else if (i==1) imageView = photoView2;
					 else imageView = photoView3;
					 for (int j=added; j<photos.size(); ++j) {
						 ++added;
						 Picture pic = (Picture)photos.get(j);
						 if (pic!=null && AppUtils.isHttpUrl(pic.getServerUrl())) {
							 // The slot shows the blank photo until the thumbnail load handled by
							 // ImageViewCallback finishes.
							 imageView.setImageResource(R.drawable.ic_blank_photo);
							 ImageRequest request = ImageLoaderHelper.getInstance(getApplicationContext()).loadImage(pic.getServerThumbUrl(),
									 null, thumbWidth, thumbHeight,
									 new ImageViewCallback(this, imageView));
							 requests.add(request); 
							 break;
						 }
					 }
				 }
			 }
		 }
	 }
	
	 /**
	  * Reads the held user now and posts BuddyInfoUpdater to the UI thread, so this can be called
	  * from a callback off that thread.
	  */
	 final void refreshUserOnUi() {
		 User current = CurrentUserHolder.getCurrentUser();
		 runOnUiThread(new BuddyInfoUpdater(this, current));
	 }
	 
	 /**
	  * Only cancels; the list keeps its entries until onResume clears it.
	  */
	 protected void cancelRequests() {
		 destroyed = true;
		 for (ImageRequest req : (List<ImageRequest>)requests) {
			 req.cancel();
		 }
	 }
	
	 /**
	  * Female gets the female icon and every other gender value the male one. Nothing changes when
	  * there is no held user or the avatar already has a tag.
	  */
	 private void setDefaultAvatar() {
		 User current = CurrentUserHolder.getCurrentUser();
		 if (current!=null) {
			 int resId = current.getGender()==Gender.Female ? R.drawable.ic_avatar_female : R.drawable.ic_avatar_male;
			 if (avatarView.getTag()==null) {
				 avatarView.setImageResource(resId);
			 }
		 }
	 }
	 
	 protected void loadDetail() {
		 new LoadTodaySayHiTask(this).execute();
	 }
	 
	 /**
	  * When the IM current user's isSeeQq is true and showIncompleteInfoDialog returns false, the
	  * contact dialog for the held user is shown; an existing dialog is cancelled first and then
	  * shown again. When isSeeQq is false, the QQ charge screen opens instead.
	  */
	 protected void onChatClick() {
		 User current = IMClient.getCurrentUser();
		 if (current.isSeeQq()) {
			 boolean completionInfo = showIncompleteInfoDialog(current, this, getResources().getString(R.string.show_prompt_msg_before_see_other_qq));
			 if (!completionInfo) {
				 if(chargeDialog == null) {
					 User buddy = CurrentUserHolder.getCurrentUser();
					 chargeDialog = new ContactInfoDialog(this, buddy);
			    } else {
			    	chargeDialog.cancel();
			    }
			    chargeDialog.show();
		    }
		 } else {
			 startActivity(new Intent(this, ChargeCanSeeQQActivity.class));
		 }
	 }
	 
	 //从服务器获取用户信息	 
	 protected void loadUserFromServer() {
		 //显示用户数据之前先显示默认头像
		 setDefaultAvatar();
		 // Requests the full record (brief set to false) for the held user; BuddyInfoCallback gets
		 // this activity and the application context.
		 GetUserInfoRequest req = new GetUserInfoRequest();
		 req.setUser(CurrentUserHolder.getCurrentUser()); 
		 req.setBrief(false);
		 Context appContext = getApplicationContext();
		 AppUtils.getDefaultConfig().send(appContext, req, 
				 new BuddyInfoCallback(this, appContext));
	 }
	 
}
