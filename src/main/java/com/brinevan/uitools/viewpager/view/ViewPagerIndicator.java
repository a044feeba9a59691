/*
 * Draws one filled circle per page in a row and gives the circle at the selected index its own
 * color, driven by ViewPager page-change callbacks. setPageCount sets how many dots exist and
 * triggers both a new measure and a redraw. onPageSelected only moves the highlight and redraws.
 * onMeasure sizes the view from the count, dot width and spacing, and onDraw places each dot from
 * the same spacing. All sizes are pixel values fixed in the constructor.
 */
package com.brinevan.uitools.viewpager.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.belmenex.easylove.R;
import com.brinevan.uitools.utils.DimensionUtils;

public class ViewPagerIndicator extends View implements ViewPager.OnPageChangeListener
{
	private static String logTag = ViewPagerIndicator.class.getSimpleName();
	
	private int pageCount = 0;
	
	/**
	 * Diameter of each dot and also the measured height; in dp until the constructor converts it
	 * to pixels.
	 */
	private int dotSize = 4;
	
	private int dotWidth = 4;
	
	/**
	 * Gap between dots; the dp default is converted to pixels before it is offered as the
	 * attribute fallback.
	 */
	private int dotSpacing = 10;
	
	private int selectedIndex = 0;
	
	private int unselectedColor = 0xffeeeeee;
	
	private int selectedColor = 0xffff0000;

	private Paint paint;
	
	public ViewPagerIndicator(Context context)
	{
	    this(context, null);
	}
	
	public ViewPagerIndicator(Context context, AttributeSet attrs)
	{
	    this(context, attrs, 0);
	}
	
	public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyle)
	{
	    super(context, attrs, defStyle);
	    
	    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
	    
	    // The defaults are converted from dp to pixels first, because the attribute lookups below
	    // return pixels and fall back to these values.
	    dotSize = (int) DimensionUtils.dpToPx(dotSize, metrics);
	    dotWidth = (int) DimensionUtils.dpToPx(dotWidth, metrics);
	    dotSpacing = (int) DimensionUtils.dpToPx(dotSpacing, metrics);
	    
	    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator);
	    
	    try
	    {
    	    dotSize = array.getDimensionPixelSize(R.styleable.ViewPagerIndicator_dotSize, dotSize);
    	    dotWidth = array.getDimensionPixelSize(R.styleable.ViewPagerIndicator_dotWidth, dotWidth);
    	    dotSpacing = array.getDimensionPixelSize(R.styleable.ViewPagerIndicator_dotSpacing, dotSpacing);
    	    // Colors are read with getInt, keeping the hardcoded ARGB defaults when the attribute
    	    // is absent.
    	    unselectedColor = array.getInt(R.styleable.ViewPagerIndicator_unselectedColor, unselectedColor);
    	    selectedColor = array.getInt(R.styleable.ViewPagerIndicator_selectedColor, selectedColor);
	    }
	    finally
	    {
	        // recycle sits in finally so the TypedArray is returned even if a lookup throws.
	        array.recycle();
	    }
	    
	    paint = new Paint();
	    paint.setStyle(Style.FILL);
	    paint.setAntiAlias(true);
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	@Override
	public void onPageSelected(int position)
	{
	    Log.d(logTag , "onPageSelected: " + position);
	    // Only the highlight changes, so invalidate redraws without a new layout; the size does
	    // not depend on the selection.
	    selectedIndex = position;
	    invalidate();
	}

	public int getPageCount()
    {
        return pageCount;
    }
	
	@Override
	protected void onDraw(Canvas canvas)
	{
	    super.onDraw(canvas);
	    int currentX = 0;
	    for(int i = 0; i < pageCount; i ++)
	    {
	        if(i == selectedIndex)
	        {
	            paint.setColor(selectedColor);
	        }
	        else 
	        {
	            paint.setColor(unselectedColor);
	        }
	        // This simplifies to dotSpacing * i + dotWidth / 2 with integer division; e.g.
	        // dotSpacing 20, dotWidth 8 and i 2 give (40 + 40 + 8) / 2 = 44.
	        currentX = (dotSpacing * i + dotSpacing * i + dotWidth) / 2;
	        // The center sits half a dot below the top and the radius is dotSize / 2, so each
	        // circle fills the view height.
	        canvas.drawCircle(currentX, dotSize / 2, dotSize / 2, paint);
	        
	    }
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
	    int widthSize = 0;
	    // The parent's measure specs are ignored; e.g. 3 pages with dotWidth 8 and dotSpacing 20
	    // give 3 * 8 + 2 * 20 = 64 pixels wide and dotSize tall.
	    widthSize = pageCount * dotWidth + (pageCount - 1) * dotSpacing;
	    setMeasuredDimension(widthSize , dotSize);
	}

	public void setPageCount(int pageCount)
    {
        this.pageCount = pageCount;
        // requestLayout is needed because the measured width depends on pageCount; invalidate
        // repaints the dots.
        requestLayout();
        invalidate();
    }
}
