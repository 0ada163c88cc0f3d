package com.draratec.tgcplus.teachcoplus.models;

import com.draratec.tgcplus.teachcoplus.migration.MigrationDataType.MIGRATION_STATE;
import com.google.gson.Gson;

/**
 * The state of the move of old downloads, kept across runs by AppPreferences.
 */
public class MigrationStateInfo {
    private boolean migrationNeeded;
    private MIGRATION_STATE migrationState = MIGRATION_STATE.IDLE;

    public static MigrationStateInfo jsonToItem(String json) {
        return new Gson().fromJson(json, MigrationStateInfo.class);
    }

    public boolean getMigrationNeeded() {
        return migrationNeeded;
    }

    public MIGRATION_STATE getMigrationState() {
        return migrationState;
    }
}
