/*
 * Sorts messages oldest first by comparing their getTime() values with compareTo; compare only
 * delegates to compareByTime.
 */
package com.belmenex.easylove.db;

import com.belmenex.easylove.chat.TypedMessage;

import java.util.Comparator;

/**
 * Orders TypedMessage objects by getTime(), earliest first.
 */
class MessageDateComparator implements Comparator<TypedMessage> {

	@Override
	public int compare(TypedMessage obj1, TypedMessage obj2) {
		return compareByTime(obj1, obj2);
	}

	public int compareByTime(TypedMessage obj1, TypedMessage obj2) {
		return obj1.getTime().compareTo(obj2.getTime());
	}
	

}
