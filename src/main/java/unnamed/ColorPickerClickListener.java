/*
 * One click listener that serves several ColorPickerView buttons; the mode given at construction
 * picks the action. Modes 1 and 2 step the view pager back or forward, clamped to valid pages, and
 * report the new page through ColorPickerView.a. Mode 0 calls the view's c(). Mode 3 switches the
 * picker state to mode 1 and loads the first selected color into the advanced color controller.
 * Mode 4 removes the selected colors from the adapter. Any other mode appends the view's y colors
 * to the favorites, then calls c().
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.soldebex.pdf.controls.AdvancedColorView;
import com.soldebex.pdf.controls.ColorPickerView;

import java.util.ArrayList;
import java.util.HashMap;

public final class ColorPickerClickListener implements android.view.View.OnClickListener {


    /**
     * Selects the branch of onClick: 0 to 4 have their own cases, and every other value falls to
     * the favorites branch.
     */
    public final int mode;
    public final ColorPickerView picker;

    public ColorPickerClickListener(ColorPickerView picker, int mode) {
        this.mode = mode;
        this.picker = picker;
    }

    @Override
    public final void onClick(View view) {
        ColorPickerView cpv = picker;
        int ind;
        switch(mode){
            case 1:
                ViewPager viewPager = cpv.i;
                if (viewPager != null) {
                    // Clamped at zero so that going back from the first page stays there, e.g.
                    // current 0 gives -1, then max(0, -1) = 0.
                    ind = viewPager.getCurrentItem() - 1;
                    ind = Math.max(0, ind);
                    cpv.i.setCurrentItem(ind);
                    ColorPickerView.a(cpv, ind);
                }
                break;
            case 2:
                ViewPager viewPager2 = cpv.i;
                if (viewPager2 != null && cpv.j != null) {
                    ind = viewPager2.getCurrentItem() + 1;
                    // Clamped to the last page index, e.g. with 5 pages, current 4 gives 5, then
                    // min(4, 5) = 4.
                    ind = Math.min(cpv.j.getCount() - 1, ind);
                    cpv.i.setCurrentItem(ind);
                    ColorPickerView.a(cpv, ind);
                }
                 break;
            case 0:
                cpv.c();
                return;
            case 3:
                int color;
                ColorPickerState cpState = cpv.m;
                // The mode is switched before parsing, so it changes even when parsing fails.
                cpState.setMode(1);
                try {
                    ArrayList<String> selectedColors = cpState.adapter.selectedColors;
                    // Only the first selected color is used. Only an IllegalArgumentException from
                    // a malformed string is caught, and in that case the controller keeps its
                    // previous color.
                    color = Color.parseColor(selectedColors == null ? null : (String)selectedColors.get(0));
                    cpState.advancedColorController.color = color;
                    AdvancedColorView advancedColorPicker = cpState.advancedColorController.colorView;
                    if (advancedColorPicker != null) {
                        advancedColorPicker.setSelectedColor(color);
                    }
                } catch (IllegalArgumentException exception) {
                    exception.printStackTrace();
                }
                break;
            case 4:
                ColorPickerState cpState2 = cpv.m;
                ArrayList<String> selected1 = cpState2.adapter.selectedColors;
                int removedIndex = 0;
                int size = selected1.size();
                while(removedIndex < size) {
                    String item = selected1.get(removedIndex);
                    removedIndex++;
                    AnalyticsTracker.getInstance();
                    new HashMap<>().put("color", item);
                }
                ColorAdapter adapter = cpState2.adapter;
                // removeAll drops every entry in colors that equals a selected string, so
                // duplicate entries of one color go together.
                adapter.colors.removeAll(adapter.selectedColors);
                ArrayList<String> selectedItems = adapter.selectedColors;
                // The selection is cleared after the removal so that none of the removed colors
                // stay selected; then the adapter redraws and the state refreshes.
                if (selectedItems != null) {
                    selectedItems.clear();
                }
                adapter.notifyDataSetChanged();
                cpState2.refresh();
                break;
            default :
                // Works on a copy of the current favorites. addAll does not filter, so a color
                // that is already a favorite is appended again.
                ArrayList newList = new ArrayList(cpv.m.getFavoriteColors());
                newList.addAll(cpv.y);
                cpv.m.updateFavoriteColors(0, newList);
                ArrayList<String> displayCustomColors = cpv.y;
                int addedIndex = 0;
                int addedCount = displayCustomColors.size();

                while(addedIndex < addedCount) {
                    String item = displayCustomColors.get(addedIndex);
                    addedIndex++;
                    AnalyticsTracker.getInstance();
                    new HashMap<>().put("color", item);
                }

                cpv.c();
        }
    }
}
