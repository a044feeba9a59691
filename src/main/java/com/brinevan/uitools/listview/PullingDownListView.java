/*
 * Extends ListView so that vertical drags past the list's ends are reported to two PullingCallback
 * objects, one for the top and one for the bottom. Both touch handlers store the pointer in
 * currentX/currentY after shifting the previous values into lastX/lastY, so each move is compared
 * with the one before it. onTouchEvent lets ListView scroll first, then compares the first child's
 * top before and after to tell whether the list moved or the drag belongs to a callback. Release
 * or cancel ends pulling on both callbacks, and size changes go to an optional listener before
 * ListView sees them.
 */
package com.brinevan.uitools.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.brinevan.uitools.views.PullingCallback;

public class PullingDownListView extends ListView {

	private static String TAG = "PullingDownListView";

	private int currentX;
	private int currentY;
	private int lastX;
	private int lastY;

	private PullingCallback pullingDownListener;
	private PullingCallback pullingUpListener;

	private OnSizeChangeListener sizeChangeListener;
	public boolean pullingEnabled = false;

	public PullingDownListView(Context context) {
		this(context, null);
	}

	public PullingDownListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PullingDownListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Compares the newer Y (y1) with the older (y2); a larger newer Y means the finger moved down
	 * the screen and gives DOWN, e.g. 120 after 100.
	 */
	private ScrollDirection computeScrollDirection(int y1, int y2) {
		if (y1 > y2) {
			return ScrollDirection.DOWN;
		} else if (y1 < y2) {
			return ScrollDirection.UP;
		} else {
			return ScrollDirection.NOT_MOVE;
		}
	}

	public OnSizeChangeListener getOnSizeChangeListener() {
		return sizeChangeListener;
	}

	public PullingCallback getViewPullingDownListener() {
		return pullingDownListener;
	}

	public PullingCallback getViewPullingUpListener() {
		return pullingUpListener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			Log.d(TAG, "onInterceptTouchEvent.ACTION_DOWN");
			currentX = (int) ev.getX();
			currentY = (int) ev.getY();
			break;

		case MotionEvent.ACTION_MOVE:
			Log.d(TAG, "onInterceptTouchEvent.ACTION_MOVE");
			lastX = currentX;
			lastY = currentY;
			currentX = (int) ev.getX();
			currentY = (int) ev.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			Log.d(TAG, "onInterceptTouchEvent.ACTION_CANCEL");
			break;
		}

