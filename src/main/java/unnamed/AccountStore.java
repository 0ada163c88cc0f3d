/*
 * Contract for storing an account token together with allowed, blocked, pending and removed sets;
 * getters return a Set and setters take a HashSet.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public interface AccountStore {
    Set getAllowed();

    String getToken();

    void setAllowed(HashSet hashSet);

    Set getBlocked();

    void setBlocked(HashSet hashSet);

    void setToken(String str);

    void setPending(HashSet hashSet);

    void setRemoved(HashSet hashSet);

    Set getPending();

    Set getRemoved();
}
