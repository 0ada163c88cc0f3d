/*
 * Produces a sequence of numeric ids as strings. The first generateNewId2 call yields start, and
 * each later call adds step. The number is prefixed with "prefix/" when a prefix was given.
 * Integer.MIN_VALUE marks both "no prefix" and "no id yet".
 */
package unnamed;

public final class IdGenerator
{
    public final String prefix;
    public final int start;
    public final int step;
    public int currentId;
    public String currentIdString;

    public IdGenerator(int start, int step)
    {
        this(Integer.MIN_VALUE, start, step);
    }

    public IdGenerator(int prefix, int start, int step)
    {
        this.prefix = prefix == Integer.MIN_VALUE ? "" : prefix + "/";
        this.start = start;
        this.step = step;
        this.currentId = Integer.MIN_VALUE;
        this.currentIdString = "";
    }

    public final void generateNewId2()
    {
        if (this.currentId == Integer.MIN_VALUE)
        {
            this.currentId = this.start;
        } else
        {
            this.currentId += this.step;
        }
        // For prefix 3, start 1 and step 2, the ids are "3/1", then "3/3"; without a prefix they
        // are "1", then "3".
        this.currentIdString = this.prefix + this.currentId;
    }

    public final void ensureGenerated()
    {
        if (this.currentId == Integer.MIN_VALUE)
        {
            // This only logs the problem; it does not throw, and currentIdString stays empty.
            Logger4.error("generateNewId() must be called before retrieving ids.");
        }
    }
}
