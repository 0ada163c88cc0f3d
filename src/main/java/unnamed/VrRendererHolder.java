/*
 * Keeps a renderer value behind an ObservableDelegate seeded with the initial FrameSource;
 * getRenderer2 reads the current value through the delegate, passing the property reference stored
 * in delegatedProperties. The state field is held alongside it.
 */
package unnamed;

import kotlin.properties.Delegates;
import kotlin.reflect.KProperty;

public final class VrRendererHolder {
    /**
     * Single property reference for "renderer", handed to the delegate on each read.
     */
    public static final KProperty[] delegatedProperties = new KProperty[]{ConcatHelper.propertyReference(VrRendererHolder.class, "renderer", "getRenderer()Lcom/bitmovin/player/api/vr/VrRenderer;", 0)};
    public VrState state;
    public final ObservableDelegate rendererDelegate;

    public VrRendererHolder(FrameSource frameSource) {
        Delegates delegates = Delegates.INSTANCE;
        this.rendererDelegate = new ObservableDelegate(3, frameSource, this);
    }

    public final FrameSource getRenderer2() {
        KProperty property = delegatedProperties[0];
        return (FrameSource) rendererDelegate.getValue(this, property);
    }
}
