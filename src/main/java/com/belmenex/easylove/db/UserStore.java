/*
 * Persists user profiles, their pictures and timed privileges in Android shared preferences, using
 * one file for all users plus a picture file and a privilege file per user id. Each profile field
 * is stored under a fixed prefix followed by the user id, and each picture field under a prefix
 * followed by the picture's file id, so many records share one flat file. loadUsers rebuilds a
 * User for every server-id key it finds and pulls that user's pictures through loadPictures.
 * saveUserFull writes every field the loader reads, while saveUserBasics and saveUserAttitudes
 * update subsets of an already saved record. The privilege checks expire a grant one hour after it
 * starts and remove its keys once they find it expired or unset.
 */
package com.belmenex.easylove.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.belmenex.easylove.model.Gender;
import com.belmenex.easylove.model.Picture;
import com.belmenex.easylove.model.PictureType;
import com.belmenex.easylove.model.User;
import com.belmenex.easylove.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UserStore {
	private static String prefsName = "UserSharePreference";

	public static String getUserFileName() {
		return "user.xml";
	}
	
	/**
	 * Builds the per-user privilege file name; user id 42 gives user42_privilege.xml, so each
	 * user's grants are kept apart.
	 */
	public static String getPrivilegeFileName(long userId) {
        StringBuilder sb = new StringBuilder();
        sb.append("user").append(userId).append("_privilege.xml");
        String fileName = sb.toString();
        return fileName;
	}
	
	/**
	 * Same pattern for picture records: user id 42 gives user42_pic.xml, and savePicture,
	 * loadPictures and deletePicture each pick the file from the picture's or the caller's user
	 * id.
	 */
	public static String getPicFileName(long userId) {
        StringBuilder sb = new StringBuilder();
        sb.append("user").append(userId).append("_pic.xml");
        return sb.toString();
	}
	
	/**
	 * Picture key prefixes, each followed by the file id, so picture 7 uses pic_id7, pic_user7 and
	 * so on. No other prefix here begins with pic_id, which lets loadPictures find records by that
	 * one prefix.
	 */
	private static String picIdKey="pic_id";
	private static String picUserKey="pic_user";
	private static String picIsHeaderKey="pic_isheader";
	private static String picLocalUrlKey="pic_local_url";
	private static String picServerUrlKey="pic_server_url";
	private static String picServerUrlThumKey="pic_server_url_thum";
	
	/**
	 * Returns one User per stored m_server_id key, in the map's iteration order, which is not
	 * sorted. Other fields are read with the same id suffix: missing strings come back null, and
	 * coin quantity and salary bounds default to 0. Age, gender, height, weight and the server id
	 * are unboxed directly, so each must be present, as saveUserFull writes them.
	 */
	public static List loadUsers(Context ctx) {
		List users = new ArrayList();
		
		SharedPreferences preference = ctx.getSharedPreferences(getUserFileName(),0);
		Map userMap = preference.getAll();
		
		Set keys = userMap.keySet();
		Iterator iter = keys.iterator();
		
		while( iter.hasNext() ) {
			String key = (String)iter.next();
			// This prefix equals the server-id prefix, and keys such as m_server_password do not
			// start with it. Only records written by saveUserFull match, so saveUserBasics or
			// saveUserAttitudes alone never make a user appear here.
			String prop = UserStore.userCommonPropPrefix;
			
			if( key.startsWith( prop ) ) {
				// The rest of the key is the user id as text; key m_server_id42 gives middle 42,
				// which is then used to read m_age42, m_city42 and the rest.
				String middle = key.substring(prop.length());
				
				int age = (Integer)userMap.get(UserStore.userAgePropPrefix+middle);
				String apartment = (String)userMap.get(UserStore.userApartmentPropPrefix+middle);
				String birthday = (String)userMap.get(UserStore.userBirthdayPropPrefix+middle);
				String diploma = (String)userMap.get(UserStore.userDiplomaPropPrefix+middle);
				
				int gender =(Integer)userMap.get(UserStore.userGenderPropPrefix+middle);
				
				String heartWord = (String)userMap.get(UserStore.userHeartWordsPropPrefix+middle);
				int height = (Integer)userMap.get(UserStore.userHeightPropPrefix+middle);

				String imei = (String)userMap.get(UserStore.userImeiPropPrefix+middle);
				String loginName = (String)userMap.get(UserStore.userLoginNamePropPrefix+middle);
				String password = (String)userMap.get(UserStore.userPswdPropPrefix+middle);
				String serverPswd = (String)userMap.get(UserStore.userServerPswdPropPrefix+middle);
				
				String mariage = (String)userMap.get(UserStore.userMarriagePropPrefix+middle);
				
			    String nickName = (String)userMap.get(UserStore.userNickNamePropPrefix+middle);
			    
			    int coinQty = userMap.get(UserStore.userCoinQtyPropPrefix+middle)!=null?(Integer)userMap.get(UserStore.userCoinQtyPropPrefix+middle):0;
			    
			    String personality = (String)userMap.get(UserStore.userPersonalityPropPrefix+middle);					
			    
			    String province = (String)userMap.get(UserStore.userProvincePropPrefix+middle);				    
			    String city = (String)userMap.get(UserStore.userCityPropPrefix+middle);
			    
			    String qqNo = (String)userMap.get(UserStore.userQqNoPropPrefix+middle);
			    
			    String telNo = (String)userMap.get(UserStore.userTelNoPropPrefix+middle);
			    String weixinNo = (String)userMap.get(UserStore.userWeixinNoPropPrefix+middle);
						
			    String salary = (String)userMap.get(UserStore.userSalaryPropPrefix+middle);
			    int salaryFrom =userMap.get(UserStore.userSalaryFromPropPrefix+middle)!=null?(Integer)userMap.get(UserStore.userSalaryFromPropPrefix+middle):0;
			    int salaryTo = userMap.get(UserStore.userSalaryToPropPrefix+middle)!=null?(Integer)userMap.get(UserStore.userSalaryToPropPrefix+middle):0;
			    
			    // Stored with putLong by saveUserFull, so it must be cast to Long rather than
			    // Integer.
			    long serverId = (Long)userMap.get(UserStore.userServerIdPropPrefix+middle);
			    
			    String vehicle = (String)userMap.get(UserStore.userVehiclePropPrefix+middle);
			    
			    int weight = (Integer)userMap.get(UserStore.userWeightPropPrefix+middle);
			    
			    String hobby = (String)userMap.get(UserStore.userHobbyPropPrefix+middle);
			    
			    String dateTarget = (String)userMap.get(UserStore.userDateTargetPropPrefix+middle);
			    String dateAdvantage = (String)userMap.get(UserStore.userDateAdvantagePropPrefix+middle);
			    String marriageAttitude = (String)userMap.get(UserStore.userMarriageAttitudePropPrefix+middle);
			    String dateAttitude = (String)userMap.get(UserStore.userDateAttitudePropPrefix+middle);
			    String accLongDistance = (String)userMap.get(UserStore.userAccLongDistancePropPrefix+middle);
			    String acceptPremaritalSex = (String)userMap.get(UserStore.userAccPremaritalSexPropPrefix+middle);
			    
			    User u=new User();
				u.setAge(age);
				u.setUserId(serverId);
				u.setImei(imei);
				
				u.setApartment(apartment);
				// The birthday is kept as text and parsed back with AppUtils.dateTimeFormat, the
				// same format saveUserBasics and saveUserFull write it with.
				u.setBirthday(AppUtils.parseDate(birthday,AppUtils.dateTimeFormat));
				u.setCity(city);
				
				u.setDiploma(diploma);
				u.setGender(Gender.fromCode(gender));
				u.setHeartWords(heartWord);
				u.setHeight(height);
				u.setLoginName(loginName);
				// The m_password value goes to the Openfire password and m_server_password to the
				// login password, the same pairing saveUserFull uses when writing them.
				u.setOpenfirePlainPwd(password); //plain password in client side
				u.setLoginPlainPwd(serverPswd);//plain password in client side
				u.setMarriage(mariage);
				u.setNickname(nickName);
				u.setCoinQty(coinQty);
				u.setPersonality(personality);
				
				// All picture types are loaded, already sorted by file id. Each picture whose
				// isHeader() is true becomes the main picture, so with several the one with the
				// highest file id wins; every other picture goes to the album list.
				List pics = UserStore.loadPictures(ctx,serverId,PictureType.All);
				List albums = new ArrayList();
				Iterator i = pics.iterator();
				while (i.hasNext()) {
					Picture p =(Picture)i.next();
					if( p.isHeader() ) {
						u.setMainPicture(p);
					} else {
						albums.add(p);
					}
				}
				u.setAlbums(albums);
				
				u.setProvince(province);
				u.setQqNo(qqNo);
				u.setWeixinNo(weixinNo);
				u.setTeleNo(telNo);
				u.setSalary(salary);
				u.setSalaryFrom(salaryFrom);
				u.setSalaryTo(salaryTo);
				
				u.setVehicle(vehicle);
				u.setWeight(weight);
				
				u.setHobby(hobby);
				
				u.setDatingTarget(dateTarget);
				u.setDatingAdvantage(dateAdvantage);
				u.setMarriageAttitude(marriageAttitude);
				u.setDatingAttitude(dateAttitude);
				u.setAccLongDistance(accLongDistance);
				u.setAcceptPremaritalSex(acceptPremaritalSex);
				
				users.add(u);
			}
			
		}
		
		return users;
	}
	
	
	
	/**
	 * Writes one picture into its owner's picture file as six keys suffixed with the file id;
	 * saving again with the same file id overwrites the earlier record. The type is stored as its
	 * key string under the pic_isheader prefix and read back through PictureType.fromKey.
	 */
	public static void savePicture(Context ctx,Picture p) {
		SharedPreferences preference = ctx.getSharedPreferences(getPicFileName(p.getUserId()),0);
		SharedPreferences.Editor editor = preference.edit();
		
		editor.putLong(picIdKey+p.getFileId(), p.getFileId());
		editor.putLong(picUserKey+p.getFileId(), p.getUserId());
		editor.putString(picIsHeaderKey+p.getFileId(), p.getType().key);
		editor.putString(picLocalUrlKey+p.getFileId(), p.getLocalUrl());
		
		editor.putString(picServerUrlKey+p.getFileId(), p.getServerUrl());
		editor.putString(picServerUrlThumKey+p.getFileId(), p.getServerThumbUrl());
		
		editor.commit();
	}
	
	/**
	 * Returns the pictures in the user's file, sorted by ascending file id. PictureType.All
	 * returns every record; any other type keeps only records whose stored type is that same
	 * constant. An empty or absent file gives an empty list.
	 */
	public static List loadPictures(Context ctx,long userId, PictureType type) {
		SharedPreferences preference = ctx.getSharedPreferences(getPicFileName(userId),0);
		List pics = new ArrayList();
		
		Map map = preference.getAll();
		
		Set keys = map.keySet();
		Iterator iter = keys.iterator();
		
		while( iter.hasNext() ) {
			String key = (String)iter.next();
			if( key.startsWith(picIdKey) ) {
				// For key pic_id7, fid is 7, which is then used to read pic_user7, pic_isheader7
				// and the other fields of that picture.
				String fid = key.substring(picIdKey.length());
				
				Picture p=new Picture();
				long id = (Long)map.get(key);
				long uid = (Long)map.get(picUserKey+fid);
				String isHeader = (String)map.get(picIsHeaderKey+fid);
				String url = (String)map.get(picLocalUrlKey+fid);
				String sUrl = (String)map.get(picServerUrlKey+fid);
				String sUrlC =(String)map.get(picServerUrlThumKey+fid);
				
				p.setFileId(id);
				
				// A stored owner id of 0 is replaced by the userId whose file is being read.
				if( 0L != uid ) {
					p.setUserId(uid);
				} else {
					p.setUserId(userId);
				}
				
				p.setType(PictureType.fromKey(isHeader));
				p.setLocalUrl(url);
				p.setServerUrl(sUrl);
				p.setServerThumbUrl(sUrlC);
				
				if( type == PictureType.All ) {
					pics.add(p);
				} else {
					if( p.getType()==type ) {
						pics.add(p);
					}
				}
			}
			
		}
		
		// Sorting is needed because the preference map has no defined order; loadUsers relies on
		// it when choosing the main picture.
		Collections.sort(pics,new PictureIdComparator());
		return pics;
	}
	
	/**
	 * Removes the picture's six keys from its owner's file and deletes its local file through
	 * AppUtils.deleteFile. The key removals only take effect at the single commit at the end.
	 */
	public static void deletePicture(Context ctx,Picture p) {
		SharedPreferences preference = ctx.getSharedPreferences(getPicFileName(p.getUserId()),0);
		SharedPreferences.Editor editor = preference.edit();
		
		long id = p.getFileId();
		editor.remove(picIdKey+id);
		editor.remove(picUserKey+id);
		editor.remove(picIsHeaderKey+id);
		editor.remove(picLocalUrlKey+id);
		
		AppUtils.deleteFile(p.getLocalUrl());
		
		editor.remove(picServerUrlKey+id);
		editor.remove(picServerUrlThumKey+id);
		
		editor.commit();
	}
	
	
	
	/**
	 * Grants chat for one hour by recording a true flag and the current time in milliseconds in
	 * the user's privilege file; calling it again restarts the hour. A null user does nothing.
	 */
	public static void startChatPrivilege(Context ctx, User u) {
		if( u != null ) {
			SharedPreferences preference = ctx.getSharedPreferences(UserStore.getPrivilegeFileName(u.getUserId()),0);
			SharedPreferences.Editor editor = preference.edit();
			editor.putBoolean(UserStore.userPrivilegeHasChat, true);
			editor.putLong(UserStore.userPrivilegeChatStartTime, (new Date()).getTime());
			editor.commit();
		}
	}

	/**
	 * Returns true only while the chat flag is set and less than an hour has passed since its
	 * start time. Example: a start 3540 seconds ago gives diff 3540, under 3600, so true; a start
	 * 3660 seconds ago clears the grant and returns false. An unset flag also clears the keys,
	 * while a set flag with no start time returns false and leaves the keys as they are.
	 */
	public static boolean hasChatPrivilege(Context ctx, User u) {
		boolean hasPrivilege = false;
		
		if( u != null ) {
			SharedPreferences preference = ctx.getSharedPreferences(UserStore.getPrivilegeFileName(u.getUserId()),0);
			Boolean hasChatPrivilege = preference.getBoolean(UserStore.userPrivilegeHasChat, Boolean.FALSE);
			
			if( hasChatPrivilege ) {
				long startTime = preference.getLong(UserStore.userPrivilegeChatStartTime, -1);
				
				if( startTime != -1 ) {
					long now = (new Date()).getTime();
					// Milliseconds are divided by 1000 to compare seconds; integer division drops
					// the fraction, so 3599999 ms counts as 3599 seconds and is still valid.
					long diff = (now - startTime)/1000;
					
					if( diff < 3600 ) {//valid within 1 hour
						hasPrivilege = true;
					} else {
						clearChatPrivilege(ctx,u);
					}
				}
			} else {
				clearChatPrivilege(ctx,u);
			}
		}
		
		return hasPrivilege;
	}
	
	/**
	 * Removes both chat keys in one commit; the privilege file itself remains.
	 */
	public static void clearChatPrivilege(Context ctx, User u) {
		if( u != null ) {
			SharedPreferences preference = ctx.getSharedPreferences(UserStore.getPrivilegeFileName(u.getUserId()),0);
			SharedPreferences.Editor editor = preference.edit();
			editor.remove(UserStore.userPrivilegeHasChat);
			editor.remove(UserStore.userPrivilegeChatStartTime);		
			editor.commit();
		}
	}
	
	/**
	 * Same one-hour rule as hasChatPrivilege, applied to the see-QQ flag and its own start time in
	 * the same privilege file.
	 */
	public static boolean hasSeeQqPrivilege(Context ctx, User u) {
		boolean hasPrivilege = false;
		
		if( u != null ) {
			SharedPreferences preference = ctx.getSharedPreferences(UserStore.getPrivilegeFileName(u.getUserId()),0);
			Boolean hasSeeQqPrivilege = preference.getBoolean(UserStore.userPrivilegeHasSeeQq, Boolean.FALSE);
			
			if( hasSeeQqPrivilege ) {
				long startTime = preference.getLong(UserStore.userPrivilegeSeeQqStartTime, -1);
				
				if( startTime != -1 ) {
					long now = (new Date()).getTime();
					long diff = (now - startTime)/1000;
					
					if( diff < 3600 ) {//valid within 1 hour
						hasPrivilege = true;
					} else {
						clearSeeQqPrivilege(ctx,u);
					}
				}
			} else {
				clearSeeQqPrivilege(ctx,u);
			}
		}
		
		return hasPrivilege;
	}
	
	/**
	 * Removes both see-QQ keys in one commit; the chat keys in the same file are left alone.
	 */
	public static void clearSeeQqPrivilege(Context ctx, User u) {
		if( u != null ) {
			SharedPreferences preference = ctx.getSharedPreferences(UserStore.getPrivilegeFileName(u.getUserId()),0);
			SharedPreferences.Editor editor = preference.edit();
			editor.remove(UserStore.userPrivilegeHasSeeQq);
			editor.remove(UserStore.userPrivilegeSeeQqStartTime);		
			editor.commit();
		}
	}
	
	/**
	 * Privilege keys are fixed names with no id suffix, since each user already has a separate
	 * privilege file.
	 */
	private static String userPrivilegeHasChat="m_user_privilege_has_chat";
	private static String userPrivilegeChatStartTime="user_privilege_chat_starttime";

	private static String userPrivilegeHasSeeQq="m_user_privilege_has_seeqq";
	private static String userPrivilegeSeeQqStartTime="user_privilege_seeqq_starttime";
	
	/**
	 * Equal to userServerIdPropPrefix, so loadUsers finds each user through the key that
	 * saveUserFull writes with putLong.
	 */
	private static String userCommonPropPrefix = "m_server_id";
	
	/**
	 * Profile field prefixes, each followed by the user id in the key. Lookups use the exact key,
	 * so prefixes that begin with others, such as m_salary and m_salary_from, do not clash.
	 */
	private static String userAccLongDistancePropPrefix="m_accept_longdistance";
	
	private static String userAccPremaritalSexPropPrefix = "m_accept_sex_before_marriage";
	
	private static String userAgePropPrefix="m_age";
	
	private static String userApartmentPropPrefix="m_apartment";
	
	private static String userBirthdayPropPrefix="m_birthday";
	
	private static String userCityPropPrefix="m_city";
	
	private static String userDateAdvantagePropPrefix="m_date_advantage";	
	private static String userDateAttitudePropPrefix="m_date_attitude";	
	private static String userDateTargetPropPrefix="m_date_target";
	
	private static String userDiplomaPropPrefix="m_diploma";
	
	private static String userGenderPropPrefix="m_gender";
	
	private static String userHeartWordsPropPrefix="m_heart_words";
	
	private static String userHeightPropPrefix="m_height";	
	private static String userHobbyPropPrefix="m_hobby";
	
	private static String userImeiPropPrefix="m_imei";
	
	private static String userLoginNamePropPrefix="m_login_name";
	
	private static String userMarriagePropPrefix="m_marriage";
	private static String userMarriageAttitudePropPrefix="m_marriage_attitude";
	
	private static String userNickNamePropPrefix =  "m_nickname";
	private static String userCoinQtyPropPrefix = "m_coin_qty";
	
	private static String userPersonalityPropPrefix="m_personality";
	private static String userPswdPropPrefix="m_password";
	private static String userProvincePropPrefix="m_province";
	
	private static String userQqNoPropPrefix="m_qq_no";
	
	private static String userSalaryPropPrefix="m_salary";
	private static String userSalaryFromPropPrefix="m_salary_from";
	private static String userSalaryToPropPrefix="m_salary_to";
	private static String userServerIdPropPrefix="m_server_id";
	private static String userServerPswdPropPrefix="m_server_password";
	
	private static String userTelNoPropPrefix="m_telno";
	
	private static String userVehiclePropPrefix="m_vehicle";
	
	private static String userWeightPropPrefix="m_weight";
	private static String userWeixinNoPropPrefix="m_weixin_no";
	
	
	/**
	 * Rewrites the editable profile fields of a user in user.xml under that user's id. Login name,
	 * IMEI, passwords, server id and attitudes are left untouched. It does not write the
	 * m_server_id key, so it updates a user saved earlier by saveUserFull rather than adding one
	 * that loadUsers would find. getGender() must return a value, since its code is read.
	 */
	public static void saveUserBasics(Context ctx,User u) {
		SharedPreferences preference = ctx.getSharedPreferences(getUserFileName(),0);
		SharedPreferences.Editor editor = preference.edit();
		
		long id = u.getUserId();
		editor.putInt(UserStore.userAgePropPrefix+id, u.getAge());
		editor.putString(UserStore.userNickNamePropPrefix+id, u.getNickname());
		editor.putInt(UserStore.userCoinQtyPropPrefix+id, u.getCoinQty());
		editor.putString(UserStore.userHeartWordsPropPrefix+id, u.getHeartWords());
		editor.putString(UserStore.userQqNoPropPrefix+id, u.getQqNo());
		editor.putString(UserStore.userWeixinNoPropPrefix+id, u.getWeixinNo());
		editor.putString(UserStore.userTelNoPropPrefix+id, u.getTeleNo());
		editor.putString(UserStore.userDiplomaPropPrefix+id, u.getDiploma());
		editor.putString(UserStore.userProvincePropPrefix+id, u.getProvince());
		
		editor.putString(UserStore.userCityPropPrefix+id, u.getCity());
		editor.putInt(UserStore.userHeightPropPrefix+id, u.getHeight());
		editor.putInt(UserStore.userWeightPropPrefix+id, u.getWeight());
		editor.putString(UserStore.userMarriagePropPrefix+id, u.getMarriage());
		editor.putString(UserStore.userSalaryPropPrefix+id, u.getSalary());
		editor.putInt(UserStore.userSalaryFromPropPrefix+id, u.getSalaryFrom());
		editor.putInt(UserStore.userSalaryToPropPrefix+id, u.getSalaryTo());
		
		editor.putString(UserStore.userApartmentPropPrefix+id, u.getApartment());
		editor.putString(UserStore.userVehiclePropPrefix+id, u.getVehicle());
		
		editor.putString(UserStore.userHobbyPropPrefix+id, u.getHobby());
		
		editor.putString(UserStore.userPersonalityPropPrefix+id, u.getPersonality());		
		// The birthday is written as text in AppUtils.dateTimeFormat so that loadUsers can parse
		// it with the same format.
		editor.putString(UserStore.userBirthdayPropPrefix+id, AppUtils.formatDate(u.getBirthday(),AppUtils.dateTimeFormat));		
		editor.putInt(UserStore.userGenderPropPrefix+id, u.getGender().getCode());
		editor.commit();
	}
	
	/**
	 * Writes only the six dating and marriage attitude strings under the user's id, in one commit.
	 */
	public static void saveUserAttitudes(Context ctx,User u) {
		SharedPreferences preference = ctx.getSharedPreferences(getUserFileName(),0);
		SharedPreferences.Editor editor = preference.edit();
		
		long id = u.getUserId();
		editor.putString(UserStore.userDateTargetPropPrefix+id, u.getDatingTarget());
		editor.putString(UserStore.userDateAdvantagePropPrefix+id, u.getDatingAdvantage());
		editor.putString(UserStore.userDateAttitudePropPrefix+id, u.getDatingAttitude());
		editor.putString(UserStore.userMarriageAttitudePropPrefix+id, u.getMarriageAttitude());
		
		editor.putString(UserStore.userAccLongDistancePropPrefix+id, u.getAccLongDistance());
		editor.putString(UserStore.userAccPremaritalSexPropPrefix+id, u.getAcceptPremaritalSex());
		editor.commit();
	}
	
	/**
	 * Writes every field loadUsers reads, including the m_server_id key that makes the user
	 * visible to it, so this is the call that first stores a user. Album pictures are saved before
	 * the profile, each with its own commit, and the main picture is not written here. All profile
	 * keys are applied together at the final commit.
	 */
	public static void saveUserFull(Context ctx,User u) {
		SharedPreferences preference = ctx.getSharedPreferences(getUserFileName(),0);
		SharedPreferences.Editor editor = preference.edit();
		
		long id = u.getUserId();
		editor.putInt(UserStore.userAgePropPrefix+id, u.getAge());
		editor.putString(UserStore.userApartmentPropPrefix+id, u.getApartment());
		editor.putString(UserStore.userBirthdayPropPrefix+id, AppUtils.formatDate(u.getBirthday(),AppUtils.dateTimeFormat));
		editor.putString(UserStore.userCityPropPrefix+id, u.getCity());
		editor.putString(UserStore.userDiplomaPropPrefix+id, u.getDiploma());
		
		editor.putInt(UserStore.userGenderPropPrefix+id, u.getGender().getCode());
		// A null or empty album list skips picture saving. Each picture goes to the file of its
		// own user id, which need not be this user's.
		List pics = u.getAlbums();
		if( pics != null && pics.size() != 0 ) {
			Iterator itr = pics.iterator();
			while(itr.hasNext()) {
				Picture p = (Picture)itr.next();
				savePicture(ctx,p);
			}
		}
		editor.putString(UserStore.userHeartWordsPropPrefix+id, u.getHeartWords());
		editor.putInt(UserStore.userHeightPropPrefix+id, u.getHeight());
		editor.putString(UserStore.userImeiPropPrefix+id, u.getImei());
		editor.putString(UserStore.userLoginNamePropPrefix+id, u.getLoginName());
		editor.putString(UserStore.userMarriagePropPrefix+id, u.getMarriage());
		editor.putString(UserStore.userNickNamePropPrefix+id, u.getNickname());
		editor.putInt(UserStore.userCoinQtyPropPrefix+id, u.getCoinQty());
		editor.putString(UserStore.userPswdPropPrefix+id, u.getOpenfirePlainPwd());//local password is plain password
		editor.putString(UserStore.userServerPswdPropPrefix+id, u.getLoginPlainPwd());//local password is plain password
		editor.putString(UserStore.userPersonalityPropPrefix+id, u.getPersonality());
		editor.putString(UserStore.userProvincePropPrefix+id, u.getProvince());
		editor.putString(UserStore.userQqNoPropPrefix+id, u.getQqNo());
		editor.putString(UserStore.userSalaryPropPrefix+id, u.getSalary());
		editor.putInt(UserStore.userSalaryFromPropPrefix+id, u.getSalaryFrom());
		editor.putInt(UserStore.userSalaryToPropPrefix+id, u.getSalaryTo());
		// The id is stored both as the key suffix and as the value, with putLong, which is why
		// loadUsers casts it to Long.
		editor.putLong(UserStore.userServerIdPropPrefix+id, id);
		editor.putString(UserStore.userTelNoPropPrefix+id, u.getTeleNo());
		editor.putString(UserStore.userVehiclePropPrefix+id, u.getVehicle());
		editor.putInt(UserStore.userWeightPropPrefix+id, u.getWeight());
		editor.putString(UserStore.userWeixinNoPropPrefix+id, u.getWeixinNo());
		editor.putString(UserStore.userHobbyPropPrefix+id, u.getHobby());
		editor.putString(UserStore.userDateTargetPropPrefix+id, u.getDatingTarget());
		editor.putString(UserStore.userDateAdvantagePropPrefix+id, u.getDatingAdvantage());
		editor.putString(UserStore.userDateAttitudePropPrefix+id, u.getDatingAttitude());
		editor.putString(UserStore.userMarriageAttitudePropPrefix+id, u.getMarriageAttitude());
		editor.putString(UserStore.userAccLongDistancePropPrefix+id, u.getAccLongDistance());
		editor.putString(UserStore.userAccPremaritalSexPropPrefix+id, u.getAcceptPremaritalSex());
		editor.commit();
	}
	
	/**
	 * imei must not be null. It is compared with each user's imei, which loadUsers fills from
	 * the m_imei key. If several users match, the first in loadUsers order is returned. Returns
	 * null if none match.
	 */
	public static User findUserByImei(Context ctx,String imei) {
		// Each call reloads every user and their pictures from preferences, then scans them in
		// turn for an exact IMEI match.
		List users = loadUsers(ctx);
		
		if( users.size()>0 ) {
			Iterator itr =users.iterator();
			while(itr.hasNext()) {
				User u = (User)itr.next();
				if( imei.equals(u.getImei())) {
					return u;
				}
			}
		}
		
		return null;
	}
}
