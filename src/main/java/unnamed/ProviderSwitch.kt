/*
 * Builds one of five services chosen by id, casting the wrapped provider's output to the
 * dependency that service needs; any id outside 0 to 3 yields a TagAttributeService.
 */
package unnamed

class ProviderSwitch(val provider: Provider2, val id: Int) : Provider2 {
    override fun get(): Any = when (id) {
        0 -> CastPlaybackTracker(provider.get() as CastPlaybackSource)
        1 -> {
            val module = provider.get() as Clock2
            val adsSettings = module.adsSettings
            val adsEnabled = module.playerOptions.adsEnabled
            val providerConfig = adsSettings.providerConfig
            AdsModule(adsEnabled, AdSourceConfig(providerConfig.adTags, providerConfig.adProvider))
        }
        2 -> SessionStore(provider.get() as SessionDataSource)
        3 -> EncodingService(provider.get() as Encoder)
        else -> TagAttributeService(provider.get() as TagAttributeParser)
    }
}
