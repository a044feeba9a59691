/*
 * Lists the server calls. Each constant pairs a category with an endpoint name and carries a scope
 * that starts as "app" for all of them. Several calls share a category, such as "user" or
 * "dating", and differ only by endpoint. The fields are public and not final, and each enum
 * constant is a single shared instance, so an assignment to one constant's field is seen by every
 * user of that constant.
 */
package com.belmenex.easylove.net;

public enum ApiMethod
{
    /**
     * A placeholder constant whose category and endpoint are both "unknown".
     */
    Unknown("unknown", "unknown"), 
    GetMatesNearby("user", "user_search"), 
    GetMatesNearbyFirst("user", "user_first_search"),
    CreateNewUser("user", "user_addnew"),
    GetBindedUser("user", "user_allinfo_get_by_dvcno"),
    GetConfig("config", "config_get"),  
    
    GetUserInfo("user", "user_allinfo_get_by_login_name"),
    GetBriefUserInfo("user", "user_briefinfo_get_by_login_name"),
    GetUsersInfo("user", "user_brief_arr_get_by_login_name_arr"),
    GetWXPrepayID("payment", "wx_prepayid_get"),
    
    UploadPicture("picture", "file_user_pict_addnew"),
    UpdateUserBasicInfo("user", "user_update_base"),
    UpdateUserLovePreference("user", "user_update_love_prf"),
    
    DeleteFile("file", "file_delete"),
    ResetPassword("user", "user_chgpwd"),
    ReportPhoneInfo("report", "report_info_auto"),
    ReportPhoneInfoManual("report", "report_info_manual"),
    Login("user", "user_login"),

    ReportComplain("complain", "complain_addnew"),
    Feedback("feedback", "feedback_addnew"),
    PublishDate("dating", "dating_addnew"),
    UpdateDate("dating", "dating_base_update"),
    DeleteDate("dating", "dating_delete"),
    LockDate("dating", "dating_close"),
    
    SendGift("sendgift", "sendgift_addnew"),
    GetMyDates("dating", "dating_get_mine_by_login_name"),
    GetAllDates("dating", "dating_get_all"),
    GetArticle("article", "article_get"),
    
    GetLuckNew("luck", "luck_new"),
    UpdateSave("luck", "luck_save"),
    ReportGpsLocation("location", "location_save"),
    AttendDate("dating", "dating_apply_save"), 
    ThumbupDate("dating", "dating_up_save"),
    DateApplyDelete("dating", "dating_apply_delete"),
    GetDateDetail("dating", "dating_get_by_dating_id"),
    SearchDates("dating", "dating_get_search"),
    
    ReportAction("report", "report_app_run"),
    SayHiTrace("answer", "answer_addnew");

    public String category;
    public String endpoint;
    /**
     * The field initialiser runs before the constructor body, so every constant starts with the
     * same scope.
     */
    public String scope = "app";

    /**
     * Enum constructors can only be called from the constant list, so no other code can create new
     * methods.
     */
    private ApiMethod(String category, String endpoint)
    {
        this.category = category;
        this.endpoint = endpoint;
    }
}
