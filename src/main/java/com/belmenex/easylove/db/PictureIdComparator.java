/*
 * Orders pictures by ascending file id, by subtracting the two ids and narrowing the long result
 * to int.
 */
package com.belmenex.easylove.db;

import com.belmenex.easylove.model.Picture;

import java.util.Comparator;

class PictureIdComparator implements Comparator<Picture> {
	@Override
	public int compare(Picture obj1, Picture obj2) {
		return compareById(obj1, obj2);
	}

	public int compareById(Picture obj1, Picture obj2) {
		return (int) (obj1.getFileId() - obj2.getFileId());
	}
	

}
