/*
 * Holds one server description of an available release. UpgradeInfoParser fills it through package
 * access and UpgradeManager reads it. versionCode is compared with the installed version,
 * mandatory chooses the blocking or the optional flow, and apkName names both the saved APK and
 * its temp_ partial file under the zzr folder.
 */
package com.belmenex.easylove.upgrade;

import com.belmenex.easylove.model.JsonParser;
import com.belmenex.easylove.model.Model;

public class UpgradeInfo implements Model{

	/**
	 * Shared parser that builds UpgradeInfo objects from JSON.
	 */
	public static final JsonParser PARSER = new UpgradeInfoParser();
	
	int versionCode;
	boolean mandatory;
	String upgradeUrl;
	String versionDesc;
	String apkName;
	
	
	/* 
	 * 获取升级序列号 
	 */  
	public int getVersionCode() {  
		return versionCode;  
	}  
	/* 
	 * 设置 升级序列号 
	 */  
	public void setVersionCode(int versionCode) {  
		this.versionCode = versionCode;  
	}  
	/* 
	 * 获取   升级地址  
	 */  
	public String getUpgradeUrl() {  
		return upgradeUrl;  
	}  
	/* 
	 * 设置  升级地址  
	 */  
	public void setUpgradeUrl(String upgradeUrl) {  
		this.upgradeUrl = upgradeUrl;  
	}  
	/* 
	 * 获取 是否强制更新 
	 */  
	public boolean isMandatory() {  
		return mandatory;  
	}  
	/* 
	 * 是否强制更新  
	 */  
	public void setMandatory(boolean mandatory) {  
		this.mandatory = mandatory;  
	}  
	/* 
	 * 获取 更新描述的  提示文字 
	 */  
	public String getVersionDesc() {  
		return versionDesc;  
	}  
	/* 
	 * 设置 更新描述  提示文字
	 */  
	public void setVersionDesc(String versionDesc) {  
		this.versionDesc = versionDesc;  
	}  
	/* 
	 * 获取 保存  更新的APK的名字  
	 */  
	public String getApkName() {  
		return apkName;  
	}  
	/* 
	 * 设置 保存  更新的APK的名字  
	 */  
	public void setApkName(String apkName) {  
		this.apkName = apkName;  
	}  
	
}
