/*
 * Orders Picture objects by ascending fileId; passing any other element type makes compare throw
 * ClassCastException.
 */
package com.belmenex.easylove.model;

import java.util.Comparator;

class PhotoComparator implements Comparator {

	int compareFileIds(Picture left, Picture right) {
		return Long.compare(left.getFileId(), right.getFileId());
	}

	public int compare(Object lhs, Object rhs) {
		return compareFileIds((Picture) lhs, (Picture) rhs);
	}
}
