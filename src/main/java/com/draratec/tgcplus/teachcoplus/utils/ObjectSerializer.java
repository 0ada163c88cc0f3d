/*
 * Turns Serializable objects into strings and back. serialize writes the object with Java
 * serialization, then encodeBytes maps each byte to two letters from 'a' to 'p', high nibble
 * first. deserialize reverses this through decodeBytes and readObject. A null object serializes to
 * an empty string, which deserializes to null, and failures on either side are printed and yield
 * null.
 */
package com.draratec.tgcplus.teachcoplus.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ObjectSerializer {
	public static String encodeBytes(byte[] source)
    {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < source.length; i++)
		{
			// The shift sign-extends negative bytes, but the mask keeps only four bits, so byte
			// 0xAB (-85) gives 10 then 11, written as "kl".
			buffer.append((char)((source[i] >> nibbleShift & nibbleMask) + lowerCase));
			buffer.append((char)((source[i] & nibbleMask) + lowerCase));
		}
		return buffer.toString();
    }
	
	public static byte[] decodeBytes(String source)
	{
		byte retVal[] = new byte[source.length() / 2];
		for (int i = 0; i < source.length(); i+=2)
		{
			// Expects an even-length string of 'a'..'p' from encodeBytes; "kl" gives 10<<4 = 160,
			// which wraps to -96 as a byte, plus 11 restores -85.
			retVal[i / 2] = (byte)((source.charAt(i) - lowerCase) << nibbleShift);
			retVal[i / 2] += (byte)(source.charAt(i + 1) - lowerCase);
		}
		return retVal;
	}
	
	public static String serialize(Serializable instance)
	{
		if(instance == null)
		{
			return "";
		}
		try
		{
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(instance);
			oos.close();
			return encodeBytes(bos.toByteArray());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	public static Object deserialize(String value)
	{
		if(value == null || value.length() == 0)
		{
			return null;
		}
		Object retVal;
		try
		{
			ByteArrayInputStream bis = new ByteArrayInputStream(decodeBytes(value));
			ObjectInputStream ois = new ObjectInputStream(bis);
			retVal = ois.readObject();
		}
		catch(Exception e)
		{
			retVal = null;
			e.printStackTrace();
		}
		return retVal;
	}
	
	private final static int lowerCase = (int)'a';
	private final static int nibbleShift = 4;
	private final static int nibbleMask = 15;
}
