/*
 * A single TextWatcher class serves several kinds of target, with the id choosing both how target
 * is cast and which branch runs in each callback. The private lambda methods are empty, so every
 * id does nothing in beforeTextChanged. In afterTextChanged, id 2 alone acts, forwarding the text
 * to a TextChangeListener. onTextChanged acts for id 0, 1, 3 and every other id except 2, each
 * updating its target's state from the new text.
 */
package unnamed;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.appcompat.widget.SearchView;

public final class SearchTextWatcher implements TextWatcher {
    // selects which target this watcher serves
    public final int id;
    /**
     * Its type must match the id: 0 an InputFieldController, 1 a SignatureField, 2 a
     * TextChangeListener, 3 an AlertDialog, and any other id a SearchView. A mismatch throws
     * ClassCastException in the first callback that casts it.
     */
    public final Object target;

    public SearchTextWatcher(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    private final void afterTextChanged$lambda$1(Editable editable) {
    }

    private final void afterTextChanged$lambda$3(Editable editable) {
    }

    private final void afterTextChanged$lambda$5(Editable editable) {
    }

    private final void afterTextChanged$lambda$7(Editable editable) {
    }

    private final void beforeTextChanged$lambda$0(CharSequence charSequence, int i, int i2, int i3) {
    }

    private final void beforeTextChanged$lambda$2(CharSequence charSequence, int i, int i2, int i3) {
    }

    private final void beforeTextChanged$lambda$4(CharSequence charSequence, int i, int i2, int i3) {
    }

    private final void beforeTextChanged$lambda$6(CharSequence charSequence, int i, int i2, int i3) {
    }

    private final void afterTextChanged$lambda$0(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        switch (this.id) {
            case 0:
                afterTextChanged$lambda$0(editable);
                break;
            case 1:
                afterTextChanged$lambda$1(editable);
                break;
            case 2:
                ((TextChangeListener) this.target).onTextUpdated(editable.toString());
                break;
            case 3:
                afterTextChanged$lambda$3(editable);
                break;
            case 4:
                afterTextChanged$lambda$5(editable);
                break;
            default:
                afterTextChanged$lambda$7(editable);
                break;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.id) {
            case 0:
                beforeTextChanged$lambda$0(charSequence, i, i2, i3);
                break;
            case 1:
                beforeTextChanged$lambda$2(charSequence, i, i2, i3);
                break;
            case 2:
                break;
            case 3:
                beforeTextChanged$lambda$4(charSequence, i, i2, i3);
                break;
            case 4:
                beforeTextChanged$lambda$6(charSequence, i, i2, i3);
                break;
            default:
                beforeTextChanged$lambda$6(charSequence, i, i2, i3);
                break;
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, final int i, int i2, int i3) {
        switch (this.id) {
            case 0:
                ((InputFieldController) this.target).refreshState();
                break;
            case 1:
                // Copies the text into mirrorText, posts a DelayedTask on contentView so it runs
                // later from the view's queue, then enables submit unless DocCloser.isBlank
                // reports the text blank.
                final SignatureField signatureField = (SignatureField) this.target;
                signatureField.mirrorText.setText(charSequence);
                signatureField.contentView.post(new DelayedTask(13, signatureField));
                signatureField.setSubmitEnabled(!DocCloser.isBlank(charSequence.toString()));
                break;
            case 2:
                break;
            case 3:
                final AlertDialog alertDialog = (AlertDialog) this.target;
                // -1 is AlertDialog.BUTTON_POSITIVE. The button is enabled for any non-empty text,
                // so a single space enables it.
                alertDialog.getButton(-1).setEnabled(charSequence.length() > 0);
                break;
            default:
                SearchView searchView = (SearchView) this.target;
                // The query is re-read from the search text view instead of taken from the
                // callback's argument.
                searchView.mUserQuery = searchView.mSearchSrcTextView.getText();
                boolean isEmpty = TextUtils.isEmpty(searchView.mUserQuery);
                searchView.updateSubmitButton(!isEmpty);
                // the voice button shows only for an empty, expanded query with voice enabled
                int voiceVisibility = 0;
                // 8 is View.GONE and 0 is View.VISIBLE. When the voice button is shown, the go
                // button is hidden. Otherwise the voice button is hidden and this branch leaves
                // the go button as it was.
                if (searchView.mVoiceButtonEnabled && !searchView.mIconified && isEmpty) {
                    searchView.mGoButton.setVisibility(8);
                } else {
                    voiceVisibility = 8;
                }
                searchView.mVoiceButton.setVisibility(voiceVisibility);
                searchView.updateCloseButton();
                searchView.updateSubmitArea();
                // The listener is told only when the text differs from the last recorded query, so
                // a repeated call with the same text is not forwarded.
                if (searchView.mOnQueryChangeListener != null && !TextUtils.equals(charSequence, searchView.mOldQueryText)) {
                    searchView.mOnQueryChangeListener.onQueryTextChange(charSequence.toString());
                }
                // Recorded after the comparison so the next change is compared with this text.
                searchView.mOldQueryText = charSequence.toString();
                break;
        }
    }
}
