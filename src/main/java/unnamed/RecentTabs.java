/*
 * Holds one static helper instance, created once when the class loads.
 */
package unnamed;

public abstract class RecentTabs {
    public static final com.soldebex.pdf.utils.b helper = new com.soldebex.pdf.utils.b();
}
