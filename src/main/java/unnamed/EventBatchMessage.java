/*
 * Protocol-buffer-style message holding a name, a repeated list of ak8 events and optional numeric
 * fields whose presence is tracked as bits in bitField0. Builders come from the default instance
 * registered at class load, and dynamicMethod answers the message runtime's requests for an
 * instance, builder, default or schema. The events list starts as the shared empty list and each
 * in-place edit first goes through ensureEventsCapacity, which swaps in a mutable copy when
 * needed.
 */
package unnamed;

import java.util.List;

public final class EventBatchMessage extends BaseProtoMessage {
   private String name;
   private ar8 events;
   private int bitField0;
   private long timestamp;
   private long durationMillis;
   private long sequence;
   private int flags;
   private static final EventBatchMessage DEFAULT_INSTANCE;

   public EventBatchMessage() {
      // New messages share one empty list; writers never add to it directly because each mutator
      // calls ensureEventsCapacity first.
      this.events = hs8.EMPTY_LIST;
      this.name = "";
   }

   public static EventBatchBuilder newBuilder() {
      return (EventBatchBuilder) DEFAULT_INSTANCE.createBuilder();
   }

   public final void addAllEvents(Iterable values) {
      this.ensureEventsCapacity();
      BaseWriter.addAll(this.events, values);
   }

   /**
    * Reassigns instead of clearing in place, so a list obtained earlier from getEventsList keeps
    * its old contents.
    */
   public final void clearEvents() {
      this.events = hs8.EMPTY_LIST;
   }

   /**
    * Index is not range-checked here; an out-of-range index fails inside the list's remove.
    */
   public final void removeEvent(int index) {
      this.ensureEventsCapacity();
      this.events.remove(index);
   }

   public final void setName(String value) {
      value.getClass();
      // Presence bits: 1 marks the name, 2 the timestamp, 4 the duration, 16 the sequence, and
      // hasFlags reads bit 8.
      this.bitField0 |= 1;
      this.name = value;
   }

   public final void setTimestamp(long value) {
      this.bitField0 |= 2;
      this.timestamp = value;
   }

   public final void setDurationMillis(long value) {
      this.bitField0 |= 4;
      this.durationMillis = value;
   }

   public final void setSequence(long value) {
      this.bitField0 |= 16;
      this.sequence = value;
   }

   /**
    * Copy-on-write step: a list whose isMutable is false is replaced by a copy with capacity twice
    * its size, so 3 events give capacity 6 and an empty list gives 0; a list that is already
    * mutable is kept as is.
    */
   public final void ensureEventsCapacity() {
      ar8 list = this.events;
      if (!((ProtoListBase) list).isMutable) {
         int size = list.size();
         this.events = list.copyWithCapacity(size + size);
      }

   }

   @Override
   public final Object dynamicMethod(int method) {
      // Requests are numbered from 1: 1 returns the byte 1, 3 the schema info, 4 a new empty
      // message, 5 a builder bound to the default instance and 6 the default instance; 2 and any
      // other value reach throw null, which raises NullPointerException.
      switch (method - 1) {
         case 0:
            return (byte) 1;
         case 2:
            Object[] objects = new Object[]{"", "", ak8.class, "", "", "", "", ""};
            return new is8(DEFAULT_INSTANCE, "", objects);
         case 3:
            return new EventBatchMessage();
         case 4:
            return new EventBatchBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         default:
            throw null;
      }
   }

   public final List getEventsList() {
      return this.events;
   }

   public final int getEventsCount() {
      return this.events.size();
   }

   public final ak8 getEvents(int index) {
      return (ak8) this.events.get(index);
   }

   public final String getName() {
      return this.name;
   }

   public final boolean hasTimestamp() {
      return (this.bitField0 & 2) != 0;
   }

   public final long getTimestamp() {
      return this.timestamp;
   }

   public final boolean hasDurationMillis() {
      return (this.bitField0 & 4) != 0;
   }

   public final long getDurationMillis() {
      return this.durationMillis;
   }

   public final boolean hasFlags() {
      return (this.bitField0 & 8) != 0;
   }

   public final int getFlags() {
      return this.flags;
   }

   public final void setEvents(int index, ak8 value) {
      this.ensureEventsCapacity();
      this.events.set(index, value);
   }

   public final void addEvents(ak8 value) {
      // Calling getClass rejects a null event with NullPointerException before the list is
      // touched.
      value.getClass();
      this.ensureEventsCapacity();
      this.events.add(value);
   }

   static {
      // The default instance must exist before newBuilder or dynamicMethod run, which class
      // initialization guarantees by creating and registering it here.
      EventBatchMessage instance = new EventBatchMessage();
      DEFAULT_INSTANCE = instance;
      BaseProtoMessage.registerDefaultInstance(EventBatchMessage.class, instance);
   }
}
