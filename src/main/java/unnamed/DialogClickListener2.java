/*
 * Routes a dialog button click by its stored action code: code 0 calls the owner's primary action,
 * and any other code cancels the owner's dialog.
 */
package unnamed;

import android.view.View;

public final class DialogClickListener2 implements View.OnClickListener {
  public final int actionId;
  public final ActionDialogFragment owner;

  public DialogClickListener2(ActionDialogFragment owner, int actionId) {
    this.actionId = actionId;
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    switch(actionId) {
      case 0:
        owner.onPrimaryAction();
        break;
      default:
        owner.getDialog().cancel();
    }
  }
}
