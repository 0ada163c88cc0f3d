/*
 * Tracks a group's member packages and the status of each member. updateStatuses rebuilds the
 * member list, the key-to-status map and the inherited enabled list together, then notifies
 * ListenerGroup's handler. isEnabledFor reads from that map.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class ManagedPackage extends PendingMessage {
    public final ArrayList items = new ArrayList();
    public final StatusMap statusByKey = new StatusMap(0);

    public ManagedPackage(MessageOwner messageOwner, String str, String str2) {
        super(messageOwner, str, str2, false);
    }

    /**
     * ensureInitialized runs first so that getInstance returns a ready group. Installed means
     * being present in that group's item list.
     */
    public final boolean isInstalled() {
        ListenerGroup.ensureInitialized();
        return ListenerGroup.getInstance().getItems().contains(this);
    }

    public final boolean isEnabledFor(PendingMessage regionItem) {
        MemberRouteInfo memberRouteInfo = (MemberRouteInfo) this.statusByKey.get(regionItem.key);
        return memberRouteInfo != null && memberRouteInfo.enabled;
    }

    /**
     * Members whose route id the registry cannot resolve are skipped. A status of 2 or 3 also adds
     * the package to enabledItems. Message 259 is sent with this object only after all three
     * collections are rebuilt.
     */
    public final void updateStatuses(Collection collection) {
        this.enabledItems.clear();
        ArrayList arrayList2 = this.items;
        arrayList2.clear();
        StatusMap statusMap = this.statusByKey;
        statusMap.clear();
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            MemberRouteInfo memberRouteInfo = (MemberRouteInfo) it.next();
            PendingMessage findPackage = registry.findPackage(memberRouteInfo.route.getId());
            if (findPackage != null) {
                arrayList2.add(findPackage);
                statusMap.put(findPackage.key, memberRouteInfo);
                if (memberRouteInfo.status == 2 || memberRouteInfo.status == 3) {
                    this.enabledItems.add(findPackage);
                }
            }
        }
        ListenerGroup.getInstance().handler.sendMessage(259, this);
    }
}
