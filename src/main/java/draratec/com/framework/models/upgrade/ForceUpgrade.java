/*
 * Gson-mapped DBFlow model holding a bad_versions string and a message, parsed from JSON through
 * the static jsonToItem.
 */
package draratec.com.framework.models.upgrade;

import com.raizlabs.android.dbflow.structure.BaseModel;
import unnamed.Strings;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class ForceUpgrade  extends BaseModel {
    /**
     * bad_versions is held as one string, not a list; any splitting or version comparison is left
     * to callers.
     */
    @SerializedName("bad_versions")
    @Expose
    private String badVersions;

    @SerializedName("message")
    @Expose
    private String message;

    public ForceUpgrade() {
        super(0);
    }

    public static ForceUpgrade jsonToItem(String json) {
        return (ForceUpgrade) Strings.fromJson(ForceUpgrade.class, json);
    }

    public String getBadVersions() {
        return badVersions;
    }

    public String getMessage() {
        return message;
    }

    public void setBadVersions(String badVersions) {
        this.badVersions = badVersions;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
