/*
 * Stand-in for the spinner-wheel library's numeric adapter, which no registry serves. Item i is
 * the number minValue + i, written with the format when one is given. Items are made from the
 * item layout and its text view when those are set, otherwise as plain text views.
 */
package antistatic.spinnerwheel.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class NumericWheelAdapter {

	private final Context context;
	private final int minValue;
	private final int maxValue;
	private final String format;
	private int itemResource;
	private int itemTextResource;

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this(context, minValue, maxValue, null);
	}

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		this.context = context;
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	public void setItemResource(int itemResource) {
		this.itemResource = itemResource;
	}

	public void setItemTextResource(int itemTextResource) {
		this.itemTextResource = itemTextResource;
	}

	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	/**
	 * No range check here: an index outside 0 to getItemsCount() - 1 still gives minValue + index,
	 * where the library's adapter gives null.
	 */
	public CharSequence getItemText(int index) {
		int value = minValue + index;
		return format != null ? String.format(format, value) : Integer.toString(value);
	}

	public View getItem(int index, ViewGroup parent) {
		View view;
		TextView textView;
		if (itemResource != 0) {
			view = LayoutInflater.from(context).inflate(itemResource, parent, false);
			textView = (TextView) (itemTextResource != 0 ? view.findViewById(itemTextResource) : view);
		} else {
			textView = new TextView(context);
			textView.setGravity(Gravity.CENTER);
			view = textView;
		}
		textView.setText(getItemText(index));
		return view;
	}
}
