/*
 * Shows a horizontally scrollable row of text tabs with a colored bar under the current one,
 * driven by ViewPager page-change callbacks. The constructor builds one container holding a
 * TextView for each title inside tabContainer. onPageSelected recolors the tabs, onPageScrolled
 * records the page position and fraction for onDraw, and onPageScrollStateChanged tracks dragging
 * and, once scrolling goes idle, scrolls the strip so the selected tab and a neighbour show. The
 * tab views are created only in the constructor, so setTabTitles changes the list but not the
 * views.
 */
package com.brinevan.uitools.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmenex.easylove.R;
import com.brinevan.uitools.utils.DimensionUtils;

import java.util.Arrays;
import java.util.List;

public class TextHorizontalScrollView extends HorizontalScrollView implements ViewPager.OnPageChangeListener
{
	static final String logTag = TextHorizontalScrollView.class.getName();
	
	private static final int[] defaultAttrs = new int[]{
		android.R.attr.textSize,
		android.R.attr.textColor
	};
	
	/**
	 * Placeholder titles used when the tabTitles attribute is missing or empty.
	 */
	private CharSequence[] defaultTabTitles = new CharSequence[] { "Tab1", "Tab2",
		"Tab3", "Tab4", "Tab5", "Tab6", "Tab7", "Tab8", "Tab9", "Tab10", "Tab11",
		"Tab12", "Tab13", "Tab..." };

	/**
	 * Page index and fraction from onPageScrolled; onDraw uses them only while dragging.
	 */
	private int pagePosition;
	private float pageOffset;
	private Paint indicatorPaint = null;
	
	private int indicatorColor = 0xffff0000;
	/**
	 * Bar height, in dp until the constructor converts it.
	 */
	private int indicatorHeight = 4;
	private int tabPaddingLeft = 20;
	private int tabPaddingRight = 20;
	
	private int tabTextSize = 12;
	
	int normalTextColor = 0xff000000;
	int selectedTextColor = 0xffff0000;
	
	ViewPager pager;
	
	/**
	 * Index of the highlighted tab; the constructor colors the tab at this index, which is 0 at
	 * that point.
	 */
	int selectedIndex = 0;
	LinearLayout tabContainer;
	private List<CharSequence> tabTitles;
	/**
	 * True from SCROLL_STATE_DRAGGING until SCROLL_STATE_IDLE; other states leave it unchanged.
	 */
	private boolean isDragging = false;

	public TextHorizontalScrollView(Context context)
	{
		this(context, null);
	}

