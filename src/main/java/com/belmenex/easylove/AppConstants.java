/*
 * Global, mutable settings shared by static access across the app: three option lists, recharge
 * and VIP plans (four fields per plan: name, code, label and price), server and chat connection
 * settings, the signed-in user's session fields, date patterns and profile limits. It also holds
 * fields that stay unset until the server's config fills them, and final intent keys and request
 * codes. Only the final keys and codes are fixed. Every other field can be reassigned from
 * anywhere, so readers see whatever was written last.
 */
package com.belmenex.easylove;

import java.util.List;

/**
 * 用于存放常量或全局变量
 * 
 */
public class AppConstants
{
    /**
     * These three lists start as null, and so do the message lists below, so callers must check
     * for null before iterating.
     */
    public static List optionListA = null;
    public static List optionListB = null;
    public static List optionListC = null;
    public static boolean debugFlagOff=false;
    public static boolean debugFlagOn=true;
    
    public static int maxPhotoHeight=150;
    
    /**
     * Each plan is four fields tied together by their number. Plan codes are "01" to "03" for
     * recharge and "11" to "13" for VIP, so the two families never share a code.
     */
    public static String rechargeOption1Name="充值包月1个月";
    public static String rechargeOption1Code="01";
    public static String rechargeOption1Label="充值包月1个月";
    public static int rechargeOption1Price=3;
    public static String rechargeOption2Name="充值包月3个月";
    public static String rechargeOption2Code="02";
    public static String rechargeOption2Label="充值包月3个月";
    public static int rechargeOption2Price=5000;
    
    public static String rechargeOption3Name="充值包月12个月";
    public static String rechargeOption3Code="03";
    public static String rechargeOption3Label="充值包月12个月";
    public static int rechargeOption3Price=10000;
    
    public static String vipOption1Name="VIP包月1个月";
    public static String vipOption1Code="11";
    public static String vipOption1Label="VIP包月1个月";
    public static int vipOption1Price=8000;
    
    public static String vipOption2Name="VIP包月3个月";
    public static String vipOption2Code="12";
    public static String vipOption2Label="VIP包月3个月";
    public static int vipOption2Price=15000;
    
    public static String vipOption3Name="VIP包月12个月";
    public static String vipOption3Code="13";
    public static String vipOption3Label="VIP包月12个月";
    public static int vipOption3Price=20000;
    
    public static int maxSelectionCount = 10;
    public static String serverBaseUrl="http://server.example:8022";
    /**
     * Static fields initialise in declaration order, so this copies serverBaseUrl's value once,
     * when the class loads. Reassigning serverBaseUrl later does not change serverUrl.
     */
    public static String serverUrl=AppConstants.serverBaseUrl;
    public static String alipayUrl = "http://server.example:8022/zhifubao";
    public static String yibaoPayUrl = "http://server.example:8080/pay/app_yibao_mobile";
    
    public static String serverHost = "server.example";
    
    public static int xmppPort = 5222;
    
    public static boolean xmppEnabled = true;
    public static String xmppLogTag = "Smack";
    public static String xmppUsername ="demo_user";
    public static String testAccount = "test";
    
    public static String xmppDomain = "wdomain";
    
    /**
     * Session fields start as empty strings rather than null, so equals, length and concatenation
     * on them do not throw before a user is set.
     */
    public static String currentUserName ="";
    public static String currentUserId ="";
    public static String currentUserToken ="";
    
    public static List chatMessageList= null;
    public static List replyMessageList= null;
    
    public static String greetingText="嗨，你好，很高兴认识你，能交个朋友吗？";
    public static String replyGreetingText="嗨，我在呢";
    
    public static int defaultZero = 0;
    public static int pageSize=20;
    /**
     * All patterns use SimpleDateFormat syntax. The compact one yields a 14-digit string with no
     * separators, and the month-day pattern leaves out the year.
     */
    public static String dateTimeFormat="yyyy-MM-dd HH:mm:ss";
    public static String compactDateTimeFormat="yyyyMMddHHmmss";
    
