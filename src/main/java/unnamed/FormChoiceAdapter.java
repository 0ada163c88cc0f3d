/*
 * Feeds a RecyclerView with the options of a form field. The row count and each label are read
 * from the field's handle through Field.GetOptCount and Field.GetOpt. Each row shows either a
 * radio button or a check box, depending on singleChoice. The selection is the set of option
 * positions in selectedIndices, which the binder reads to set each row's checked state. field,
 * selectedIndices and singleChoice are public and must be set before the list is laid out, because
 * every callback dereferences them.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.soldebex.pdf.Field;
import com.soldebex.pdf.tools.DialogFormFillChoice;
import com.soldebex.pdf.tools.R;

import java.util.HashSet;

public final class FormChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Field field;
    public HashSet<Integer> selectedIndices;
    public DialogFormFillChoice choiceDialog;
    public boolean singleChoice;

    /**
     * Returns true only in single-choice mode with at least one position selected. A multi-choice
     * adapter always reports false, however many boxes are checked.
     */
    public final boolean hasSelection() {
        return singleChoice && !selectedIndices.isEmpty();
    }

    @Override
    public final int getItemCount() {
        // If reading the count fails, the exception is reported and the count stays 0, so the list
        // shows as empty rather than crashing.
        int itemCount = 0;
        try {
            itemCount = Field.GetOptCount(field.d);
        } catch (Exception e) {
            ConcatHelper.reportException(e);
        }
        return itemCount;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder baseVh, int position) {
        FormChoiceViewHolder vh = (FormChoiceViewHolder) baseVh;
        HashSet<Integer> selectedIndices = this.selectedIndices;
        try {
            String option = Field.GetOpt(field.d, position);
            // The control that is not used is hidden rather than removed, because recycled rows
            // may have shown the other mode.
            if (singleChoice) {
                CheckBox checkBox = vh.checkBox;
                RadioButton radio = vh.radioButton;
                checkBox.setVisibility(View.GONE);
                radio.setVisibility(View.VISIBLE);
                radio.setChecked(selectedIndices.contains(position));
                radio.setText(option);
            } else {
                View radio = vh.radioButton;
                CheckBox checkBox = vh.checkBox;
                radio.setVisibility(View.GONE);
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(selectedIndices.contains(position));
                checkBox.setText(option);
            }
        } catch (Exception e) {
            // A failed option lookup leaves the row with whatever the recycled view last
            // displayed.
            ConcatHelper.reportException(e);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.recyclerview_item_form, parent, false);
        return new FormChoiceViewHolder(this, view);
    }
}
