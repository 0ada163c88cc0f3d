package unnamed

/**
 * The sample that contains the data it should collect.
 */
data class AdSample(
    var adStartupTime: Long? = null,
    var clicked: Long = 0,
    var clickPosition: Long? = null,
    val closed: Long = 0,
    val closePosition: Long? = null,
    var completed: Long = 0,
    var midpoint: Long? = 0,
    val percentageInViewport: Int? = null,
    var quartile1: Long = 0,
    var quartile3: Long = 0,
    var skipped: Long = 0,
    var skipPosition: Long? = null,
    var started: Long = 0,
    val timeHovered: Long? = null,
    var timeInViewport: Long? = null,
    var timePlayed: Long? = null,
    val timeUntilHover: Long? = null,

    var adPodPosition: Int? = null,
    var exitPosition: Long? = null,
    var playPercentage: Int? = null,
    var skipPercentage: Int? = null,
    var clickPercentage:Int? = null,
    val closePercentage: Int? = null,

    var errorPosition: Long? = null,
    var errorPercentage: Int? = null,

    val timeToContent: Long? = null,
    val timeFromContent: Long? = null,
    val manifestDownloadTime: Long? = null,

    var errorCode: Int? = null,
    val errorData: String? = null,
    var errorMessage: String? = null,

    /**
     * The ad data that this sample collected
     */
    val ad: AdData = AdData()
)
