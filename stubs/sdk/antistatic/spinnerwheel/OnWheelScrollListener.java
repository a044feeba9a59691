/*
 * Stand-in for the spinner-wheel library's scroll listener, which no registry serves. The wheel
 * calls onScrollingStarted before its current item moves and onScrollingFinished after.
 */
package antistatic.spinnerwheel;

public interface OnWheelScrollListener {

	void onScrollingStarted(AbstractWheel wheel);

	void onScrollingFinished(AbstractWheel wheel);
}
