/*
 * Base for code that applies settings to a StaticLayout.Builder for a TextView, with a helper that
 * reads horizontal scrolling reflectively.
 */
package unnamed;

import android.text.StaticLayout;
import android.widget.TextView;

public abstract class TextLayoutConfigurer {
    public TextLayoutConfigurer() {
    }

    public abstract void applyToBuilder(StaticLayout.Builder b, TextView view);

    // Calls getHorizontallyScrolling on the view reflectively, defaulting to false.
    public boolean isHorizontallyScrolling(TextView view) {
        return (Boolean) ReflectionUtils.invokeWithDefault(view, false, "getHorizontallyScrolling");
    }
}
