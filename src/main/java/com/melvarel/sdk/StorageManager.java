/*
 * Static helpers that read and write string values in one private preferences file; every write
 * goes through a single editor and is applied asynchronously.
 */
package com.melvarel.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * Reads and writes the private SharedPreferences file "MelvarelSDK".
 */
class StorageManager
{
  public static SharedPreferences getPreferences(Context context) {
    return context.getSharedPreferences("MelvarelSDK", Context.MODE_PRIVATE);
  }
  
  public static String getString(Context context, String name)
  {
    // A missing key yields an empty string rather than null.
    return getPreferences(context).getString(name, "");
  }
  
  public static void putString(Context context, String key, String value)
  {
    SharedPreferences preferences = getPreferences(context);
    SMLog.d("SM_SDK", "Saving " + key + ": " + value);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(key, value);
    // apply writes in the background and reports no success or failure.
    editor.apply();
  }

  // Without explicit keys, every key of the bundle is saved
  public static void putBundle(Context context, Bundle bundle, String[] keys)
  {
    SharedPreferences.Editor editor = getPreferences(context).edit();
    if (keys == null)
    {
      keys = bundle.keySet().toArray(new String[0]);
    }
    int i = 0;
    int j = keys.length;
    String key;
    String value;
    while (i < j)
    {
      key = keys[i];
      // getString returns null for a missing or non-string value, and putString with null removes
      // the key; for example, keys {"a","b"} with a bundle holding only "a" save "a" and remove
      // "b".
      value = bundle.getString(key);
      SMLog.d("SM_SDK", "Saving " + key + ": " + value);
      editor.putString(key, value);
      i++;
    }
    // A single apply commits all keys together.
    editor.apply();
  }

  public StorageManager()
  {
  }
}
