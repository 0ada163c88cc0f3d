/*
 * Lists the CSS media types as lower-case constants.
 */
package unnamed;

public enum MediaType {
    all,
    aural,
    braille,
    embossed,
    handheld,
    print,
    projection,
    screen,
    speech,
    tty,
    tv
}
