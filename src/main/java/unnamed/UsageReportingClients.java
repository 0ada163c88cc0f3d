/*
 * Holds one shared ServiceBridge named "UsageReporting.API", built at class load with fixed
 * options and a fixed factory.
 */
package unnamed;

public abstract class UsageReportingClients {
    public static final ServiceBridge USAGE_REPORTING_API;

    static {
        USAGE_REPORTING_API = new ServiceBridge(
                "UsageReporting.API",
                new ServiceOptions(6),
                new ServiceFactory(10));
    }
}
