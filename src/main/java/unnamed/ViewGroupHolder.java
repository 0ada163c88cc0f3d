/*
 * Holds a viewGroup value, a Kotlin property reference array for it, and an
 * IndexedPropertyDelegate created with 2 and this holder.
 */
package unnamed;

import kotlin.properties.Delegates;
import kotlin.reflect.KProperty;

public final class ViewGroupHolder {
   public static final KProperty[] VIEW_GROUP_PROPERTIES = {ReflectionHelper.property(ViewGroupHolder.class, "viewGroup", "getViewGroup()Landroid/view/ViewGroup;", 0)};
   public DispatchFunction viewGroup;
   public final IndexedPropertyDelegate viewGroupDelegate;

   public ViewGroupHolder() {
      Delegates delegates = Delegates.INSTANCE;
      this.viewGroupDelegate = new IndexedPropertyDelegate(2, this);
   }
}
