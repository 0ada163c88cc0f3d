/*
 * Lists three usage states: inside the measure block, inside the layout block, or not used.
 */
package unnamed;

public enum IntrinsicUsage {
    InMeasureBlock,
    InLayoutBlock,
    NotUsed
}
