/*
 * Carries which entitlements a user has, along with the web user ID they belong to, as parsed from
 * JSON by jsonToItem through Strings.fromJson.
 */
package draratec.com.framework.models.response;

import unnamed.Strings;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class EntitlementResponse extends GenericResponse {

    /**
     * Boolean rather than boolean, so a key absent from the JSON leaves null; callers must tell
     * null apart from false before unboxing.
     */
    @Expose
    @SerializedName("plus")
    private Boolean plus;

    @Expose
    @SerializedName("signature_collection")
    private Boolean signatureCollection;

    @SerializedName("web_user_id")
    @Expose
    private String webUserID;

    public static EntitlementResponse jsonToItem(String json) {
        return Strings.fromJson(EntitlementResponse.class, json);
    }

    public Boolean getPlus() {
        return plus;
    }

    public Boolean getSignatureCollection() {
        return signatureCollection;
    }

    public String getWebUserID() {
        return webUserID;
    }

    public void setPlus(Boolean plus) {
        this.plus = plus;
    }

    public void setSignatureCollection(Boolean signatureCollection) {
        this.signatureCollection = signatureCollection;
    }

    public void setWebUserID(String webUserID) {
        this.webUserID = webUserID;
    }
}
