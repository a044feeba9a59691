/*
 * Stand-in for the spinner-wheel library's wheel view, which no registry serves. It shows the
 * current item of its adapter; a tap in the upper half steps one item back, in the lower half one
 * item on. Every change of the current item is told to the scroll listeners, started before and
 * finished after. A cyclic wheel wraps around at its ends, another one stops there.
 */
package antistatic.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class AbstractWheel extends FrameLayout {

	private NumericWheelAdapter viewAdapter;
	private int currentItem;
	private boolean cyclic;
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	public AbstractWheel(Context context) {
		super(context);
	}

	public AbstractWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The current index is kept; it shows once it lies within the new adapter.
	 */
	public void setViewAdapter(NumericWheelAdapter adapter) {
		viewAdapter = adapter;
		showCurrentItem();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		int count = viewAdapter.getItemsCount();
		if (cyclic) {
			index = ((index % count) + count) % count;
		} else {
			// Clamps an out-of-range index to the ends. The library's non-cyclic wheel leaves the
			// current item unchanged instead.
			index = Math.max(0, Math.min(index, count - 1));
		}
		if (index == currentItem) {
			return;
		}
		// Scroll listeners are called even for a direct set. In the library, setCurrentItem
		// without animation tells the changing listeners instead.
		for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
			listener.onScrollingStarted(this);
		}
		currentItem = index;
		showCurrentItem();
		for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
			listener.onScrollingFinished(this);
		}
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private void showCurrentItem() {
		removeAllViews();
		if (viewAdapter != null && currentItem >= 0 && currentItem < viewAdapter.getItemsCount()) {
			addView(viewAdapter.getItem(currentItem, this));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			setCurrentItem(currentItem + (event.getY() < getHeight() / 2 ? -1 : 1));
		}
		return true;
	}
}
