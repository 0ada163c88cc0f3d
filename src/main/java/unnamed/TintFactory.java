/*
 * Source of Tint values: a default, all variants, and variants built from colors, shape or alpha.
 */
package unnamed;

public interface TintFactory {
    Tint getDefault();
    Tint[] getAllVariants();
    Tint withColors(int[] colors);
    Tint withShape(RelativeSizeFunction shape);
    Tint withAlpha(float alpha);
    boolean isEnabled();
}
