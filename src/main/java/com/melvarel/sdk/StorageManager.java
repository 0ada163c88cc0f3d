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
    String myPreferences = "MelvarelSDK";
    int privatePrefs = Context.MODE_PRIVATE;
    return context.getSharedPreferences(myPreferences, privatePrefs);
  }
  
  public static String getString(Context context, String name)
  {
    SharedPreferences preferences = getPreferences(context);
    String defaultValue = "";
    // A missing key gives an empty string instead of null.
    return preferences.getString(name, defaultValue);
  }
  
  public static void putString(Context context, String key, String value)
  {
    SharedPreferences preferences = getPreferences(context);
    String tag = "SM_SDK";
    String prefix = "Saving ";
    String separator = ": ";
    String msg =  prefix + key + separator + value;
    SMLog.d(tag, msg);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(key, value);
    // apply writes to disk in the background, while the new value can be read at once.
    editor.apply();
  }

  // Without explicit keys, every key of the bundle is saved
  public static void putBundle(Context context, Bundle bundle, String[] keys)
  {
    SharedPreferences.Editor editor = getPreferences(context).edit();
    if (keys == null)
    {
      Object[] bundleKeys = bundle.keySet().toArray(new String[0]);
      keys = (String[])bundleKeys;
    }
    int i = 0;
    int j = keys.length;
    String key;
    String value;
    String logMessage;
    while (i < j)
    {
      key = keys[i];
      // getString gives null for missing or non-String values, and putString with null removes
      // that key from the preferences.
      value = bundle.getString(key);
      String tag = "SM_SDK";

      logMessage = "Saving " + key + ": " + value;
      SMLog.d(tag, logMessage);
      editor.putString(key, value);
      i++;
    }
    // One apply stores all the keys together.
    editor.apply();
  }

  public StorageManager()
  {
  }
}
