/*
 * Abstract reader that keeps packet parsing state in scratch and packetBuffer. Subclasses supply
 * granule reading and header parsing, and reset rewinds the shared position and state fields.
 */
package unnamed;

import androidx.media3.common.ParserException;

public abstract class OggReader
{
    public boolean hasReadHeader;
    public LayoutCallbacks pageHeader;
    public MultiRoleWrapper packetBuffer;
    public long payloadEnd;
    public int packetSize;
    public long position;
    public int state;
    public boolean isSeekPending;
    public long currentTimeUs;
    public oz3 seeker;
    public long lastGranule;
    public ia6 output;
    public final PacketReader scratch;

    public OggReader()
    {
        super();
        this.scratch = new PacketReader();
        this.packetBuffer = new MultiRoleWrapper(18);
    }

    public abstract long readGranule(ByteBufferReader input);

    public abstract boolean readHeaders(ByteBufferReader input, long granulePosition, MultiRoleWrapper buffer) throws ParserException;

    public void setCurrentTimeUs(long timeUs) {
        this.currentTimeUs = timeUs;
    }

    /**
     * A full reset replaces the packet buffer and sets position and state to 0; a partial reset
     * only sets state to 1. Both set payloadEnd to -1 and currentTimeUs to 0.
     */
    public void reset(boolean full) {
        if (full) {
            this.packetBuffer = new MultiRoleWrapper(18);
            this.position = 0;
            this.state = 0;
        } else {
            this.state = 1;
        }

        this.payloadEnd = -1;
        this.currentTimeUs = 0;
    }
}
