package unnamed;

/** Stand-in for the PDF SDK's note pager listener type (renamed). */
public interface PagerListener {
}
