/*
 * Builds a lite message around an immutable default instance and a working instance created by the
 * default's dynamicMethod(4). ensureMutable copy-on-writes: a frozen working instance is merged
 * into a fresh one before edits. build and clone freeze the working instance in place through the
 * schema's makeImmutable plus markImmutable. build then checks initialization and returns the
 * instance or throws.
 */
package unnamed;

import com.google.android.gms.internal.cast.zzaac;

public abstract class GeneratedMessageBuilder implements Cloneable {

   public final GeneratedMessageLite defaultInstance;

   public GeneratedMessageLite instance;

   public GeneratedMessageBuilder(GeneratedMessageLite generatedMessageLite) {
      defaultInstance = generatedMessageLite;
      // The default must already be frozen, because every new working instance, including the
      // merge targets in ensureMutable, is created from it.
      if (generatedMessageLite.isMutable()) {
         Logger4.fail("Default instance must be immutable.");
         throw null;
      }
      instance = (GeneratedMessageLite) generatedMessageLite.dynamicMethod(4, null);
   }

   public final void ensureMutable() {
      // A frozen instance, such as one returned by build or shared by clone, is never edited. Its
      // fields are merged into a new instance, which then replaces it.
      if (!instance.isMutable()) {
         GeneratedMessageLite generatedMessageLite =
             (GeneratedMessageLite) defaultInstance.dynamicMethod(4, null);
         SchemaRegistry.INSTANCE.schemaFor(generatedMessageLite.getClass()).mergeFrom(generatedMessageLite, instance);
         instance = generatedMessageLite;
      }
   }

   public final GeneratedMessageLite build() {
      boolean isInitialized = true;
      GeneratedMessageLite generatedMessageLite = instance;
      if (generatedMessageLite.isMutable()) {
         generatedMessageLite.getClass();
         SchemaRegistry.INSTANCE.schemaFor(generatedMessageLite.getClass()).makeImmutable(generatedMessageLite);
         generatedMessageLite.markImmutable();
         generatedMessageLite = instance;
      }
      generatedMessageLite.getClass();
      // The byte from dynamicMethod(1) decides the result: 1 means initialized, 0 means not, and
      // any other value runs the schema's full check. That outcome is then passed to
      // dynamicMethod(2) as the instance itself on success, or null on failure.
      byte byteValue = ((Byte) generatedMessageLite.dynamicMethod(1, null)).byteValue();
      if (byteValue != 1) {
         if (byteValue == 0) {
            isInitialized = false;
         } else {
            isInitialized = SchemaRegistry.INSTANCE.schemaFor(generatedMessageLite.getClass()).isInitialized(generatedMessageLite);
            generatedMessageLite.dynamicMethod(2, isInitialized ? generatedMessageLite : null);
         }
      }
      if (isInitialized) {
         return generatedMessageLite;
      }
      // Thrown for byte 0 or a failed schema check; the returned message is frozen either way.
      throw new zzaac("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
   }

   @Override
   public final Object clone() {
      int i = 7 << 0;
      GeneratedMessageBuilder generatedMessageBuilder = (GeneratedMessageBuilder)
          this.defaultInstance.dynamicMethod(5, null);
      boolean z = this.instance.isMutable();
      GeneratedMessageLite generatedMessageLite = this.instance;
      if (z) {
         generatedMessageLite.getClass();
         SchemaRegistry.INSTANCE.schemaFor(generatedMessageLite.getClass()).makeImmutable(generatedMessageLite);
         generatedMessageLite.markImmutable();
         generatedMessageLite = this.instance;
      }
      // The clone shares the frozen instance. As long as edits go through ensureMutable, each
      // builder copies before changing it, so neither builder sees the other's later edits.
      generatedMessageBuilder.instance = generatedMessageLite;
      return generatedMessageBuilder;
   }
}
