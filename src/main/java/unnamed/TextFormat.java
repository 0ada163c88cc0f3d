package unnamed;

/**
 * Text helper written from its caller (DigitalLibraryFragment): upper-cases the first letter of
 * each space-separated word, so "world history" becomes "World History".
 */
public final class TextFormat {

    public static String toTitleCase(String text) {
        StringBuilder builder = new StringBuilder(text.length());
        boolean start = true;
        for (char c : text.toCharArray()) {
            builder.append(start ? Character.toTitleCase(c) : c);
            start = c == ' ';
        }
        return builder.toString();
    }
}
