package com.belmenex.easylove.db;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * URIs and columns of the chat user provider.
 */
public final class ChatUserContract implements BaseColumns {
	/**
	 * The authority of the chat user provider
	 */
	public static final String AUTHORITY = "com.belmenex.easylove.provider.ChatUserContentProvider";

	/**
	 * URI of all chat users
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
			+ "/chat_users");

	/**
	 * The content URI base for a single user. Callers append a numeric
	 * user id to this Uri.
	 */
	public static final Uri CONTENT_ID_URI_BASE = Uri.parse("content://"
			+ AUTHORITY + "/chat_users/");

	/**
	 * The content URI pattern for a single user, specified by its ID.
	 */
	public static final Uri CONTENT_ID_URI_PATTERN = Uri.parse("content://"
			+ AUTHORITY + "/chat_users//#");

	/**
	 * Used when query() has no sort order, giving the newest id first.
	 */
	public static final String DEFAULT_SORT_ORDER = "_id DESC";

	// table columns names.
	// 客户端唯一标识
	public static final String M_IMEI = "m_imei";
	
	// 服务器上的唯一标识
	public static final String M_SERVER_ID = "m_server_id";
	
	/**
	 * Every column name here must also be a key in ChatUserContentProvider's projection map;
	 * otherwise query() rejects it in a projection.
	 */
	public static final String M_AGE = "m_age";
	public static final String M_NICKNAME = "m_nickname";
	public static final String M_TELNO = "m_telno";
	public static final String M_WEIXIN_NO = "m_weixin_no";
	public static final String M_QQ_NO = "m_qq_no";
	public static final String M_SALARY = "m_salary";
	public static final String M_APARTMENT = "m_apartment";
	public static final String M_DIPLOMA = "m_diploma";
	public static final String M_HEIGHT = "m_height";
	public static final String M_WEIGHT = "m_weight";
	public static final String M_MARRIAGE = "m_marriage";	
	public static final String M_VEHICLE = "m_vehicle";
	public static final String M_PROVINCE = "m_province";
	public static final String M_CITY = "m_city";
	public static final String M_HEART_WORDS = "m_heart_words";
	public static final String M_PERSONALITY = "m_personality";
	public static final String M_LOGIN_NAME = "m_login_name";
	public static final String M_PASSWORD = "m_password";
	// 服务器端密码
	public static final String M_SERVER_PASSWORD = "m_server_password";
	public static final String M_BIRTHDAY = "m_birthday";
	public static final String M_GENDER = "m_gender";
	public static final String M_HEADER_URL = "m_header_url";
	
	// 爱好
	public static final String M_HOBBY = "m_hobby";
	
    // 交友目标
	public static final String M_DATE_TARGET = "m_date_target";
	
    // 我的优势
	public static final String M_DATE_ADVANTAGE = "m_date_advantage";
	
    // 交友态度
	public static final String M_DATE_ATTITUDE = "m_date_attitude";
	
    // 婚姻观念
	public static final String M_MARRIAGE_ATTITUDE = "m_marriage_attitude";

    // 是否接受异地恋
	public static final String M_ACCEPT_LONGDISTANCE = "m_accept_longdistance";
	
    // 是否接受婚前性行为
	public static final String M_ACCEPT_SEX_BEFORE_MARRIAGE = "m_accept_sex_before_marriage";
	
	/**
	 * getType returns the dir type for the chat_users URI and the item type for chat_users/<id>.
	 */
	public static final String CONTENT_TYPE_USERS = "vnd.android.cursor.dir/vnd.zzr.easylove.chat_user";
	public static final String CONTENT_TYPE_USER = "vnd.android.cursor.item/vnd.zzr.easylove.chat_user";

}
