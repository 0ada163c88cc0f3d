/*
 * Groups a caption's source, header and body; toString leaves out the body.
 */
package unnamed;

public final class CaptionedSource {

    public RenderKind source;
    public CaptionHeader header;
    public CaptionBody body;

    @Override
    public final String toString() {
        return this.header + " {...} (src=" + this.source + ")";
    }
}
