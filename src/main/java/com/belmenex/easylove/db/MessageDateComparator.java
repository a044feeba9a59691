package com.belmenex.easylove.db;

import com.belmenex.easylove.chat.TypedMessage;

import java.util.Comparator;

/**
 * Orders TypedMessage objects by getTime(), earliest first.
 */
class MessageDateComparator implements Comparator {

	@Override
	public int compare(Object obj1, Object obj2) {
		return compareByTime((TypedMessage) obj1, (TypedMessage) obj2);
	}

	public int compareByTime(TypedMessage obj1, TypedMessage obj2) {
		return obj1.getTime().compareTo(obj2.getTime());
	}
	

}
