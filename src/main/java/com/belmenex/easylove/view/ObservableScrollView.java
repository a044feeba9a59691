/*
 * ScrollView that reports every scroll change to one OnScrollChangedListener, passing itself with
 * the new and old left and top offsets.
 */
package com.belmenex.easylove.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {  
    private OnScrollChangedListener listener = null;  
    public ObservableScrollView(Context context) {  
        super(context);  
    }  
    public ObservableScrollView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
    }  
    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
    }  
    @Override  
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {  
        // The superclass handles the change first, and the listener hears of it afterwards.
        super.onScrollChanged(l, t, oldl, oldt);  
        if(listener != null) {  
        	listener.onScrollChanged(this, l, t, oldl, oldt);  
        }  
    }  
    /**
     * Replaces any earlier listener. Passing null stops notifications, since onScrollChanged
     * checks for it.
     */
    public void setScrollViewListener(OnScrollChangedListener listener) {  
        this.listener = listener;  
    }  
	
}
