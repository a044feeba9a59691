/*
 * Title bar view that inflates the back_button layout into itself and paints the title bar colour.
 * Both shorter constructors delegate to the three-argument one, so every construction path
 * inflates the layout.
 */
package com.belmenex.easylove.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.belmenex.easylove.R;

public class BackableBar extends RelativeLayout {
	public BackableBar(Context context) {
        this(context, null);
    }
    public BackableBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public BackableBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.back_button, this);
        setBackgroundColor(context.getResources().getColor(R.color.title_bar_color));
        // Lets the bar take focus even in touch mode, so focus can rest on the bar rather than on
        // an input field beside it.
        setFocusable(true);
        setFocusableInTouchMode(true);
    }


}
