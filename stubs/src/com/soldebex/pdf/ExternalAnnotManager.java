package com.soldebex.pdf;

/**
 * Stand-in for the PDF SDK's external annotation manager (annotations kept outside the file).
 * The viewer enables none, so these calls are not reached.
 */
public class ExternalAnnotManager {
    public long handle;

    public static String TakeSnapshot(long manager, String path) {
        return "";
    }

    public static long JumpToAnnotWithID(long manager, String id) {
        return 0L;
    }

    public static String Undo(long manager) {
        return "";
    }

    public static String Redo(long manager) {
        return "";
    }

    public static String GetNextUndoInfo(long manager) {
        return "";
    }

    public static String GetNextRedoInfo(long manager) {
        return "";
    }
}
