/*
 * Builds and caches one MessageCodec per message class. getMessageInfo returns a cached codec when
 * one exists. Otherwise, for LiteMessage subclasses, it fetches raw info from the default instance
 * and either wraps it in a MessageSetCodec or parses its info string of variable-length integers
 * into packed per-field int entries, companion objects and ordering indexes for a
 * ReflectiveMessageCodec. While parsing it resolves field names to Field objects and Unsafe
 * offsets. The raw info's objects array is read in step with the string, and resolved Fields are
 * written back into it. The new codec is published with putIfAbsent so that concurrent callers end
 * up with one instance.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentHashMap;

import sun.misc.Unsafe;

public final class MessageInfoCache {
    /**
     * Shared instance; its map is the cache that every caller of INSTANCE reads and fills.
     */
    public static final MessageInfoCache INSTANCE = new MessageInfoCache();
    /**
     * Keyed by message class. ConcurrentHashMap lets lookups and inserts come from several threads
     * without external locking.
     */
    public final ConcurrentHashMap<Class<?>, MessageCodec> messageInfos = new ConcurrentHashMap();

    public final MessageCodec getMessageInfo(Class type) {
        ConcurrentHashMap concurrentHashMap = this.messageInfos;
        // A cache hit returns before any reflection or parsing, so the costly path below runs only
        // on a miss.
        MessageCodec cachedInfo = (MessageCodec) concurrentHashMap.get(type);
        if (cachedInfo != null) {
            return cachedInfo;
        }
        FieldHandler fieldHandler = CodecUtil.FIELD_HANDLER;
        int runtimeMode = RuntimeFlags.MODE;
        if (LiteMessage.class.isAssignableFrom(type)) {
            RawMessageInfo3 rawMessageInfo3;
            try {
                // The result of invokeMethod(3) on the default instance is cast to
                // RawMessageInfo3. Any exception here, including a ClassCastException, goes to
                // ExceptionThrower with the class name, and nothing is cached.
                rawMessageInfo3 = (RawMessageInfo3) LiteMessage.getDefaultInstance(type.asSubclass(LiteMessage.class)).invokeMethod(3);
            } catch (Exception e2) {
                ExceptionThrower.throwRuntime("Unable to get message info for ".concat(type.getName()), e2);
                return null;
            }
            MessageCodec codec;
            // Bit value 2 in flags selects MessageSetCodec, which needs only the field handler and
            // the default instance, so the info string is not parsed at all in that case.
            if ((2 & rawMessageInfo3.flags) == 2) {
                codec = new MessageSetCodec(fieldHandler, rawMessageInfo3.defaultInstance);
            } else {
                // getSyntax() - 1 != 1 holds for every syntax except 2, so only syntax 2 gets a
                // null extension handler. For example, syntax 1 gives 0 != 1 and uses
                // ExtensionHandlers.DEFAULT.
                ExtensionHandler extensionHandler = rawMessageInfo3.getSyntax() - 1 != 1 ? ExtensionHandlers.DEFAULT : null;
                Unsafe unsafe = ReflectiveMessageCodec.UNSAFE;
                // No field offsets can be computed without Unsafe, so the method reports and
                // returns null before caching anything; a later call tries again.
                if (unsafe == null) {
                    Log2.reportError("Lite gencode is primarily intended for Android use and uses sun.misc.Unsafe which is not available in the current environment. To run in this environment, you may need to switch to standard gencode.");
                    return null;
                }
                if (!(rawMessageInfo3 instanceof RawMessageInfo3)) {
                    Logger4.reportFailure();
                    return null;
                }
                String str = rawMessageInfo3.info;
                int length = str.length();
                int entryCount = 0;
                int cursor = 0;
                // Values are stored as 13-bit chunks; chars at or above 0xD800 continue the value.
                while (str.charAt(cursor++) >= '\ud800') {
                }
                // The loop above discards the first value without decoding it; this reads the
                // second. Example: the chars 0xE001 then 0x0003 decode as 0xE001 & 0x1fff = 1,
                // then the second char is below 0xD800 and ends the value, giving 1 | 3 << 13 =
                // 24577. A single char below 0xD800 is its own value, so the if is skipped.
                int fieldCount = str.charAt(cursor++);
                if (fieldCount >= 55296) {
                    int value = fieldCount & 0x1fff;
                    int shift = 13;
                    char part;
                    while ((part = str.charAt(cursor++)) >= '\ud800') {
                        value |= (part & 0x1fff) << shift;
                        shift += 13;
                    }
                    // The closing char is not masked. It is shifted in whole, so it supplies all
                    // the remaining high bits.
                    fieldCount = value | part << shift;
                }
                int mapFieldCount;
                int minFieldNumber;
                int sharedSlotCount;
                int maxFieldNumber;
                int objectIndex;
                int checkedFieldCount;
                int[] fieldOrder;
                // A field count of zero skips every header value, leaving all counters at 0 and
                // every array sized from them below empty.
                if (fieldCount == 0) {
                    fieldOrder = ReflectiveMessageCodec.EMPTY_INT_ARRAY;
                    mapFieldCount = 0;
                    objectIndex = 0;
                    checkedFieldCount = 0;
                    minFieldNumber = 0;
                    sharedSlotCount = 0;
                    maxFieldNumber = 0;
                } else {
                    // Each unit of this count reserves two leading cells in objects, a field and
                    // its partner, addressed as slot*2 and slot*2+1 by entries of type 51 and up.
                    // It also reserves one place at the end of fieldOrder.
                    sharedSlotCount = str.charAt(cursor++);
                    if (sharedSlotCount >= 55296) {
                        int value = sharedSlotCount & 0x1fff;
                        int shift = 13;
                        char part;
                        while ((part = str.charAt(cursor++)) >= '\ud800') {
                            value |= (part & 0x1fff) << shift;
                            shift += 13;
                        }
                        sharedSlotCount = value | part << shift;
                    }
                    // Counts the objects cells that follow the slot pairs and name presence-bit
                    // fields; each cell covers 32 bits (see bitSlot / 32 below).
                    int bitFieldCount = str.charAt(cursor++);
                    if (bitFieldCount >= 55296) {
                        int value = bitFieldCount & 0x1fff;
                        int shift = 13;
                        char part;
                        while ((part = str.charAt(cursor++)) >= '\ud800') {
                            value |= (part & 0x1fff) << shift;
                            shift += 13;
                        }
                        bitFieldCount = value | part << shift;
                    }
                    minFieldNumber = str.charAt(cursor++);
                    if (minFieldNumber >= 55296) {
                        int value = minFieldNumber & 0x1fff;
                        int shift = 13;
                        char part;
                        while ((part = str.charAt(cursor++)) >= '\ud800') {
                            value |= (part & 0x1fff) << shift;
                            shift += 13;
                        }
                        minFieldNumber = value | part << shift;
                    }
                    maxFieldNumber = str.charAt(cursor++);
                    if (maxFieldNumber >= 55296) {
                        int value = maxFieldNumber & 0x1fff;
                        int shift = 13;
                        char part;
                        while ((part = str.charAt(cursor++)) >= '\ud800') {
                            value |= (part & 0x1fff) << shift;
                            shift += 13;
                        }
                        maxFieldNumber = value | part << shift;
                    }
                    // Sizes entries at 3 ints and entryObjects at 2 cells per field; it stays 0
                    // when fieldCount is 0.
                    entryCount = str.charAt(cursor++);
                    if (entryCount >= 55296) {
                        int value = entryCount & 0x1fff;
                        int shift = 13;
                        char part;
                        while ((part = str.charAt(cursor++)) >= '\ud800') {
                            value |= (part & 0x1fff) << shift;
                            shift += 13;
                        }
                        entryCount = value | part << shift;
                    }
                    mapFieldCount = str.charAt(cursor++);
                    if (mapFieldCount >= 55296) {
                        int value = mapFieldCount & 0x1fff;
                        int shift = 13;
                        char part;
                        while ((part = str.charAt(cursor++)) >= '\ud800') {
                            value |= (part & 0x1fff) << shift;
                            shift += 13;
                        }
                        mapFieldCount = value | part << shift;
                    }
                    // this value is skipped
                    while (str.charAt(cursor++) >= '\ud800') {
                    }
                    checkedFieldCount = str.charAt(cursor++);
                    if (checkedFieldCount >= 55296) {
                        int value = checkedFieldCount & 0x1fff;
                        int shift = 13;
                        char part;
                        while ((part = str.charAt(cursor++)) >= '\ud800') {
                            value |= (part & 0x1fff) << shift;
                            shift += 13;
                        }
                        checkedFieldCount = value | part << shift;
                    }
                    // Per-field objects start after the slot pairs and the bit-field cells.
                    // Example: 2 shared slots and 1 bit-field cell give 2 + 2 + 1 = 5, so
                    // objects[0..3] are slot pairs, objects[4] is the bit cell and reading starts
                    // at objects[5].
                    objectIndex = sharedSlotCount + sharedSlotCount + bitFieldCount;
                    // fieldOrder holds entry offsets in three regions: [0, checkedFieldCount) for
                    // entries flagged 0x400, then mapFieldCount places for type 50 entries, then
                    // sharedSlotCount places from lazyStart for entries whose slot field is still
                    // a name when reached.
                    fieldOrder = new int[checkedFieldCount + mapFieldCount + sharedSlotCount];
                }
                Object[] objects = rawMessageInfo3.objects;
                Class messageClass = rawMessageInfo3.defaultInstance.getClass();
                // Start of the third fieldOrder region, also handed to the codec so it can find
                // that region.
                int lazyStart = mapFieldCount + checkedFieldCount;
                // entryOffset steps by 3 through entries. entryOffset / 3 is the field's ordinal,
                // and ordinal*2 and ordinal*2+1 are its two entryObjects cells.
                int[] entries = new int[entryCount * 3];
                Object[] entryObjects = new Object[entryCount + entryCount];
                int mapIndex = checkedFieldCount;
                int lazyIndex = lazyStart;
                int checkedIndex = 0;
                int entryOffset = 0;
                // Each pass decodes one field: its number and type flags, then a slot or bit index
                // where the type calls for one, while consuming objects in step. The string and
                // objects must agree, or the casts and indexes below fail.
                while (cursor < length) {
                    int fieldNumber = str.charAt(cursor++);
                    if (fieldNumber >= 55296) {
                        int value = fieldNumber & 0x1fff;
                        int shift = 13;
                        char part;
                        while ((part = str.charAt(cursor++)) >= '\ud800') {
                            value |= (part & 0x1fff) << shift;
                            shift += 13;
                        }
                        fieldNumber = value | part << shift;
                    }
                    int typeFlags = str.charAt(cursor++);
                    if (typeFlags >= 55296) {
                        int value = typeFlags & 0x1fff;
                        int shift = 13;
                        char part;
                        while ((part = str.charAt(cursor++)) >= '\ud800') {
                            value |= (part & 0x1fff) << shift;
                            shift += 13;
                        }
                        typeFlags = value | part << shift;
                    }
                    // Flag 0x400 appends this entry to the first fieldOrder region; at most
                    // checkedFieldCount entries fit there.
                    if ((typeFlags & 0x400) != 0) {
                        fieldOrder[checkedIndex] = entryOffset;
                        checkedIndex++;
                    }
                    int fieldType = typeFlags & 0xff;
                    // 0x800 becomes bit 31 of the packed word below. Branches that take no extra
                    // object under it reset it to 0.
                    int extraFlag = typeFlags & 0x800;
                    int bitIndex;
                    int secondaryOffset;
                    int fieldOffset;
                    // Types 51 and up read a slot number and use the shared field pair at the
                    // start of objects instead of consuming a name. They consume a per-field
                    // object only for oneofType 9 and 17, and for 12 under a condition.
                    if (fieldType >= 51) {
                        int slot = str.charAt(cursor++);
                        if (slot >= 55296) {
                            int value = slot & 0x1fff;
                            int shift = 13;
                            char part;
                            while ((part = str.charAt(cursor++)) >= '\ud800') {
                                value |= (part & 0x1fff) << shift;
                                shift += 13;
                            }
                            slot = value | part << shift;
                        }
                        int oneofType = fieldType - 51;
                        if (oneofType != 9 && oneofType != 17) {
                            if (oneofType == 12) {
                                // For oneofType 12, an extra object is consumed only when syntax
                                // is 1 or flag 0x800 is set; otherwise nothing is read and the
                                // flag stays 0.
                                if (rawMessageInfo3.getSyntax() != 1 && extraFlag == 0) {
                                    extraFlag = 0;
                                } else {
                                    int entryIndex = entryOffset / 3;
                                    entryObjects[entryIndex + entryIndex + 1] = objects[objectIndex];
                                    objectIndex++;
                                }
                            }
                        } else {
                            int entryIndex = entryOffset / 3;
                            entryObjects[entryIndex + entryIndex + 1] = objects[objectIndex];
                            objectIndex++;
                        }
                        // Slot 3, for example, maps to objects[6] for the field and objects[7] for
                        // its partner, since each slot owns two cells.
                        int slotIndex = slot + slot;
                        Object fieldRef = objects[slotIndex];
                        Field field;
                        if (fieldRef instanceof Field) {
                            field = (Field) fieldRef;
                        } else {
                            // A name is resolved once and the Field is written back into objects.
                            // Later entries sharing the slot then take the instanceof branch and
                            // do not add themselves to the lazy region of fieldOrder.
                            field = ReflectiveMessageCodec.findField(messageClass, (String) fieldRef);
                            objects[slotIndex] = field;
                            fieldOrder[lazyIndex] = entryOffset;
                            lazyIndex++;
                        }
                        fieldOffset = (int) unsafe.objectFieldOffset(field);
                        Object caseRef = objects[slotIndex + 1];
                        Field caseField;
                        if (caseRef instanceof Field) {
                            caseField = (Field) caseRef;
                        } else {
                            caseField = ReflectiveMessageCodec.findField(messageClass, (String) caseRef);
                            objects[slotIndex + 1] = caseField;
                        }
                        // The partner field's offset fills the second packed word with bitIndex 0,
                        // since this path reads no presence bit.
                        secondaryOffset = (int) unsafe.objectFieldOffset(caseField);
                        bitIndex = 0;
                    } else {
                        // Other types consume their own field name. startIndex keeps its position
                        // so the branches below can advance objectIndex by 1, 2 or 3.
                        Object fieldName = objects[objectIndex];
                        int nextIndex = objectIndex + 1;
                        Field field = ReflectiveMessageCodec.findField(messageClass, (String) fieldName);
                        int startIndex = objectIndex;
                        // The branches differ in how many objects they consume: 9 and 17 use only
                        // the name, 27 and 49 always take one extra, 12/30/44 take one extra only
                        // under syntax 1 or flag 0x800, 50 takes one or two extra, and every other
                        // type uses only the name.
                        if (fieldType != 9 && fieldType != 17) {
                            if (fieldType != 27) {
                                if (fieldType != 49) {
                                    if (fieldType != 12 && fieldType != 30 && fieldType != 44) {
                                        // For type 50, the object after the name fills the entry's
                                        // first cell and the entry goes into the mapIndex region.
                                        // With flag 0x800 a third object fills the second cell and
                                        // objectIndex ends at startIndex + 3; otherwise it ends at
                                        // startIndex + 2.
                                        if (fieldType == 50) {
                                            objectIndex = startIndex + 2;
                                            int nextMapIndex = mapIndex + 1;
                                            fieldOrder[mapIndex] = entryOffset;
                                            int entryIndex = entryOffset / 3;
                                            Object mapDefault = objects[nextIndex];
                                            int objectSlot = entryIndex + entryIndex;
                                            entryObjects[objectSlot] = mapDefault;
                                            if (extraFlag != 0) {
                                                objectSlot++;
                                                startIndex += 3;
                                                entryObjects[objectSlot] = objects[objectIndex];
                                                objectIndex = startIndex;
                                                mapIndex = nextMapIndex;
                                            } else {
                                                mapIndex = nextMapIndex;
                                                extraFlag = 0;
                                            }
                                        } else {
                                            objectIndex = nextIndex;
                                        }
                                    } else if (rawMessageInfo3.getSyntax() != 1 && extraFlag == 0) {
                                        objectIndex = nextIndex;
                                        extraFlag = 0;
                                    } else {
                                        objectIndex = startIndex + 2;
                                        int entryIndex = entryOffset / 3;
                                        entryObjects[entryIndex + entryIndex + 1] = objects[nextIndex];
                                    }
                                } else {
                                    objectIndex = startIndex + 2;
                                    int entryIndex = entryOffset / 3;
                                    entryObjects[entryIndex + entryIndex + 1] = objects[nextIndex];
                                }
                            } else {
                                objectIndex = startIndex + 2;
                                int entryIndex = entryOffset / 3;
                                entryObjects[entryIndex + entryIndex + 1] = objects[nextIndex];
                            }
                        } else {
                            // Types 9 and 17 consume no extra object; their second cell holds the
                            // Java type of the resolved field.
                            int entryIndex = entryOffset / 3;
                            entryObjects[entryIndex + entryIndex + 1] = field.getType();
                            objectIndex = nextIndex;
                        }
                        fieldOffset = (int) unsafe.objectFieldOffset(field);
                        // 1048575 is 2^20 - 1, which fills every bit below the bitIndex shift; it
                        // stays as the second word when no presence bit is read.
                        secondaryOffset = 1048575;
                        // Only types up to 17 that carry flag 0x1000 have a presence-bit index in
                        // the string.
                        if ((typeFlags & 0x1000) != 0 && fieldType <= 17) {
                            int bitSlot = str.charAt(cursor++);
                            if (bitSlot >= 55296) {
                                int value = bitSlot & 0x1fff;
                                int shift = 13;
                                char part;
                                while ((part = str.charAt(cursor++)) >= '\ud800') {
                                    value |= (part & 0x1fff) << shift;
                                    shift += 13;
                                }
                                bitSlot = value | part << shift;
                            }
                            int bitBase = sharedSlotCount + sharedSlotCount;
                            // Example: bitSlot 37 selects cell 37 / 32 = 1 past the slot pairs,
                            // and bit 37 % 32 = 5 within that field.
                            int bitFieldIndex = bitSlot / 32 + bitBase;
                            Object bitRef = objects[bitFieldIndex];
                            Field bitField;
                            if (bitRef instanceof Field) {
                                bitField = (Field) bitRef;
                            } else {
                                bitField = ReflectiveMessageCodec.findField(messageClass, (String) bitRef);
                                objects[bitFieldIndex] = bitField;
                            }
                            secondaryOffset = (int) unsafe.objectFieldOffset(bitField);
                            bitIndex = bitSlot % 32;
                        } else {
                            bitIndex = 0;
                        }
                    }
                    // Packed layout: the first int is the field number. The second has bit 31 from
                    // 0x800, bit 29 from 0x200, bit 28 from 0x100, the type from bit 20 up and the
                    // field offset in the low bits. The third has bitIndex from bit 20 up and the
                    // secondary offset below it.
                    entries[entryOffset] = fieldNumber;
                    entries[entryOffset + 1] = ((typeFlags & 0x200) != 0 ? 536870912 : 0) | ((typeFlags & 0x100) != 0 ? 268435456 : 0)
                            | (extraFlag != 0 ? Integer.MIN_VALUE : 0) | fieldType << 20 | fieldOffset;
                    entries[entryOffset + 2] = bitIndex << 20 | secondaryOffset;
                    entryOffset += 3;
                }
                codec = new ReflectiveMessageCodec(entries, entryObjects, minFieldNumber, maxFieldNumber, rawMessageInfo3.defaultInstance, fieldOrder, checkedFieldCount, lazyStart, fieldHandler, extensionHandler);
            }
            // If another thread stored a codec for this class first, that codec is returned and
            // this one is dropped, so all callers share one instance.
            MessageCodec existing = (MessageCodec) concurrentHashMap.putIfAbsent(type, codec);
            if (existing != null) {
                return existing;
            }
            return codec;
        }
        // Classes that are not LiteMessage subclasses are reported and get null, and nothing is
        // cached for them.
        Logger4.reportError("Unsupported message type: ".concat(type.getName()));
        return null;
    }
}
