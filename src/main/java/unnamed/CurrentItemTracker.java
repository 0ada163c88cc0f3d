/*
 * Keeps the id of the current item in an observable delegated property. The constructor registers
 * onMappingChanged on the navigator, and updateCurrentItem writes the id taken from an item's
 * mapping.
 */
package unnamed;

import kotlin.properties.Delegates;
import kotlin.reflect.KProperty;

public final class CurrentItemTracker {
    /**
     * Metadata for the currentItemId property, handed to the delegate on each write.
     */
    public static final KProperty[] $$delegatedProperties = {ConcatHelper.property1(CurrentItemTracker.class, "currentItemId", "getCurrentItemId()Ljava/lang/Integer;", 0)};
    public final ObservableDelegate currentItemId;
    public final CastStoppedSubscription mappingSource;
    public final ItemNavigator navigator;
    public boolean suppressed;

    public CurrentItemTracker(
            ItemNavigator linearPlayerHandle,
            CastStoppedSubscription castStoppedSubscription) {
        this.navigator = linearPlayerHandle;
        this.mappingSource = castStoppedSubscription;
        Delegates delegates = Delegates.INSTANCE;
        this.currentItemId = new ObservableDelegate(4, this);
        linearPlayerHandle.mappingChangedListener = new ActionFunction(0, this, CurrentItemTracker.class, "onMappingChanged", "onMappingChanged()V", 0, 12);
    }

    public final void updateCurrentItem(ApiClient playItem) {
        ItemMapping mapping;
        Integer num2;
        // The id is set to null when the item is null or has no mapping, so observers see a
        // cleared value.
        if (playItem != null && (mapping = playItem.getMapping()) != null) {
            num2 = mapping.itemId;
        } else {
            num2 = null;
        }
        KProperty property = $$delegatedProperties[0];
        this.currentItemId.setValue(this, property, num2);
    }
}
