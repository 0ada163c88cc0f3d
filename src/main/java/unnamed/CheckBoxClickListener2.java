/*
 * Click listener that passes its checkbox, preferences, dialog and the clicked view to a
 * WatchlistFragment confirmation method. Action 0 picks the course removal and any other value
 * picks the lecture removal.
 */
package unnamed;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import com.draratec.tgcplus.teachcoplus.fragments.ui.WatchlistFragment;

public final class CheckBoxClickListener2 implements View.OnClickListener{

    public final CheckBox checkBox;
    public final SharedPreferences preferences;
    public final Dialog dialog;
    public final int action;


    public CheckBoxClickListener2(CheckBox checkBox, SharedPreferences preferences, Dialog dialog, int action){
        this.checkBox = checkBox;
        this.preferences = preferences;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Only 0 is matched exactly; 1, -1 or any other number all go to the lecture branch.
        switch (this.action) {
            case 0:
                WatchlistFragment.confirmRemoveCourses(this.checkBox, this.preferences, this.dialog, view);
                break;

            default:
                WatchlistFragment.confirmRemoveLectures(this.checkBox, this.preferences, this.dialog, view);
                break;
        }
    }
}
