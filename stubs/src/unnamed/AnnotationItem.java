package unnamed;

/** Stand-in for the PDF SDK's annotation tile (renamed): a tile with its annotation's slot. */
public class AnnotationItem extends RenderTile {
    public int handle;
}
