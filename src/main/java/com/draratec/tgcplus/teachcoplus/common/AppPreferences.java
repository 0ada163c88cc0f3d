/*
 * Stores app state and migration state as Gson JSON strings in one private SharedPreferences file,
 * and keeps the user password under its own keys in AES-encrypted form. The readers rebuild a
 * state object from its stored JSON. When nothing is stored yet, they write a default object back,
 * so later reads parse that default. The writers serialize the object and commit it synchronously.
 * getBulkPreferences overlays the decrypted password onto the parsed object, and
 * setBulkPreferences saves it through setUserPassword. The static synchronized methods and the
 * synchronized(AppPreferences.class) blocks take the same class lock.
 */
package com.draratec.tgcplus.teachcoplus.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.draratec.tgcplus.teachcoplus.models.AppStateInfo;
import com.draratec.tgcplus.teachcoplus.models.MigrationStateInfo;
import com.draratec.tgcplus.teachcoplus.utils.AESHelper;
import com.draratec.tgcplus.teachcoplus.utils.Error;

import java.util.UUID;

import draratec.com.framework.utils.StringUtil;

/**
 * Central location for the storage and retrieval of app state information.
 */
public abstract class AppPreferences {

	/**
	 * Every accessor reads and writes this one named file in private mode. Renaming it would leave
	 * all earlier values behind in the old file.
	 */
	public static SharedPreferences getPreferences(final Context context) {
		return context.getSharedPreferences("com.draratec.tgcplus.teachcoplus.app_preferences", Context.MODE_PRIVATE);
	}

	/**
	 * Is a convenience method to obtain an Editor instance to the Application Preferences.
	 * @param context the Context to be used to get Application Preferences
	 * @return an Editor instance to the Application Preferences
	 */
	public static SharedPreferences.Editor getEditor(final Context context) {
		return getPreferences(context).edit();
	}

	public synchronized static String getAppInfoJson(final Context context) {
		String json = "";

		// A key that was never written gives "". getBulkPreferences treats that as a first run.
		json = getPreferences(context).getString("AppInfo_Json", "");

		return json;
	}

	public synchronized static void setAppInfoJson(final Context context, final String json) {

		// commit() writes to storage before it returns. Its boolean result is not checked.
		getPreferences(context).edit().putString("AppInfo_Json", json).commit();
	}

	public synchronized static String getMigrationInfoJson(final Context context) {
		String json = "";

		json = getPreferences(context).getString("MigrationInfo_Json", "");

		return json;
	}

	public synchronized static void setMigrationInfoJson(final Context context, final String json) {
		getPreferences(context).edit().putString("MigrationInfo_Json", json).commit();
	}

	/**
	 * Builds the app state from stored JSON. On a first run it stores defaults with the tutorial
	 * on and SD card storage off. Any exception is reported, and a fresh default object is
	 * returned without being stored.
	 */
	public static AppStateInfo getBulkPreferences(final Context context) {
		AppStateInfo appStateInfo = new AppStateInfo();

		try {
			String stateInfoJSON = getAppInfoJson(context);

			// Both null and "" count as a first run.
			if (StringUtil.stringIsNullOrEmpty(stateInfoJSON)) {
				// first run: store defaults
				appStateInfo.setShowTutorial(true);
				appStateInfo.setUseSDCardStorage(false);
				// Saving the defaults here means the next call takes the parsing branch. A default
				// password that is null or empty is stored as empty.
				setBulkPreferences(context, appStateInfo);
			} else {
				// If parsing throws, the catch keeps the default object from the start of the
				// method, and nothing is written back.
				appStateInfo = AppStateInfo.jsonToItem(stateInfoJSON);
				// The password is read from its encrypted keys, not taken from the JSON.
				appStateInfo.setUserPassword(getUserPassword(context));
			}
		} catch (Exception e) {
			Error.handleException("getBulkPreferences", e, AppPreferences.class);
		}

		return appStateInfo;
	}

