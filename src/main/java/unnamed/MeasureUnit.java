/*
 * Two units of measure a value can be given in: percent or pixels.
 */
package unnamed;

public enum MeasureUnit {
    PERCENT,
    PIXELS
}
