package com.belmenex.easylove.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.belmenex.easylove.AppTest;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.model.User;

import org.junit.Test;

public class AccountsTest extends AppTest {

	@Test
	public void guestStartOpensTheMainScreenWithANewUser() throws Exception {
		Activity main = mainAsGuest();
		assertEquals(MainActivity.class, main.getClass());
		User user = IMClient.getCurrentUser();
		assertNotNull(user.getLoginName());
		assertEquals("游客", user.getNickname());
	}
}
