/*
 * Result type for the binded-user call. BindedUserResponseParser fills the package-private user
 * field, and PARSER holds one instance of that parser.
 */
package com.belmenex.easylove.api.request;

import com.belmenex.easylove.model.JsonParser;
import com.belmenex.easylove.model.User;

/**
 * Response holding one User parsed from "user". getUser returns null when it is absent.
 */
public class BindedUserResponse extends BaseResponse {

    public static final JsonParser PARSER = new BindedUserResponseParser();

    User user;

    public User getUser() {
        return user;
    }
}
