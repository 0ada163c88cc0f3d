package unnamed;

import java.io.File;

public abstract class FileNameUtils {
    public static final char SEPARATOR_CHAR;

    static {
        Character.toString('.');
        SEPARATOR_CHAR = File.separatorChar;
    }

    public static void checkNoNullByte(String string) {
        int n = string.length();
        int n2 = 0;
        while (n2 < n) {
            if (string.charAt(n2) == '\u0000') {
                ArgumentChecks.reject("Null byte present in file/path name. There are no known legitimate use cases for such data, but several injection attacks may use it");
                return;
            }
            ++n2;
        }
    }

    public static String getExtension(String string) {
        if (string == null) {
            return null;
        }
        int n = FileNameUtils.lastDotIndex(string);
        if (n == -1) {
            return "";
        }
        return string.substring(n + 1);
    }

    public static String getName(String string) {
        if (string == null) {
            return null;
        }
        FileNameUtils.checkNoNullByte(string);
        return string.substring(FileNameUtils.lastSeparatorIndex(string) + 1);
    }

    // Returns the part between the prefix and the last separator, or null for an invalid prefix.
    public static String getPath(String string) {
        if (string != null) {
            int n = string.length();
            int prefixLength = 0;
            if (n != 0) {
                char c = string.charAt(0);
                if (c == ':') {
                    prefixLength = -1;
                } else if (n == 1) {
                    prefixLength = c == '~' ? 2 : (FileNameUtils.isSeparator(c) ? 1 : 0);
                } else if (c == '~') {
                    int slash = string.indexOf(47, 1);
                    int backslash = string.indexOf(92, 1);
                    if (slash != -1 || backslash != -1) {
                        if (slash == -1) {
                            slash = backslash;
                        }
                        n = Math.min(slash, backslash == -1 ? slash : backslash);
                    }
                    prefixLength = n + 1;
                } else {
                    char c2 = string.charAt(1);
                    if (c2 == ':') {
                        c = Character.toUpperCase(c);
                        if (c >= 'A' && c <= 'Z') {
                            prefixLength = n != 2 && FileNameUtils.isSeparator(string.charAt(2)) ? 3 : 2;
                        } else if (c == '/') {
                            prefixLength = 1;
                        } else {
                            prefixLength = -1;
                        }
                    } else if (!FileNameUtils.isSeparator(c) || !FileNameUtils.isSeparator(c2)) {
                        prefixLength = FileNameUtils.isSeparator(c) ? 1 : 0;
                    } else {
                        int slash = string.indexOf(47, 2);
                        int backslash = string.indexOf(92, 2);
                        if (slash == -1 && backslash == -1 || slash == 2 || backslash == 2) {
                            prefixLength = -1;
                        } else {
                            if (slash == -1) {
                                slash = backslash;
                            }
                            prefixLength = Math.min(slash, backslash == -1 ? slash : backslash) + 1;
                        }
                    }
                }
            }
            if (prefixLength >= 0) {
                int lastSeparator = FileNameUtils.lastSeparatorIndex(string);
                int end = lastSeparator + 1;
                if (prefixLength < string.length() && lastSeparator >= 0 && prefixLength < end) {
                    String string2 = string.substring(prefixLength, end);
                    FileNameUtils.checkNoNullByte(string2);
                    return string2;
                }
                return "";
            }
        }
        return null;
    }

    public static int lastDotIndex(String string) {
        if (string == null) {
            return -1;
        }
        int n = string.lastIndexOf(46);
        if (FileNameUtils.lastSeparatorIndex(string) > n) return -1;
        return n;
    }

    public static int lastSeparatorIndex(String string) {
        if (string == null) {
            return -1;
        }
        return Math.max(string.lastIndexOf(47), string.lastIndexOf(92));
    }

    public static boolean isSeparator(char c) {
        return c == '/' || c == '\\';
    }

    public static String removeExtension(String string) {
        if (string == null) {
            return null;
        }
        FileNameUtils.checkNoNullByte(string);
        int n = FileNameUtils.lastDotIndex(string);
        if (n != -1) return string.substring(0, n);
        return string;
    }
}
