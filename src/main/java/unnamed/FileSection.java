package unnamed;

public enum FileSection {
    DEX_FILES(0),
    EXTRA_DESCRIPTORS(1),
    CLASSES(2),
    METHODS(3),
    AGGREGATION_COUNT(4);

    private final long mValue;

    private FileSection(long value) {
        this.mValue = value;
    }

    /**
     * Get the section for a raw value; an unknown value is reported and yields null.
     */
    public static FileSection fromValue(long value) {
        FileSection[] allSections = FileSection.values();
        for (int i = 0; i < allSections.length; i++) {
            if (allSections[i].getValue() == value) {
                return allSections[i];
            }
        }
        Logger.report("Unsupported FileSection Type " + value);
        return null;
    }

    /**
     * Get the raw value of this section.
     */
    public long getValue() {
        return mValue;
    }
}
