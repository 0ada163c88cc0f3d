/*
 * Value event carrying a play time. Equality, hashing and the text form all derive from that one
 * double.
 */
package unnamed;

public final class PlayEvent2 extends AbstractBaseModel {
    public final double time;

    public PlayEvent2(double time) {
        super();
        this.time = time;
    }


    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlayEvent2)) {
            return false;
        }
        PlayEvent2 that = (PlayEvent2) o;
        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0. This
        // matches Double.hashCode below, so equal events hash alike.
        return Double.compare(this.time, that.time) == 0;
    }


    @Override
    public final int hashCode() {

        return Double.hashCode(this.time);
    }

    @Override
    public final String toString() {
        return ConfigFlagUtil.appendAndClose(new StringBuilder("Play(time="), this.time, ')');
    }

}
