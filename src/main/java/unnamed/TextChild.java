/*
 * Leaf text node holding a mutable string; it never reports a parent, and toString shows the text
 * in quotes.
 */
package unnamed;

public final class TextChild extends BaseTool implements ChildNode {
    public String text;

    @Override
    public final ParentNode getParent() {
        return null;
    }

    @Override
    public final String toString() {
        return ConfigFlagUtil.concat(new StringBuilder("TextChild: '"), this.text, "'");
    }
}
