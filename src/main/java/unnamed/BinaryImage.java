/*
 * Immutable value describing a binary image by base address, size, name and optional uuid, with
 * value equality, a matching hash and a readable string form.
 */
package unnamed;

public final class BinaryImage extends fz0 {
   public final long baseAddress;
   public final String name;
   public final long size;
   public final String uuid;

   public BinaryImage(long baseAddress, long size, String name, String uuid) {
      this.baseAddress = baseAddress;
      this.size = size;
      this.name = name;
      this.uuid = uuid;
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (other instanceof fz0) {
         BinaryImage other2 =  (BinaryImage)other;
         return this.baseAddress == other2.baseAddress && this.size == other2.size && this.name.equals(other2.name) && (this.uuid == null ? other2.uuid == null : this.uuid.equals(other2.uuid));
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      long base = this.baseAddress;
      long length = this.size;
      // Each long is folded to an int by xoring its high and low halves, as Long.hashCode does;
      // for example, a base of 0x100000000 gives 0x100000001, which casts to 1.
      int baseHash = (int)(base ^ base >>> 32);
      int sizeHash = (int)(length ^ length >>> 32);
      // Fields are mixed in the order baseAddress, size, name, uuid, each step multiplying by
      // 1000003 and xoring. A null uuid adds 0, which agrees with equals treating two null uuids
      // as equal.
      int hash = ((baseHash ^ 1000003) * 1000003 ^ sizeHash) * 1000003 ^ this.name.hashCode();
      return hash * 1000003 ^ (this.uuid == null ? 0 : this.uuid.hashCode());
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      String fields = this.baseAddress + ", size=" + this.size + ", name=" + this.name + ", uuid=";
      // The result reads BinaryImage{baseAddress=..., size=..., name=..., uuid=...}, with the uuid
      // and the closing brace passed to concat.
      return ConfigFlagUtil.concat(builder.append("BinaryImage{baseAddress=" + fields), this.uuid, "}");
   }
}
