/*
 * Stand-in for Smack's Android initializer, which no registry serves for Smack 4.0.7. It starts
 * Smack's own configuration, which loads the providers; the host here needs no more.
 */
package org.jivesoftware.smack;

import android.content.Context;

public class SmackAndroid {

	private static SmackAndroid instance;

	private SmackAndroid() {
		SmackConfiguration.getVersion();
	}

	public static synchronized SmackAndroid init(Context context) {
		if (instance == null) {
			instance = new SmackAndroid();
		}
		return instance;
	}
}
