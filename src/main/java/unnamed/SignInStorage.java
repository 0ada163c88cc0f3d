/*
 * Reads strings from the com.google.android.gms.signin shared preferences file, opened in private
 * mode, holding this object's lock for each read. The static instance and instanceLock fields are
 * meant to hold one shared object.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.locks.ReentrantLock;

public final class SignInStorage {
    public static final ReentrantLock instanceLock = new ReentrantLock();
    public static SignInStorage instance;
    public final SharedPreferences preferences;
    public final ReentrantLock lock = new ReentrantLock();

    public SignInStorage(Context context)
    {
        this.preferences = context
                .getSharedPreferences("com.google.android.gms.signin", 0);
    }

    public final String getString(String key) {
        ReentrantLock lock = this.lock;
        lock.lock();

        String value;
        try {
            // Returns null when the key is absent, and the finally releases the lock even if the
            // read throws.
            value = this.preferences.getString(key, null);
        } finally {
            lock.unlock();
        }

        return value;
    }

}
