/*
 * Static helpers for a dating app's screens and requests: bitmap decoding, saving and recycling,
 * date parsing and formatting, salary-range mapping, emoji spans in text views, paging JSON and
 * small string and file checks. Saved and created media go under a "zzr_app" folder in external
 * storage, and saved bitmaps sit in a subfolder per album id. A single cached bitmap is held in
 * static state, and setCachedBitmap recycles the one it replaces. The recycling helpers leave
 * alone any bitmap that ImageLoaderHelper reports through containsBitmap.
 */
package com.belmenex.easylove.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmenex.easylove.AppConstants;
import com.belmenex.easylove.R;
import com.belmenex.easylove.api.request.Direction;
import com.belmenex.easylove.emoji.EmojiIcon;
import com.belmenex.easylove.emoji.EmojiLoader;
import com.belmenex.easylove.net.ApiProvider;
import com.belmenex.easylove.net.ApiService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {
	public static String TAG = "Util";
	public static String cmSuffix = " cm";
	public static String kgSuffix = " kg";

	public static int initialValue = 0;
	/**
	 * Holds the one bitmap shared through getCachedBitmap and setCachedBitmap; once replaced it is
	 * recycled, so a reference to the old value must not be drawn again.
	 */
	private static Bitmap cachedBitmap;
	
	public static int imageType = 1;
	/**
	 * Incremented by saveBitmap for each file it names, so two saves within the same second still
	 * get distinct file names.
	 */
	public static int fileCounter = 0;

	/**
	 * Each format below is one static instance shared by every caller, built with the device's
	 * default locale when the class loads.
	 */
	public static SimpleDateFormat fullDateFormat = new SimpleDateFormat(
			AppConstants.compactDateTimeFormat, Locale.getDefault());
	public static SimpleDateFormat dateFormat = new SimpleDateFormat(
			AppConstants.dateTimeFormat, Locale.getDefault());
	public static SimpleDateFormat timeFormat = new SimpleDateFormat(
			AppConstants.dateFormat, Locale.getDefault());
	public static SimpleDateFormat shortDateFormat = new SimpleDateFormat(
			AppConstants.minuteDateTimeFormat, Locale.getDefault());
	public static SimpleDateFormat monthDayFormat = new SimpleDateFormat(
			AppConstants.monthDayTimeFormat, Locale.getDefault());
	public static SimpleDateFormat shortDateFormatAlt = new SimpleDateFormat(
			AppConstants.shortDateFormat, Locale.getDefault());
	/** Birthdays: a day, without the time. */
	public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
			AppConstants.dateFormat, Locale.getDefault());

	/**
	 * Converts density-independent pixels with the screen's density, for example 16 dp becomes 32
	 * px at a density of 2.0.
	 */
	public static float dpToPx(float dp, DisplayMetrics displayMetrics) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				displayMetrics);
	}
	
	/**
	 * Returns the largest power-of-two divisor for which both halved image sides divided by it
	 * still exceed the target. For a 4000x3000 image and a 500x500 target the halves are
	 * 2000x1500, the loop moves from 1 to 2 to 4, and stops because 500 is not above 500, so 4 is
	 * returned and decoding yields 1000x750. An image already within the target gets 1.
	 */
	public static int calculateInSampleSize(int imageWidth, int imageHeight,
			int targetWidth, int targetHeight) {
		int inSampleSize = 1;
		if (imageHeight > targetHeight || imageWidth > targetWidth) {
			int halfHeight = imageHeight / 2;
			int halfWidth = imageWidth / 2;
			while ((halfHeight / inSampleSize) > targetHeight
					&& (halfWidth / inSampleSize) > targetWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}

	public static Bitmap getCachedBitmap() {
		return cachedBitmap;
	}

	/**
	 * Decodes in two passes: the first reads only the image size, the second decodes with the
	 * sample size worked out from it. A null or missing path returns null before any decoding.
	 */
	public static Bitmap decodeSampledFile(String fileName, int targetWidth,
			int targetHeight) {
		if (!fileExists(fileName)) {
			return null;
		}
		final BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		// With this flag set, decodeFile returns no bitmap and fills only outWidth and outHeight,
		// so the full-size image is never held in memory.
		bitmapOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(fileName, bitmapOptions);
		final int imgWidth = bitmapOptions.outWidth;
		final int imgHeight = bitmapOptions.outHeight;
		final BitmapFactory.Options finalOptions = new BitmapFactory.Options();
		finalOptions.inSampleSize = calculateInSampleSize(imgWidth, imgHeight,
				targetWidth, targetHeight);
		return BitmapFactory.decodeFile(fileName, finalOptions);
	}
	
	/** Media type 1 creates an image file, 2 a video file. */
	public static File createMediaFile(int mediaType) {
		File file = null;
		File targetFolder = new File(
				Environment.getExternalStorageDirectory(), "/zzr_app/");
		if (targetFolder.exists() || targetFolder.mkdirs()) {
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
					Locale.getDefault()).format(new Date());
			if (mediaType == 1) {
				file = new File(targetFolder.getPath() + File.separator + "IMG_"
						+ timeStamp + ".jpg");
			} else if (mediaType == 2) {
				file = new File(targetFolder.getPath() + File.separator + "VID_"
						+ timeStamp + ".mp4");
			}
		}
		return file;
	}
	
	/**
	 * Only exact pairs are recognised; 0 and 0 means the salary is kept private, and -1 as the
	 * upper bound means open-ended. Any other pair, including -1 and -1, falls through to the
	 * no-limit string.
	 */
	public static String salaryRangeToText(int minSalary, int maxSalary,
			Resources resources) {
		if (minSalary == 0 && maxSalary == 0) {
			return resources.getString(R.string.salary_secret);
		}
		if (minSalary == 0 && maxSalary == 2000) {
			return resources.getString(R.string.salary_less_than2000);
		}
		if (minSalary == 2000 && maxSalary == 3000) {
			return resources.getString(R.string.salary_2000_3000);
		}
		if (minSalary == 3000 && maxSalary == 5000) {
			return resources.getString(R.string.salary_3000_5000);
		}
		if (minSalary == 5000 && maxSalary == 8000) {
			return resources.getString(R.string.salary_5000_8000);
		}
		if (minSalary == 8000 && maxSalary == 10000) {
			return resources.getString(R.string.salary_8000_10000);
		}
		if (minSalary == 10000 && maxSalary == 20000) {
			return resources.getString(R.string.salary_10000_20000);
		}
		if (minSalary == 20000 && maxSalary == 50000) {
			return resources.getString(R.string.salary_20000_50000);
		}
		if (minSalary == 50000 && maxSalary == -1) {
			return resources.getString(R.string.salary_more_than50000);
		}
		return resources.getString(R.string.no_limit);
	}

	/**
	 * Synchronized because the shared fileCounter is incremented here. Returns the saved path, or
	 * null when the bitmap is null, a folder can't be made, the file can't be opened, or mediaType
	 * is not 1 or 2, since the null file then fails to open and the generic catch swallows it. A
	 * recycled bitmap still yields the path of the opened, unwritten file.
	 */
	public synchronized static String saveBitmap(Bitmap bitmap,
			long albumId, int mediaType) {
		String bitmapPath = null;
		if (bitmap != null) {
			File targetFolder = new File(
					Environment.getExternalStorageDirectory(), "/zzr_app/");
			if (targetFolder.exists() || targetFolder.mkdirs()) {
				File albumFolder = new File(targetFolder, "" + albumId);
				if (albumFolder.exists() || albumFolder.mkdirs()) {
					String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
							Locale.getDefault()).format(new Date());
					File imageFile = null;
					if (mediaType == 1) {
						// Counter is appended straight after the timestamp, so the third save at
						// 12:00:05 gives a name like IMG_20xx..._1200053.jpg.
						imageFile = new File(
								albumFolder.getPath() + File.separator + "IMG_"
										+ timeStamp + (++fileCounter) + ".jpg");
					} else if (mediaType == 2) {
						imageFile = new File(
								albumFolder.getPath() + File.separator + "VID_"
										+ timeStamp + (++fileCounter) + ".mp4");
					}
					FileOutputStream fileOutputStream = null;
					try {
						fileOutputStream = new FileOutputStream(imageFile);
						if (!bitmap.isRecycled()) {
							compressBitmap(bitmap, fileOutputStream);
						}
						// Set only after compression returns, so an exception thrown during
						// writing leaves the result null.
						bitmapPath = imageFile.getPath();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (Exception e) {
						// any other failure is ignored; the path gathered so far is returned
					} finally {
						if (fileOutputStream != null) {
							try {
								fileOutputStream.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
		return bitmapPath;
	}
	
	/**
	 * Returns the 32-character lowercase hex form of the 16-byte digest of the UTF-8 bytes. A null
	 * input throws a NullPointerException.
	 */
	public static String md5(String input) {
		byte[] bytes = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			bytes = digest.digest(input.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}
		StringBuilder hex = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// Masking with 0xFF turns a signed byte into 0-255; values under 16 get a leading
			// zero, so byte 0x0A becomes "0a" rather than "a", keeping two digits per byte.
			if ((b & 0xFF) < 0x10)
				hex.append("0");
			hex.append(Integer.toHexString(b & 0xFF));
		}
		return hex.toString();
	}

	public static String formatDate(Date date, SimpleDateFormat dateFormat) {
		if (date == null) {
			return "";
		}
		return dateFormat.format(date);
	}

	/**
	 * Never returns null: blank, null or unparsable input all give the current time instead.
	 */
	public static Date parseDate(String dateStr, SimpleDateFormat dateFormat) {
		Date date = null;
		if (dateStr != null && !"".equals(dateStr.trim())) {
			try {
				date = dateFormat.parse(dateStr);
			} catch (ParseException e) {
				e.printStackTrace();
				date = new Date();
			}
		} else {
			date = new Date();
		}
		return date;
	}

	/**
	 * Forward appends the new items and keeps the last maxSize; any other direction prepends them
	 * and keeps the first maxSize. With 8 items, 5 new ones and maxSize 10, Forward keeps items 3
	 * to 12. The trimmed result is a subList view of destList, so callers must use the returned
	 * list rather than destList. If either list is null, destList is returned untouched.
	 */
	public static List mergeList(List destList, List sourceList, Direction direction, int maxSize) {
		if (destList != null && sourceList != null) {
			if (direction == Direction.Forward) {
				destList.addAll(sourceList);
				if (destList.size() > maxSize) {
					destList = destList.subList(destList.size() - maxSize,
							destList.size());
				}
			} else {
				destList.addAll(0, sourceList);
				if (destList.size() > maxSize) {
					destList = destList.subList(0, maxSize);
				}
			}
		}
		return destList;
	}
	
	/**
	 * A null context is passed to recycleBitmap here.
	 */
	public static void setCachedBitmap(Bitmap bitmap) {
		// The previous bitmap is recycled before being replaced, so callers must not keep using
		// it. Setting the cached bitmap again keeps it.
		if (cachedBitmap != null && cachedBitmap != bitmap) {
			recycleBitmap(cachedBitmap, null);
			cachedBitmap = null;
		}
		cachedBitmap = bitmap;
	}

	/**
	 * Recycles only a live bitmap that ImageLoaderHelper does not report as held, then asks the VM
	 * to collect garbage.
	 */
	public static void recycleBitmap(Bitmap bitmap, Context context) {
		if (bitmap != null && (!bitmap.isRecycled()) && !ImageLoaderHelper.getInstance(context).containsBitmap(bitmap)) {
			bitmap.recycle();
			System.gc();
		}
	}

	private static void compressBitmap(Bitmap bitmap, OutputStream outputStream) {
		if (bitmap != null && outputStream != null) {
			// Always writes PNG; the quality value 100 has no effect for this lossless format.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
		}
	}

	/**
	 * Clears the view's image in both cases, but recycles the bitmap only when ImageLoaderHelper
	 * does not report it as held; non-bitmap drawables are left in place.
	 */
	public static void recycleImageView(ImageView imageView, Context context) {
		if (imageView != null) {
			Drawable drawable = imageView.getDrawable();
			if (drawable != null && (drawable instanceof BitmapDrawable)) {
				Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
				if (bitmap != null && (!bitmap.isRecycled())) {
					if (ImageLoaderHelper.getInstance(context).containsBitmap(bitmap)) {
						imageView.setImageBitmap(null);
					} else {
						bitmap.recycle();
						imageView.setImageBitmap(null);
						System.gc();
					}
				}
			}
		}
	}

	/**
	 * Replaces each <emoji>name</emoji> tag with the matching icon as an image span; unknown names
	 * keep their raw text. The text is cut after each closing tag, and total records how many
	 * characters were cut, to map positions back to the full string. For "hi<emoji>smile</emoji>!"
	 * start is 2 and end is 14, so the span covers 2 to 22, the 8 being the length of "</emoji>",
	 * and total becomes 22 for the next tag.
	 */
	public static void setEmojiText(TextView view, int selectionvalue,
			boolean jump) {
		String text = view.getText().toString();
		SpannableString span = new SpannableString(new String(text));
		int total = 0;
		int start = text.indexOf("<emoji>");
		int end = text.indexOf("</emoji>");
		while (end >= 0) {
			EmojiIcon emogi = EmojiLoader.findEmoji(text.substring(start + 7,
					end));
			if (emogi != null) {
				span.setSpan(new ImageSpan(view.getContext(), emogi.getIcon()),
						start + total, end + total + 8,
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			total += end + 8;
			text = text.substring(end + 8);
			start = text.indexOf("<emoji>");
			end = text.indexOf("</emoji>");
		}
		view.setText(span);
		// For editable views the cursor goes to selectionvalue, moved 19 further when jump is
		// true.
		if (view instanceof EditText) {
			((EditText) view).setSelection(selectionvalue
					+ (jump == true ? 19 : 0));
		}
	}

	/**
	 * Adds a "pager" object holding the page number, page size, move and sequence values; with a
	 * null jsonObject the pager is built and then dropped.
	 */
	public static void putPager(JSONObject jsonObject, long curPageNo,
			long rowsPerPage, String recMove, long recSeq) throws JSONException {
		JSONObject pager = new JSONObject();
		pager.put("cur_pageno_in", curPageNo);
		pager.put("rows_per_page", rowsPerPage);
		pager.put("rec_move", recMove);
		pager.put("rec_seq", recSeq);
		if (jsonObject != null) {
			jsonObject.put("pager", pager);
		}
	}

	/**
	 * Maps a displayed range string back to its bounds, matching against the localised resource
	 * strings, so the text must be exactly one of them. The no-limit string gives -1 and -1, an
	 * unknown string gives 0 and 0, and a null string throws.
	 */
	public static int[] salaryRangeToBounds(String salaryRange,
			Resources resources) {
		int[] bounds = new int[2];
		if (salaryRange.equals(resources.getString(R.string.salary_no_limit))) {
			bounds[0] = -1;
			bounds[1] = -1;
		} else if (salaryRange.equals(resources
				.getString(R.string.salary_less_than2000))) {
			bounds[0] = 0;
			bounds[1] = 2000;
		} else if (salaryRange.equals(resources
				.getString(R.string.salary_2000_3000))) {
			bounds[0] = 2000;
			bounds[1] = 3000;
		} else if (salaryRange.equals(resources
				.getString(R.string.salary_3000_5000))) {
			bounds[0] = 3000;
			bounds[1] = 5000;
		} else if (salaryRange.equals(resources
				.getString(R.string.salary_5000_8000))) {
			bounds[0] = 5000;
			bounds[1] = 8000;
		} else if (salaryRange.equals(resources
				.getString(R.string.salary_8000_10000))) {
			bounds[0] = 8000;
			bounds[1] = 10000;
		} else if (salaryRange.equals(resources
				.getString(R.string.salary_10000_20000))) {
			bounds[0] = 10000;
			bounds[1] = 20000;
		} else if (salaryRange.equals(resources
				.getString(R.string.salary_20000_50000))) {
			bounds[0] = 20000;
			bounds[1] = 50000;
		} else if (salaryRange.equals(resources
				.getString(R.string.salary_more_than50000))) {
			bounds[0] = 50000;
			bounds[1] = -1;
		} else {
			bounds[0] = 0;
			bounds[1] = 0;
		}
		return bounds;
	}

	public static Uri getMediaUri(int mediaType) {
		return Uri.fromFile(createMediaFile(mediaType));
	}

	/**
	 * Reports whether a class with this fixed name can be loaded, that is, whether that library is
	 * bundled; a failed lookup prints its trace and returns false.
	 */
	public static boolean isAlipayAvailable() {
		boolean pluginExists = false;
		try {
			Class.forName("com.alipay.sdk.a.a");
			pluginExists = true;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return pluginExists;
	}

	public static boolean isBlank(String value) {
		return value == null || "".equals(value.trim());
	}

	public static ApiService getDefaultConfig() {
		return ApiProvider.forType(ApiProvider.jsonHttpType).createApi();
	}

	/**
	 * Prefix check ignores case and accepts both http and https; blank or null input is false.
	 */
	public static boolean isHttpUrl(String url) {
		if (!isBlank(url)) {
			return url.toLowerCase(Locale.ENGLISH).startsWith("http");
		}
		return false;
	}
	
	public static String generateUuid() {
		return UUID.randomUUID().toString();
	}
	
	public static void deleteFile(String filePath) {
		if (filePath != null) {
			File file = new File(filePath);
			if (file.exists()) file.delete();
		}
	}
	
	public static boolean fileExists(String filePath) {
		if (filePath == null) return false;
		return new File(filePath).exists();
	}
	
	/**
	 * Strips the three-character " cm" suffix before parsing, so "170 cm" and "170" both give 170;
	 * null or unparsable text gives 0.
	 */
	public static int parseHeightCm(String rawHeight) {
		int result = 0;
		if (rawHeight != null) {
			String tempHeight = rawHeight;
			if (rawHeight.endsWith(cmSuffix)) {
				tempHeight = rawHeight.substring(0, rawHeight.length() - 3);
			}
			try {
				result = Integer.parseInt(tempHeight);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Same rule as parseHeightCm with the " kg" suffix: "60 kg" gives 60, and null or bad input
	 * gives 0.
	 */
	public static int parseWeightKg(String rawWeight) {
		int result = 0;
		if (rawWeight != null) {
			String tempWeight = rawWeight;
			if (rawWeight.endsWith(kgSuffix)) {
				tempWeight = rawWeight.substring(0, rawWeight.length() - 3);
			}
			try {
				result = Integer.parseInt(tempWeight);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
