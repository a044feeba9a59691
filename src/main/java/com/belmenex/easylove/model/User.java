/*
 * Holds a member's profile, account credentials, contact numbers, privacy switches and pictures,
 * as filled by UserParser through the setters and the package-private fields. The privacy flags
 * live in a UserPrivacy object that setChat or setSeeQq creates lazily; the chat and QQ getters
 * read false until one of those runs. Static helpers pick a default avatar by gender and strip the
 * domain that is appended to the login name. The two random methods pick greetings from the
 * fast-chat and reply lists and fall back to app-wide texts.
 */
package com.belmenex.easylove.model;

import android.widget.ImageView;

import java.util.Date;
import java.util.List;
import java.util.Random;

import com.belmenex.easylove.AppConstants;
import com.belmenex.easylove.R;

public class User implements Model {

	private static String TAG = "User";

	public static final JsonParser PARSER = new UserParser();

	/**
	 * UserParser sets userId first, so album and main pictures without an owner can inherit it.
	 */
	private long userId;
	private long recSeq;

	/**
	 * Stored with '@' and the XMPP domain appended by UserParser; stripDomain removes that suffix.
	 */
	private String loginName;
	/**
	 * Plain-text passwords for the app login and for the chat account, copied from login_plain_pwd
	 * and openfire_plain_pwd.
	 */
	private String loginPlainPwd;
	private String openfirePlainPwd;

	private String nickname;
	private int age;
	/**
	 * Null until setGender is called; showAvatar treats a null gender like Male.
	 */
	private Gender gender;
	/**
	 * Package-private, unlike most fields. It is parsed with the date-time format rather than the
	 * date format used for the other dates.
	 */
	Date birthday;
	private String province;
	private String city;

	private String datingTarget;
	private String datingAdvantage;
	private String marriageAttitude;
	private String datingAttitude;
	private String accLongDistance;
	private String acceptPremaritalSex;

	private String heartWords;
	private String personality;
	private String hobby;

	private int distance;

	private String weixinNo;
	private String qqNo;
	private String teleNo;

	private String salary;
	private String apartment;
	private String diploma;
	private String marriage;
	private String vehicle;

	private int height;
	private int weight;

	private boolean reminderPay;

	/**
	 * salaryFrom and salaryTo are not set by UserParser, which fills only the salary string.
	 */
	private int coinQty;
	private int salaryFrom;
	private int salaryTo;

	/**
	 * Null until setChat or setSeeQq creates it, so isChat and isSeeQq check for null before
	 * reading it.
	 */
	private UserPrivacy privacy;

	/**
	 * Raw lists of greeting strings; randomFastChat and randomReply cast their elements to String.
	 */
	List fastChats;
	List replies;

	/**
	 * Raw list of Picture objects, sorted by fileId when parsed.
	 */
	List albums;

	Picture mainPicture;

	/**
	 * Filled from token_code by UserParser; it is public and has no accessor.
	 */
	public String tokenCode;

	/**
	 * Shows the female placeholder for Female and the male one for every other value, including a
	 * null gender and NoLimit. Does nothing if either argument is null.
	 */
	public static void showAvatar(User user, ImageView imageView) {
		if (user != null && imageView != null) {
			Gender gender = user.getGender();
			if (Gender.Female == gender) {
				imageView.setImageResource(R.drawable.ic_avatar_female);
			} else {
				imageView.setImageResource(R.drawable.ic_avatar_male);
			}
		}
	}

	/**
	 * Cuts the string at its first '@', so "u1@host" becomes "u1". A null id, or one without '@',
	 * comes back unchanged.
	 */
	public static String stripDomain(String id) {
		if (id != null) {
			int at = id.indexOf('@');
			if (at >= 0) {
				id = id.substring(0, at);
			}
		}
		return id;
	}

	public String getLoginPlainPwd() {
		return loginPlainPwd;
	}

	public String getDatingTarget() {
		return datingTarget;
	}

	public String getDatingAdvantage() {
		return datingAdvantage;
	}

	public String getMarriageAttitude() {
		return marriageAttitude;
	}

	public String getDatingAttitude() {
		return datingAttitude;
	}

	public String getAccLongDistance() {
		return accLongDistance;
	}

	public String getAcceptPremaritalSex() {
		return acceptPremaritalSex;
	}

	public List getAlbums() {
		return albums;
	}

	public long getRecSeq() {
		return recSeq;
	}

	public int getSalaryFrom() {
		return salaryFrom;
	}

	public int getSalaryTo() {
		return salaryTo;
	}

	public boolean isReminderPay() {
		return reminderPay;
	}

	/**
	 * Reads false when no privacy object exists yet.
	 */
	public boolean isChat() {
		return null == privacy ? false : privacy.isChat();
	}

	public boolean isSeeQq() {
		return null == privacy ? false : privacy.isSeeQq();
	}

	public List getFastChats() {
		return fastChats;
	}

	public List getReplies() {
		return replies;
	}

	/**
	 * 返回随机一个招呼内容
	 */
	public String randomFastChat() {
		// A missing or empty list falls back to the shared default greeting.
		if (fastChats == null || fastChats.size() == 0) {
			return AppConstants.greetingText;
		}

		int max = fastChats.size();
		// The remainder of nextInt() lies strictly between -max and max, so its absolute value is
		// a valid index. For example, with max 3 and nextInt -7, -7 % 3 is -1 and the index is 1.
		int random = Math.abs(new Random().nextInt() % max);
		return (String) fastChats.get(random);
	}

