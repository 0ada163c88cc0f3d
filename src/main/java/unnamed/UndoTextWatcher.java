/*
 * Records each text edit as an UndoRecord of position, replaced text and inserted text in a
 * history list, except while state.enabled is true. beforeTextChanged must run first to capture
 * the replaced text that onTextChanged then pairs with the new text.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.LinkedList;

public final class UndoTextWatcher implements TextWatcher {
    public final ResourceHolder2 state;
    public CharSequence previousText;

    public UndoTextWatcher(ResourceHolder2 editorState) {
        this.state = editorState;
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int startIndex, int count, int after) {
        if (!state.enabled) {
            previousText = text.subSequence(startIndex, startIndex + count);
        }
    }

    @Override
    public final void onTextChanged(CharSequence text, int startIndex, int before, int count) {
        if (!state.enabled) {
            // count becomes the end index: start 4 with 3 inserted characters reads text from 4 to
            // 7.
            count = startIndex + count;
            DescriptorBuilder history = (DescriptorBuilder) state.store;
            UndoRecord record = new UndoRecord(startIndex, previousText, text.subSequence(startIndex, count));

            // Drop any redo entries beyond the current position before recording the new edit.
            LinkedList items = (LinkedList) history.items;
            while (items.size() > history.count) {
                items.removeLast();
            }

            items.add(record);
            // count then equals the list size, marking the newest record as the current position.
            history.count++;
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
