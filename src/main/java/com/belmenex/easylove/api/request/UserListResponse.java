/*
 * Holds the users decoded by the shared PARSER from a response's "users" array; users stays null
 * when that array is missing.
 */
package com.belmenex.easylove.api.request;

import java.util.List;

import com.belmenex.easylove.model.JsonParser;
import com.belmenex.easylove.model.Model;

public class UserListResponse extends BaseResponse implements Model {

	public static final JsonParser PARSER = new UserListResponseParser();

	List users;

	public List getUsers() {
		return users;
	}
}
