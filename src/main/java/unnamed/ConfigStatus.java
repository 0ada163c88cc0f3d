/*
 * Declares three status constants, OK, BAD_CONFIG and AUTH_ERROR, with no fields or behavior.
 */
package unnamed;

public enum ConfigStatus {
    OK,
    BAD_CONFIG,
    AUTH_ERROR
}
