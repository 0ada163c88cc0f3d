package com.draratec.tgcplus.teachcoplus.common;

public final class Enums {
    /**
     * Declaration order fixes each screen's ordinal, so reordering changes ordinal() results.
     */
    public enum MainScreen {
        COURSES,
        SEARCH,
        SETTINGS;
    }

    /**
     * Constant order fixes each ordinal, so reordering changes ordinal() results.
     */
    public enum CIRCULAR_PROGRESS {
        REMOTE,
        IN_PROGRESS,
        RESUME,
        LOCAL,
        PENDING;
    }
}
