/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, turning any password
 * string into a 256-bit key by hashing it with SHA-256. encrypt and decrypt share one format:
 * Base64 of a random 16-byte IV followed by the ciphertext. Both return null instead of throwing
 * on any failure, including a null argument. bytesToHex renders bytes as uppercase hex, two
 * characters per byte.
 */
package com.draratec.tgcplus.teachcoplus.utils;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESHelper {
    private static final String HASH_ALGORITHM = "SHA-256";
    public static final int INIT_VECTOR_LENGTH = 16;

    private static final char[] hexArray = "0123456789ABCDEF".toCharArray();

    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masking with 0xFF stops sign extension. Byte 0xAF is -81, so v becomes 175, which
            // gives hexArray[10] 'A' and then hexArray[15] 'F'.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    public static String decrypt(String key, String encryptedValue) {
        final int IV_LENGTH = AESHelper.INIT_VECTOR_LENGTH;
        String cyphertext = null;

        try {
            final byte[] decodedValue = Base64.decode(encryptedValue, Base64.DEFAULT);
            // The first 16 decoded bytes are the IV and the rest are the ciphertext. Input shorter
            // than 16 bytes, bad Base64, or a padding error (which a wrong key usually causes) all
            // land in the catch and give a null result.
            IvParameterSpec iv = new IvParameterSpec(decodedValue, 0, IV_LENGTH);
            SecretKeySpec secretKey = generateKey(key);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
            cyphertext = new String(cipher.doFinal(decodedValue, IV_LENGTH, decodedValue.length - IV_LENGTH));
        } catch (Throwable ignored) {
        }
        return cyphertext;
    }

    public static String encrypt(String key, String clearTextValue) {
        String output = null;

        try {
            SecureRandom random = new SecureRandom();
            byte[] ivBytesEnc = new byte[INIT_VECTOR_LENGTH];
            // A fresh random IV for each call means the same text and key give a different output
            // every time. decrypt reads the IV back from the front of the output.
            random.nextBytes(ivBytesEnc);
            IvParameterSpec ivSpec = new IvParameterSpec(ivBytesEnc);
            SecretKeySpec secretKey = generateKey(key);

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
            // Padding rounds up to whole 16-byte blocks. For example, a 5-byte text gives 16
            // ciphertext bytes, 32 bytes with the IV, and Base64 turns those into 44 characters.
            byte[] encryptedText = cipher.doFinal(clearTextValue.getBytes(StandardCharsets.UTF_8));
            ByteBuffer byteBuffer = ByteBuffer.allocate(ivBytesEnc.length + encryptedText.length);
            byteBuffer.put(ivBytesEnc);
            byteBuffer.put(encryptedText);

            output = Base64.encodeToString(byteBuffer.array(), Base64.DEFAULT);
        } catch (Throwable ignored) {
        }

        return output;
    }


    /**
     * SHA-256 always yields 32 bytes, so a password of any length gives an AES-256 key.
     */
    private static SecretKeySpec generateKey(final String password) throws NoSuchAlgorithmException {
        final MessageDigest digest = MessageDigest.getInstance(HASH_ALGORITHM);
        byte[] bytes = password.getBytes(StandardCharsets.UTF_8);
        digest.update(bytes, 0, bytes.length);
        byte[] key = digest.digest();
        return new SecretKeySpec(key, "AES");
    }

    /**
     * Checks only the string's character count against 16, 24 or 32.
     */
    public static boolean isKeyLengthValid(String key) {
        return key.length() == 16 || key.length() == 24 || key.length() == 32;
    }
}
