/*
 * Static wrapper returning the result of Context.deleteSharedPreferences for the named preferences
 * file.
 */
package unnamed;

import android.content.Context;

import kotlin.jvm.JvmStatic;

public abstract class PreferenceDeleter {
  @JvmStatic
  public static final boolean deleteSharedPreferences(Context context, String name) {
    return context.deleteSharedPreferences(name);
  }
}
