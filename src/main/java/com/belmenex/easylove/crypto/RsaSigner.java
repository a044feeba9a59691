/*
 * Signs a string with RSA: the private key arrives as Base64 PKCS#8 text, is decoded by
 * Base64Codec and built by KeyFactory, and then the UTF-8 bytes of content are signed with
 * SHA1withRSA and Base64 encoded.
 */
package com.belmenex.easylove.crypto;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {
	
	public static String sign(String content,String private_key){
        String result;
        try{
            byte[] keyBytes = Base64Codec.decode(private_key);
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PrivateKey privateKey = keyFactory.generatePrivate(keySpec);
            java.security.Signature signet = java.security.Signature
                    .getInstance("SHA1WithRSA");
            
            signet.initSign(privateKey);    
            signet.update(content.getBytes("UTF-8"));    
            result = Base64Codec.encode(signet.sign()); 
        }catch(Exception e){
        	e.printStackTrace();
            // Any failure, such as a key that cannot be decoded or parsed, is printed and turned
            // into null, so callers must check for null.
            result = null;
        }
        return result;
        
    }
}
