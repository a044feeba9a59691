/*
 * Checks DatingListResponse.PARSER and DatingHolder.DATING_PARSER on a sample date that has an
 * owner and two applies, one of them without a user, plus a second, bare date. The sample is
 * lenient JSON with unquoted keys and single quotes, which org.json accepts. Missing nested
 * objects and lists read as null, empty lists read as empty, and null input gives null or a holder
 * without a date.
 */
package com.belmenex.easylove.api.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belmenex.easylove.AppTest;
import com.belmenex.easylove.model.Dating;
import com.belmenex.easylove.model.DatingApply;
import com.belmenex.easylove.model.Gender;
import com.belmenex.easylove.util.AppUtils;

import org.json.JSONObject;
import org.junit.Test;

public class DatingParsersTest extends AppTest {

	/**
	 * dating_time and apply_time are compared against AppUtils.parseDate with AppUtils.dateFormat,
	 * so both parsers must read times in that format.
	 */
	private static final String DATING = "{dating_id:7, rec_seq:7, subject:'看电影', content:'爆米花', payment:'AA制', address:'万达',"
			+ " province:'江苏省', city:'苏州市', dating_time:'2030-05-01 19:30:00', dating_gender:-1, up_num:2, apply_num:1,"
			+ " user:{login_name:'10001', nickname:'安娜', gender:1},"
			+ " dating_applys:[{apply_id:9, comments:'我来', apply_time:'2030-04-01 10:00:00', user:{login_name:'10002', nickname:'小明'}},"
			+ " {apply_id:10}]}";

	@Test
	public void listParserReadsEachDateWithItsOwnerAndApplies() throws Exception {
		DatingListResponse list = (DatingListResponse) DatingListResponse.PARSER
				.parse(new JSONObject("{datings:[" + DATING + ", {dating_id:8, dating_gender:1}]}"));
		assertEquals(2, list.getDatings().size());
		Dating first = (Dating) list.getDatings().get(0);
		assertEquals(7, first.datingId);
		assertEquals(7, first.recSeq);
		assertEquals("看电影", first.subject);
		assertEquals("苏州市", first.city);
		assertEquals(AppUtils.parseDate("2030-05-01 19:30:00", AppUtils.dateFormat), first.datingTime);
		// dating_gender -1 maps to Gender.NoLimit, and the second date's 1 maps to Gender.Female.
		assertEquals(Gender.NoLimit, first.gender);
		assertEquals(2, first.upNum);
		assertEquals(1, first.applyNum);
		assertEquals("安娜", first.user.getNickname());
		assertEquals(2, first.applys.size());
		DatingApply apply = first.applys.get(0);
		assertEquals(9, apply.applyId);
		assertEquals("我来", apply.comments);
		assertEquals(AppUtils.parseDate("2030-04-01 10:00:00", AppUtils.dateFormat), apply.applyTime);
		assertEquals("小明", apply.applicant.getNickname());
		// An apply with no user object keeps a null applicant rather than an empty User.
		assertNull(first.applys.get(1).applicant);

		Dating second = (Dating) list.getDatings().get(1);
		assertEquals(Gender.Female, second.gender);
		assertNull(second.user);
		assertNull(second.applys);

		// An empty datings array gives an empty list, while a missing key gives null.
		assertTrue(((DatingListResponse) DatingListResponse.PARSER.parse(new JSONObject("{datings:[]}"))).getDatings().isEmpty());
		assertNull(((DatingListResponse) DatingListResponse.PARSER.parse(new JSONObject())).getDatings());
	}

	@Test
	public void detailParserReadsTheOneDate() throws Exception {
		DatingHolder holder = (DatingHolder) DatingHolder.DATING_PARSER.parse(new JSONObject("{dating:" + DATING + "}"));
		assertEquals(7, holder.getDating().datingId);
		assertEquals("小明", holder.getDating().applys.get(0).applicant.getNickname());
		// A missing dating key or a null object leaves the holder's date null. The item parsers
		// return null outright for null input.
		assertNull(((DatingHolder) DatingHolder.DATING_PARSER.parse(new JSONObject())).getDating());
		assertNull(((DatingHolder) DatingHolder.DATING_PARSER.parse(null)).getDating());
		assertNull(Dating.PARSER.parse(null));
		assertNull(DatingApply.PARSER.parse(null));
	}
}
