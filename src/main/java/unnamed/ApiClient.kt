/*
 * Builds a new Retrofit proxy of EntitlementService on each call, against the configured m2web
 * base URL and the application's shared OkHttpClient.
 */
package unnamed

import android.content.Context
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication
import com.google.gson.Gson
import draratec.com.framework.configs.Configuration
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/** The Retrofit client of EntitlementService: String answers as their raw text, other types through Gson. */
object ApiClient {
    fun getApiService(context: Context, tvPlatform: TvPlatform): EntitlementService =
        Retrofit.Builder()
            .baseUrl(Configuration.getBaseURLS().getM2webBaseUrl())
            .client(DraraTecPlusApplication.okHttpClient)
            .addConverterFactory(object : Converter.Factory() {
                // body.use closes the body even when Gson throws. Only a declared type exactly
                // equal to String::class.java is read as raw text, and a new Gson is made per
                // response.
                override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit) =
                    Converter<ResponseBody, Any?> { body -> body.use { if (type == String::class.java) it.string() else Gson().fromJson<Any?>(it.charStream(), type) } }
            })
            .build()
            .create(EntitlementService::class.java)
}