    public static String dateFormat="yyyy-MM-dd";
	public static String minuteDateTimeFormat="yyyy-MM-dd HH:mm";
	public static String monthDayTimeFormat="MM-dd HH:mm";
    
	/**
	 * Uses a two-digit year, so the century is not kept in the text.
	 */
	public static String shortDateFormat = "yy-MM-dd";
	public static int monthsInYear=12;
	public static int minSearchLength=5;
	public static int maxSearchLength=5;
	public static int maxRating = 99;
	
	/**
	 * The profile limits come in min and max pairs: height 140 to 200 and weight 30 to 80. There
	 * is also one lower age bound.
	 */
	public static int minAgeLimit = 18;
	public static int maxWeightKg = 80;
	public static int minHeightCm = 140;
	public static int maxHeightCm = 200;
	public static int minWeightKg = 30;

	// Values the server's config sets when the app starts.
	public static String WEIXIN_APPID;
	/**
	 * None of these have initialisers. Until assigned, the Strings and Lists are null and the ints
	 * are 0.
	 */
	public static String EXTRA_CONFIG_TEXT;
	public static int EXTRA_CONFIG_NUMBER;
	public static String EXTRA_CONFIG_VALUE;
	public static int DROP_VIEW_DELAY_MINUTES;
	public static int DROP_VIEW_DELAY_MINUTES_KEEP_ONLINE;
	public static int FEEDBACK_PAY_AMOUNT;
	public static String USER_PAY_NOTIFICATION_URL;
	/**
	 * These three lists are boxed Integer lists, so unboxing an element that is null throws.
	 */
	public static List<Integer> view10Prices;
	public static List<Integer> amountForDespots;
	public static List<Integer> intimacyLevels;
	/**
	 * These scalar amounts read as 0 until config writes them, so a check for 0 can tell whether
	 * they were set.
	 */
	public static int TEN_VIEW_PRICE;
	public static int TWENTY_VIEW_PRICE;
	public static int FIFTY_VIEW_PRICE;
	public static int AMOUNT_FOR_DESPOT_10;
	public static int AMOUNT_FOR_DESPOT_20;
	public static int AMOUNT_FOR_DESPOT_30;

	/**
	 * The action string is prefixed with the package name, so it does not collide with other apps'
	 * actions. Because these are compile-time constants, other classes inline their values.
	 */
	public static final String MESSAGE_ONCOMING_ACTION = "com.belmenex.easylove.MESSAGE_ONCOMING";
	public static final String TYPED_MESSAGE_EXTRA = "typed_message";
	public static final String NAV_FROM_CHAT_EXTRA = "nav_from_chat";
	// Chat: the charge and gift screens opened from the chat menu, and whether a greeting was already answered.
	public static final String CHARGE_COIN_FROM_CHAT_EXTRA = "charge_coin_from_chat";
	public static final String SEND_GIFT_FROM_CHAT_EXTRA = "send_gift_from_chat";
	public static final String IS_QUICK_REPLAYED_EXTRA = "is_quick_replayed";
	/**
	 * Integer flags for intent extras, with 0 for false and 1 for true.
	 */
	public static final int FLAG_FALSE = 0;
	public static final int FLAG_TRUE = 1;
	public static final String ALBUM_GALLERY_TYPE_EXTRA = "album_gallery_type";
	// The own album: AlbumGalleryActivity reads IMClient's user for any value but FLAG_TRUE.
	public static final int ALBUM_GALLERY_TYPE_ADD_PHOTO = FLAG_FALSE;
	public static final String CURRENT_PICTURE_INDEX_EXTRA = "current_picture_index";
	// Request codes: the person-info screen (SettingFragment refreshes on its result), the camera and the gallery.
	public static final int REQUEST_CODE_PAY = 2;
	/**
	 * The camera and gallery codes differ from each other and from REQUEST_CODE_PAY's 2, so a
	 * shared result handler can tell the three apart.
	 */
	public static final int REQUEST_CAMERA = 1001;
	public static final int REQUEST_GALLERY = 1002;
}
