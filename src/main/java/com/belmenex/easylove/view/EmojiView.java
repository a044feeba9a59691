/*
 * Emoji panel made of a ViewPager of emoji pages and a page indicator. The constructor only
 * inflates the layout and finds the pager and indicator. setup must be called before the panel
 * shows any pages. It builds an EmojiPagerAdapter from this view, the pager and the screen width,
 * tells the indicator how many pages there are, and stores the selection listener in a
 * package-visible field.
 */
package com.belmenex.easylove.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.brinevan.uitools.viewpager.view.ViewPagerIndicator;
import com.belmenex.easylove.R;

public class EmojiView extends RelativeLayout {

	private static String TAG = EmojiView.class.getSimpleName();

	static int PAGE_SIZE = 4;

	private ViewPager viewPager;

	private ViewPagerIndicator pageIndicator;

	OnEmojiSelectedListener listener;

	public EmojiView(Context context) {
		this(context, null);
	}

	public EmojiView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EmojiView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.emoji, this, true);
		viewPager = (ViewPager) this.findViewById(R.id.emoji_list_viewpager);
		pageIndicator = (ViewPagerIndicator) this
				.findViewById(R.id.emoji_viewpage_indicator);
	}

	/**
	 * The context must be an Activity, because it is cast to read the screen width from its window
	 * manager. Any other Context type throws ClassCastException.
	 */
	public void setup(Context context, OnEmojiSelectedListener listener) {
		// 获取屏幕宽度
		DisplayMetrics displayMetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		int screenWidth = displayMetrics.widthPixels;
		EmojiPagerAdapter emojiPagerAdapter = new EmojiPagerAdapter(this,
				context, viewPager, screenWidth);
		viewPager.setAdapter(emojiPagerAdapter);
		// The page count is copied from the adapter once, right after the adapter is built.
		pageIndicator.setPageCount(emojiPagerAdapter.getCount());
		// The indicator is set as the pager's page-change listener so it follows the current page.
		viewPager.setOnPageChangeListener(pageIndicator);
		this.listener = listener;
	}
}
