/*
 * Loads a rule-based in-app message from JSON and later presents it. load requires a messageId, a
 * known showRule, a non-empty triggers array and a payload with non-empty html. Missing dates,
 * showOffline, audiences and assets fall back to defaults or are skipped. show replaces html with
 * FloatingButtonConfig's stored value. It then adds show-once messages to the persisted blacklist,
 * registers this message in AppUtils.tracker, swaps asset placeholders for cached or local URLs
 * and starts BaseActivity2 with no transition. Fields that are not declared here, such as
 * messageId, showRule and assets, come from ExtensionCallback.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;

import com.adobe.mobile.StaticMethods$NullActivityException;
import com.adobe.mobile.StaticMethods$NullContextException;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class InAppMessage extends ExtensionCallback {

    public String html;
    public boolean trackTriggered;

    @Override
    public final boolean load(JSONObject jsonObject) {
        String ruleName;
        long date;
        String[] errorMsg;
        // A null or empty object returns false without touching any field.
        if (jsonObject != null && jsonObject.length() > 0 && jsonObject.length() != 0) {
            try {
                // getString throws when the key is missing, so both a missing and an empty id fail
                // the load. Fields set before any later failure keep their new values.
                messageId = jsonObject.getString("messageId");
                if (messageId.length() <= 0) {
                    String[] errorMsg2 = MobileCore.logTags;
                    return false;
                }
            } catch (JSONException exception) {
                String[] errorMsg3 = MobileCore.logTags;
                return false;
            }
            try {
                ruleName = jsonObject.getString("showRule");
                // The rule name is looked up in the shared showRules map. An unknown name gives
                // null and fails the load just as MESSAGE_SHOW_RULE_UNKNOWN does.
                showRule = (MessageShowRule) ExtensionCallback.showRules.get(ruleName);
                if (showRule == null || showRule == MessageShowRule.MESSAGE_SHOW_RULE_UNKNOWN) {
                    String[] errorMsg4 = MobileCore.logTags;
                    return false;
                }
            } catch (JSONException exception2) {
                String[] errorMsg5 = MobileCore.logTags;
                return false;
            }
            try {
                date = jsonObject.getLong("startDate");
                // The JSON holds seconds and Date takes milliseconds, so 90 becomes 90,000 ms. A
                // missing startDate becomes time 0, so the message counts as already started.
                long timeInMillis = date * 1000L;
                startDate = new Date(timeInMillis);
            } catch (JSONException exception3) {
                String[] errorMsg6 = MobileCore.logTags;
                startDate = new Date(0L);
            }
            try {
                // A missing endDate leaves the endDate field as it was.
                date = jsonObject.getLong("endDate");
                long timeInMillis = date * 1000L;
                endDate = new Date(timeInMillis);
            } catch (JSONException exception4) {
                String[] errorMsg7 = MobileCore.logTags;
            }
            try {
                showOffline = jsonObject.getBoolean("showOffline");
            } catch (JSONException exception5) {
                String[] errorMsg8 = MobileCore.logTags;
                showOffline = false;
            }
            // The list is replaced on each load. A bad element stops parsing there but keeps the
            // conditions already added.
            audiences = new ArrayList<>();
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("audiences");
                int arrayLen = jsonArray.length();
                int i = 0;
                while (i < arrayLen) {
                    JSONObject elem = jsonArray.getJSONObject(i);
                    audiences.add(BaseRenderer.parseCondition(elem));
                    i++;
                }
            } catch (JSONException exception6) {
                exception6.getMessage();
                String[] msg9 = MobileCore.logTags;
            }
            triggers = new ArrayList<>();
            try {
                JSONArray jsonArray2 = jsonObject.getJSONArray("triggers");
                int arrayLen2 = jsonArray2.length();
                int j = 0;
                while (j < arrayLen2) {
                    JSONObject elem2 = jsonArray2.getJSONObject(j);
                    triggers.add(BaseRenderer.parseCondition(elem2));
                    j++;
                }
            } catch (JSONException exception7) {
                exception7.getMessage();
                String[] msg10 = MobileCore.logTags;
            }
            // Without triggers the load fails, even though dates, audiences and showOffline have
            // already been set.
            if (triggers.size() > 0) {
                JSONObject jsonObject3;
                try {
                    JSONObject payload = jsonObject.getJSONObject("payload");
                    if (payload.length() <= 0) {
                        String[] errorMsg9 = MobileCore.logTags;
                        return false;
                    } else {
                        jsonObject3 = payload;
                    }
                } catch (JSONException payload) {
                    String[] errorMsg10 = MobileCore.logTags;
                    return false;
                }
                try {
                    html = jsonObject3.getString("html");
                    if (html.length() <= 0) {
                        String[] errorMsg11 = MobileCore.logTags;
                        return false;
                    }
                } catch (JSONException exception) {
                    String[] errorMsg12 = MobileCore.logTags;
                    return false;
                }
                try {
                    // Each asset entry is an array of strings, and empty entries are skipped. When
                    // assets is missing, empty or fails to parse, load still returns true. The
                    // field is reassigned only when the array is non-empty.
                    JSONArray jsonArray3 = jsonObject3.getJSONArray("assets");
                    if (jsonArray3 != null && jsonArray3.length() > 0) {
                        assets = new ArrayList<>();
                        int arrayLen3 = jsonArray3.length();
                        for (int k = 0; k < arrayLen3; k++) {
                            JSONArray elem3 = jsonArray3.getJSONArray(k);
                            if (elem3 != null && elem3.length() > 0) {
                                ArrayList friendList = new ArrayList();
                                int arrayLen4 = elem3.length();
                                for (int l = 0; l < arrayLen4; l++) {
                                    String elem4 = elem3.getString(l);
                                    friendList.add(elem4);
                                }
                                assets.add(friendList);
                            }
                        }
                    }
                } catch (JSONException e) {
                    errorMsg = MobileCore.logTags;
                }
                return true;
            } else {
                errorMsg = MobileCore.logTags;
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public final void show() {
        // This replaces the html parsed by load. A null stored value stops show before any state
        // changes.
        html = FloatingButtonConfig.getInstance().storedValue;
        if (html == null) {
            MobileCore.logError("Could not display the Target Preview Experience UI (no html payload found!)");
            return;
        }
        Activity activity;
        try {
            // Without an activity nothing is recorded or tracked.
            activity = MobileCore.getActivity();
        } catch (StaticMethods$NullActivityException exception) {
            MobileCore.logError(exception.getMessage());
            return;
        }
        try {
            int orientation = MobileCore.getActivity().getResources().getConfiguration().orientation;
        } catch (StaticMethods$NullActivityException ignored) {
        }
        if (showRule == MessageShowRule.MESSAGE_SHOW_RULE_ONCE) {
            // The lock covers both loading the map on first use and writing the whole map, as
            // JSON, under messagesBlackList. This keeps concurrent shows from interleaving. commit
            // writes synchronously.
            synchronized (ExtensionCallback.blacklistLock) {
                HashMap blocklistMap = ExtensionCallback.blacklist;
                if (blocklistMap == null) {
                    blocklistMap = ExtensionCallback.loadBlacklist();
                    ExtensionCallback.blacklist = blocklistMap;
                }
                blocklistMap.put(messageId, showRule.getValue());
                try {
                    SharedPreferences.Editor prefsEditor = MobileCore.getPreferencesEditor();
                    HashMap blacklist2 = ExtensionCallback.blacklist;
                    String storedVal = new JSONObject(blacklist2).toString();
                    prefsEditor.putString("messagesBlackList", storedVal);
                    prefsEditor.commit();
                } catch (StaticMethods$NullContextException exception2) {
                    MobileCore.logError("Messages - Error persisting blacklist map (%s).", exception2.getMessage());
                }
            }
        }
        // Registers this message as the current one under cacheLock.
        synchronized (AppUtils.cacheLock) {
            AppUtils.tracker = this;
        }
        if (trackTriggered) {
            // The triggered hit carries the message id and a count of 1.
            HashMap messageData = new HashMap();
            messageData.put("a.message.id", messageId);
            messageData.put("a.message.triggered", 1);
            AppUtils2.trackInternalAction(MobileCore.getApplicationContext(), "In-App Message", messageData);
        }
        synchronized (AppUtils.analyticsLock) {
        }
        // Maps each asset group's first string, its placeholder, to the URL that replaces it in
        // the html.
        HashMap trackVars = new HashMap();
        if (assets != null && assets.size() > 0) {
            ArrayList assetGroups = assets;
            int groupCount = assetGroups.size();
            int groupIndex = 0;
            while (groupIndex < groupCount) {
                ArrayList assetList = (ArrayList) assetGroups.get(groupIndex);
                groupIndex++;
                String url;
                int assetLen = assetList.size();
                if (assetLen <= 0) {
                    continue;
                }
                String placeholder = (String) assetList.get(0);
                url = null;
                // The first string in the group with a cached file under messageImages wins, and
                // the placeholder itself is included. The value used is that file's URI.
                for (int assetIndex = 0; assetIndex < assetLen; assetIndex++) {
                    final File cachedAsset = ReflectionHelper.findCachedFile((String) assetList.get(assetIndex), "messageImages");
                    if (cachedAsset == null) {
                        continue;
                    }
                    url = cachedAsset.toURI().toString();
                    break;
                }
                if (url == null) {
                    // the last entry is only used when it is not a remote URL
                    String fallback = (String) assetList.get(assetLen - 1);
                    // A relative path such as img/a.png has no protocol, so new URL throws and the
                    // path is used. A full http address parses, url stays null and the placeholder
                    // is left in place.
                    if (fallback != null && fallback.length() > 0) {
                        try {
                            new URL(fallback);
                        } catch (MalformedURLException exception) {
                            url = fallback;
                        }
                    } else {
                        url = fallback;
                    }
                }
                if (url != null) {
                    trackVars.put(placeholder, url);
                }
            }
        }
        // Replacements work on a local copy that is then stored back in the field. A failing
        // replacement is ignored.
        String html = this.html;
        try {
            for (Map.Entry asset : (Set<Map.Entry>) trackVars.entrySet()) {
                html = html.replace((CharSequence) asset.getKey(), (CharSequence) asset.getValue());
            }
        } catch (Exception ignored) {
            ignored.toString();
        }
        this.html = html;
        try {
            Intent intent = new Intent(activity.getApplicationContext(), BaseActivity2.class);
            intent.addFlags(65536);
            activity.startActivity(intent);
            // With flags and animations both 0, the new screen appears without a transition.
            activity.overridePendingTransition(0, 0);
        } catch (ActivityNotFoundException exception2) {
            exception2.getMessage();
            String[] msg = MobileCore.logTags;
        }
    }
}
