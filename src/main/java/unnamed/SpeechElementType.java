/*
 * Lists seven speech element kinds; their declaration order fixes each ordinal.
 */
package unnamed;

public enum SpeechElementType {

    Paragraph,
    Span,
    VerbatimTts,
    Url,
    Link,
    Clickable,
    String
}
