/*
 * ListPairBase subclass carrying two publicly assignable lists, values and names.
 */
package unnamed;

import java.util.ArrayList;

public final class ListPair extends ListPairBase {
    public ArrayList values;
    public ArrayList names;
}
