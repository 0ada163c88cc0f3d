/*
 * Message type holding a bit field, a point count and latitude and longitude bounds. Its default
 * instance is built and registered in the static initializer. dynamicMethod dispatches on an
 * operation number to return an initialized flag, field layout info, a new instance, a provider or
 * the shared default.
 */
package unnamed;

public final class GeoPointMessage extends LiteMessage {
    private int bitField;
    private int numPoints;
    private double maxLatitude;
    private double maxLongitude;
    private double minLatitude;
    private double minLongitude;
    private static final GeoPointMessage DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new GeoPointMessage();
        LiteMessage.registerDefaultInstance(GeoPointMessage.class, GeoPointMessage.DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int method, LiteMessage argument) {
        // The cases match method values 1, 3, 4, 5 and 6; method 2, or any other value, reaches
        // throw null and fails with NullPointerException.
        switch(method - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object fields = new Object[]{"", "", "", "", "", ""};
                GeoPointMessage defaultInstance = GeoPointMessage.DEFAULT_INSTANCE;
                return new RawMessageInfo4(defaultInstance, "", ((Object[])fields));
            }
            case 3: {
                return new GeoPointMessage();
            }
            case 4: {
                return new DefaultInstanceProvider(GeoPointMessage.DEFAULT_INSTANCE);
            }
            case 5: {
                return GeoPointMessage.DEFAULT_INSTANCE;
            }
        }

        throw null;
    }
}
