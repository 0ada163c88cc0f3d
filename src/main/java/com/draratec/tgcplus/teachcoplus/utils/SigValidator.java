/*
 * Checks SHA1withRSA signatures. generatePublicKey turns a Base64 X.509 key into an RSA PublicKey.
 * validate decodes a Base64 signature and verifies it over the bytes of the signed text. The
 * string overload builds the key on every call, so callers checking many items can build it once
 * and use the PublicKey overload.
 */
package com.draratec.tgcplus.teachcoplus.utils;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;


/**
 * Verifies RSA signatures of signed data against a Base64-encoded public key.
 */
public class SigValidator
{
	public static PublicKey generatePublicKey(String encodedPublicKey)
	{
		try
		{
			// Flag 0 is Base64.DEFAULT; malformed Base64 throws IllegalArgumentException, which
			// the last catch wraps again.
			byte[] decodedKey = Base64.decode(encodedPublicKey, 0);
			KeyFactory keyFactory = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM);
			return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
		}
		catch(NoSuchAlgorithmException e)
		{
			// A missing RSA provider can't be handled here, so it escapes unchecked.
			throw new RuntimeException(e);
		}
		catch(InvalidKeySpecException e)
		{
			String msg = "Invalid key specification.";
			System.out.println(msg);
			throw new IllegalArgumentException(e);
		}
		catch(Exception e)
		{
			String msg = "Base64 decoding failed.";
			System.out.println(msg);
			throw new IllegalArgumentException(e);
		}
	}

	public static boolean validate(String publicKeyString, String signedData, String signature)
	{
		// Exceptions from generatePublicKey are not caught here; they reach the caller instead of
		// becoming false.
		return validate(generatePublicKey(publicKeyString), signedData, signature);
	}
	
	public static boolean validate(PublicKey publicKey, String signedData, String signature)
	{
		Signature sig;
		try
		{
			sig = Signature.getInstance(SIGNATURE_ALGORITHM);
			sig.initVerify(publicKey);
			// Uses the platform default charset, so these bytes must match what the signer signed.
			sig.update(signedData.getBytes());
			if(!sig.verify(Base64.decode(signature, 0)))
			{
				System.out.println("Signature verification failed.");
				return false;
			}
			return true;
		}
		catch(NoSuchAlgorithmException e)
		{
			System.out.println("NoSuchAlgorithmException" + e);
		}
		catch(InvalidKeyException e)
		{
			System.out.println("Invalid key specification" + e);
		}
		catch(SignatureException e)
		{
			System.out.println("Signature exception"+e);
			return false;
		}
		catch(Exception e)
		{
			System.out.println("Base64 decoding failed"+e);
		}
		// Every caught exception ends here or in an earlier false; only a successful verify
		// returns true.
		return false;
	}
	
	protected final static String KEY_FACTORY_ALGORITHM = "RSA";
	protected final static String SIGNATURE_ALGORITHM = "SHA1withRSA";
}
