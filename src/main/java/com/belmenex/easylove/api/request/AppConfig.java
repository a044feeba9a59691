/*
 * Holds the app configuration that ConfigParser fills by assigning these package-private fields
 * directly. Apart from getPriceOptions, each getter returns exactly what was stored. String fields
 * read without a fallback become "" when their key is absent, those read with a null fallback stay
 * null, and ints default to 0. The shared PARSER is the entry point for turning a JSON response
 * into an instance.
 */
package com.belmenex.easylove.api.request;

import java.util.ArrayList;
import java.util.List;

import com.belmenex.easylove.model.JsonParser;

public class AppConfig extends BaseResponse {
    /**
     * A single ConfigParser shared by all callers, whose parse method returns an AppConfig.
     */
    public static final JsonParser PARSER = new ConfigParser();
    protected static final String LOG_TAG = null;
    String openfireDomain;
    String openfireIp;
    int openfirePort;
    boolean showDist;
    String urlPath1;
    String urlPath2;
    String urlPath3;
    String slogan;

    /**
     * Replaced inside getPriceOptions whenever it holds fewer than three entries.
     */
    private List priceOptions;

    String weixinAppId;
    String extraConfigText;
    int extraConfigNumber;
    String extraConfigValue;
    int dropViewDelayMinutes;
    int dropViewDelayMinutesKeepOnline;
    int feedbackPayAmount;
    String userPayNotificationUrl;
    String serverUrl;
    /**
     * These three lists are null when their array is missing from the JSON, and otherwise hold its
     * integers in order.
     */
    List<Integer> view10Prices;
    List<Integer> amountForDespots;
    List<Integer> intimacyLevels;

    public String getWeixinAppId() {
        return weixinAppId;
    }

    public String getExtraConfigText() {
        return extraConfigText;
    }

    public int getExtraConfigNumber() {
        return extraConfigNumber;
    }

    public String getExtraConfigValue() {
        return extraConfigValue;
    }

    public int getDropViewDelayMinutes() {
        return dropViewDelayMinutes;
    }

    public int getDropViewDelayMinutesKeepOnline() {
        return dropViewDelayMinutesKeepOnline;
    }

    public int getFeedbackPayAmount() {
        return feedbackPayAmount;
    }

    public String getUserPayNotificationUrl() {
        return userPayNotificationUrl;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public List<Integer> getView10Prices() {
        return view10Prices;
    }

    public List<Integer> getAmountForDespots() {
        return amountForDespots;
    }

    public List<Integer> getIntimacyLevels() {
        return intimacyLevels;
    }

    /**
     * Raw lists of Integers read from price_member_list and price_vip_list.
     */
    List priceMemberList;
    List priceVipList;

    public String getUrlPath1() {
        return urlPath1;
    }

    public String getUrlPath2() {
        return urlPath2;
    }

    public String getUrlPath3() {
        return urlPath3;
    }

    public String getOpenfireDomain() {
        return openfireDomain;
    }

    public String getOpenfireIp() {
        return openfireIp;
    }

    public int getOpenfirePort() {
        return openfirePort;
    }

    public boolean isShowDist() {
        return showDist;
    }

    public String getSlogan() {
        return slogan;
    }

    /**
     * Chat user names with surrounding whitespace trimmed and blank entries removed.
     */
    List femaleChatUsers;
    List maleChatUsers;

    public List getFemaleChatUsers() {
        return femaleChatUsers;
    }

    public List getMaleChatUsers() {
        return maleChatUsers;
    }

    public List getPriceMemberList() {
        return priceMemberList;
    }

    public List getPriceVipList() {
        return priceVipList;
    }

    // Falls back to default options when fewer than three are set.
    public List getPriceOptions() {
        // The replacement is stored in the field, so later calls return the same list. For
        // example, a two-entry list is dropped and 100, 500 and 1000 are returned instead.
        if (priceOptions == null || priceOptions.size() < 3) {
            priceOptions = new ArrayList();
            priceOptions.add(100);
            priceOptions.add(500);
            priceOptions.add(1000);
        }
        return priceOptions;
    }
}
