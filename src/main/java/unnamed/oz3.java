/*
 * Contract for the seeker used by OggReader: reads a position from input, exposes h and takes a
 * target granule in k.
 */
package unnamed;

public interface oz3 {
    public long readPosition(lx1 input);

    public oe5 h();

    public void k(long targetGranule);
}
