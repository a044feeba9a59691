/*
 * Reports device and app details. The constructor fills the OS, hardware, session, phone and IP
 * fields from Build and DeviceInfo. Callers set the channel, app fields and flags, then toJson
 * writes everything into param.device and param.appinfo. The automatic flag, true by default,
 * picks the automatic or the manual report endpoint.
 */
package com.belmenex.easylove.api.request;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import com.belmenex.easylove.net.ApiMethod;
import com.belmenex.easylove.util.AppUtils;
import com.belmenex.easylove.util.DeviceInfo;

/**
 * 上报用户手机信息
 */
public class ReportPhoneInfoRequest extends AbsRequest {

    public String channel;
    public boolean loadOnOff;
    public String osName;
    public String osVersion;
    public String cpu;
    public String memory;
    public String brand;
    public String model;
    public String loadSessionId;
    public String appIdentifier;
    public String appName;
    public int appVersionCode;
    public String appVersionName;
    public String teleCode;
    public String serviceProvider;
    public String loadIp;

    /**
     * 是否用户自动上报（非用户触发上报）
     */
    public boolean automatic;

    /**
     * Device values are read once here, so later changes to DeviceInfo do not reach an existing
     * request.
     */
    public ReportPhoneInfoRequest() {

        osName = "android";
        osVersion = Build.VERSION.RELEASE;

        cpu = DeviceInfo.cpu;
        memory = DeviceInfo.memory;

        brand = android.os.Build.MANUFACTURER;
        model = android.os.Build.MODEL;

        loadSessionId = DeviceInfo.sessionId;

        appIdentifier = "";
        appName = "";
        // The app fields start as empty strings and a version code of -1 until the caller fills
        // them.
        appVersionCode = -1;
        appVersionName = "";

        teleCode = DeviceInfo.phoneNumber;
        serviceProvider = DeviceInfo.simOperatorName;

        loadIp = DeviceInfo.getIpAddress();

        automatic = true;
    }

    @Override
    public ApiMethod getAction() {
        // Setting automatic to false before sending routes the same body to the manual report
        // action.
        return automatic ? ApiMethod.ReportPhoneInfo : ApiMethod.ReportPhoneInfoManual;
    }

    @Override
    public JSONObject toJson() throws JSONException {

        JSONObject param, device, appinfo;

        JSONObject json = new JSONObject();
        json.put("param", (param = new JSONObject()));

        param.put("device", (device = new JSONObject()));
        param.put("appinfo", (appinfo = new JSONObject()));

        device.put("os_name", osName);
        device.put("os_version_name", osVersion);
        // os_version_code is always sent as the string "0", whatever osVersion holds.
        device.put("os_version_code", "0");

        device.put("cpu", cpu);
        device.put("memory", memory);

        device.put("brand", brand);
        device.put("model", model);

        device.put("load_session_id", loadSessionId);
        // The boolean is sent as the string "on" or "off".
        device.put("load_on_off", loadOnOff ? "on" : "off");

        device.put("load_ip", loadIp);

        device.put("os_name", "android");
        device.put("service_provider", serviceProvider);
        device.put("tele_code", teleCode);
        // device_no is read from DeviceInfo.imei when toJson runs, not copied in the constructor.
        device.put("device_no", DeviceInfo.imei);

        appinfo.put("app_identifier", appIdentifier);
        appinfo.put("app_name", appName);
        appinfo.put("app_version_code", appVersionCode);
        appinfo.put("app_version_name", appVersionName);
        appinfo.put("channel", channel);
        // has_paysdk reflects AppUtils.isAlipayAvailable at the moment toJson runs.
        appinfo.put("has_paysdk", AppUtils.isAlipayAvailable());

        return json;
    }
}
