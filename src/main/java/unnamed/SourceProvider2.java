/*
 * Supplies two related parts: a primary ParseRule and a secondary ParsedResult.
 */
package unnamed;

public interface SourceProvider2 {
    ParseRule getPrimary();

    ParsedResult getSecondary();
}
