/*
 * Holds a named array of PathSegment nodes and copies segments either wholesale or in place. The
 * copy constructor and setPathData build new PathSegment objects, so the result shares no segment
 * objects with its source, while setPathData reuses its own segments when the shapes already
 * match.
 */
package unnamed;

public abstract class PathState extends CapabilityProbe {
    public String pathName;
    public PathSegment[] pathData;
    public int flags;

    public PathState() {
        this.pathData = null;
        this.flags = 0;
    }

    /**
     * source.pathData must not be null, since its length sizes the copy.
     */
    public PathState(final PathState source) {
        this.pathData = null;
        this.flags = 0;
        this.pathName = source.pathName;
        PathSegment[] oldData = source.pathData;
        this.pathData = new PathSegment[oldData.length];
        for (int i = 0; i < oldData.length; ++i) {
            this.pathData[i] = new PathSegment(oldData[i]);
        }
    }

    public PathSegment[] getPathData() {
        return this.pathData;
    }

    public String getPathName() {
        return this.pathName;
    }

    /**
     * nodes must not be null. When both arrays have the same length and each pair has the same
     * type and point count, values are written into the existing segments; otherwise pathData is
     * replaced by fresh copies of nodes.
     */
    public void setPathData(final PathSegment[] nodes) {
        boolean mismatch = false;
        if(this.pathData == null || nodes == null || this.pathData.length != nodes.length) {
            mismatch = true;
        } else {
            for(int i = 0; i < this.pathData.length; ++i) {
                if(this.pathData[i].type != nodes[i].type || this.pathData[i].points.length != nodes[i].points.length) {
                    mismatch = true;
                    break;
                }
            }
        }
        if(mismatch) {
            PathSegment[] newData = new PathSegment[nodes.length];
            for(int i = 0; i < nodes.length; ++i) {
                newData[i] = new PathSegment(nodes[i]);
            }
            this.pathData = newData;
            return;
        }

        for(int i = 0; i < nodes.length; ++i) {
            this.pathData[i].type = nodes[i].type;
            for(int j = 0; j < nodes[i].points.length; ++j) {
                this.pathData[i].points[j] = nodes[i].points[j];
            }
        }
    }
}
