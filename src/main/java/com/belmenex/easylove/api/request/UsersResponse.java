/*
 * Holds the list of users filled by the UsersParser that PARSER exposes; getUsers returns null
 * when the reply had no users array.
 */
package com.belmenex.easylove.api.request;

import java.util.List;

import com.belmenex.easylove.model.JsonParser;

/**
 * 多个人的信息
 */
public class UsersResponse extends BaseResponse {

    /**
     * @see UsersParser
     */
    public final static JsonParser PARSER = new UsersParser();

    List users;

    public List getUsers() {
        return users;
    }
}
