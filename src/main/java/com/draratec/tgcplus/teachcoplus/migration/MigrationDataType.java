package com.draratec.tgcplus.teachcoplus.migration;

public final class MigrationDataType {
    /**
     * Declaration order fixes ordinal(), so reordering changes every ordinal() value.
     */
    public enum MIGRATION_STATE {
        START,
        EXPLORING_FILES,
        QUERYING_SERVER,
        CONTINUE_QUERY,
        START_COPYING,
        COPYING_FILES,
        START_DELETING,
        DELETING_DATA,
        START_CANCELING,
        CANCELING_MIGRATION,
        SPACE_FAILED,
        PERMISSION_FAILED,
        FAILED,
        NETWORK_FAILED,
        FINISHED,
        IDLE
    }

    /**
     * Kinds of files a migration scan covers. Declaration order fixes ordinal().
     */
    public enum SCAN_STATE {
        LOCAL_MEDIA_FILES,
        PDF_FILES,
        EXTERNAL_MEDIA_FILES
    }
}
