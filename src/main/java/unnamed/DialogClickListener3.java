/*
 * Handles a note dialog button click using the index captured at construction, and ignores the
 * index passed to onClick.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogClickListener3 implements DialogInterface.OnClickListener {
    public final int which;
    public final NoteDialog dialog;

    public DialogClickListener3(NoteDialog dialog, int which) {
        this.which = which;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        NoteDialog dialog = this.dialog;
        switch (this.which) {
            // Index 0 runs the note controller, when one is set, before dismissing; every other
            // index only dismisses.
            case 0:
                AnnotNoteController note = dialog.args.noteController;
                if (note != null) {
                    note.execute();
                }
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
