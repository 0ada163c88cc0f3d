/* Stand-in for the not-served DBFlow library (com.raizlabs.android:dbflow 4): only the members the app calls, over android.database.sqlite. */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Operator;

/** A column of a table, by name. */
public class Property implements IProperty {
    public static final Property ALL_PROPERTY = new Property("*");
    private final String name;

    public Property(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getNameAlias() {
        return name;
    }

    public String getNameAsKey() {
        return name;
    }

    public String getColumnName() {
        return name;
    }

    public Operator eq(Object value) {
        return new Operator(name, value);
    }
}
