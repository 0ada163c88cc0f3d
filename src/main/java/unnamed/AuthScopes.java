/*
 * Holds a shared default client builder; on class load it builds profile and email scopes but
 * keeps neither.
 */
package unnamed;

import com.google.android.gms.common.api.Scope;

public abstract class AuthScopes {

    public static final AuthClientBuilder DEFAULT = new AuthClientBuilder(0);

    static {
        new Scope(1, "profile");
        new Scope(1, "email");
    }
}