	/**
	 * 返回随机一个打招呼回复内容
	 */
	public String randomReply() {
		// Falls back to the shared reply text; the index below is derived the same way as in
		// randomFastChat.
		if (replies == null || replies.size() == 0) {
			return AppConstants.replyGreetingText;
		}
		int max = replies.size();
		int random = Math.abs(new Random().nextInt() % max);
		return (String) replies.get(random);
	}

	public String getLoginName() {
		return loginName;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setGender(Gender gender) {
		this.gender = gender;
	}

	public void setMainPicture(Picture mainPicture) {
		this.mainPicture = mainPicture;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public void setAlbums(List albums) {
		this.albums = albums;
	}

	public void setReminderPay(boolean reminderPay) {
		this.reminderPay = reminderPay;
	}

	public long getUserId() {
		return userId;
	}

	public void setFastChats(List fastChats) {
		this.fastChats = fastChats;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * Creates the privacy object on first use, so the other flag keeps its default of false.
	 */
	public void setChat(boolean chat) {
		if (privacy == null) {
			privacy = new UserPrivacy();
		}
		privacy.setChat(chat);
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setRecSeq(long recSeq) {
		this.recSeq = recSeq;
	}

	public Date getBirthday() {
		return birthday;
	}

	public void setCoinQty(int coinQty) {
		this.coinQty = coinQty;
	}

	public void setReplies(List replies) {
		this.replies = replies;
	}

	public void setTeleNo(String teleNo) {
		this.teleNo = teleNo;
	}

	public void setSeeQq(boolean seeQq) {
		if (privacy == null) {
			privacy = new UserPrivacy();
		}
		privacy.setSeeQq(seeQq);
	}

	public int getAge() {
		return age;
	}

	public void setWeixinNo(String weixinNo) {
		this.weixinNo = weixinNo;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getDistance() {
		return distance;
	}

	public void setQqNo(String qqNo) {
		this.qqNo = qqNo;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public String getNickname() {
		return nickname;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public void setSalaryFrom(int salaryFrom) {
		this.salaryFrom = salaryFrom;
	}

	public int getCoinQty() {
		return coinQty;
	}

	public void setApartment(String apartment) {
		this.apartment = apartment;
	}

	public void setSalaryTo(int salaryTo) {
		this.salaryTo = salaryTo;
	}

	public String getTeleNo() {
		return teleNo;
	}

	public void setDiploma(String diploma) {
		this.diploma = diploma;
	}

	public String getWeixinNo() {
		return weixinNo;
	}

	public void setMarriage(String marriage) {
		this.marriage = marriage;
	}

	public String getQqNo() {
		return qqNo;
	}

	public void setVehicle(String vehicle) {
		this.vehicle = vehicle;
	}

	public String getSalary() {
		return salary;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getApartment() {
		return apartment;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDiploma() {
		return diploma;
	}

	public void setHeartWords(String heartWords) {
		this.heartWords = heartWords;
	}

	public int getHeight() {
		return height;
	}

	public void setPersonality(String personality) {
		this.personality = personality;
	}

	public int getWeight() {
		return weight;
	}

	public void setHobby(String hobby) {
		this.hobby = hobby;
	}

	public String getMarriage() {
		return marriage;
	}

	public void setOpenfirePlainPwd(String openfirePlainPwd) {
		this.openfirePlainPwd = openfirePlainPwd;
	}

	public String getVehicle() {
		return vehicle;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getProvince() {
		return province;
	}

	public void setLoginPlainPwd(String loginPlainPwd) {
		this.loginPlainPwd = loginPlainPwd;
	}

	public String getCity() {
		return city;
	}

	public void setDatingTarget(String datingTarget) {
		this.datingTarget = datingTarget;
	}

	public String getHeartWords() {
		return heartWords;
	}

	public void setDatingAdvantage(String datingAdvantage) {
		this.datingAdvantage = datingAdvantage;
	}

	public String getPersonality() {
		return personality;
	}

	public void setMarriageAttitude(String marriageAttitude) {
		this.marriageAttitude = marriageAttitude;
	}

	public String getHobby() {
		return hobby;
	}

	public void setDatingAttitude(String datingAttitude) {
		this.datingAttitude = datingAttitude;
	}

	public Picture getMainPicture() {
		return mainPicture;
	}

	public void setAccLongDistance(String accLongDistance) {
		this.accLongDistance = accLongDistance;
	}

	public Gender getGender() {
		return gender;
	}

	public void setAcceptPremaritalSex(String acceptPremaritalSex) {
		this.acceptPremaritalSex = acceptPremaritalSex;
	}

	public String getOpenfirePlainPwd() {
		return openfirePlainPwd;
	}

	public String getImei() {
		return imei;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	/**
	 * Parsed from chat_expire_time by UserParser with the date format.
	 */
	public Date getChatExpireTime() {
		return chatExpireTime;
	}

	public void setChatExpireTime(Date chatExpireTime) {
		this.chatExpireTime = chatExpireTime;
	}

	public Date getSeeQqExpireTime() {
		return seeQqExpireTime;
	}

	public void setSeeQqExpireTime(Date seeQqExpireTime) {
		this.seeQqExpireTime = seeQqExpireTime;
	}

	/**
	 * imei has a setter and a getter, but UserParser does not fill it.
	 */
	private String imei;

	/**
	 * job and the two expiry dates are filled by UserParser from job, chat_expire_time and
	 * see_qq_expire_time.
	 */
	private String job;
	private Date chatExpireTime;
	private Date seeQqExpireTime;

}
