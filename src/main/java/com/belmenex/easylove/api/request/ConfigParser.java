/*
 * Turns a JSON response into an AppConfig by reading the nested "config" object. Most keys are
 * optional and fall back to "", null or 0. The two chat-user arrays and the two price arrays are
 * read with getJSONArray, so a missing or non-array value throws JSONException and ends the parse.
 * parse simply delegates to parseConfig.
 */
package com.belmenex.easylove.api.request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.belmenex.easylove.model.JsonParser;

class ConfigParser implements JsonParser {
    public AppConfig parseConfig(JSONObject jsonObject) throws JSONException {
        AppConfig config = new AppConfig();
        JSONObject configObj;
        // A null argument or a missing "config" object yields an AppConfig with every field at its
        // default, rather than an exception.
        if (jsonObject != null
                && (configObj = jsonObject.optJSONObject("config")) != null) {
            config.openfireDomain = configObj.optString("openfire_domain");
            config.openfireIp = configObj.optString("openfire_ip");
            config.openfirePort = configObj.optInt("openfire_port");
            config.showDist = configObj.optBoolean("is_show_dist");
            config.urlPath1 = configObj.optString("url_path_1");
            config.urlPath2 = configObj.optString("url_path_2");
            config.urlPath3 = configObj.optString("url_path_3");
            // The explicit null fallback keeps absent keys null here, while the keys above become
            // "".
            config.weixinAppId = configObj.optString("weixin_app_id", null);
            config.extraConfigText = configObj.optString("extra_config_text", null);
            config.extraConfigNumber = configObj.optInt("extra_config_number");
            config.extraConfigValue = configObj.optString("extra_config_value", null);
            config.dropViewDelayMinutes = configObj.optInt("drop_view_delay_minutes");
            config.dropViewDelayMinutesKeepOnline = configObj.optInt("drop_view_delay_minutes_keep_online");
            config.feedbackPayAmount = configObj.optInt("feedback_pay_amount");
            config.userPayNotificationUrl = configObj.optString("user_pay_notification_url", null);
            config.serverUrl = configObj.optString("server_url", null);
            // An absent array gives null. Any element that getInt cannot read throws
            // JSONException.
            config.view10Prices = parseIntList(configObj.optJSONArray("view_10_prices"));
            config.amountForDespots = parseIntList(configObj.optJSONArray("amount_for_despots"));
            config.intimacyLevels = parseIntList(configObj.optJSONArray("intimacy_levels"));
            // The slogan is nested in its own object and stays null if that object is absent.
            JSONObject sloganObj = configObj.optJSONObject("slogan");
            if (sloganObj != null)
                config.slogan = sloganObj.optString("slogan");

            List users = new ArrayList();
            // Trimmed names are kept and blank ones dropped. For example, [" ann ", "", "  "]
            // gives ["ann"].
            JSONArray jsonArray = configObj.getJSONArray("chat_usrs_4_female");
            for (int i = 0; i < jsonArray.length(); i++)
                if (!jsonArray.getString(i).trim().equals(""))
                    users.add(jsonArray.getString(i).trim());
            config.femaleChatUsers = users;

            jsonArray = configObj.getJSONArray("chat_usrs_4_male");
            users = new ArrayList();
            for (int i = 0; i < jsonArray.length(); i++)
                if (!jsonArray.getString(i).trim().equals(""))
                    users.add(jsonArray.getString(i).trim());
            config.maleChatUsers = users;

            // Each element is read with getInt, so one element that cannot be read fails the whole
            // parse.
            List priceArray = new ArrayList();
            jsonArray = configObj.getJSONArray("price_member_list");
            for (int i = 0; i < jsonArray.length(); i++)
                priceArray.add(jsonArray.getInt(i));
            config.priceMemberList = priceArray;

            priceArray = new ArrayList();
            jsonArray = configObj.getJSONArray("price_vip_list");
            for (int i = 0; i < jsonArray.length(); i++)
                priceArray.add(jsonArray.getInt(i));
            config.priceVipList = priceArray;
        }

        return config;
    }

    /**
     * An absent array gives null.
     */
    private List<Integer> parseIntList(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null) {
            return null;
        }
        List<Integer> values = new ArrayList<Integer>();
        for (int i = 0; i < jsonArray.length(); i++)
            values.add(jsonArray.getInt(i));
        return values;
    }

    @Override
    public Object parse(JSONObject jsonObject) throws JSONException {
        return parseConfig(jsonObject);
    }
}
