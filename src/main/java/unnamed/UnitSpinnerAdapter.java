/*
 * Spinner adapter over UnitType values. The displayed list and allItems start as separate copies
 * of the same units, and addAll and clear update both, so allItems tells the drop-down which units
 * are present. Other ArrayAdapter mutators, such as add and remove, change only the displayed
 * list. The drop-down marks decimal and fractional inch or foot units when both forms are present,
 * and isEnabled with colorScheme greys out the fractional units when restrictFractions is false.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public final class UnitSpinnerAdapter extends ArrayAdapter {

    public ColorScheme colorScheme;
    /**
     * Read only by getDropDownView, to decide the label suffixes.
     */
    public final ArrayList allItems;
    /**
     * true enables every position; false disables FRACTION_IN and FRACTION_FT_IN.
     */
    public boolean restrictFractions = true;

    public UnitSpinnerAdapter(Context context, List units) {
        super(context, android.R.layout.simple_spinner_item, 0, new ArrayList(units));
        ArrayList arrayList = new ArrayList();
        this.allItems = arrayList;
        arrayList.addAll(units);
    }

    public static List filterUnits(ClassLoaderHolder settings, UnitType selectedUnit) {
        ArrayList arrayList = new ArrayList<>(Arrays.asList(UnitType.values()));

        // IN and FT are each kept only when they are selectedUnit; for example, selectedUnit FT
        // gives every value except IN.
        if (selectedUnit != UnitType.IN) {
            arrayList.remove(UnitType.IN);
        }
        if (selectedUnit != UnitType.FT) {
            arrayList.remove(UnitType.FT);
        }

        UnitType[] unitTypeValues = (UnitType[]) arrayList.toArray(new UnitType[0]);
        // When settings exist, their list replaces the IN/FT filtering above entirely, and null or
        // empty unitNames restore every value, including IN and FT.
        if (settings != null) {
            String[] unitNames = settings.unitNames;
            if (unitNames == null || unitNames.length == 0) {
                unitTypeValues = UnitType.values();
            } else {
                ArrayList filteredList = new ArrayList();
                for (String unitTypeString : settings.unitNames) {
                    try {
                        // valueOf throws for a name that is not a constant, and such names are
                        // skipped while order and duplicates are kept, so ["FT", "bogus", "IN"]
                        // yields [FT, IN].
                        filteredList.add(UnitType.valueOf(unitTypeString));
                    } catch (Exception e) {
                    }
                }
                unitTypeValues = (UnitType[]) filteredList.toArray(new UnitType[0]);
            }
        }
        // Arrays.asList returns a fixed-size list, so callers cannot add to or remove from the
        // result.
        return Arrays.asList(unitTypeValues);
    }

    @Override
    public final void addAll(Collection collection) {
        super.addAll(collection);
        this.allItems.addAll(collection);
    }

    @Override
    public final void clear() {
        super.clear();
        this.allItems.clear();
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        String label;
        View view = super.getDropDownView(position, convertView, parent);
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            UnitType unitType = (UnitType) getItem(position);
            if (unitType != null) {
                textView.setText(unitType.getLabel());
                // Suffixes appear only when the other form of the same unit is also in allItems.
                // With IN and FRACTION_IN both present, IN shows its label plus " (Dec.)" and
                // FRACTION_IN its label plus " (Frac.)"; either one alone keeps its plain label.
                if (unitType == UnitType.IN && this.allItems.contains(UnitType.FRACTION_IN)) {
                    label = unitType.getLabel() + " (Dec.)";
                    textView.setText(label);
                }
                if (unitType == UnitType.FRACTION_IN && this.allItems.contains(UnitType.IN)) {
                    label = unitType.getLabel() + " (Frac.)";
                    textView.setText(label);
                }
                if (unitType == UnitType.FT && this.allItems.contains(UnitType.FRACTION_FT_IN)) {
                    label = unitType.getLabel() + " (Dec.)";
                    textView.setText(label);
                }
                if (unitType == UnitType.FRACTION_FT_IN && this.allItems.contains(UnitType.FT)) {
                    label = unitType.getLabel() + " (Frac.)";
                    textView.setText(label);
                }
            }
            // Text color follows isEnabled only when a color scheme is set; otherwise the layout's
            // default color stays.
            if (this.colorScheme != null) {
                if (isEnabled(position)) {
                    textView.setTextColor(this.colorScheme.textColor);
                } else {
                    textView.setTextColor(this.colorScheme.disabledTextColor);
                }
            }
        }
        return view;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // The closed spinner shows the plain label, with no suffix and no color change.
        View view2 = super.getView(position, view, parent);
        if (view2 instanceof TextView) {
            TextView textView = (TextView) view2;
            UnitType unitType = (UnitType) getItem(position);
            if (unitType != null) {
                textView.setText(unitType.getLabel());
            }
        }
        return view2;
    }

    @Override
    public final boolean isEnabled(int position) {
        // A null item is not one of the fraction types, so its position stays enabled.
        if (!this.restrictFractions) {
            UnitType unitType = (UnitType) getItem(position);
            if (unitType == UnitType.FRACTION_FT_IN) {
                return false;
            }
            return unitType != UnitType.FRACTION_IN;
        }
        return true;
    }
}
