/*
 * SecureStore subclass that gives each instance its own TypefaceLoader.
 */
package unnamed;

public final class TypefaceHolder2 extends SecureStore {

    public final TypefaceLoader typefaceLoader = new TypefaceLoader();
}
