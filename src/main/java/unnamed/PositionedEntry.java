/*
 * Holds an id, a position, a category, a list of parts and a weight, all set once in the
 * constructor and read through getters, most of them serving PositionedItem.
 */
package unnamed;

public class PositionedEntry implements PositionedItem {
    public final String id;
    public final String position;
    public final AdBreakSource category;
    public final AdBreakSource[] parts;
    public final Double weight;

    public PositionedEntry(AdBreakSource adBreakSource, Double d, String str, String str2, AdBreakSource[] adBreakSourceArr) {
        // id, position and parts must not be null, since getClass throws NullPointerException on
        // null; category and weight may be null.
        str.getClass();
        str2.getClass();
        adBreakSourceArr.getClass();
        this.id = str;
        this.position = str2;
        this.category = adBreakSource;
        this.parts = adBreakSourceArr;
        this.weight = d;
    }

    @Override // unnamed.PositionedItem
    public final AdBreakSource getCategory() {
        return this.category;
    }

    @Override // unnamed.PositionedItem
    public final Double getWeight() {
        return this.weight;
    }

    public final String getId() {
        return this.id;
    }

    @Override // unnamed.PositionedItem
    public final String getPosition() {
        return this.position;
    }
}
