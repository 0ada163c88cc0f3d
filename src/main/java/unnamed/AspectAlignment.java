/*
 * Lists ten alignment choices: none, and every pairing of x and y min, mid and max.
 */
package unnamed;

public enum AspectAlignment {
    none, xMinYMin, xMidYMin, xMaxYMin, xMinYMid, xMidYMid, xMaxYMid, xMinYMax, xMidYMax, xMaxYMax
}
