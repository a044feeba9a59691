/*
 * Holds the User parsed by the UserInfoParser that PARSER exposes; the user field is
 * package-private.
 */
package com.belmenex.easylove.api.request;

import com.belmenex.easylove.model.JsonParser;
import com.belmenex.easylove.model.User;

public class UserInfoResponse extends BaseResponse {

    public final static JsonParser PARSER = new UserInfoParser();

    User user;

}
