/*
 * Immutable value for one rotary scroll: vertical and horizontal pixel amounts, event uptime and
 * device id, compared by value over all four fields.
 */
package unnamed;

public final class RotaryScrollEvent {
    public final int deviceId;
    public final float horizontalScrollPixels;
    public final long uptimeMillis;
    public final float verticalScrollPixels;

    public RotaryScrollEvent(float verticalScrollPixels, float horizontalScrollPixels, long uptimeMillis, int deviceId) {
        this.verticalScrollPixels = verticalScrollPixels;
        this.horizontalScrollPixels = horizontalScrollPixels;
        this.uptimeMillis = uptimeMillis;
        this.deviceId = deviceId;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof RotaryScrollEvent)) {
            return false;
        }
        RotaryScrollEvent rotaryEvent = (RotaryScrollEvent)other;
        // Floats are compared with ==, so an event holding a NaN scroll value equals nothing, not
        // even itself; null or another type gives false.
        return rotaryEvent.verticalScrollPixels == this.verticalScrollPixels && rotaryEvent.horizontalScrollPixels == this.horizontalScrollPixels && rotaryEvent.uptimeMillis == this.uptimeMillis && rotaryEvent.deviceId == this.deviceId;
    }

    @Override
    public int hashCode() {
        // Fields fold in the order vertical, horizontal, uptime, deviceId with multiplier 31;
        // ConcatHelper.hashLong performs the uptime step.
        return Integer.hashCode(this.deviceId) + ConcatHelper.hashLong(this.uptimeMillis, (Float.hashCode(this.horizontalScrollPixels) + (Float.hashCode(this.verticalScrollPixels) * 0x1F)) * 0x1F, 0x1F);
    }

    @Override
    public String toString() {
        StringBuilder sb2 = new StringBuilder();
        sb2.append("RotaryScrollEvent(");
        sb2.append("verticalScrollPixels=");
        sb2.append(this.verticalScrollPixels);
        sb2.append(",");
        sb2.append("horizontalScrollPixels=");
        sb2.append(this.horizontalScrollPixels);
        sb2.append(",");
        sb2.append("uptimeMillis=");
        sb2.append(this.uptimeMillis);
        sb2.append(",");
        sb2.append("deviceId=");
        // Output looks like
        // RotaryScrollEvent(verticalScrollPixels=1.5,horizontalScrollPixels=0.0,uptimeMillis=100,deviceId=2);
        // appendAndClose adds the last value and the closing parenthesis.
        return ConfigFlagUtil.appendAndClose(sb2, this.deviceId, ')');
    }
}
