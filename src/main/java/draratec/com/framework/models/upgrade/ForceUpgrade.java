package draratec.com.framework.models.upgrade;

import unnamed.BaseModel;
import unnamed.Strings;
import unnamed.ch5;
import unnamed.tw1;

/**
 * Upgrade notice model. badVersions is a single String rather than a list, so interpreting it is
 * left to the caller.
 */
public class ForceUpgrade  extends BaseModel {
    @ch5("bad_versions")
    @tw1
    private String badVersions;

    @ch5("message")
    @tw1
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
