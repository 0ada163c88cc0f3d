/*
 * Groups consent categories into two kinds: STORAGE covers ad and analytics storage, and DMA
 * covers ad user data.
 */
package unnamed;

public enum ConsentType {
    STORAGE(ConsentCategory.AD_STORAGE, ConsentCategory.ANALYTICS_STORAGE),
    DMA(ConsentCategory.AD_USER_DATA);

    private final ConsentCategory[] types;

    static {
        int shifted = 2 << 0;
    }

    ConsentType(ConsentCategory... types) {
        this.types = types;
    }

    /**
     * Both getters return the enum's own array, not a copy, so changing an element alters the
     * constant for every caller.
     */
    public final ConsentCategory[] getTypeList() {
        return this.types;
    }

    public final ConsentCategory[] getTypes() {
        return this.types;
    }
}
