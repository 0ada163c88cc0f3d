/*
 * Base serializer for maps that flattens each entry into two consecutive elements, key then value.
 * Subclasses supply the size, the iterator and the descriptor. serialize walks the entries in
 * iterator order, and readElement rebuilds one entry per call into the map being decoded.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

import kotlin.collections.MapsKt;

public abstract class MapSerializer extends CollectionSerializerBase {
    public final KSerializer keyDescriptor;
    public final KSerializer valueDescriptor;

    public MapSerializer(KSerializer kSerializer, KSerializer kSerializer2) {
        this.keyDescriptor = kSerializer;
        this.valueDescriptor = kSerializer2;
    }

    @Override
    public final void serialize(Encoder3 encoder3, Object obj) {
        sizeOf(obj);
        AnnotatedDescriptor descriptor = getDescriptor();
        descriptor.getClass();
        Encoder3 encoder = encoder3.beginStructure(descriptor);
        Iterator iterator = iteratorOf(obj);
        int i = 0;
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            Object key = entry.getKey();
            Object value = entry.getValue();
            // Entry k uses index 2k for its key and 2k+1 for its value; for example, {a=1, b=2} is
            // written as 0:a, 1:1, 2:b, 3:2.
            int i2 = i + 1;
            encoder.encodeSerializableElement(getDescriptor(), i, this.keyDescriptor, key);
            i += 2;
            encoder.encodeSerializableElement(getDescriptor(), i2, this.valueDescriptor, value);
        }
        encoder.endStructure(descriptor);
    }

    @Override
    public final void readElement(CompositeDecoder compositeDecoder, int i, Object obj) {
        Object obj2;
        Map map = (Map) obj;
        map.getClass();
        Object key = compositeDecoder.decodeSerializableElement(getDescriptor(), i, this.keyDescriptor, null);
        // The value must arrive at the index right after its key; any other index ends in the
        // failure message below.
        int index = compositeDecoder.decodeElementIndex(getDescriptor());
        if (index == i + 1) {
            boolean containsKey = map.containsKey(key);
            KSerializer kSerializer = this.valueDescriptor;
            // If the key is already in the map and the value kind is not SingletonKind, the old
            // value is passed in as the previous one to decode against. Otherwise the value is
            // decoded fresh. Either way, put replaces any existing value for the key.
            if (!containsKey || (kSerializer.getDescriptor().getKind() instanceof SingletonKind)) {
                obj2 = compositeDecoder.decodeSerializableElement(getDescriptor(), index, kSerializer, null);
            } else {
                obj2 = compositeDecoder.decodeSerializableElement(getDescriptor(), index, kSerializer, MapsKt.getValue(map, key));
            }
            map.put(key, obj2);
            return;
        }
        Logger4.fail(ConfigFlagUtil.concat(i, "Value must follow key in a map, index for key: ", ", returned index for value: ", index));
    }
}
