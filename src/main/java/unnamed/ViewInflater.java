/*
 * Creates views for inflation. Common widgets come from overridable factory methods, and any other
 * class is built by reflection through its constructor that takes a Context and an AttributeSet.
 * Found constructors are kept in a shared static cache keyed by the unprefixed name.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.dorririx.greatcoursesplus.R;

import java.lang.reflect.Constructor;

public class ViewInflater {
    public static final Class[] CONSTRUCTOR_SIGNATURE = {Context.class, AttributeSet.class};
    public static final int[] onClickAttrs = {16843375};
    public static final int[] accessibilityHeadingAttrs = {16844160};
    public static final int[] accessibilityPaneTitleAttrs = {16844156};
    public static final int[] screenReaderFocusableAttrs = {16844148};
    /**
     * Candidate packages to put in front of a bare widget name when it is resolved.
     */
    public static final String[] widgetPackagePrefixes = {"android.widget.", "android.view.", "android.webkit."};
    // View constructors, keyed by the unprefixed class name.
    public static final SmallArrayMap constructorCache = new SmallArrayMap(0);
    public final Object[] constructorArgs = new Object[2];

    public FrameLayoutWidget createFrameLayoutWidget(Context context, AttributeSet attrs) {
        return new FrameLayoutWidget(context, attrs, 0);
    }

    public AppCompatButton createButton(Context context, AttributeSet attrs) {
        return new AppCompatButton(context, attrs);
    }

    public CheckBoxWidget createCheckBox(Context context, AttributeSet attrs) {
        // Unlike the other factories, this one passes the app's checkbox style attribute as the
        // default style.
        return new CheckBoxWidget(context, attrs, R.attr.checkboxStyle);
    }

    public RadioButtonWidget createRadioButton(Context context, AttributeSet attrs) {
        return new RadioButtonWidget(context, attrs, 0);
    }

    public AppCompatTextView createTextView(Context context, AttributeSet attrs) {
        return new AppCompatTextView(context, attrs);
    }

    public final View createView(Context context, String name, String prefix) {
        // The cache key ignores the prefix, so once a name is cached, later calls reuse that
        // constructor whatever prefix they pass.
        Constructor constructor = (Constructor) constructorCache.get(name);
        try {
            if (constructor == null) {
                // With prefix "android.widget." and name "Button", the class
                // "android.widget.Button" is loaded without running its static initializers; a
                // null prefix uses the name as is.
                constructor = Class.forName(prefix != null ? prefix.concat(name) : name, false, context.getClassLoader())
                        .asSubclass(View.class).getConstructor(CONSTRUCTOR_SIGNATURE);
                // Only a constructor that was actually found is cached, so a name that failed is
                // looked up again on the next call.
                constructorCache.put(name, constructor);
            }
            constructor.setAccessible(true);
            return (View) constructor.newInstance(constructorArgs);
        } catch (Exception e) {
            return null;
        }
    }
}
