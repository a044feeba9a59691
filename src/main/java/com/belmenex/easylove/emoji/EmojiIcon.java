/*
 * Plain holder for one emoji's numeric id, bitmap, name and text, filled in by EmojiLoader.
 */
package com.belmenex.easylove.emoji;

import android.graphics.Bitmap;

public class EmojiIcon {
		Integer id;
		Bitmap icon;
		String iconName;
		String iconText;
		
		public Integer getId() {
			return id;
		}
		
		public Bitmap getIcon() {
			return icon;
		}
		
	}
