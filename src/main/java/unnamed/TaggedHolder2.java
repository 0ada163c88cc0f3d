package unnamed;

import android.content.Context;

/**
 * Holder whose kind, set by the constructor, fixes what first and second hold. Each method casts
 * them to one shape, so calling a method meant for another kind throws ClassCastException.
 * The kinds that PDFViewCtrl does not use are in TaggedHolder2Kinds (not in the build).
 */
public class TaggedHolder2 {
    public final int kind;
    public Object first;
    public Object second;

    public TaggedHolder2(Context context, int kind) {
        this.kind = kind;
        this.first = context;
        this.second = null;
    }
}
