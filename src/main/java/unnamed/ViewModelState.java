/*
 * Holds a view model's state as separate StateUpdater fields, each created with its own starting
 * value when the object is built. Collection states start as Kotlin's empty list, map or set.
 * status starts as LoadState.Unloaded, mode and selection start at their INITIAL options, the two
 * pair states start as pairs of nulls, and the rest start as null.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

/**
 * 以 {@link StateUpdater} 持有各项状态的类。
 */
public final class ViewModelState extends ViewModelBase {

    public final StateUpdater status = new StateUpdater(LoadState.Unloaded);

    public final StateUpdater errorMessage = new StateUpdater(null);

    public final StateUpdater owner = new StateUpdater(null);

    public final StateUpdater ownerRef = new StateUpdater(null);

    /**
     * Kotlin's empty collections are read-only, so a Java caller that tries to add to a starting
     * value gets UnsupportedOperationException; new state has to be a replacement collection.
     */
    public final StateUpdater settings = new StateUpdater(MapsKt.emptyMap());

    public final StateUpdater cache = new StateUpdater(CollectionsKt.emptyList());

    public final StateUpdater listeners = new StateUpdater(MapsKt.emptyMap());

    public final StateUpdater pendingKeys = new StateUpdater(SetsKt.emptySet());

    public final StateUpdater history = new StateUpdater(CollectionsKt.emptyList());

    public final StateUpdater lookup = new StateUpdater(MapsKt.emptyMap());

    public final StateUpdater queue = new StateUpdater(CollectionsKt.emptyList());

    public final StateUpdater result = new StateUpdater(null);

    public final StateUpdater mode = new StateUpdater(ModeOption.INITIAL);

    public final StateUpdater options = new StateUpdater(MapsKt.emptyMap());

    public final StateUpdater tags = new StateUpdater(null);

    public final StateUpdater flags = new StateUpdater(null);

    public final StateUpdater lastUpdate = new StateUpdater(null);

    public final StateUpdater timestamp = new StateUpdater(null);

    public final StateUpdater counter = new StateUpdater(null);

    /**
     * valueHolder and altValue each get their own ValuePair instance rather than sharing one.
     */
    public final StateUpdater valueHolder = new StateUpdater(new ValuePair(null, null));

    public final StateUpdater altValue = new StateUpdater(new ValuePair(null, null));

    public final StateUpdater selection = new StateUpdater(SelectionOption.INITIAL);

    /**
     * The name is passed unchanged to ViewModelBase.
     */
    public ViewModelState(String name) {
        super(name);
    }
}
