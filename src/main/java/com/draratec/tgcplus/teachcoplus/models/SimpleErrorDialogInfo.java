/*
 * Describes a simple dialog: title, message, button labels and ids, and flags for showing it, two
 * buttons, warning style and a call-to-action button. It travels between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order, because a
 * Parcel is read back strictly in sequence. The no-argument constructor calls Reset to set every
 * field to false, 0 or an empty string.
 */
package com.draratec.tgcplus.teachcoplus.models;

import android.os.Parcel;
import android.os.Parcelable;

public class SimpleErrorDialogInfo implements Parcelable {

    /**
     * Used by Android to rebuild instances from a Parcel and to size arrays of them.
     */
    public static final Creator CREATOR = new Creator() {
        public SimpleErrorDialogInfo createFromParcel(Parcel p) {
            return new SimpleErrorDialogInfo(p);
        }

        public SimpleErrorDialogInfo[] newArray(int size) {
            return new SimpleErrorDialogInfo[size];
        }
    };

    private boolean showErrorDlg;
    private boolean twoButtonDialog;
    private boolean isWarningDialog;
    private boolean isCallToActionButton;

    private int id;
    private int cancelId;

    private String cancelText;
    private String message;
    private String okText;
    private String title;

    public SimpleErrorDialogInfo() {
        Reset();
    }

    /**
     * Reads in exactly the order writeToParcel writes: two flags, the two ids, the four strings,
     * then the last two flags. Each flag comes back true only for the int 1.
     */
    public SimpleErrorDialogInfo(Parcel src) {
        this.showErrorDlg = src.readInt() == 1;
        this.twoButtonDialog = src.readInt() == 1;
        this.id = src.readInt();
        this.cancelId = src.readInt();
        this.title = src.readString();
        this.message = src.readString();
        this.okText = src.readString();
        this.cancelText = src.readString();
        this.isWarningDialog = src.readInt() == 1;
        this.isCallToActionButton = src.readInt() == 1;
    }

    /**
     * Skips Reset, so the four strings stay null and the other fields false or 0, apart from the
     * given warning flag.
     */
    public SimpleErrorDialogInfo(boolean isWarningDialog) {
        this.isWarningDialog = isWarningDialog;
    }

    /**
     * Can be called again later to clear a reused instance back to the state the no-argument
     * constructor gives.
     */
    public void Reset() {
        showErrorDlg = false;
        twoButtonDialog = false;
        id = 0;
        cancelId = 0;
        title = "";
        message = "";
        okText = "";
        cancelText = "";
        isWarningDialog = false;
        isCallToActionButton = false;
    }

    public int getCancelId() {
        return this.cancelId;
    }
    public String getCancelText() {
        return this.cancelText;
    }
    public int getId() {
        return this.id;
    }
    public String getMessage() {
        return this.message;
    }
    public String getOkText() {
        return this.okText;
    }
    public boolean getShowErrorDialog() {
        return this.showErrorDlg;
    }
    public String getTitle() {
        return this.title;
    }
    public boolean isCallToActionButton() {
        return isCallToActionButton;
    }
    public boolean isTwoButtonDialog() {
        return twoButtonDialog;
    }
    public boolean isWarningDialog() { return isWarningDialog; }

    public void setCallToActionButton(boolean callToActionButton) {
        isCallToActionButton = callToActionButton;
    }
    public void setCancelId(int id) {
        this.cancelId = id;
    }
    public void setCancelText(String text) {
        this.cancelText = text;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setIsTwoButtonDialog(boolean isTwoButtonDialog) {
        this.twoButtonDialog = isTwoButtonDialog;
    }
    public void setMessage(String str) {
        this.message = str;
    }
    public void setOkText(String str) {
        this.okText = str;
    }
    public void setShowErrorDlg(boolean show) {
        this.showErrorDlg = show;
    }
    public void setTitle(String str) {
        this.title = str;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Booleans go out as 1 or 0. Adding a field means adding a write here and a read at the
     * matching position in the Parcel constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.showErrorDlg ? 1 : 0);
        dest.writeInt(this.twoButtonDialog ? 1 : 0);
        dest.writeInt(this.id);
        dest.writeInt(this.cancelId);
        dest.writeString(this.title);
        dest.writeString(this.message);
        dest.writeString(this.okText);
        dest.writeString(this.cancelText);
        dest.writeInt(this.isWarningDialog ? 1 : 0);
        dest.writeInt(this.isCallToActionButton ? 1 : 0);
    }
}
