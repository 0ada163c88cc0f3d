/*
 * Dialog button handler for a fixed phone number: on any click, whichever button was pressed, it
 * builds an ACTION_DIAL intent with a tel: URI and starts it through a chooser titled from a
 * string resource.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.soldebex.pdf.tools.R;

public final class DialPhoneListener implements DialogInterface.OnClickListener {

    public final String phoneNumber;
    public final Context context;

    public DialPhoneListener(Context context, String phoneNumber) {
        this.phoneNumber = phoneNumber;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null));
        context.startActivity(Intent.createChooser(dialIntent, context.getResources().getString(R.string.tools_misc_dialphone)));
    }
}
