/*
 * Action event for a tap on a button of a pushed message, adding the button's ID, label and
 * key/value data. Its stored form is the SMEventAction block followed by version 1.3, ID, label
 * and data map. readExternal reads them in that exact order, after the parent has consumed its own
 * block.
 */
package com.melvarel.sdk;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Hashtable;

class SMEventButtonClick extends SMEventAction {

    public final double buttonVersion = 1.3;

    public String BtnID;
    public String BtnLabel;
    public Hashtable<String, String> BtnData;

    public SMEventButtonClick() {
        super();
    }

    public SMEventButtonClick(String btnID, String btnLabel, String pushID, BaseMessage.LogicalType type, Hashtable<String, String> pushKeys, Hashtable<String, String> btnKeys) {
        super(pushID, type, pushKeys);
        // Overrides the action left by the parent constructor, which assigns none of its own.
        action = SMEventActionEnum.ClickButton;

        BtnID = btnID;
        BtnLabel = btnLabel;
        BtnData = btnKeys;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        SMEventButtonClick that = (SMEventButtonClick) o;

        // Unlike PushID in the parent, button fields may be null; two nulls count as equal and
        // each null hashes as 0.
        if (BtnID != null ? !BtnID.equals(that.BtnID) : that.BtnID != null) return false;
        if (BtnLabel != null ? !BtnLabel.equals(that.BtnLabel) : that.BtnLabel != null)
            return false;
        return BtnData != null ? BtnData.equals(that.BtnData) : that.BtnData == null;
    }

    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (BtnID != null ? BtnID.hashCode() : 0);
        result = 31 * result + (BtnLabel != null ? BtnLabel.hashCode() : 0);
        result = 31 * result + (BtnData != null ? BtnData.hashCode() : 0);
        return result;
    }

    @Override
    public void readExternal(ObjectInput objectInput) {
        super.readExternal(objectInput);
        try {
            // The version is read only to advance the stream; it changes nothing that follows.
            double version = (Double) objectInput.readObject();
            BtnID = (String) objectInput.readObject();
            BtnLabel = (String) objectInput.readObject();
            // Unchecked cast: the map's entry types are not verified, and a failure here is logged
            // and leaves BtnData as it was.
            BtnData = (Hashtable<String, String>) objectInput.readObject();
        } catch (Exception e) {
            SMLog.e("SM_SDK", "Error while deserializing button clicked event", e);
        }
    }

    @Override
    public void writeExternal(ObjectOutput objectOutput) throws IOException {
        super.writeExternal(objectOutput);
        // Written after the parent block, so readers of SMEventAction data stop before this point.
        objectOutput.writeObject(buttonVersion);
        objectOutput.writeObject(BtnID);
        objectOutput.writeObject(BtnLabel);
        objectOutput.writeObject(BtnData);
    }
}
