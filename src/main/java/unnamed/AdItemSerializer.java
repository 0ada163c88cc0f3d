/*
 * Writes an AdItem in one of two serialized shapes, chosen by how many sources it has. The
 * descriptor it reports is taken from the single-source serializer and is the same for both
 * shapes. deserialize always throws NotImplementedError, so this serializer supports writing only.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.NotImplementedError;

public final class AdItemSerializer implements KSerializer2 {
    public static final AdItemSerializer INSTANCE = new AdItemSerializer();
    public static final Annotated descriptor = SingleSourceAdItem.Companion.serializer().getDescriptor();

    @Override
    public final void serialize(EncodeWriter encoder, Object value) {
        AdItem item = (AdItem) value;
        AdSource[] sources = item.sources;
        String position = item.position;
        // Exactly one source gives the flat single-source form with that source's tag. Any other
        // count, including zero, falls through to the list form, so an empty array gives a
        // multi-source item with an empty list.
        if (sources.length == 1) {
           SingleSourceAdItem single = new SingleSourceAdItem(ScanMode.Ima, position, sources[0].tag);
           encoder.encodeSerializableValue(SingleSourceAdItem.Companion.serializer(), single);
           return;
        }
        ScanMode mode = ScanMode.Ima;
        // Each source tag becomes one AdItemPropertyUrl in source order; for example, three
        // sources give a three-element list.
        ArrayList list = new ArrayList<>(sources.length);
        for (AdSource source : sources) {
           list.add(new AdItemPropertyUrl(source.tag));
        }
        MultiSourceAdItem multi = new MultiSourceAdItem(mode, position, list);
        encoder.encodeSerializableValue(MultiSourceAdItem.Companion.serializer(), multi);
    }

    @Override
    public final Object deserialize(DecodeReader decoder) {
        throw new NotImplementedError("Deserialization of AdItem not implemented");
    }

    @Override
    public final Annotated getDescriptor() {
        return descriptor;
    }
}
