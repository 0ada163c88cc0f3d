/*
 * Raw Comparator whose kind picks the ordering: 0 delegates to CacheManager.compareInAppContents
 * for SMInAppContent items, and any other value delegates to compareByCreation for SMInAppMessage
 * items. Elements of the wrong class throw ClassCastException.
 */
package com.melvarel.sdk;

import java.util.Comparator;

public final class SortingComparator implements Comparator {
    public final int kind;

    public SortingComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (this.kind) {
            case 0:
                return CacheManager.compareInAppContents((SMInAppContent) a, (SMInAppContent) b);
            default:
                return InAppMessageManager.compareByCreation((SMInAppMessage) a, (SMInAppMessage) b);
        }
    }
}
