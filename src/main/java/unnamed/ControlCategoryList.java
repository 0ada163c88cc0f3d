/*
 * Collects distinct control category strings and turns them into a media route selector.
 * addCategories appends entries in order and skips duplicates. toControlFilter stores the list in
 * a bundle under the controlCategories key and builds the selector from that bundle and list. When
 * no list exists it returns the empty selector instead.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;

public final class ControlCategoryList {
    public ArrayList categories;

    /**
     * Every variant starts with an empty list. Only the no-argument constructor leaves categories
     * null.
     */
    public ControlCategoryList(int variant) {
        super();
        switch (variant) {
            case 2: {
                this.categories = new ArrayList();
                break;
            }
            default: {
                this.categories = new ArrayList();
                break;
            }
        }
    }

    public ControlCategoryList() {
    }

    public MediaRouteSelector toControlFilter() {
        // A null list, as left by the no-argument constructor before any category is added, yields
        // MediaRouteSelector.EMPTY.
        if (this.categories == null) {
            return MediaRouteSelector.EMPTY;
        } else {
            var bundle = new Bundle();
            var arr = this.categories;
            bundle.putStringArrayList("controlCategories",
                    arr);
            return new MediaRouteSelector(bundle,
                    arr);
        }
    }

    /**
     * Adds a list of control categories.
     *
     * @param categories The control categories to add. It may be empty.
     */
    public void addCategories(ArrayList categories) {
        // An empty argument changes nothing, and a null categories field stays null.
        if (!categories.isEmpty()) {
            Iterator categoryIt = categories.iterator();

            while (categoryIt.hasNext()) {
                String category = (String) categoryIt.next();
                // A null entry logs an error and stops the loop. Entries before it are kept and
                // entries after it are dropped, so adding [a, null, b] keeps only a.
                if (category == null) {
                    Logger4.error("category must not be null");
                    return;
                }

                // The list is created on the first non-null entry, which covers the no-argument
                // constructor.
                if (this.categories == null) {
                    this.categories = new ArrayList();
                }

                // Keeps first-insertion order and drops repeats, so adding [a, a] stores a once.
                if (!this.categories.contains(category)) {
                    this.categories.add(category);
                }
            }

        }
    }
}
