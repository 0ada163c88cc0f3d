package com.draratec.tgcplus.teachcoplus.interfaces;

/**
 * A listener interface for classes which implement a SearchBar.
 */
public interface ISearchBoxEvents {
	
	/**
	 * Callback to dispatch a command to start a search, given a query.
	 * @param query current search text.
	 * */
	void onSearchStarts ( final String query );
	
	/** Clears the search events. */
	void onClearSearchEvent ();
}
