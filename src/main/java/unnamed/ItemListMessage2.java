/*
 * Protocol-buffer-style message holding a title, a subtitle, a state value and a repeated list of
 * ListItem entries, with field presence tracked in bitField0. Builders come from the default
 * instance registered at class load, either empty or prefilled by merging a prototype, and
 * dynamicMethod answers the runtime's requests for an instance, builder, default or schema. The
 * items list starts as the shared empty list, and each in-place edit first goes through
 * ensureItemsCapacity to obtain a mutable copy.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ItemListMessage2 extends BaseProtoMessage {
   private String title;
   private ar8 items;
   private int bitField0;
   private String subtitle;
   private int state;
   private static final ItemListMessage2 DEFAULT_INSTANCE;

   public ItemListMessage2() {
      this.items = hs8.EMPTY_LIST;
      this.title = "";
      this.subtitle = "";
   }

   public static ItemListBuilder newBuilder() {
      return (ItemListBuilder) DEFAULT_INSTANCE.createBuilder();
   }

   /**
    * Starts from a builder of the default instance and merges the prototype into it, so the result
    * begins with the prototype's field values.
    */
   public static ItemListBuilder newBuilder(ItemListMessage2 prototype) {
      BaseWriter builder = DEFAULT_INSTANCE.createBuilder();
      builder.mergeFrom(prototype);
      return (ItemListBuilder) builder;
   }

   public final void setTitle(String value) {
      value.getClass();
      // setTitle records its presence in bit 1 and setSubtitle in bit 2; hasSubtitle reads bit 2.
      this.bitField0 |= 1;
      this.title = value;
   }

   public final void setSubtitle(String value) {
      value.getClass();
      this.bitField0 |= 2;
      this.subtitle = value;
   }

   /**
    * Copy-on-write step: a list whose isMutable is false is replaced by a copy with capacity twice
    * its size, so 4 items give capacity 8; a list that is already mutable is kept.
    */
   public final void ensureItemsCapacity() {
      ar8 list = this.items;
      if (!((ProtoListBase) list).isMutable) {
         int size = list.size();
         this.items = list.copyWithCapacity(size + size);
      }

   }

   @Override
   public final Object dynamicMethod(int method) {
      // Requests are numbered from 1: 1 returns the byte 1, 3 the schema info, 4 a new message, 5
      // a builder and 6 the default instance; any other value raises NullPointerException through
      // throw null.
      switch (method - 1) {
         case 0:
            return (byte) 1;
         case 2:
            // The schema entries name ListItem as the element class of the repeated field.
            Object[] objects = new Object[]{"", "", ListItem.class, "", "", "", ProtoInternal.stateVerifier};
            return new is8(DEFAULT_INSTANCE, "", objects);
         case 3:
            return new ItemListMessage2();
         case 4:
            return new ItemListBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         default:
            throw null;
      }
   }

   public final List getItemsList() {
      return this.items;
   }

   public final int getItemsCount() {
      return this.items.size();
   }

   public final ListItem getItem(int index) {
      return (ListItem) this.items.get(index);
   }

   public final boolean hasState() {
      return (this.bitField0 & 1) != 0;
   }

   public final String getTitle() {
      return this.title;
   }

   public final boolean hasSubtitle() {
      if ((this.bitField0 & 2) != 0) {
         int i = 0 & 1;
         return true;
      }
      return false;
   }

   public final String getSubtitle() {
      return this.subtitle;
   }

   public final void setItem(int index, ListItem value) {
      this.ensureItemsCapacity();
      this.items.set(index, value);
   }

   /**
    * Unlike the string setters, the added item is not null-checked here.
    */
   public final void addItem(ListItem value) {
      this.ensureItemsCapacity();
      this.items.add(value);
   }

   public final void addAllItems(ArrayList values) {
      this.ensureItemsCapacity();
      BaseWriter.addAll(this.items, values);
   }

   /**
    * Reassigns to the shared empty list, so a list previously returned by getItemsList keeps its
    * contents.
    */
   public final void clearItems() {
      this.items = hs8.EMPTY_LIST;
   }

   static {
      // Created and registered during class initialization so that newBuilder and dynamicMethod
      // always have a default instance to work from.
      ItemListMessage2 instance = new ItemListMessage2();
      DEFAULT_INSTANCE = instance;
      BaseProtoMessage.registerDefaultInstance(ItemListMessage2.class, instance);
   }
}
