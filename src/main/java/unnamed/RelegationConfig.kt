package unnamed

import com.google.gson.annotations.SerializedName

/**
 * The config's Relegation section: the app is switched off (the kill switch) on the OS versions and
 * app versions that it lists, and shows its message and image meanwhile.
 */
data class RelegationConfig(
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("imageName")
    val imageName: String? = null,
    @SerializedName("os")
    val osVersions: List<String>? = null,
    @SerializedName("app")
    val appVersions: List<String>? = null
)
