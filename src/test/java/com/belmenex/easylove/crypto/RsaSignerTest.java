/*
 * Generates a 1024-bit RSA pair and signs an order string with the private key's encoded bytes
 * given as Base64. SHA1WithRSA on the public key then shows that the signature fits the UTF-8
 * order and not a changed one. A key text that is not a usable key gives null.
 */
package com.belmenex.easylove.crypto;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.junit.Test;

public class RsaSignerTest {

	@Test
	public void signsWithTheBase64KeySoThePublicKeyVerifiesAndAnUnusableKeyGivesNull() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair keys = generator.generateKeyPair();
		String order = "out_trade_no=10001_03_250101120000_0&pay_amount=10000&product_name=易恋 充值";

		String sign = RsaSigner.sign(order, Base64Codec.encode(keys.getPrivate().getEncoded()));
		Signature verifier = Signature.getInstance("SHA1WithRSA");
		verifier.initVerify(keys.getPublic());
		verifier.update(order.getBytes(StandardCharsets.UTF_8));
		assertTrue(verifier.verify(Base64Codec.decode(sign)));
		// verify resets the Signature to its initVerify state, so this update starts a new check
		// over the changed order alone.
		verifier.update((order + "0").getBytes(StandardCharsets.UTF_8));
		assertFalse(verifier.verify(Base64Codec.decode(sign)));

		assertNull(RsaSigner.sign(order, "YOUR_ALIPAY_RSA_PRIVATE_KEY"));
	}
}
