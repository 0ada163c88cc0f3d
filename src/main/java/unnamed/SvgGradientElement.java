/*
 * Gradient node in an SVG element tree that holds the gradient attributes and accepts only SvgStop
 * children, which it exposes as its layer list. setListener adds an SvgStop and rejects anything
 * else with SVGParseException.
 */
package unnamed;

import android.graphics.Matrix;

import com.caverock.androidsvg.SVGParseException;

import java.util.ArrayList;
import java.util.List;

public abstract class SvgGradientElement extends SvgBaseElement implements LayerSource {
    public Boolean gradientUnitsAreUser;
    public Matrix gradientTransform;
    public String href;
    public GradientSpreadMode ref;
    public ArrayList children = new ArrayList();

    @Override
    public final List getLayers() {
        // Returns the live children list, so changes made through it change the element.
        return this.children;
    }


    @Override
    public final void setListener(BaseTool object) {
        try {
            if (object instanceof SvgStop) {
                this.children.add(object);
            } else {
                throw new SVGParseException("Gradient elements cannot contain " + object + " elements.");
            }
        } catch (Throwable thrown) {
            // The catch covers both the parse exception and any failure from add, and rethrows
            // each unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
