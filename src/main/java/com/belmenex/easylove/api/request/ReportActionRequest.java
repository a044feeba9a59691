/*
 * Reports an app-run event: param.app_life carries runProcess and a run code that every instance
 * in the process shares.
 */
package com.belmenex.easylove.api.request;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import com.belmenex.easylove.net.ApiMethod;
import com.belmenex.easylove.util.AppUtils;

/**
 * 上报用户行为
 */
public class ReportActionRequest extends AbsRequest {

    /**
     * 运行进程
     */
    public String runProcess;

    /**
     * 运行标识，首次获取时按当前时间生成
     */
    public static String runCode;

    /**
     * The code is created lazily from the current time in AppUtils.fullDateFormat on the first
     * toJson and then reused, so all reports of one run share it. Because the field is public and
     * static, setting it beforehand replaces the generated value.
     */
    private static String getRunCode() {
        if (runCode == null) {
            runCode = AppUtils.formatDate(new Date(), AppUtils.fullDateFormat);
        }

        return runCode;
    }

    public String runTag;

    public ReportActionRequest() {
    }

    @Override
    public ApiMethod getAction() {
        return ApiMethod.ReportAction;
    }

    @Override
    public JSONObject toJson() throws JSONException {

        JSONObject param, appLife;

        JSONObject json = new JSONObject();
        json.put("param", (param = new JSONObject()));

        // app_life
        param.put("app_life", (appLife = new JSONObject()));

        appLife.put("run_process", runProcess);
        appLife.put("run_code", getRunCode());

        return json;
    }
}
