/*
 * RecyclerView adapter that shows its own copy of ToolItems as rows of an icon and a label, both
 * tinted with the accent color of the view's theme.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.soldebex.pdf.tools.R;

import java.util.ArrayList;

public final class ReflowAnnotAdapter extends RecyclerView.Adapter {
   public final ArrayList<ToolItem> items = new ArrayList();

   @Override
   public final int getItemCount() {
      return this.items.size();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
      ReflowAnnotViewHolder holder = (ReflowAnnotViewHolder)viewholder;
      ToolItem item = (ToolItem)this.items.get(position);
      holder.icon.setImageResource(item.iconRes);
      TextView text = holder.text;
      text.setText(item.label);
      AppCompatImageView icon = holder.icon;
      // The accent color is looked up on every bind. SRC_ATOP paints it over only the icon's
      // non-transparent pixels, and the label gets the same color.
      int textColor = ThemeColors.of(icon.getContext()).accentColor;
      icon.setColorFilter(new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_ATOP));
      text.setTextColor(textColor);
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int viewType) {
      // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
      // passed so that its layout params apply.
      return new ReflowAnnotViewHolder(LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.item_reflow_annot_edit, viewgroup, false));
   }

   public ReflowAnnotAdapter(ArrayList tools) {
      // Copies the entries, so later additions or removals in the caller's list do not change what
      // is shown.
      this.items.addAll(tools);
   }
}
