/*
 * Wraps a Bundle of media route options and exposes its "controlCategories" string list, which is
 * resolved on first use and cached in controlCategories. Every reader (getControlCategories,
 * isEmpty, equals, hashCode, toString) calls ensureControlCategories first. Equality and hashing
 * therefore compare the resolved lists, not the bundles.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A set of media route control categories, read lazily from a bundle.
 */
public final class MediaRouteSelector {
    /**
     * Backed by an empty bundle, so its categories resolve to the empty list.
     */
    public static final MediaRouteSelector EMPTY;

    static {
        final Bundle bundle = new Bundle();
        final MediaRouteSelector mediaRouteSelector = new MediaRouteSelector(bundle, null);
        EMPTY = mediaRouteSelector;
    }

    public final Bundle data;
    public List controlCategories;

    /**
     * A non-null list passed here is used as given, and the bundle's key is then never read.
     */
    public MediaRouteSelector(final Bundle data, final ArrayList controlCategories) {
        super();
        this.data = data;
        this.controlCategories = controlCategories;
    }

    /**
     * A null bundle gives null, not EMPTY.
     */
    public static MediaRouteSelector fromBundle(final Bundle bundle) {
        if (bundle != null) {
            return new MediaRouteSelector(bundle, null);
        } else {
            return null;
        }
    }

    public final void ensureControlCategories() {
        if (controlCategories == null) {
            final ArrayList stringArrayList = data.getStringArrayList("controlCategories");
            controlCategories = stringArrayList;
            // A missing key and an empty list both become the shared empty list, so such selectors
            // equal EMPTY and each other.
            if (stringArrayList == null || stringArrayList.isEmpty()) {
                controlCategories = Collections.EMPTY_LIST;
            }
        }
    }

    /**
     * Returns a copy of the control categories of this selector.
     */
    public final ArrayList getControlCategories() {
        ensureControlCategories();
        return new ArrayList<>(controlCategories);
    }

    /**
     * Returns true if the selector contains no selected control categories.
     */
    public final boolean isEmpty() {
        ensureControlCategories();
        return controlCategories.isEmpty();
    }

    @Override
    public final boolean equals(final Object o) {
        if (o instanceof MediaRouteSelector) {
            final MediaRouteSelector mediaRouteSelector = (MediaRouteSelector) o;
            ensureControlCategories();
            mediaRouteSelector.ensureControlCategories();
            return controlCategories.equals(mediaRouteSelector.controlCategories);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        ensureControlCategories();
        // Hashes the same resolved list that equals compares, which keeps the two consistent.
        return controlCategories.hashCode();
    }

    @Override
    public final String toString() {
        final List controlCategories = getControlCategories();
        return "MediaRouteSelector{ " + "controlCategories=" + Arrays.toString(controlCategories.toArray()) + " }";
    }
}
