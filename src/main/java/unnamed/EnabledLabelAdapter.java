/*
 * Supplies unit labels to a spinner and decides which of them can be picked. getLabels builds the
 * label list from a preset's unitLabels, or from every UnitOption. The adapter reports each
 * position as enabled or not and, when a ColorScheme is set, colors each drop-down row to match.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter whose items are all enabled when allowed, otherwise only the IN unit is enabled
 */
public final class EnabledLabelAdapter extends ArrayAdapter<CharSequence> {
	public ColorScheme colors;
	public boolean onlyEnabledIn;
	public EnabledLabelAdapter(Context context, int resource, int textViewResourceId, List<CharSequence> objects)
	{
		super(context, resource, textViewResourceId, objects);
	}

	@Override
	public final boolean isEnabled(int position)
	{
		// With onlyEnabledIn true every position is enabled. With it false, only the item whose
		// text equals UnitOption.IN's label is enabled, and a null item is disabled.
		if(onlyEnabledIn)
			return true;

		CharSequence code = getItem(position);

		return code != null && code.toString().equals(UnitOption.IN.getLabel());
	}

	@Override
	public final View getDropDownView(int position, View convertView, ViewGroup parent)
	{
		View view = super.getDropDownView(position, convertView, parent);

		// Rows that are not TextViews are returned uncolored, and so is every row while colors is
		// null.
		if(!(view instanceof TextView))
			return view;

		TextView text = (TextView) view;
		if(this.colors == null)
			return text;

		if(isEnabled(position))
		{
			text.setTextColor(colors.textColor);
		}
		else
		{
			text.setTextColor(colors.disabledTextColor);
		}

		return view;
	}

	public static ArrayList<String> getLabels(ClassLoaderHolder preset)
	{
		UnitOption[] values;

		// A null preset, null labels or an empty array all fall back to every UnitOption in
		// declaration order.
		if(preset == null || preset.unitLabels == null || preset.unitLabels.length == 0)
		{
			// init with all available options
			values = UnitOption.values();
		}
		else
		{
			ArrayList<UnitOption> temp = new ArrayList<>();

			for(String label : preset.unitLabels)
			{
				// Labels that fromLabel does not recognize are skipped, so two known labels and
				// one unknown label give two entries. If no label is known, the result is empty,
				// not the full list.
				UnitOption op = UnitOption.fromLabel(label);

				if(op != null)
					temp.add(op);
			}

			values = temp.toArray(new UnitOption[]{});
		}

		ArrayList<String> codes = new ArrayList<>(values.length);

		for(UnitOption unit : values)
			codes.add(unit.getLabel());

		return codes;
	}
}
