package com.belmenex.easylove.db;

import com.belmenex.easylove.chat.TypedMessage;

import java.util.Comparator;

/**
 * Orders TypedMessages by time, earliest first; both times must be non-null.
 */
class MessageTimeComparator implements Comparator<TypedMessage> {
	public int compareByTime(TypedMessage o1, TypedMessage o2) {
		long diff = o1.getTime().getTime() - o2.getTime().getTime();
		// compare the sign only, a cast to int overflows for large gaps
		return diff < 0 ? -1 : (diff > 0 ? 1 : 0);
	}

	public int compare(TypedMessage o1, TypedMessage o2) {
		return compareByTime(o1, o2);
	}
}
