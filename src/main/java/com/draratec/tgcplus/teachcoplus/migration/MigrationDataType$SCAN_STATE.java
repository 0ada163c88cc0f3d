package com.draratec.tgcplus.teachcoplus.migration;

/**
 * Kinds of files a migration scan covers. Declaration order fixes ordinal().
 */
public enum MigrationDataType$SCAN_STATE {
    LOCAL_MEDIA_FILES,
    PDF_FILES,
    EXTERNAL_MEDIA_FILES
}
