/*
 * Turns one JSON object into an Article. Each field is read by its key with the opt accessors, so
 * an absent key yields 0, an empty string or null instead of failing. The nested picture object is
 * handed to Picture.PARSER.
 */
package com.belmenex.easylove.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.belmenex.easylove.util.AppUtils;

class ArticleParser implements JsonParser {
	public Article parseArticle(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}

		Article article = new Article();

		article.articleId = json.optLong("article_id");
		// optString gives an empty string for a missing key, so trim never sees null here.
		article.title = json.optString("title").trim();
		article.author = json.optString("author");
		article.content = json.optString("content").trim();
		article.upNum = json.optInt("up_num");
		article.splitChar = json.optString("split_char").trim();
		article.level = json.optInt("lvl");
		article.status = json.optInt("status");
		article.recSeq = json.optLong("rec_seq");
		article.lastModifiedTime = AppUtils.parseDate(
				json.optString("last_modified_time"), AppUtils.dateFormat);
		article.createdTime = AppUtils.parseDate(
				json.optString("created_time"), AppUtils.dateFormat);

		// Picture.PARSER returns null when arti_pict is absent or not an object, so the article's
		// picture is left null in that case.
		Picture picture = (Picture) Picture.PARSER.parse(json
				.optJSONObject("arti_pict"));
		if (picture != null) {
			article.picture = picture;
		}
		return article;
	}

	@Override
	public Object parse(JSONObject json) throws JSONException {
		return parseArticle(json);
	}
}
