/*
 * Result of a login call; PARSER is a LoginParser, and getUser returns the parsed user, or null
 * when the reply had none.
 */
package com.belmenex.easylove.api.request;

import com.belmenex.easylove.model.JsonParser;
import com.belmenex.easylove.model.User;

/**
 * 用户登录
 *
 * @see LoginParser
 */
public class LoginResponse extends BaseResponse {

    public final static JsonParser PARSER = new LoginParser();


    User user;

    public User getUser() {
        return user;
    }
}
