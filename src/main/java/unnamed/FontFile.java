package unnamed;

import android.graphics.Typeface;

/**
 * An immutable description of a font file.
 */
public final class FontFile {
    public final String path;
    public final Typeface typeface;

    /**
     * Loads the typeface from the path as soon as the object is built.
     */
    public FontFile(String path) {
        this.path = path;
        this.typeface = Typeface.createFromFile(path);
    }
}
