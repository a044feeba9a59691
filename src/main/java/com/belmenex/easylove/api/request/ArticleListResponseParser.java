/*
 * Turns a JSON response into an ArticleListResponse by handing each element of its "articles"
 * array to Article.PARSER; parse is the JsonParser entry point and simply forwards to
 * parseArticles.
 */
package com.belmenex.easylove.api.request;

import java.util.ArrayList;

import com.belmenex.easylove.model.Article;
import com.belmenex.easylove.model.JsonParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ArticleListResponseParser implements JsonParser {

	public ArticleListResponse parseArticles(JSONObject jsonObj) throws JSONException {
		ArticleListResponse result = new ArticleListResponse();
		if (jsonObj != null) {
			JSONArray articleArray = jsonObj.optJSONArray("articles");
			// A null response or a missing array leaves articles null, while an empty array gives
			// an empty list; for example, {"articles":[]} yields a list of size 0.
			if (articleArray != null) {
				result.articles = new ArrayList<Article>();
				for (int i = 0; i < articleArray.length(); i++) {
					// getJSONObject throws JSONException if an element is not an object, and that
					// aborts the whole parse with no partial result.
					JSONObject entityObj = articleArray.getJSONObject(i);
					Article sv = (Article)Article.PARSER.parse(entityObj);
					result.articles.add(sv);
				}
			}
		}
		return result;
	}

	@Override
	public Object parse(JSONObject jsonObj) throws JSONException {
		return parseArticles(jsonObj);
	}
}
