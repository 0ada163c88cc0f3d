/*
 * Shows each bitmap in stampBitmaps as one row, inflating a rubber-stamp item layout for each
 * holder and setting the bitmap at the row's position into its image view.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.soldebex.pdf.tools.R;

public final class StampAdapter extends androidx.recyclerview.widget.d {
   public Bitmap[] stampBitmaps;

   @Override
   public final int getItemCount() {
      Bitmap[] bitmaps = this.stampBitmaps;
      int count;
      // A null array counts as zero rows.
      if (bitmaps == null) {
         count = 0;
      } else {
         count = bitmaps.length;
      }

      return count;
   }

   /**
    * Positions are used as direct array indexes, so the item count and the array must stay in
    * step.
    */
   @Override
   public final void onBindViewHolder(androidx.recyclerview.widget.i holder, int position) {
      ((StampViewHolder)holder).imageView.setImageBitmap(this.stampBitmaps[position]);
   }

   @Override
   public final androidx.recyclerview.widget.i onCreateViewHolder(ViewGroup parent, int viewType) {
      // Inflated with attachToRoot false; the parent supplies only layout parameters here.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_rubber_stamp, parent, false);
      StampViewHolder holder = new StampViewHolder(view);
      // The image view is looked up once per holder and kept there for every later bind.
      holder.imageView = (AppCompatImageView)view.findViewById(R.id.stamp_image_view);
      return holder;
   }
}
