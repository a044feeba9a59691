/*
 * Shows one list row per article plus one last filler row, whose height pads the list up to a
 * minimum height when there are too few articles to fill it. Each getCount call recomputes
 * needsFiller and fillerHeight, and getView and getViewTypeCount read those fields. Article rows
 * store their Article in view tags, which the click listeners read. The adapter also owns a popup
 * with attend and thumb-up actions, whose listeners receive this adapter, and one shared GIF slot
 * that GifLoadRunnable fills.
 */
package com.belmenex.easylove.feed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.brinevan.uitools.views.CircleImageView;
import com.belmenex.easylove.R;
import com.belmenex.easylove.model.Article;
import com.belmenex.easylove.model.Picture;

import java.util.List;

class ArticleAdapter extends BaseAdapter {
	protected int avatarWidth;
	protected int avatarHeight;
	final ArticleFragment fragment;
	PopupWindow popupWindow;
	private int popupWidth;
	private View popupView;
	private View attendDateView;
	private View thumbUpView;
	private int minHeight;
	private List items;
	/**
	 * getCount rewrites both on every call, treating each article row as dateItemHeight pixels
	 * tall.
	 */
	private boolean needsFiller = false;
	private int fillerHeight = 0;
	private int TYPE_ARTICLE = 0;
	private int TYPE_FILLER = 1;
	private int dateItemHeight;
	/**
	 * There is one flag and one buffer for the whole adapter, not one per row, so each GIF load
	 * overwrites the previous result.
	 */
	boolean gifReady=false;//这个gif是否准备好了
	byte[] gifBytes=null;//gif的数据
						 
	public ArticleAdapter(ArticleFragment  articleFragment,Context context) {
		fragment = articleFragment;
		Resources res = context.getResources();
		avatarWidth = res.getDimensionPixelSize(R.dimen.listview_item_avatar_width);
		avatarHeight = res.getDimensionPixelSize(R.dimen.listview_item_avatar_height);
		dateItemHeight = res.getDimensionPixelSize(R.dimen.date_listitem_height);
		// instantiate popup window
		popupView = LayoutInflater.from(context).inflate(R.layout.feed_popup_view, null);

		attendDateView = popupView.findViewById(R.id.attend_date_tv);
		thumbUpView = popupView.findViewById(R.id.thumb_up_tv);

		attendDateView.setOnClickListener(new ArticleAttendClickListener(this));
		thumbUpView.setOnClickListener(new ArticleThumbUpClickListener(this));

		// creating the popup window
		popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
		Drawable background = fragment.context.getResources().getDrawable(android.R.color.transparent);
		popupWindow.setBackgroundDrawable(background);
		popupWindow.setOutsideTouchable(true);
		popupWidth = measurePopupWidth(context);
	}

	/**
	 * Measures a separate inflated copy of the popup layout with unspecified specs, so it takes
	 * its natural size. It then lays the copy out, because getWidth stays zero until layout has
	 * run.
	 */
	private int measurePopupWidth(Context context) {
		ViewGroup v = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.feed_popup_view, null);
		v.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
		        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
		return v.getWidth();
	}

	/**
	 * Stores 10 pixels more than requested, so 590 becomes 600.
	 */
	public void setMinHeight(int minHeight) {
		this.minHeight = minHeight + 10;
	}

	public void setItems(List items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// With no items the count is 1, the filler alone, at the full minHeight. For example, with
		// minHeight 600 and dateItemHeight 100, three items take 300, so the filler is 300 high
		// and the count is 4; with six or more items there is no filler.
		int c = 1;
		if (items != null) {
			if (items.size() * dateItemHeight < minHeight) {
				needsFiller = true;
				fillerHeight = minHeight - items.size() * dateItemHeight;
			} else {
				needsFiller = false;
			}
			c = items.size() + 1;
		} else {
			needsFiller = true;
			fillerHeight = minHeight;
		}
		return c;
	}

	@Override
	public Object getItem(int i) {
		if (items != null && i >= 0 && i < items.size()) {
			return items.get(i);
		}
		return null;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public int getItemViewType(int position) {
		return position == getCount() - 1 ? TYPE_FILLER : TYPE_ARTICLE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		int type = getItemViewType(position);
		if (type == TYPE_ARTICLE) {
			Article a=(Article) getItem(position);
			// Filler views carry no tag and article rows carry their holder, so a recycled filler
			// is never reused as an article row.
			if (convertView == null || convertView.getTag() == null) {
				convertView = LayoutInflater.from(fragment.context).inflate(R.layout.listview_item_article, viewGroup, false);
				ArticleViewHolder holder = new ArticleViewHolder(fragment);
				holder.avatar = (CircleImageView) convertView.findViewById(R.id.date_avatar);
				fragment.setAvatar(holder.avatar, holder.gender);
				holder.titleView = (TextView) convertView.findViewById(R.id.arti_title_tv);
				holder.summaryView = (TextView) convertView.findViewById(R.id.arti_content_tv);
				holder.locationView = (TextView) convertView.findViewById(R.id.date_gender_tv);
				holder.contentView = convertView.findViewById(R.id.date_content_container);
				holder.contentView.setOnClickListener(new ContentClickListener(this));
				convertView.setTag(holder);
			}
			ArticleViewHolder holder = (ArticleViewHolder) convertView.getTag();
			holder.titleView.setText(a.getTitle());
			// Keeps only the first 50 characters: an 80-character text shows 50, while a
			// 30-character text shows in full.
			if(a.getContent().length()>=50){//只展示原内容前50
				holder.summaryView.setText(a.getContent().substring(0,50));
			}else{
				holder.summaryView.setText(a.getContent());
			}
			// ContentClickListener reads this tag on click to know which article to open.
			holder.contentView.setTag(a);
			// Runs when the holder is new or the row is recycled for another article.
			if(holder.gifView==null||holder.gifView.getTag()!=a){
				holder.gifView=(GifView) convertView.findViewById(R.id.atic_gif);
				holder.gifView.setTag(a);
				Picture mypicture=a.getPicture();//这个文章中的图片
				if(mypicture!=null){
					String gifPath=mypicture.getServerUrl();
					// When getView runs on the UI thread, runOnUiThread runs the load at once, so
					// the gifReady check below sees this picture's result.
					fragment.getActivity().runOnUiThread(new GifLoadRunnable(this,gifPath));
				}else{
					gifReady=false;
				}
				
				if(gifReady){
					holder.gifView.setGifImage(gifBytes);
					holder.gifView.setShowDimension(200, 200);  
	                holder.gifView.setGifImageType(GifView.GifImageType.SYNC_DECODER); 
				}else{
					holder.gifView.setShowDimension(200, 200);
					holder.gifView.setGifImage(R.drawable.yue01);
					holder.gifView.setGifImageType(GifView.GifImageType.COVER);
				}
				holder.gifView.setOnClickListener(new GifClickListener(this));
			}
		}
		if (type == TYPE_FILLER) {
			// A recycled view with a tag is an article row, so a fresh untagged View is made with
			// list layout params, which the cast below needs.
			if (convertView == null || convertView.getTag() != null) {
				convertView = new View(fragment.context);
				convertView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			AbsListView.LayoutParams lp = (AbsListView.LayoutParams) convertView.getLayoutParams();
			if (needsFiller) {
				lp.height = fillerHeight;
			} else {
				lp.height = 0;
			}
			convertView.setLayoutParams(lp);
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return needsFiller ? 2 : 1;
	}

}
