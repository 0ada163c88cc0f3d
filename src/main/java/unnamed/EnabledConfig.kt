package unnamed

/**
 * Enabled state holding the analytics configuration and default metadata.
 */
data class EnabledConfig(val analyticsConfig: AnalyticsConfig, val defaultMetadata: DefaultMetadata) {
    /**
     * Labels the output "Enabled" rather than using the class name.
     */
    override fun toString(): String = "Enabled(analyticsConfig=$analyticsConfig, defaultMetadata=$defaultMetadata)"
}
