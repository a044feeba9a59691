/*
 * Holds the articles decoded by the shared PARSER from a response's "articles" array; articles
 * stays null when that array is missing.
 */
package com.belmenex.easylove.api.request;

import java.util.List;

import com.belmenex.easylove.model.JsonParser;

public class ArticleListResponse extends BaseResponse {

	public static final JsonParser PARSER = new ArticleListResponseParser();

	List articles;

	public List getArticles() {
		return articles;
	}
}
