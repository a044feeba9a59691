/*
 * Data holder for one application to a date, filled by DatingApplyParser, with the applying user
 * nested inside it.
 */
package com.belmenex.easylove.model;

import java.util.Date;

public class DatingApply implements Model {

	public static final JsonParser PARSER = new DatingApplyParser();

	public long applyId;
	public String comments;
	public Date applyTime;

	public User applicant;

}
