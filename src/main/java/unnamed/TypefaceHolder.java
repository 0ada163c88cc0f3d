package unnamed;

public final class TypefaceHolder extends MediaUtil {
    public final TypefaceCache familyCache = new TypefaceCache();

    public final TypefaceCache styleCache = new TypefaceCache();
}
