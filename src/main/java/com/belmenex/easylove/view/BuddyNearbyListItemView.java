/*
 * List row that shows one nearby user: avatar, nickname, age, city and distance. It hides its
 * content when it is given no user. setUser is the entry point. It keeps the Volley ImageRequest
 * for the avatar, reuses it when the next user has the same picture URL, and cancels it when the
 * URL changes or the view is detached. Clicks on the container go to a PanelClickListener built
 * with this view, which can read the current user and listener through the getters.
 */
package com.belmenex.easylove.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brinevan.uitools.views.CircleImageView;
import com.belmenex.easylove.AppConstants;
import com.belmenex.easylove.R;
import com.belmenex.easylove.model.User;
import com.belmenex.easylove.util.AppUtils;
import com.belmenex.easylove.util.ImageLoaderHelper;

public class BuddyNearbyListItemView extends FrameLayout  {

	private static String TAG=BuddyNearbyListItemView.class.getSimpleName();
    //当前数据
    User user;
    OnItemClickListener listener;
    //控件引用
    private TextView nameView;
	private TextView ageView;
	private TextView locationView;
	private TextView distanceView;
    private View container;
	CircleImageView avatarView;
    private int avatarWidth;
    private int avatarHeight;
    /**
     * The avatar load for the current user. It is cleared by clearAvatar and replaced when setUser
     * is given a different picture URL.
     */
    private com.android.volley.toolbox.ImageRequest imageRequest;

    public BuddyNearbyListItemView(Context context) {
        this(context, null);
    }

    public BuddyNearbyListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
	}

	public BuddyNearbyListItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.listview_item_buddynearby,this, true);
        container=findViewById(R.id.matenearby_container);
        container.setOnClickListener(new PanelClickListener(this));
		avatarView=(CircleImageView)findViewById(R.id.buddynearby_avatar);
		nameView=(TextView)findViewById(R.id.buddynearby_name);
		ageView=(TextView)findViewById(R.id.buddynearby_age);
		locationView=(TextView)findViewById(R.id.buddynearby_location);
		distanceView=(TextView)findViewById(R.id.buddynearby_distance);
	}

    /**
     * Does nothing when no request is held, so an avatar set without a network load is left as it
     * is.
     */
    public void clearAvatar(){
        if(imageRequest!=null){
            imageRequest.cancel();
            if(avatarView!=null){
                avatarView.setImageBitmap(null);
            }
            imageRequest=null;
        }
    }

	public OnItemClickListener getListener() {
		return listener;
	}

	public User getUser() {
		return user;
	}

	@Override
	protected void onDetachedFromWindow() {
        // Cancelling on detach stops Volley from delivering a finished load to a row that is no
        // longer on screen.
        clearAvatar();
		super.onDetachedFromWindow();
	}
	public void setListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Before updating the text, decides whether the avatar must change by comparing the new
	 * picture URL with the held request's URL.
	 */
	public void setUser(User user) {
		this.user=user;
        String avatarUrl=null;
        if(user!=null&&user.getMainPicture()!=null){
            avatarUrl=user.getMainPicture().getServerUrl();
        }
        // When the held request's URL equals the new one, its picture stays and only the text
        // fields are updated.
        boolean sameAvatar=false;
        if(imageRequest!=null){
            // A null avatarUrl never equals the held URL, so a user without a picture, or no user
            // at all, always cancels the old request.
            if(imageRequest.getUrl().equals(avatarUrl)  ){
                    sameAvatar=true;
            }else{
                imageRequest.cancel();
                imageRequest=null;
            }
        }
        // Only when the URL changed is the avatar handed to User.showAvatar, which also receives a
        // null user.
        if(!sameAvatar) User.showAvatar(this.user, avatarView);
		if(this.user!=null){
			this.container.setVisibility( View.VISIBLE);
			nameView.setText(user.getNickname());
			ageView.setText(""+user.getAge()+"岁");
			locationView.setText(user.getCity());
            distanceView.setText(user.getDistance()+"km");
            // The distance shows only when xmppEnabled is set and the distance is not 0. A
            // distance of 3 shows "3km", and 0 hides the field.
            if(AppConstants.xmppEnabled){
                if(user.getDistance()==0){
                    distanceView.setVisibility(View.GONE);
                }else{
                    distanceView.setVisibility(View.VISIBLE);
                }
            }else{
                distanceView.setVisibility(View.GONE);
            }
            // A network load starts only for a new URL that AppUtils.isHttpUrl accepts. Its
            // AvatarLoadListener is built with this view.
            if(!sameAvatar&&AppUtils.isHttpUrl(avatarUrl)){
                imageRequest=ImageLoaderHelper.getInstance(getContext()).loadImage(avatarUrl, null, avatarWidth, avatarHeight,new AvatarLoadListener(this));
            }
		}else{
			// For a null user, any held request was already cancelled above, because a null URL
			// never matches.
			this.container.setVisibility( View.GONE);
		}
	}

}
