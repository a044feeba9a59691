/*
 * Parses the city.xml asset with an XmlPullParser in one forward pass, so every call re-reads the
 * whole file. getStates and getCities both go through read. With a null state, read collects the
 * name attribute of every province tag. Otherwise it collects only the city tags that follow the
 * matching province tag. A read or parse error is printed, and whatever was collected before it is
 * returned.
 */
package com.belmenex.easylove.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Reads the provinces and their cities from the "city.xml" asset. Each call returns a new list,
 * so callers may add their own entries to it.
 */
public class CityXmlReader {
	private static final String provinceTag = "province";
	private static final String cityTag = "city";

	/**
	 * 省份列表
	 */
	public static List<String> getStates(Context context) {
		return read(context, null);
	}

	/**
	 * 某省的城市列表, 未知省份为空列表
	 */
	public static List<String> getCities(Context context, String state) {
		// Null is turned into a non-null value so that read never treats a city query as a
		// province query.
		return read(context, state == null ? "" : state);
	}

	// With a null state the province names are collected, otherwise the cities of that province.
	private static List<String> read(Context context, String state) {
		List<String> names = new ArrayList<String>();
		InputStream inputStream = null;
		try {
			inputStream = context.getAssets().open("city.xml");
			XmlPullParser xmlParser = XmlPullParserFactory.newInstance().newPullParser();
			xmlParser.setInput(inputStream, "UTF-8");
			boolean inState = false;
			for (int event = xmlParser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xmlParser.next()) {
				if (event != XmlPullParser.START_TAG)
					continue;
				String name = xmlParser.getAttributeValue(null, "name");
				if (provinceTag.equals(xmlParser.getName())) {
					if (state == null)
						names.add(name);
					// inState is recomputed at every province tag, so cities are taken only until
					// the next province starts. With a null state, name.equals(null) is false, so
					// no city is ever added.
					inState = name.equals(state);
				} else if (inState && cityTag.equals(xmlParser.getName())) {
					names.add(name);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} finally {
			// The stream is closed even after a failure. A close error is ignored because the
			// names have already been read.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
		}
		return names;
	}

}
