package unnamed;

/** Stand-in for the PDF SDK's internal (renamed) listener type: the search host type of the find-text overlay. */
public interface SearchHost {
}
