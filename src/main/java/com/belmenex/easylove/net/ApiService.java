/*
 * Defines how each API request is sent. There is one send overload per request class, and each
 * takes an Android Context, the request and an ApiCallback that is later handed that request with
 * its BaseResponse. A separate transferFile method moves file data and reports to a
 * TransferListener instead of a callback. Adding a request type means adding an overload here and
 * implementing it in every ApiService.
 */
package com.belmenex.easylove.net;

import android.content.Context;

import com.belmenex.easylove.api.request.AttendDateRequest;
import com.belmenex.easylove.api.request.CreateNewUserRequest;
import com.belmenex.easylove.api.request.DeleteDateRequest;
import com.belmenex.easylove.api.request.DeleteFileRequest;
import com.belmenex.easylove.api.request.FeedbackRequest;
import com.belmenex.easylove.api.request.GetAllDatesRequest;
import com.belmenex.easylove.api.request.GetArticleRequest;
import com.belmenex.easylove.api.request.GetBindedUserRequest;
import com.belmenex.easylove.api.request.GetConfigRequest;
import com.belmenex.easylove.api.request.GetDateDetailRequest;
import com.belmenex.easylove.api.request.GetMatesNearbyRequest;
import com.belmenex.easylove.api.request.LockDateRequest;
import com.belmenex.easylove.api.request.GetMyDatesRequest;
import com.belmenex.easylove.api.request.GetUserInfoRequest;
import com.belmenex.easylove.api.request.GetUsersInfoRequest;
import com.belmenex.easylove.api.request.GetWXPrepayIDRequest;
import com.belmenex.easylove.api.request.LoginRequest;
import com.belmenex.easylove.api.request.PublishDateRequest;
import com.belmenex.easylove.api.request.ReportActionRequest;
import com.belmenex.easylove.api.request.ReportComplainRequest;
import com.belmenex.easylove.api.request.ReportGpsLocationRequest;
import com.belmenex.easylove.api.request.ReportPhoneInfoRequest;
import com.belmenex.easylove.api.request.ResetPasswordRequest;
import com.belmenex.easylove.api.request.SayHiTraceRequest;
import com.belmenex.easylove.api.request.SearchDatesRequest;
import com.belmenex.easylove.api.request.SendGiftRequest;
import com.belmenex.easylove.api.request.ThumbupDateRequest;
import com.belmenex.easylove.api.request.UpdateDateRequest;
import com.belmenex.easylove.api.request.UpdateUserLovePreferenceRequest;
import com.belmenex.easylove.api.request.UpdateSaveRequest;
import com.belmenex.easylove.api.request.GetLuckNewRequest;
import com.belmenex.easylove.api.request.UpdateUserBasicInfoRequest;
import com.belmenex.easylove.api.request.UploadPictureRequest;

/**
 * Api服务类规范
 * 
 */
public interface ApiService
{

    /**
     * Overloads are chosen at compile time from the declared type of the request argument. A
     * request held in a variable typed as a shared superclass such as AbsRequest matches none of
     * them, so callers need the concrete request type.
     */
    void send(Context context, GetUserInfoRequest request, ApiCallback callback);

    /**
     * Basic info and love preference go through separate requests, so changing one does not
     * require sending the other.
     */
    void send(Context context, UpdateUserBasicInfoRequest request, ApiCallback callback);
    
    void send(Context context, UpdateUserLovePreferenceRequest request, ApiCallback callback);

    void send(Context context, ReportPhoneInfoRequest request, ApiCallback callback);

    void send(Context context, LoginRequest request, ApiCallback callback);

    void send(Context context, ReportComplainRequest request, ApiCallback callback);

    void send(Context context, FeedbackRequest request, ApiCallback callback);
    
    /**
     * Uploads use the same send-plus-callback shape as the other requests. Only transferFile
     * reports progress.
     */
    void send(Context context, UploadPictureRequest request, ApiCallback callback);
    
    void send(Context context, GetMatesNearbyRequest request, ApiCallback callback);
    
    void send(Context context, SearchDatesRequest request, ApiCallback callback);
    
    void send(Context context, CreateNewUserRequest request, ApiCallback callback);

    /**
     * Follows the same contract as the other sends: the result arrives only through the callback,
     * not as a return value.
     */
    void send(Context context, GetConfigRequest request, ApiCallback callback); 
    
    void send(Context context, ResetPasswordRequest request, ApiCallback callback);

    void send(Context context, GetBindedUserRequest request, ApiCallback callback);

    void send(Context context, LockDateRequest request, ApiCallback callback);

    void send(Context context, DeleteFileRequest request, ApiCallback callback);

    void send(Context context, SayHiTraceRequest request, ApiCallback callback);

    void send(Context context, ReportActionRequest request, ApiCallback callback);

    void send(Context context, SendGiftRequest request, ApiCallback callback);

    /**
     * Like every send, this returns void, so the caller gets the outcome only through
     * ApiCallback.onResult.
     */
    void send(Context context, GetWXPrepayIDRequest request, ApiCallback callback);

    void send(Context context, GetUsersInfoRequest request, ApiCallback callback);

    void send(Context context, ThumbupDateRequest request, ApiCallback callback);

    void send(Context context, GetAllDatesRequest request, ApiCallback callback);

    void send(Context context, PublishDateRequest request, ApiCallback callback);

    void send(Context context, DeleteDateRequest request, ApiCallback callback);

    void send(Context context, GetArticleRequest request, ApiCallback callback);
    
    void send(Context context, AttendDateRequest request, ApiCallback callback);
    
    void send(Context context, UpdateSaveRequest request, ApiCallback callback);

    void send(Context context, GetLuckNewRequest request, ApiCallback callback);
    
    void send(Context context, ReportGpsLocationRequest request, ApiCallback callback); 
	
    void send(Context context, UpdateDateRequest request, ApiCallback callback);

	void send(Context context, GetMyDatesRequest request, ApiCallback callback);
    
	void send(Context context, GetDateDetailRequest request, ApiCallback callback);
    
    /**
     * Takes no Context and no ApiCallback. It addresses the data by URL, file name and a long
     * offset, so positions beyond the int range can be passed. Progress arrives as total and
     * transferred sizes through TransferListener.onProgress, and failures arrive through onError.
     */
    void transferFile(String url, String fileName, long offset, TransferListener listener);
}
