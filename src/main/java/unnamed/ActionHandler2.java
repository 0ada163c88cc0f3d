/*
 * Routes a PDF link action from the viewer. URI actions become a confirmation dialog for an
 * e-mail, phone or web target. Other actions may open a linked file through the tool manager or
 * report a go-back request, and otherwise fall through to the viewer's own executeAction.
 * handleAction is the entry point. isGoBackLink applies the same GoBack name test to a link
 * annotation without running anything. The three show methods build the dialogs that handleAction
 * opens, each wiring its Open button to a listener that receives the target.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Patterns;

import com.soldebex.common.PDFNetException;
import com.soldebex.pdf.Action;
import com.soldebex.pdf.ActionParameter;
import com.soldebex.pdf.Annot;
import com.soldebex.pdf.Destination;
import com.soldebex.pdf.FileSpec;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.annots.Link;
import com.soldebex.pdf.tools.R;
import com.soldebex.pdf.tools.ToolManager;
import com.soldebex.sdf.Obj;

public abstract class ActionHandler2 {
    /**
     * Any PDFNetException thrown while reading the action is caught and printed. A malformed
     * action therefore stops quietly, and executeAction is skipped if the failure happens before
     * that call.
     */
    public static void handleAction(ActionParameter actionParameter, PDFViewCtrl pDFViewCtrl) {
        String phoneNumber;
        String email;
        try {
            Action action = actionParameter.a;
            int type = action.getType();
            // A type-5 action never reaches executeAction. It returns after showing one of the
            // dialogs, or returns silently when its dictionary has no URI entry.
            if (type == 5) {
                Obj uriObj = action.getSDFObj().findObj("URI");
                if (uriObj == null) {
                    return;
                }
                String textString = uriObj.getAsPDFText();
                if (textString.startsWith("mailto:") || Patterns.EMAIL_ADDRESS.matcher(textString).matches()) {
                    if (textString.startsWith("mailto:")) {
                        email = textString.substring(7);
                    } else {
                        email = textString;
                    }
                    showEmailDialog(pDFViewCtrl.getContext(), email);
                    return;
                } else if (textString.startsWith("") || Patterns.PHONE.matcher(textString).matches()) {
                    if (textString.startsWith("")) {
                        phoneNumber = textString.substring(4);
                    } else {
                        phoneNumber = textString;
                    }
                    showPhoneDialog(pDFViewCtrl.getContext(), phoneNumber);
                    return;
                } else {
                    // The normalized string, not the raw URI text, is both shown in the message
                    // and handed to the web dialog's listener.
                    showWebDialog(pDFViewCtrl.getContext(), UrlHelper.normalizeUrl(textString));
                    return;
                }
            }
            // handled stays false unless the tool manager accepts a linked file, and it decides
            // whether the viewer's default executeAction still runs below.
            boolean handled = false;
            if (type == 1) {
                Obj fileObj = action.getSDFObj().findObj("");
                if (fileObj != null) {
                    FileSpec fileSpec = new FileSpec(fileObj);
                    // Only a valid file spec with a non-empty path is offered to the tool manager.
                    // Otherwise the action falls through to executeAction.
                    if (FileSpec.IsValid(fileSpec.a)) {
                        String filePath = fileSpec.getFilePath();
                        if (!DocCloser.isNullOrEmpty(filePath)) {
                            ToolManager toolManager = (ToolManager) pDFViewCtrl.getToolManager();
                            Destination destination = action.getDest();
                            // Stays at page 1 when the destination is invalid, is not an array, is
                            // empty, or its first entry is not a number.
                            int pageNumber = 1;
                            long destinationImpl = destination.a;
                            if (Destination.IsValid(destinationImpl)) {
                                Obj destinationObj = Obj.a(destinationImpl, destination.b);
                                if (destinationObj != null) {
                                    long arrayImpl = destinationObj.a;
                                    if (Obj.IsArray(arrayImpl) && Obj.Size(arrayImpl) > 0L) {
                                        // The first entry of the destination array holds the zero-based page index.
                                        Obj pageObj = destinationObj.getAt(0);
                                        if (pageObj != null) {
                                            long pageImpl = pageObj.a;
                                            if (Obj.IsNumber(pageImpl)) {
                                                // Converts the zero-based index to a one-based page
                                                // number: an entry of 0 gives page 1 and 4 gives
                                                // page 5. The int cast truncates fractions, so 2.7
                                                // gives page 3.
                                                pageNumber = 1 + ((int) Obj.GetNumber(pageImpl));
                                            }
                                        }
                                    }
                                }
                            }
                            // The tool manager's return value becomes handled. If it refuses the
                            // file, the viewer still executes the action itself.
                            handled = toolManager.onNewFileCreated(filePath, pageNumber);
                        }
                    }
                }
            } else if (type == 9) {
                Obj nameObj = action.getSDFObj().findObj("");
                // A GoBack named action notifies the tool manager, but handled stays false, so
                // executeAction still runs for it afterwards.
                if (nameObj != null && "GoBack".equals(nameObj.getName())) {
                    ((ToolManager) pDFViewCtrl.getToolManager()).onGoBackSelected();
                }
            }
            if (!handled) {
                pDFViewCtrl.executeAction(actionParameter);
            }
        } catch (PDFNetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only for a valid annotation of type 1 whose action is valid, of type 9 and
     * named GoBack. A link whose action handle is 0 yields false.
     */
    public static boolean isGoBackLink(Annot annot) {
        Action action;
        Obj nameObj;
        if (annot.isValid() && annot.getType() == 1) {
            Link link = new Link(annot.getSDFObj());
            long actionImpl = Link.GetAction(link.a);
            if (actionImpl == 0) {
                action = null;
            } else {
                action = new Action(actionImpl, link.b);
            }
            if (action != null && action.isValid() && action.getType() == 9 && (nameObj = action.getSDFObj().findObj("")) != null && "GoBack".equals(nameObj.getName())) {
                return true;
            }
        }
        return false;
    }

    public static void showEmailDialog(final Context context, final String email) {
        // handleAction passes the address without its mailto: prefix, so the prefix is added back
        // here for the Uri. The dialog message shows the bare address.
        final Uri uri = Uri.parse("mailto:".concat(email));
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Cancel has no listener, so it only closes the dialog. The message resource is formatted
        // with the address as its single argument.
        builder.setTitle(R.string.tools_dialog_open_link_action_title).setMessage(String.format(context.getResources().getString(R.string.tools_dialog_open_email_action_message), email)).setIcon((Drawable) null).setPositiveButton(R.string.open, new OpenEmailListener(context, uri)).setNegativeButton(R.string.cancel, (DialogInterface.OnClickListener) null);
        builder.create().show();
    }

    public static void showPhoneDialog(final Context context, String phoneNumber) {
        // The raw phone text goes both into the message and to the dial listener. No Uri is built
        // in this method.
        DialPhoneListener dialPhoneListener = new DialPhoneListener(context, phoneNumber);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.tools_dialog_open_link_action_title).setMessage(String.format(context.getResources().getString(R.string.tools_dialog_open_tel_action_message), phoneNumber)).setIcon((Drawable) null).setPositiveButton(R.string.open, dialPhoneListener).setNegativeButton(R.string.cancel, (DialogInterface.OnClickListener) null);
        builder.create().show();
    }

    public static void showWebDialog(final Context context, final String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.tools_dialog_open_web_page_title).setMessage(String.format(context.getResources().getString(R.string.tools_dialog_open_web_page_message), url)).setIcon((Drawable) null).setPositiveButton(R.string.open, new OpenWebPageListener(context, url)).setNegativeButton(R.string.cancel, (DialogInterface.OnClickListener) null);
        builder.create().show();
    }
}
