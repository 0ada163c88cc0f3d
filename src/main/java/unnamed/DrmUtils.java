/*
 * Builds DRM license request objects from a DrmConfig. createLicenseRequest targets the config's
 * license URL through a Widevine-typed license data source that carries the given value, then
 * copies the config's HTTP headers. createTaskArg wraps such a request, together with the config's
 * uuid and fixed defaults, in a session config and listener.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class DrmUtils {
    public static final LogSink LOG = LogSinkFactory.create(DrmUtils.class);

    public static ServiceTaskArg createTaskArg(DrmConfig drmConfig, String value, SourceWarningCallback warningCallback) {
        // Passes no MultiTask and no transfer observer, so only the value and warning callback
        // reach the request.
        HttpLicenseRequest licenseRequest = createLicenseRequest(drmConfig, value, null, null, warningCallback);
        HashMap map = new HashMap();
        return new ServiceTaskArg(new DrmSessionConfig(drmConfig.uuid, ChunkConfig.DEFAULT, licenseRequest, map, false, new int[0], false, new MultiRoleFactory(14)), new SessionListener4());
    }

    public static HttpLicenseRequest createLicenseRequest(DrmConfig drmConfig, String value, MultiTask multiTask, TransferObserver transferObserver, WarningCallback warningCallback) {
        RequestType requestType = RequestType.DrmLicenseWidevine;
        ResolverWrapper resolverWrapper = new ResolverWrapper(28);
        resolverWrapper.value = value;
        // The ResolverWrapper carries the caller's value into the license data source.
        HttpLicenseRequest licenseRequest = new HttpLicenseRequest(drmConfig.licenseUrl, false, new LicenseDataSourceFactory(requestType, new LicenseDataSource(requestType, resolverWrapper, multiTask), transferObserver, warningCallback));
        Map headers = drmConfig.httpHeaders;
        // A null header map adds no headers. An entry with a null key or value is skipped with a
        // warning and a debug log, and the remaining headers are still set.
        if (headers != null) {
            for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
                if (entry.getKey() == null || entry.getValue() == null) {
                    warningCallback.onWarning(ErrorCode2.General, "One DRM http header is null and will be skipped.");
                    LOG.debug("One DRM http header is null and will be skipped.");
                } else {
                    licenseRequest.setHeader((String) entry.getKey(), (String) entry.getValue());
                }
            }
        }
        return licenseRequest;
    }
}
