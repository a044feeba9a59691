/*
 * Checks Base64Codec against java.util.Base64 on seeded random data of every length from 0 to 39
 * bytes, both ways. It then checks that decode skips spaces and line breaks, and returns null for
 * text of a bad length, a foreign character, too much padding or nonzero leftover bits.
 */
package com.belmenex.easylove.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Base64;
import java.util.Random;

import org.junit.Test;

public class Base64CodecTest {

	@Test
	public void encodesAndDecodesEveryLengthAndByteAsTheStandardDoes() {
		Random random = new Random(7);
		for (int length = 0; length < 40; length++) {
			byte[] data = new byte[length];
			random.nextBytes(data);
			String code = Base64.getEncoder().encodeToString(data);
			assertEquals(code, Base64Codec.encode(data));
			assertArrayEquals(data, Base64Codec.decode(code));
		}
		// '+' is 62 and '/' is 63, so the bits 111110 111111 twice give the bytes 0xfb 0xff 0xbf.
		assertArrayEquals(new byte[] { (byte) 0xfb, (byte) 0xff, (byte) 0xbf }, Base64Codec.decode("+/+/"));
	}

	@Test
	public void decodeSkipsWhitespaceAndRefusesWhatIsNotBase64() {
		assertArrayEquals("易恋".getBytes(java.nio.charset.StandardCharsets.UTF_8), Base64Codec.decode(" 5pi T5oGL\r\n"));
		assertNull(Base64Codec.decode("abc"));
		assertNull(Base64Codec.decode("ab-d"));
		assertNull(Base64Codec.decode("a==="));
		assertNull(Base64Codec.decode("QR=="));
	}
}
