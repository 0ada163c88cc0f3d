package unnamed;

/**
 * Major version of the running Java runtime.
 */
public abstract class JavaVersion {

    /**
     * Major version parsed from {@code java.version}, or 6 when it can't be parsed.
     */
    public static final int majorVersion;

    static {
        String version = System.getProperty("java.version");
        int parsed;

        try {
            // For example "1.8.0_292" splits to 1 and 8, giving 8; "17.0.2" gives 17.
            String[] parts = version.split("[._]");
            parsed = Integer.parseInt(parts[0]);
            // Versions before 9 are reported as 1.x
            if (parsed == 1 && parts.length > 1)
                parsed = Integer.parseInt(parts[1]);
        } catch (NumberFormatException ignored) {
            parsed = -1;
        }

        // Fallback for forms like "21-ea": takes the leading digits, here 21.
        if (parsed == -1) {
            try {
                StringBuilder buf = new StringBuilder();
                for (int i = 0; i < version.length(); i++) {
                    char ch = version.charAt(i);
                    if (Character.isDigit(ch)) {
                        buf.append(ch);
                    } else {
                        break;
                    }
                }
                // With no leading digit this throws, so the result stays -1 and becomes 6.
                parsed = Integer.parseInt(buf.toString());
            } catch (NumberFormatException ignored) {
            }
        }

        majorVersion = parsed == -1 ? 6 : parsed;
    }
}