	public TextHorizontalScrollView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public TextHorizontalScrollView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		// Only android:textSize (index 0) is read here. It serves as the fallback before styleable
		// attribute 7 is read. The default is sp and is turned into pixels first, as the attributes
		// are read in pixels.
		tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, tabTextSize,
				getResources().getDisplayMetrics());
		TypedArray defaultStyledAttrs = context.obtainStyledAttributes(attrs, defaultAttrs);
		
		tabTextSize = defaultStyledAttrs.getDimensionPixelSize(0, tabTextSize);
		
		defaultStyledAttrs.recycle();

		TypedArray styledAttrs = context.obtainStyledAttributes(attrs,
				R.styleable.TextHorizontalScrollView);

		try
		{
			CharSequence[] titles = styledAttrs
					.getTextArray(R.styleable.TextHorizontalScrollView_tabTitles);

			// A missing or empty title array falls back to the defaults, so the constructor always
			// builds at least one tab.
			if (titles != null && titles.length != 0)
			{
				tabTitles = Arrays.asList(titles);
			}
			else
			{
				tabTitles = Arrays.asList(defaultTabTitles);
			}

			Log.d(logTag, "color : " + indicatorColor);

			
			indicatorColor = styledAttrs.getInt(R.styleable.TextHorizontalScrollView_indicatorColor, indicatorColor);
			
			Log.d(logTag, "color : " + indicatorColor);

			normalTextColor = styledAttrs.getInt(R.styleable.TextHorizontalScrollView_normalTextColor, normalTextColor);
			selectedTextColor = styledAttrs.getInt(R.styleable.TextHorizontalScrollView_selectedTextColor, selectedTextColor);

			DisplayMetrics metrics = getResources().getDisplayMetrics();
			
			// The defaults go from dp to pixels before the pixel-valued lookups below use them as
			// fallbacks.
			indicatorHeight = (int) DimensionUtils.dpToPx(indicatorHeight, metrics);
			tabPaddingLeft = (int) DimensionUtils.dpToPx(tabPaddingLeft, metrics);
			tabPaddingRight = (int) TypedValue.applyDimension(
	                TypedValue.COMPLEX_UNIT_DIP, tabPaddingRight, metrics);
	        
			indicatorHeight = styledAttrs
					.getDimensionPixelSize(1, indicatorHeight);
			tabPaddingLeft = styledAttrs
					.getDimensionPixelSize(5, tabPaddingLeft);
			tabPaddingRight = styledAttrs
					.getDimensionPixelSize(6, tabPaddingRight);
			tabTextSize = styledAttrs
					.getDimensionPixelSize(7, tabTextSize);
		}
		finally
		{
			styledAttrs.recycle();
		}

		tabContainer = new LinearLayout(context);
		tabContainer.setOrientation(LinearLayout.HORIZONTAL);
		// tabContainer is the scroll view's direct child; the tabs are added to it, not to this
		// view.
		tabContainer.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		addView(tabContainer);
		
		int position = 0;
		
		for (CharSequence tabTitle : tabTitles)
		{
			// Each tab is its own container, so the whole padded area takes the click;
			// onPageSelected later expects the TextView at child index 0.
			LinearLayout container = new TabContainerLayout(this, context);
			container.setOrientation(LinearLayout.HORIZONTAL);
			container.setLayoutParams(new FrameLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
			container.setGravity(Gravity.CENTER_VERTICAL);
			container.setPadding(tabPaddingLeft, 0, tabPaddingRight, 0);

			TextView textView = new TextView(context);
			textView.setText(tabTitle);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);

			// position++ compares before it increments, so the first title is checked against
			// index 0.
			if (position++ == selectedIndex)
			{
				textView.setTextColor(selectedTextColor);
			}
			else
			{
				textView.setTextColor(normalTextColor);
			}

			textView.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			container.addView(textView);
			// Each tab gets its own TabClickListener, and each listener holds this view.
			container.setOnClickListener(new TabClickListener(this));

			tabContainer.addView(container);

		}
		
		indicatorPaint = new Paint();
	    indicatorPaint.setStyle(Style.FILL);
	    indicatorPaint.setAntiAlias(true);
	 
   } 
	
	final void scrollToSelectedTab()
	{
		View tab = tabContainer.getChildAt(selectedIndex);
		// At either end of the row, the neighbour falls back to the tab itself.
		View leftTab = selectedIndex > 0 ? tabContainer.getChildAt(selectedIndex - 1) : tab;
		View rightTab = selectedIndex + 1 < tabContainer.getChildCount() ? tabContainer.getChildAt(selectedIndex + 1) : tab;
		
		int left = tab.getLeft();
		int right = tab.getRight();
		int current = getScrollX();
		
		// When the selected tab starts at or left of the scroll position, the strip scrolls so the
		// previous tab also shows; e.g. left 300, a previous tab 80 wide and scrollX 320 scroll to
		// 220.
		if (left <= current)
		{
			scrollTo(left - leftTab.getWidth(), 0);
		}

		// When the tab ends at or past the right edge, the strip scrolls so the next tab also
		// shows; this check runs second, so it wins when both apply.
		if (right >= current + getWidth())
		{
			scrollTo(right - getWidth() + rightTab.getWidth(), 0);
		}
	}

	@Override
	public void onPageSelected(int position)
	{
		selectedIndex = position;

		// Every text goes back to the normal color first, then the selected one is recolored.
		for (int i = 0; i < tabContainer.getChildCount(); i++)
		{
			LinearLayout container = (LinearLayout) tabContainer.getChildAt(i);
			TextView textView = (TextView) container.getChildAt(0);
			textView.setTextColor(normalTextColor);

			if (i == position)
			{
				textView.setTextColor(selectedTextColor);
			}
		}
		// invalidate redraws the bar under the newly selected tab.
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		pagePosition = position;
		pageOffset = positionOffset;
		// Each scroll frame triggers a redraw so the bar can slide while dragging.
		invalidate();
	}
	
	@Override
	public void onPageScrollStateChanged(int state)
	{
		if (state == ViewPager.SCROLL_STATE_DRAGGING)
		{
			isDragging = true;
		}
		else if (state == ViewPager.SCROLL_STATE_IDLE)
		{
			isDragging = false;
			// The strip is scrolled to the selected tab only once scrolling has stopped.
			scrollToSelectedTab();
		}
		invalidate();
	}

	public ViewPager getPager()
	{
		return pager;
	}

	public List<CharSequence> getTabTitles()
	{
		return tabTitles;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		
		int height = getHeight();
		
		// Both the tab at pagePosition and the tab at selectedIndex must exist as children for
		// onDraw to work.
		View pageTab = tabContainer.getChildAt(pagePosition);
		float currentTabLeft = pageTab.getLeft();
		// e.g. a tab 80 wide at pageOffset 0.5 gives offset 40.
		int offset = (int)(pageTab.getWidth() * pageOffset);
		
		View selectedTab = tabContainer.getChildAt(selectedIndex);
		float currentTabRight;
		
		// When not dragging, the bar snaps under the selected tab with no offset.
		if (!isDragging)
		{
			currentTabLeft = selectedTab.getLeft();
			offset = 0;
		}
		
		// The width always comes from the selected tab, even when left comes from the page tab;
		// e.g. left 100, offset 40 and a selected tab 90 wide give a bar from 140 to 230.
		currentTabRight = currentTabLeft + selectedTab.getWidth();
	
		indicatorPaint.setColor(indicatorColor);		
		
		// The bar covers the bottom indicatorHeight pixels of the view.
		canvas.drawRect(currentTabLeft + offset, 
				height - indicatorHeight, 
				currentTabRight + offset, 
				height, 
				indicatorPaint);
	}

	public void setPager(ViewPager pager)
	{
		this.pager = pager;
	}

	public void setTabTitles(List<CharSequence> tabTitles)
	{
		// Only the list is replaced; the tab views built in the constructor stay as they were.
		this.tabTitles = tabTitles;
	}
}
