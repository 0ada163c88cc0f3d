/*
 * Builds a ResultHolder from a layout node, a list and a long value.
 */
package unnamed;

import java.util.List;

public interface RequestHandler {
    ResultHolder create(BaseLayoutNode node, List list, long value);
}
