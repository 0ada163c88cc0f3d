/*
 * Element named clipPath, marked as non-rendered, with a nullable enabled flag.
 */
package unnamed;

public final class ClipPathElement extends AbstractAction implements NonRenderedElement {


    public Boolean enabled;

    @Override
    public String getElementName() {
        return "clipPath";
    }
}
