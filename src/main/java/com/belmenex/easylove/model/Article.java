/*
 * Plain data holder for an article record. ArticleParser fills its public fields straight from
 * JSON. PARSER is the shared parser instance that callers use to build one.
 */
package com.belmenex.easylove.model;

import java.util.Date;

public class Article implements Model {

	public static final JsonParser PARSER = new ArticleParser();

	public long articleId;
	public String title;
	public String author;
	public String content;
	public int upNum;
	public String splitChar;
	public int level;
	public int status;
	public long recSeq;
	public Date lastModifiedTime;
	public Date createdTime;

	public Picture picture;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public Picture getPicture() {
		return picture;
	}

}
