/*
 * Tests JsonHttpService's parsing of a server reply. extractData reads the response object: code 0
 * gives the data object, or null when there is none. Any other code throws ApiException carrying
 * the server's message, and a reply without a response object throws JSONException. parsePager
 * maps each pager field, gives null when there is no pager, and gives 0 for missing fields.
 */
package com.belmenex.easylove.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.belmenex.easylove.api.request.Pager;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonHttpServiceTest {

	@Test
	public void extractDataReturnsDataOfASuccessReply() throws Exception {
		JSONObject reply = new JSONObject(
				"{\"response\":{\"code\":0,\"message\":\"ok\"},\"data\":{\"user\":{\"login_name\":\"ann\"}}}");
		JSONObject data = JsonHttpService.extractData(reply);
		assertEquals("ann", data.getJSONObject("user").getString("login_name"));

		// A success with no data key gives null rather than throwing.
		assertNull(JsonHttpService.extractData(new JSONObject("{\"response\":{\"code\":0,\"message\":\"ok\"}}")));
	}

	@Test
	public void extractDataThrowsTheServersCodeAndMessage() throws Exception {
		try {
			JsonHttpService.extractData(new JSONObject("{\"response\":{\"code\":3,\"message\":\"wrong password\"}}"));
			fail();
		} catch (ApiException e) {
			assertEquals("wrong password", e.getMessage());
		}
		try {
			// Without a response object there is no code to read, so the JSON lookup itself
			// throws.
			JsonHttpService.extractData(new JSONObject("{\"data\":{}}"));
			fail();
		} catch (JSONException expected) {
		}
	}

	@Test
	public void parsePagerMapsEachField() throws Exception {
		Pager pager = JsonHttpService.parsePager(new JSONObject("{\"pager\":{\"row_num\":20,\"cur_pageno_in\":1,"
				+ "\"cur_pageno_out\":2,\"total_page_num\":5,\"total_record_num\":93}}"));
		assertEquals(20, pager.getRowNum());
		assertEquals(1, pager.getCurPageNoIn());
		assertEquals(2, pager.getCurPageNoOut());
		assertEquals(5, pager.getTotalPageNum());
		assertEquals(93, pager.getTotalRecordNum());

		// Only a missing pager object gives null. An empty one, tested next, still gives a Pager.
		assertNull(JsonHttpService.parsePager(new JSONObject("{\"response\":{}}")));
		assertEquals(0, JsonHttpService.parsePager(new JSONObject("{\"pager\":{}}")).getTotalRecordNum());
	}
}