	public static MigrationStateInfo getMigrationBulkPreferences(final Context context) {
		// Reading and initializing happen under one lock, so two first-time callers cannot both
		// write defaults. The nested synchronized getter does not deadlock, because Java monitors
		// are reentrant.
		synchronized(AppPreferences.class) {
			MigrationStateInfo migrationStateInfo = new MigrationStateInfo();

			try {
				String stateInfoJSON = getMigrationInfoJson(context);

				if (StringUtil.stringIsNullOrEmpty(stateInfoJSON)) {
					// The default is a no-arg MigrationStateInfo.
					setMigrationBulkPreferences(context, migrationStateInfo);
				} else {
					migrationStateInfo = MigrationStateInfo.jsonToItem(stateInfoJSON);
				}
			} catch (Exception e) {
				Error.handleException("getMigrationBulkPreferences", e, AppPreferences.class);
			}

			return migrationStateInfo;
		}
	}

	/**
	 * This method does not take the lock itself. The JSON write and the password write each lock
	 * on their own, so other class-locked calls can run between them.
	 */
	public static boolean setBulkPreferences(final Context context, AppStateInfo appInfoState) {
		try {
			Gson gson = new Gson();
			String json = gson.toJson(appInfoState);

			getEditor(context);
			setAppInfoJson(context, json);
			// setUserPassword catches its own exceptions, so a password failure does not change
			// the value returned.
			setUserPassword(context, appInfoState.getUserPassword());
		} catch (Exception e) {
			Error.handleException("setBulkPreferences", e, AppPreferences.class);
			return false;
		}

		return true;
	}

	public static boolean setMigrationBulkPreferences(final Context context, MigrationStateInfo migrationStateInfo) {
		synchronized(AppPreferences.class) {
			try {
				Gson gson = new Gson();
				String json = gson.toJson(migrationStateInfo);

				getEditor(context);
				setMigrationInfoJson(context, json);
			} catch (Exception e) {
				Error.handleException("setMigrationBulkPreferences", e, AppPreferences.class);
				return false;
			}
		}

		// true means serialization and the write did not throw. It does not reflect the commit
		// result.
		return true;
	}

	public static String getUserPassword(final Context context) {
		synchronized(AppPreferences.class) {
			try {
				// The seed and the ciphertext written by setUserPassword are read back as a pair,
				// and the seed is passed to AESHelper.decrypt as the key material.
				String PASSWORD_SEED = getPreferences(context).getString("Password_Seed", "");
				String encrypted_password = getPreferences(context).getString("User_Password", "");
				String clear_password = "";

				// Whether the stored value is missing or empty, the result is "" and no decryption
				// is attempted.
				if (encrypted_password != null && encrypted_password.length() > 0) {
					clear_password = AESHelper.decrypt(PASSWORD_SEED, encrypted_password);
				} else {
					clear_password = "";
				}

				return clear_password;
			} catch (Exception e) {
				// Any failure, such as a failed decryption, yields "" and is not reported.
				return "";
			}
		}
	}

	public static void setUserPassword(final Context context, String password) {
		synchronized(AppPreferences.class) {
			try {
				if (!StringUtil.stringIsNullOrEmpty(password)) {
					// A new random UUID string is used as the seed on every save. Saving the same
					// password twice therefore stores different ciphertexts.
					String PASSWORD_SEED = UUID.randomUUID().toString();
					String encrypted_password = AESHelper.encrypt(PASSWORD_SEED, password);

					// The ciphertext and its seed are committed in two separate writes, ciphertext
					// first. getUserPassword needs both to match.
					getEditor(context).putString("User_Password", encrypted_password).commit();
					getEditor(context).putString("Password_Seed", PASSWORD_SEED).commit();
				} else {
					// For a null or empty password the seed is cleared, and getUserPassword then
					// returns "".
					getEditor(context).putString("User_Password", password).commit();
					getEditor(context).putString("Password_Seed", "").commit();
				}
			} catch (Exception e) {
				Error.handleException("setUserPassword", e, AppPreferences.class);
			}
		}
	}

}
