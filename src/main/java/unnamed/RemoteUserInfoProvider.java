/*
 * Builds a ProviderInfo that describes the media controller currently calling the session, taking
 * its package name, pid and uid from the platform RemoteUserInfo. setProviderInfo does nothing.
 */
package unnamed;

import android.content.Context;
import android.media.session.MediaSessionManager;
import android.text.TextUtils;

public class RemoteUserInfoProvider extends BaseRemoteUserProvider {
    @Override
    public final void setProviderInfo(ProviderInfo info) {
    }

    @Override
    public final ProviderInfo getProviderInfo() {
        MediaSessionManager.RemoteUserInfo info = PlatformCompatHelper.getCurrentControllerInfo(this.session);
        ProviderInfo result = new ProviderInfo();
        String packageName = PlatformCompatHelper.getRemoteUserPackageName(info);
        // A null package name is reported through ExceptionThrower and an empty one through
        // Logger4; in both cases the result is null.
        if (packageName == null) {
            ExceptionThrower.throwNullPointer("package shouldn't be null");
            return null;
        } else if (TextUtils.isEmpty(packageName)) {
            Logger4.reportInvalidArgument("packageName should be nonempty");
            return null;
        } else {
            // The stored name comes from getControllerPackageName and is combined with the remote
            // user's pid and uid in a NamedIntValue.
            result.userInfo = new NamedIntValue(PlatformCompatHelper.getControllerPackageName(info), PlatformCompatHelper.getRemoteUserPid(info), PlatformCompatHelper.getRemoteUserUid(info));
            return result;
        }
    }

    public RemoteUserInfoProvider(Context context, String packageName) {
        super(context, packageName);
    }
}
