/*
 * User info result; PARSER is a UserParser, and getUser returns the parsed user, or null when the
 * reply had none.
 */
package com.belmenex.easylove.api.request;

import com.belmenex.easylove.model.JsonParser;
import com.belmenex.easylove.model.User;

/**
 * 用户信息
 *
 * @see UserParser
 */
public class UserResponse extends BaseResponse {

    public final static JsonParser PARSER = new UserParser();

    User user;

    public User getUser() {
        return user;
    }
}
