/*
 * Fields are public and set directly. PARSER is one DatingParser shared by all instances. The date
 * list sorts its paging cursors by recSeq, and upNum is raised locally after a thumb-up succeeds.
 */
package com.belmenex.easylove.model;

import java.util.Date;
import java.util.List;

/**
 * One date a user has published, with the user and the applies the server sends with it.
 */
public class Dating implements Model {

	public static final JsonParser PARSER = new DatingParser();

	public long datingId;
	public String subject;
	public String content;
	public String payment;
	public String address;
	public String province;
	public String city;
	public long recSeq;
	public Date datingTime;
	public Gender gender;
	public int upNum;
	public int applyNum;

	public User user;
	public List<DatingApply> applys;

	public long getDatingId() {
		return datingId;
	}
}
