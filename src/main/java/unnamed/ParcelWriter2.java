/*
 * Reads and writes fields in a Parcel in which each field starts with an int size and an int id.
 * writeFieldHeader records where each header begins and, on the next call, back-fills the previous
 * field's size. seekToField walks those headers from position up to endPosition, looking for an
 * id. beginChild opens a nested writer at the current data position that shares the three maps and
 * indents prefix by two spaces.
 */
package unnamed;

import android.os.Parcel;
import android.util.SparseIntArray;

public final class ParcelWriter2 extends BaseParcelWriter {
    public final Parcel parcel;
    /**
     * -1 means no field has been read yet (currentFieldId) or written yet (currentField).
     */
    public int currentFieldId = -1;
    public int currentField = -1;
    /**
     * Maps each written field id to the offset of its size slot, so the size can be patched later.
     */
    public final SparseIntArray positions = new SparseIntArray();
    public int position;
    public final int endPosition;
    public final int startPosition;
    public final String prefix;

    public ParcelWriter2(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new CompactMap(0), new CompactMap(0), new CompactMap(0));
    }

    @Override
    public final ParcelWriter2 beginChild() {
        Parcel parcel = this.parcel;
        int dataPosition = parcel.dataPosition();
        int position = this.position;
        // A child of a writer that has not moved yet inherits endPosition; otherwise the child
        // ends at the position already reached.
        int childEnd = position == this.startPosition ? this.endPosition : position;
        String childPrefix = ConfigFlagUtil.concat(new StringBuilder(), this.prefix, "  ");
        CompactMap second = this.second;
        CompactMap third = this.third;
        return new ParcelWriter2(parcel, dataPosition, childEnd, childPrefix, this.first, second, third);
    }

    @Override
    public final boolean seekToField(int fieldId) {
        while (true) {
            int position = this.position;
            int currentFieldId = this.currentFieldId;
            if (position >= this.endPosition) {
                return currentFieldId == fieldId;
            }
            if (currentFieldId == fieldId) {
                return true;
            }
            // Ids are compared as decimal strings, so the order is lexicographic. Looking for 10
            // while at 3 stops with false, because "3" sorts after "10".
            if (String.valueOf(currentFieldId).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            }
            int fieldStart = this.position;
            Parcel parcel = this.parcel;
            // Reads the header at the field start and jumps by its size, which covers the 8 header
            // bytes plus the payload.
            parcel.setDataPosition(fieldStart);
            int fieldSize = parcel.readInt();
            this.currentFieldId = parcel.readInt();
            this.position += fieldSize;
        }
    }

    // Back-fills the size of the previous field, then writes a placeholder size and the new field id.
    @Override
    public final void writeFieldHeader(int fieldId) {
        int previousField = this.currentField;
        SparseIntArray sparseIntArray = this.positions;
        Parcel parcel = this.parcel;
        // The first header has no earlier field to close.
        if (previousField >= 0) {
            int dataPosition = parcel.dataPosition();
            int headerPosition = sparseIntArray.get(this.currentField);
            parcel.setDataPosition(headerPosition);
            // The size counts from the start of the header: a header at 100 followed by the next
            // header at 120 gives 20, header included.
            parcel.writeInt(dataPosition - headerPosition);
            parcel.setDataPosition(dataPosition);
        }
        this.currentField = fieldId;
        sparseIntArray.put(fieldId, parcel.dataPosition());
        parcel.writeInt(0);
        parcel.writeInt(fieldId);
    }

    public ParcelWriter2(Parcel parcel, int startPosition, int endPosition, String prefix, CompactMap first, CompactMap second, CompactMap third) {
        super(first, second, third);
        this.parcel = parcel;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.position = startPosition;
        this.prefix = prefix;
    }
}
