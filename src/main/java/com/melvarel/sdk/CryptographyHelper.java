/*
 * createJwt is static and builds one token per request from the client id, request URL, method and
 * issue time. Decryption takes two steps: initDecryption must run before decrypt, because decrypt
 * uses the cipher it sets up, and each later initDecryption call replaces that cipher.
 */
package com.melvarel.sdk;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * The SDK's crypto: the bearer token (an HS256 JWT signed with the private key) and the AES
 * decryption of encrypted pushes (key from the SDK's web service, IV from the push's token).
 */
class CryptographyHelper {
    private Cipher cipher;

    public static String createJwt(String privateKey, String clientId, String url, String method) throws Exception {
        // JWTs use base64url without padding or line breaks, so the same flags go on the header,
        // the claims and the signature.
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
        JSONObject claims = new JSONObject().put("iss", clientId).put("url", url).put("method", method)
                .put("iat", System.currentTimeMillis() / 1000L);
        String body = Base64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8), flags)
                + "." + Base64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8), flags);
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(privateKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        // The HMAC covers the header and claims parts joined by a dot, which is the JWS signing
        // input.
        return body + "." + Base64.encodeToString(mac.doFinal(body.getBytes(StandardCharsets.UTF_8)), flags);
    }

    public void initDecryption(String key, String token) throws Exception {
        cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.decode(key, Base64.DEFAULT), "AES"),
                new IvParameterSpec(Base64.decode(token, Base64.DEFAULT)));
    }

    public String decrypt(String text) throws Exception {
        // Null or empty text is returned as is, without using the cipher.
        if (text == null || text.isEmpty()) return text;
        return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
