/*
 * Stores the code of the pressed note-dialog button in the owning AnnotNoteController's
 * pressedButton field; the press does nothing else.
 */
package unnamed;

import com.soldebex.pdf.tools.DialogAnnotNote;

public final class NoteButtonListener
        implements DialogAnnotNote.DialogAnnotNoteListener {

    public final AnnotNoteController owner;

    public NoteButtonListener(AnnotNoteController owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnnotButtonPressed(int pressedButton) {
        owner.pressedButton = pressedButton;
    }
}
