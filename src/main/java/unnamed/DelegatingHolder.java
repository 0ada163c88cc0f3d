/*
 * Abstract base that keeps one untyped delegate and declares lifecycle, insets and protobuf
 * message read/write hooks for subclasses to supply. Only shutdown reads the delegate: it casts it
 * to AppContext and shuts down that context's settings. getExtras always returns an empty map.
 */
package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class DelegatingHolder implements ViewerContext {
   public Object delegate;

   public DelegatingHolder(AppContext appContext) {
      ViewDragCallback.checkNotNull(appContext);
      this.delegate = appContext;
   }

   @Override
   public Context getContext() {
      throw null;
   }

   @Override
   public Logger3 getPlayerComponent() {
      throw null;
   }

   @Override
   public Settings getSettings() {
      throw null;
   }

   @Override
   public ProtoEnumB getDownloadManager() {
      throw null;
   }

   @Override
   public MultiTypeFactory getAnalytics() {
      throw null;
   }

   public Map getExtras() {
      return Collections.emptyMap();
   }

   /**
    * Requires delegate to be an AppContext, which the AppContext constructor guarantees; a holder
    * built from the Object constructor with another type fails the cast, and the no-argument
    * constructor leaves delegate null.
    */
   public void shutdown() {
      Settings settings = ((AppContext)this.delegate).settings;
      AppContext.checkNotNull(settings);
      settings.shutdown();
   }

   public DelegatingHolder(Object delegate) {
      this.delegate = delegate;
   }

   public abstract MultiRoleWrapper bindState(Lifecycle lifecycle, MultiRoleWrapper wrapper);

   public abstract WindowInsetsCompat applyInsets(WindowInsetsCompat insets, List list);

   public abstract com.google.crypto.tink.shaded.protobuf.a normalizeMessage(com.google.crypto.tink.shaded.protobuf.a message);

   public abstract void onStart(Lifecycle lifecycle);

   public abstract void onStop(Lifecycle lifecycle);

   public abstract com.google.crypto.tink.shaded.protobuf.a readFrom(ByteBounds bytes);

   public abstract void writeTo(com.google.crypto.tink.shaded.protobuf.a message);

   public DelegatingHolder() {
   }
}
