/*
 * Checks AppConfig.PARSER on a full config reply and on partial ones: what each field reads as,
 * that absent fields stay null, and that a config object lacking its lists fails.
 */
package com.belmenex.easylove.api.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigParserTest {

	@Test
	public void fullReplyKeepsEachValue() throws Exception {
		// The female chat users [" ann ", "  "] read back as ["ann"]: entries are trimmed and
		// blank ones dropped.
		AppConfig config = (AppConfig) AppConfig.PARSER.parse(new JSONObject("{\"config\":{\"openfire_ip\":\"127.0.0.1\","
				+ "\"openfire_port\":5222,\"slogan\":{\"slogan\":\"hi\"},\"chat_usrs_4_female\":[\" ann \",\"  \"],"
				+ "\"chat_usrs_4_male\":[],\"price_member_list\":[1,2,3],\"price_vip_list\":[4],"
				+ "\"weixin_app_id\":\"wx1\",\"server_url\":\"http://s\",\"view_10_prices\":[10,20,50]}}"));
		assertEquals("127.0.0.1", config.getOpenfireIp());
		assertEquals(5222, config.getOpenfirePort());
		assertEquals("hi", config.getSlogan());
		assertEquals(Arrays.asList("ann"), config.getFemaleChatUsers());
		assertEquals(Arrays.asList(1, 2, 3), config.getPriceMemberList());
		assertEquals("wx1", config.getWeixinAppId());
		assertEquals("http://s", config.getServerUrl());
		assertEquals(Arrays.asList(10, 20, 50), config.getView10Prices());
		// A reply without intimacy levels leaves that field null rather than an empty list.
		assertNull(config.getIntimacyLevels());
	}

	@Test
	public void partialReplies() throws Exception {
		// With no config object at all, parsing succeeds and every field stays null.
		AppConfig empty = (AppConfig) AppConfig.PARSER.parse(new JSONObject("{}"));
		assertNull(empty.getSlogan());
		assertNull(empty.getPriceVipList());
		try {
			// A config object with only a slogan throws JSONException, unlike the empty reply
			// above.
			AppConfig.PARSER.parse(new JSONObject("{\"config\":{\"slogan\":{\"slogan\":\"hi\"}}}"));
			fail("the user and price lists are required in a config");
		} catch (JSONException expected) {
		}
	}
}
