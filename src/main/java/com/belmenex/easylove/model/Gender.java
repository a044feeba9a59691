/*
 * Maps the server's integer gender codes and the display labels to three values. Both lookups fall
 * back to a default instead of failing.
 */
package com.belmenex.easylove.model;

public enum Gender {
	Male(0), Female(1), NoLimit(-1);

	int code;

	Gender(int code) {
		this.code = code;
	}

	public static Gender fromCode(int code) {
		for (Gender gender : values()) {
			if (gender.code == code) {
				return gender;
			}
		}
		// Any code other than 0, 1 and -1 becomes Male.
		return Male;
	}

	public static Gender fromLabel(String label) {
		if ("男".equals(label)) {
			return Male;
		}
		if ("女".equals(label)) {
			return Female;
		}
		if ("不限".equals(label)) {
			return NoLimit;
		}
		return NoLimit;
	}

	public int getCode() {
		return code;
	}

	public String getLabel() {
		if (this == Male)
			return "男";
		if (this == Female)
			return "女";
		return "不限";
	}
}
