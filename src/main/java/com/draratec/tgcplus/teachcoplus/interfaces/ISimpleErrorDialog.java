/*
 * Callbacks for a dialog's cancel and OK clicks, each given an int type code.
 */
package com.draratec.tgcplus.teachcoplus.interfaces;

public interface ISimpleErrorDialog {
    void onDialogCancelClick(int type);
    void onDialogOkClick(int type);
}
