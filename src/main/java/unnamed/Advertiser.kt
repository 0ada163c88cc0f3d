package unnamed

/**
 * Class comprising of AdvertiserName and AdvertiserId
 */
data class Advertiser(val name: String?, val id: String?)
