/*
 * One click listener class serves many screens: the id given at construction picks which action
 * runs, and target is the object that action needs. Most branches forward to a static handler with
 * the target and the clicked view. Cases 2 and 12 do their work inline, clearing a search field
 * and toggling password visibility. If id and the target's type do not match, the cast fails with
 * ClassCastException when the view is clicked, not at construction.
 */
package unnamed;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.draratec.tgcplus.teachcoplus.activities.BaseActivity;
import com.draratec.tgcplus.teachcoplus.activities.MainActivity;
import com.draratec.tgcplus.teachcoplus.adapters.DownloadsExpandableListAdapter;
import com.draratec.tgcplus.teachcoplus.adapters.LecturesListAdapter;
import com.draratec.tgcplus.teachcoplus.fragments.ui.CategoriesFragment;
import com.draratec.tgcplus.teachcoplus.fragments.ui.ContactUsFragment;
import com.draratec.tgcplus.teachcoplus.fragments.ui.CourseFragment;
import com.draratec.tgcplus.teachcoplus.fragments.ui.WebDialogFragment;
import com.draratec.tgcplus.teachcoplus.models.CourseInfo;

public final class ClickHandler implements View.OnClickListener {

    /**
     * Picks the branch in onClick. Values 0 to 12 have their own case, and every other value falls
     * to the web dialog handler.
     */
    public final int id;
    /**
     * The object the chosen action works on. Its runtime type must match the type that id's branch
     * casts it to.
     */
    public final Object target;

    public ClickHandler(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (id) {
            case 0:
                BaseActivity.handlePopupSnackbar((BaseActivity) target, v);
                break;
            case 1:
                CategoriesFragment.onFreeTrialButtonClick((CategoriesFragment) target, v);
                break;
            case 2:
                SearchFieldController fb = (SearchFieldController) target;
                EditText searchField = fb.searchField;
                // If the controller has no search field, case 2 does nothing at all, and
                // onTextCleared is not called.
                if (searchField != null) {
                    Editable text = searchField.getText();
                    // Focus moves back to the search field only when the clicked view itself had
                    // focus.
                    if (v.hasFocus()) {
                        fb.searchField.requestFocus();
                    }
                    if (text != null) {
                        text.clear();
                    }
                    // Called after the text is emptied, and also when getText returned null.
                    fb.onTextCleared();
                }
                break;
            case 3:
                ContactUsFragment.onSendButtonClick((ContactUsFragment) target, v);
                break;
            case 4:
                CourseFragment.toggleBottomSheet((BottomSheetBehavior) target, v);
                break;
            case 5:
                DownloadsExpandableListAdapter.onCourseClick((CourseInfo) target, v);
                break;
            case 6:
                DownloadsExpandableListAdapter.closeGroupSwipe((DownloadsExpandableListAdapter.GroupViewHolder) target, v);
                break;
            case 7:
                ((ClickAction) target).run();
                break;
            case 8:
                LecturesListAdapter.dismissPreferenceAlert((AlertDialog) target, v);
                break;
            case 9:
                MainActivity.onCourseCardClicked((CourseCard) target, v);
                break;
            case 10:
                ((Navigator) target).navigate();
                throw null;
            case 11:
                ((DismissibleDialog) target).dismiss();
                break;
            case 12:
                PasswordToggle pt = (PasswordToggle) target;
                TextView edittext = pt.passwordView;
                if (edittext != null) {
                    // The caret position is read before the transformation is swapped and set
                    // again afterwards, so the caret stays where it was.
                    int pos = edittext.getSelectionEnd();
                    // The text counts as hidden only when a PasswordTransformationMethod is
                    // installed. Any other transformation, or none, counts as shown, so the click
                    // hides the text.
                    boolean hidden = pt.passwordView != null && pt.passwordView.getTransformationMethod() instanceof PasswordTransformationMethod;
                    if (hidden) {
                        pt.passwordView.setTransformationMethod(null);
                    } else {
                        pt.passwordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // getSelectionEnd returns -1 when there is no selection, and then no position
                    // is restored.
                    if (pos >= 0) {
                        pt.passwordView.setSelection(pos);
                    }
                    pt.onToggled();
                }
                break;
            default:
                // Every id outside 0 to 12 ends up here, so for those ids target must be a
                // WebDialogFragment.
                WebDialogFragment.onDialogViewClick((WebDialogFragment) target, v);
        }
    }
}
