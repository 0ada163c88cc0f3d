/*
 * Callbacks a tab host sends to its owner: tab pause, load, change and last-close events,
 * navigation and search-mode changes, show and hide events, and toolbar menu handling. The boolean
 * queries let the owner decide on open errors, file-close snackbars, showing files in folders and
 * recreating the activity.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.soldebex.pdf.model.FileInfo;

public interface TabHostListener {
    void onJumpToSdCardFolder();

    void onShowFileInFolder(String fileName, String path, int source);

    void onTabPaused(FileInfo fileInfo, boolean state);

    void onTabDocumentLoaded(String tag);

    void onTabChanged(String tag);

    void onLastTabClosed();

    void onNavButtonPressed();

    void onStartSearchMode();

    void onExitSearchMode();

    void onTabHostShown();

    void onTabHostHidden();

    boolean onOpenDocError();

    boolean onToolbarCreateOptionsMenu(Menu menu, MenuInflater inflater);

    boolean onToolbarPrepareOptionsMenu(Menu menu);

    boolean onToolbarOptionsItemSelected(MenuItem item);

    boolean canShowFileCloseSnackbar();

    boolean canShowFileInFolder();

    boolean canRecreateActivity();
}
