/* Stand-in for the not-served DBFlow library (com.raizlabs.android:dbflow 4): only the members the app calls, over android.database.sqlite. */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/** An SQL function over properties, e.g. COUNT(*). */
public class Method extends Property {
    public Method(String name) {
        super(name);
    }

    public static Method count(IProperty... properties) {
        StringBuilder args = new StringBuilder();
        for (IProperty property : properties) {
            args.append(args.length() > 0 ? "," : "").append(property.getName());
        }
        return new Method("COUNT(" + (properties.length == 0 ? "*" : args) + ")");
    }
}
