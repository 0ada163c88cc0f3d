/*
 * Collects request parameters in loosely typed fields and turns them into a DocumentSnapshot whose
 * field mapping depends on mode. Callers fill the fields directly or through addUniqueEntry, then
 * call build. addUniqueEntry treats entries as a map from keys to lists of distinct values. Mode 0
 * uses one mapping, and every other mode uses the second, including the 2 set by the nine-argument
 * constructor.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SessionBuilder {
    /**
     * Final, so the mapping that build chooses cannot change after construction; only 0 is tested,
     * and all other values share the default branches.
     */
    public final int mode;
    public String name;
    public Object owner;
    public Object tag;
    public Serializable entries;
    public Object extras;
    public Serializable meta;
    public Object handler;
    public Object listener;
    public int count;

    /**
     * Stores each argument in the field at the same position and fixes mode at 2; no argument is
     * checked for null.
     */
    public SessionBuilder(String mName, String mTeamId, String mPaywallEntryPoint, String mChannelId, AppContext mAppContext, String mPayload, String mStatusBarState, String mNavBarState, int mRetryCount) {
        mode = 2;
        this.name = mName;
        this.owner = mTeamId;
        this.tag = mPaywallEntryPoint;
        this.entries = mChannelId;
        this.extras = mAppContext;
        this.meta = mPayload;
        this.handler = mStatusBarState;
        this.listener = mNavBarState;
        this.count = mRetryCount;
    }

    public SessionBuilder(int mode) {
        this.mode = mode;
    }

    /**
     * Both branches do the same thing. The entries field must already hold a HashMap, a missing
     * key gets a new list, and a value already listed is ignored, so adding (k, a), (k, a), (k, b)
     * leaves k mapped to [a, b].
     */
    public void addUniqueEntry(String key, String value) {
        HashMap<String, List<String>> map;
        List<String> values;
        switch (mode) {
            case 0:
                map = (HashMap<String, List<String>>) this.entries;
                values = map.get(key);
                if (values == null) {
                    values = new ArrayList<>();
                    map.put(key, values);
                }
                if (!values.contains(value)) {
                    values.add(value);
                }
                break;
            default:
                map = (HashMap<String, List<String>>) this.entries;
                values = map.get(key);
                if (values == null) {
                    values = new ArrayList<>();
                    map.put(key, values);
                }
                if (!values.contains(value)) {
                    values.add(value);
                }
                break;
        }
    }

    /**
     * The builder's own maps are assigned to the snapshot without copying, so later calls to
     * addUniqueEntry also change snapshots that were already built.
     */
    public DocumentSnapshot build() {
        DocumentSnapshot fetRequest;
        switch (mode) {
        case 0:
        fetRequest = new DocumentSnapshot();
        fetRequest.entries = new HashMap<>();
        fetRequest.extraEntries = new HashMap<>();
        fetRequest.metaEntries = new HashMap<>();
        new HashMap();
        fetRequest.extraValues = new HashMap<>();
        fetRequest.metaValues = new HashMap<>();
        new HashMap();
        fetRequest.label = null;
        fetRequest.cached = null;
        fetRequest.count = this.count;
        fetRequest.priority = (RequestPriority) this.owner;
        fetRequest.name = this.name;
        fetRequest.tag = this.tag;
        // In mode 0, extraEntries and metaEntries keep the empty maps made above, while extras,
        // meta, handler and listener fill the value, toolbar and color fields.
        fetRequest.entries = (HashMap) this.entries;
        fetRequest.extraValues = (HashMap) this.extras;
        fetRequest.metaValues = (HashMap) this.meta;
        fetRequest.toolbarState = (ToolbarState) this.handler;
        fetRequest.colorScheme = (ColorScheme) this.listener;
        return fetRequest;
        default:
        fetRequest = new DocumentSnapshot();
        fetRequest.entries = new HashMap<>();
        fetRequest.extraEntries = new HashMap<>();
        fetRequest.metaEntries = new HashMap<>();
        new HashMap();
        fetRequest.extraValues = new HashMap<>();
        fetRequest.metaValues = new HashMap<>();
        new HashMap();
        fetRequest.cached = null;
        fetRequest.count = this.count;
        fetRequest.priority = (RequestPriority) this.owner;
        fetRequest.name = this.name;
        fetRequest.tag = null;
        // Here every map slot comes from the builder, tag becomes the label rather than the tag,
        // and toolbarState and colorScheme stay null.
        fetRequest.entries = (HashMap) this.entries;
        fetRequest.extraEntries = (HashMap) this.extras;
        fetRequest.metaEntries = (HashMap) this.meta;
        fetRequest.extraValues = (HashMap) this.handler;
        fetRequest.metaValues = (HashMap) this.listener;
        fetRequest.label = (String) this.tag;
        fetRequest.toolbarState = null;
        fetRequest.colorScheme = null;
        return fetRequest;
        }
    }
}
