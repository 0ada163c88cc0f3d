/* Stand-in for the not-served DBFlow library (com.raizlabs.android:dbflow 4): only the members the app calls, over android.database.sqlite. */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the app's one database. A model's adapter is its class name plus "_Adapter"; its table is
 * created (IF NOT EXISTS) when the adapter is first asked for.
 */
public final class FlowManager {
    private static Context context;
    private static String databaseName;
    private static DatabaseWrapper database;
    private static final Map<Class<?>, ModelAdapter> adapters = new HashMap<>();
    private static final TypeConverter<Integer, Boolean> BOOLEAN = new TypeConverter<Integer, Boolean>() {
        @Override
        public Integer getDBValue(Boolean model) {
            return model == null ? null : model ? 1 : 0;
        }

        @Override
        public Boolean getModelValue(Integer data) {
            return data == null ? null : data == 1;
        }
    };

    private FlowManager() {
    }

    /** The database file is name + ".db" in the app's database directory. */
    public static void init(Context appContext, String name) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        databaseName = name;
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init was not called");
        }
        return context;
    }

    public static synchronized DatabaseWrapper getWritableDatabaseForTable(Class<?> table) {
        if (database == null) {
            database = new DatabaseWrapper(getContext().openOrCreateDatabase(databaseName + ".db", Context.MODE_PRIVATE, null));
        }
        return database;
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return new DatabaseDefinition(getWritableDatabaseForTable(table));
    }

    public static synchronized ModelAdapter getModelAdapter(Class<?> modelClass) {
        ModelAdapter adapter = adapters.get(modelClass);
        if (adapter == null) {
            try {
                Constructor<?> constructor = Class.forName(modelClass.getName() + "_Adapter").getConstructors()[0];
                adapter = (ModelAdapter) constructor.newInstance(new Object[constructor.getParameterCount()]);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("No adapter for " + modelClass, e);
            }
            getWritableDatabaseForTable(modelClass).execSQL(adapter.getCreationQuery());
            adapters.put(modelClass, adapter);
        }
        return adapter;
    }

    /** Only Boolean has a converter (to 1/0). */
    public static TypeConverter getTypeConverterForClass(Class<?> cls) {
        return cls == Boolean.class ? BOOLEAN : null;
    }
}
