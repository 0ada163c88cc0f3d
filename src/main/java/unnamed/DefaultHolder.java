/*
 * A final concrete subclass of AnalyticsUtil that adds no members.
 */
package unnamed;

public final class DefaultHolder extends AnalyticsUtil
{
}
