/*
 * Reports both form fields' texts to the callback after an edit, taking the edited text from the
 * Editable.
 */
package unnamed;

import android.text.Editable;

/**
 * Text watcher that passes the current text of both form fields to the callback.
 */
public final class TextSyncWatcher extends TextChangeWatcher {
  public final FormFields fields;
  public final ChannelFactory callback;
  public final int kind;
  public TextSyncWatcher(FormFields formFields, ChannelFactory callback, int kind) {
    super(0);
    this.kind = kind;
    fields=formFields; this.callback=callback;
  }

  @Override
  public void afterTextChanged(Editable s) {
    // kind 0 passes s first and the second field's text after it; any other kind passes the first
    // field's text, then s.
    switch (kind){
      case 0:
        callback.onValuesChanged(s.toString(), fields.secondInput.getEditableText().toString());
        return;
      default:
        callback.onValuesChanged(fields.firstInput.getEditableText().toString(), s.toString());
        return;
    }
  }
}
