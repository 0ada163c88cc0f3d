/*
 * Value whose equality and hash depend only on key; enabled is ignored.
 */
package unnamed;

public final class KeyedValue {
   public boolean enabled;
   public String key;

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      }
      // An exact class match is required. key must be non-null, or equals and hashCode throw.
      if (o != null && KeyedValue.class == o.getClass()) {
         return this.key.equals(((KeyedValue) o).key);
      }
      return false;
   }

   @Override
   public final int hashCode() {
      return this.key.hashCode();
   }
}
