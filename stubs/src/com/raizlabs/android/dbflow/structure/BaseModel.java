/* Stand-in for the not-served DBFlow library (com.raizlabs.android:dbflow 4): only the members the app calls, over android.database.sqlite. */
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

/** Saves, updates, deletes and checks itself through its class's ModelAdapter. */
public class BaseModel implements Model {
    public BaseModel() {
    }

    /** The argument is not used. */
    public BaseModel(int unused) {
    }

    public boolean save() {
        return FlowManager.getModelAdapter(getClass()).save(this);
    }

    public long insert() {
        return FlowManager.getModelAdapter(getClass()).insert(this);
    }

    public boolean update() {
        return FlowManager.getModelAdapter(getClass()).update(this);
    }

    public boolean delete() {
        return FlowManager.getModelAdapter(getClass()).delete(this);
    }

    public boolean exists() {
        return FlowManager.getModelAdapter(getClass()).exists(this);
    }
}
