/*
 * Receives a list of items in a single call.
 */
package unnamed;

import java.util.ArrayList;

public interface ItemsCallback {
    void onItems(ArrayList items);
}
