package unnamed

import android.content.Context
import com.dorririx.greatcoursesplus.models.config.TTCConfig
import com.google.gson.Gson
import draratec.com.framework.constants.DraratecServiceConstants
import retrofit2.Response

/** What the main view model reads and calls: the platform, the stored config and the sign-in. */
class MainRepository(val context: Context, val tvPlatform: TvPlatform) {
    val configStore = ConfigStore()

    inner class ConfigStore {
        /** The config JSON stored under "prefConfig", or null. */
        fun getConfig(): TTCConfig? =
            Gson().fromJson(context.getSharedPreferences("tgcPrefs", Context.MODE_PRIVATE).getString("prefConfig", null), TTCConfig::class.java)
    }

    /** POSTs the signed credentials (a Signature header) to the token service; the body is the token as JSON text. */
    suspend fun login(signature: String): Response<String> =
        ApiClient.getApiService(context, tvPlatform).postSigned(signature, DraratecServiceConstants.DRARATEC_PLUS_TOKEN_URL)
}