		// Interception is left entirely to ListView; the switch above only records positions.
		boolean ret = super.onInterceptTouchEvent(ev);
		Log.d(TAG, "onInterceptTouchEvent.return: " + ret);
		return ret;
	}

	/**
	 * isPulling false reports onPullingEnd and ignores the other arguments. Without auto reset
	 * the delta is scaled to 60% and truncated toward zero: 25 gives 15, -7 gives -4.
	 */
	private void notifyPullingDownListener(boolean isPulling,
			boolean autoResetToOriginState, int pullingMoveDelta,
			boolean animatedReset) {
		if (pullingDownListener != null) {
			if (isPulling) {

				if (!autoResetToOriginState) {
					pullingDownListener.onPulling(this,
							(int) (pullingMoveDelta * 0.6), animatedReset);
				} else {
					pullingDownListener.onPulling(this, pullingMoveDelta,
							animatedReset);
				}
			} else {
				pullingDownListener.onPullingEnd(this);
			}
		}
	}

	/**
	 * With isPulling false this only reaches onPullingEnd.
	 */
	private void resetPullingDown(boolean isPulling) {
		notifyPullingDownListener(isPulling, false, 0, false);
	}

	/**
	 * True when the last visible child's bottom edge is at or above the list's bottom edge; an
	 * empty list gives false.
	 */
	private boolean isBottomReached() {
		int count = getChildCount();
		if (count > 0) {
			View lastChild = getChildAt(count - 1);
			if (lastChild.getBottom() <= getHeight()) {
				return true;
			}
		}
		return false;
	}

	private void notifyPullingUpListener(boolean isPulling,
			boolean autoResetToOriginState, int pullingMoveDelta) {
		if (pullingUpListener != null) {
			if (isPulling) {
				if (!autoResetToOriginState) {
					pullingUpListener.onPulling(this,
							(int) (pullingMoveDelta * 0.6), false);
				} else {
					pullingUpListener.onPulling(this, pullingMoveDelta,
							false);
				}
			} else {
				pullingUpListener.onPullingEnd(this);
			}
		}
	}

	private void resetPullingUp(boolean isPulling) {
		notifyPullingUpListener(isPulling, false, 0);
	}

	/**
	 * Top of the first visible child, or 0 with no children, which the move handling treats as
	 * being at the top.
	 */
	private int getFirstChildTop() {
		return getChildCount() > 0 ? getChildAt(0).getTop() : 0;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (sizeChangeListener != null) {
			sizeChangeListener.onSizeChanged(w, h, oldw, oldh);
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Tops are sampled on both sides of super.onTouchEvent so a move can be split between
		// ListView scrolling and a pull; equal values mean the list itself did not move.
		int oldFirstChildTop = getFirstChildTop();
		boolean result = super.onTouchEvent(ev);
		int newFirstChildTop = getFirstChildTop();

		switch (ev.getActionMasked()) {

		case MotionEvent.ACTION_DOWN:
			Log.d(TAG, "onTouchEvent.ACTION_DOWN");
			currentX = (int) ev.getX();
			currentY = (int) ev.getY();
			break;

		case MotionEvent.ACTION_MOVE:
			Log.d(TAG, "onTouchEvent.ACTION_MOVE");
			lastX = currentX;
			lastY = currentY;
			currentX = (int) ev.getX();
			currentY = (int) ev.getY();

			Log.d(TAG, "mPosY: " + currentY + " mLastPosY: " + lastY);
			// Moves more horizontal than vertical are ignored; e.g. dx 10 with dy 4 breaks out
			// without notifying anyone.
			if (Math.abs(currentY - lastY) < Math.abs(currentX - lastX)) {
				Log.d(TAG, "horizontal swipe!");
				break;
			}
			ScrollDirection direction = computeScrollDirection(currentY, lastY);
			if (ScrollDirection.NOT_MOVE == direction) {
				Log.d(TAG, "not move");
				break;
			}
			if (direction == ScrollDirection.DOWN) {

				// At the top the raw drag is sent without auto reset, so it is damped; otherwise
				// the top callback gets a zero delta with animated reset.
				if (newFirstChildTop >= 0) { // 滚动到顶的时候
					notifyPullingDownListener(true, false, currentY - lastY,
							false);
				} else {
					notifyPullingDownListener(true, true, 0, true);
				}

				// When the bottom callback reports a positive invisible height it gets lastY -
				// currentY undamped, e.g. -20 for a 20 px downward drag.
				PullingCallback pullingUpCaller = getViewPullingUpListener();
				if (pullingUpCaller != null
						&& pullingUpCaller.getPullingInvisibleHeight() > 0) {
					// lastY - currentY 小于0
					notifyPullingUpListener(true, true, lastY - currentY);
				}

			} else if (direction == ScrollDirection.UP) {

				// An upward drag is offered to the top callback only while it reports a positive
				// visible height.
				final PullingCallback pullingDownCaller = getViewPullingDownListener();
				if (pullingDownCaller != null
						&& pullingDownCaller.getPullingVisibleHeight() > 0) {
					if (oldFirstChildTop == newFirstChildTop) {
						// the list itself did not scroll, so the header takes the movement
						notifyPullingDownListener(true, true, currentY - lastY,
								false);
					} else {
						// The list scrolled during this event, so the top callback gets a zero
						// delta with animated reset instead of the drag.
						notifyPullingDownListener(true, true, 0, true);
					}
				}

				// At the bottom the footer gets the drag undamped because auto reset is true; e.g.
				// moving from 300 to 280 passes 20.
				if (isBottomReached()) {
					// lastY - currentY 大于0
					notifyPullingUpListener(true, true, lastY - currentY);
				}
			}
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			Log.d(TAG, "onTouchEvent.ACTION_CANCEL");
			// Release and cancel report onPullingEnd to both listeners; the fall-through into
			// default does nothing.
			resetPullingDown(false);
			resetPullingUp(false);
		default:
			break;
		}

		Log.d(TAG, "onTouchEvent.return : " + result);
		// Returns ListView's own result; pull notifications never change whether the event counts
		// as handled.
		return result;
	}

	public void setOnSizeChangeListener(OnSizeChangeListener sizeChangeListener) {
		this.sizeChangeListener = sizeChangeListener;
	}

	public void setViewPullingDownListener(PullingCallback pullingDownListener) {
		this.pullingDownListener = pullingDownListener;
	}

	public void setViewPullingUpListener(PullingCallback pullingUpListener) {
		this.pullingUpListener = pullingUpListener;
	}

}
