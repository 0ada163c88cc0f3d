package unnamed;

/**
 * Maps each AnnotationKind ordinal to a 1-based case number for switch statements. Kinds not
 * listed, or absent at runtime, keep 0.
 */
public abstract class TextElementTypeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[AnnotationKind.values().length];
        // Each entry has its own NoSuchFieldError guard, so one constant missing at runtime leaves
        // only its slot at 0 and does not stop class initialization.
        try {
            mapping[AnnotationKind.Paragraph.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AnnotationKind.Span.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AnnotationKind.VerbatimTts.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AnnotationKind.Url.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AnnotationKind.Link.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AnnotationKind.Clickable.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AnnotationKind.String.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
