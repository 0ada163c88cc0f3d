/*
 * Binds a list of signature entries to rows that all use one layout. A signed entry shows a status
 * icon and a title, and when expanded also shows signer details and an optional certificate block.
 * An unsigned entry hides all of that and shows only a formatted message with the field name.
 * Click listeners made during binding capture the adapter, the entry and its position. Visibility
 * 0 is Android's VISIBLE and 8 is GONE.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.soldebex.pdf.tools.R;

import java.util.ArrayList;

public final class DigitalSignatureInfoAdapter extends RecyclerView.Adapter {
    public final ValidationState listener;
    /**
     * Holds SignatureItem and UnsignedItem entries; the item count and the positions that
     * RecyclerView binds come straight from this list.
     */
    public final ArrayList items = new ArrayList();

    public DigitalSignatureInfoAdapter(ValidationState validationState) {
        super();
        this.listener = validationState;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    /**
     * Rows are recycled, so each branch resets the visibility of the groups and optional texts it
     * may have changed before. Entries of any other type bind nothing.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        SignatureViewHolder signatureViewHolder = (SignatureViewHolder) holder;
        View view = signatureViewHolder.itemView;
        ImageView imageView = signatureViewHolder.detailsArrow;
        ImageView imageView2 = signatureViewHolder.summaryArrow;
        Group group = signatureViewHolder.iconGroup;
        Group group2 = signatureViewHolder.detailsGroup;
        ImageView imageView3 = signatureViewHolder.statusIcon;
        TextView textView = signatureViewHolder.unsignedText;
        Group group3 = signatureViewHolder.nestedDetailsGroup;
        TextView textView2 = signatureViewHolder.locationText;
        TextView textView3 = signatureViewHolder.contactText;
        TextView textView4 = signatureViewHolder.signDateText;
        Group group4 = signatureViewHolder.extraGroup;
        Context context = view.getContext();
        SignatureListItem listItem = (SignatureListItem) this.items.get(i);
        if (listItem instanceof SignatureItem) {
            SignatureItem signatureItem = (SignatureItem) listItem;
            String str3 = signatureItem.location;
            String str4 = signatureItem.contactInfo;
            String str5 = signatureItem.signDate;
            // The extra group is shown for every signed entry here and hidden again further down
            // if the entry is collapsed.
            group.setVisibility(0);
            group4.setVisibility(0);
            textView.setVisibility(8);
            // A status outside these three keeps whatever icon the recycled row last showed.
            switch (signatureItem.status) {
                case ERROR:
                    imageView3.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_digital_signature_error));
                    break;
                case VALID:
                    imageView3.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_digital_signature_valid));
                    break;
                case WARNING:
                    imageView3.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_digital_signature_warning));
                    break;
                default:
                    break;
            }
            signatureViewHolder.titleText.setText(signatureItem.title);
            // Mode 0 is set on the whole row and mode 1 on the certificate button, and both
            // listeners capture this position.
            signatureViewHolder.clickTarget.setOnClickListener(new SignatureItemClickListener(this, signatureItem, i, 0));
            if (signatureItem.expanded) {
                group4.setVisibility(0);
                imageView2.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_arrow_down_white_24dp));
                signatureViewHolder.signerText.setText(signatureItem.signer);
                signatureViewHolder.signTimeText.setText(signatureItem.signTime);
                // Date, contact and location are optional; a null value hides its text view
                // instead of showing empty text.
                if (str5 != null) {
                    textView4.setVisibility(0);
                    textView4.setText(str5);
                } else {
                    textView4.setVisibility(8);
                }
                signatureViewHolder.reasonText.setText(signatureItem.reason);
                if (str4 != null) {
                    textView3.setVisibility(0);
                    textView3.setText(str4);
                } else {
                    textView3.setVisibility(8);
                }
                if (str3 != null) {
                    textView2.setVisibility(0);
                    textView2.setText(str3);
                } else {
                    textView2.setVisibility(8);
                }
                signatureViewHolder.expandButton.setOnClickListener(new ActionClickListener(7, this, signatureItem));
                signatureViewHolder.certificateButton.setOnClickListener(new SignatureItemClickListener(this, signatureItem, i, 1));
                // The details group needs hasDetails. The nested certificate lines also need
                // hasCertDetails, and the arrow points down only when they show.
                if (signatureItem.hasDetails) {
                    group2.setVisibility(0);
                    if (signatureItem.hasCertDetails) {
                        group3.setVisibility(0);
                        imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_arrow_down_white_24dp));
                        signatureViewHolder.certSubjectText.setText(signatureItem.certSubject);
                        signatureViewHolder.certIssuerText.setText(signatureItem.certIssuer);
                        signatureViewHolder.certSerialText.setText(signatureItem.certSerial);
                        signatureViewHolder.certValidityText.setText(signatureItem.certValidity);
                        return;
                    }
                    group3.setVisibility(8);
                    imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_keyboard_arrow_right_white_24dp));
                    return;
                }
                group2.setVisibility(8);
                group3.setVisibility(8);
                return;
            }
            // Collapsed rows hide the extra group, both detail groups and the optional texts,
            // since a recycled row may have been expanded.
            imageView2.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_keyboard_arrow_right_white_24dp));
            group4.setVisibility(8);
            group2.setVisibility(8);
            group3.setVisibility(8);
            textView4.setVisibility(8);
            textView3.setVisibility(8);
            textView2.setVisibility(8);
            return;
        }
        if (listItem instanceof UnsignedItem) {
            String string = context.getString(R.string.dialog_digital_signature_unsigned);
            UnsignedItem unsignedItem = (UnsignedItem) listItem;
            group.setVisibility(8);
            group4.setVisibility(8);
            group2.setVisibility(8);
            group3.setVisibility(8);
            textView.setVisibility(0);
            textView4.setVisibility(8);
            textView3.setVisibility(8);
            textView2.setVisibility(8);
            // The localized message is a format string filled in with the unsigned field's name.
            String format = String.format(string, new Object[]{unsignedItem.fieldName});
            textView.setText(format);
        }
    }

    /**
     * Every row inflates the same layout, so the view type argument is ignored.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_digital_signature_info, viewGroup, false);
        return new SignatureViewHolder(inflate);
    }
}
