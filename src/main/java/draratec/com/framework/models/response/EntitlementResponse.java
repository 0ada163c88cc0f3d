package draratec.com.framework.models.response;

import unnamed.Strings;
import unnamed.ch5;
import unnamed.tw1;

/**
 * Entitlement flags for one web user.
 */
public class EntitlementResponse extends GenericResponse {

    /**
     * plus and signatureCollection are Boolean, not boolean, so each can be null when unset;
     * unboxing a null one in a condition throws NullPointerException.
     */
    @tw1
    @ch5("plus")
    private Boolean plus;

    @tw1
    @ch5("signature_collection")
    private Boolean signatureCollection;

    @ch5("web_user_id")
    @tw1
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
