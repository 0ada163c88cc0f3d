/*
 * RecyclerView holder whose container and color grid fields are left null by the constructor, so
 * they must be set before use.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.soldebex.pdf.controls.PresetColorGridView;

public final class PresetColorViewHolder extends RecyclerView.ViewHolder {


    public LinearLayout container;

    public PresetColorGridView colorGrid;

    public PresetColorViewHolder(View itemView) {
        super(itemView);
    }
}
