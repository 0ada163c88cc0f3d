/*
 * An immutable width and height pair with value equality. hashCode is 31 times the width plus the
 * height; for example, 1920 by 1080 gives 59520 + 1080 = 60600. Equal resolutions always have the
 * same hash.
 */
package unnamed;

public final class Resolution {
    public final int width;
    public final int height;

    public Resolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Resolution)) return false;
        Resolution that = (Resolution) other;
        return this.width == that.width && this.height == that.height;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.height) + ((Integer.hashCode(this.width)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Resolution(width=");
        sb.append(this.width);
        sb.append(", height=");
        // ConfigFlagUtil.appendAndClose adds the height and the closing ')' to finish the string.
        return ConfigFlagUtil.appendAndClose(sb, this.height, ')');
    }
}
