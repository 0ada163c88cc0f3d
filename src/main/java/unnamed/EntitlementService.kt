/*
 * Declares Retrofit calls for fetching an entitlement and for posting a signed request, each aimed
 * at a full URL passed through @Url. The GETs send platform and access code, and optionally the
 * web user id, plus group parameters that are already encoded and appended as given. Returning
 * Response lets callers read the HTTP status, because error statuses are not thrown.
 */
package unnamed

import com.dorririx.greatcoursesplus.models.entitlement.TTCEntitlement
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface EntitlementService {

    @Headers("accept: application/json")
    @GET
    suspend fun fetchEntitlementByCode(
        @Url absoluteURL: String,
        @Query("platform") platform: String,
        @Query("sub_access_code") accessCode: String,
        @QueryMap(encoded = true) groupParams: Map<String, String>
    ): Response<TTCEntitlement>

    @Headers("accept: application/json")
    @GET
    suspend fun fetchEntitlement(
        @Url absoluteURL: String,
        @Query("platform") platform: String,
        @Query("web_user_id") userID: String,
        @Query("sub_access_code") accessCode: String,
        @QueryMap(encoded = true) groupParams: Map<String, String>
    ): Response<TTCEntitlement>

    @POST
    suspend fun postSigned(@Header("Signature") signature: String, @Url url: String): Response<String>
}
