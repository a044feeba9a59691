/*
 * Maps the server's file_type strings to picture categories. fromKey returns Unknown for any
 * string that matches no key, including null.
 */
package com.belmenex.easylove.model;

public enum PictureType {
	Header("main_pict"), Life("album"), All("all"), Unknown("unknown");

	public String key;

	PictureType(String key) {
		this.key = key;
	}

	public static PictureType fromKey(String key) {
		for (PictureType type : values()) {
			if (type.key.equals(key)) {
				return type;
			}
		}
		return Unknown;
	}
}
