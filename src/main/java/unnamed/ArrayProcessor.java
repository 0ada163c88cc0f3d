/*
 * Abstract processor that writes and reads int code arrays, with reset and close.
 */
package unnamed;

public abstract class ArrayProcessor
{
    public abstract void reset();
    
    public abstract void writeCodes(final int[] codes);
    
    public abstract void readCodes(final int[] codes);
    
    public abstract void close();
}
