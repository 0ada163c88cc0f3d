/*
 * Bottom sheet dialog that lists three annotation actions in a recycler view: appearance, note and
 * delete. The constructor reads the edge-to-edge theme flag, inflates the layout and fills the
 * adapter. Only then does it attach a SelectionHelper to the same list.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;

import com.soldebex.pdf.widget.recyclerview.SimpleRecyclerView;
import com.dorririx.greatcoursesplus.R;

import java.util.ArrayList;

public final class ReflowAnnotEditDialog extends BottomSheetHost {
    public final SelectionHelper helper;
    public ReflowAnnotEditDialog(Context context) {
        super(context, 0);
        // The flag defaults to false when the theme lacks the attribute; the TypedArray must be
        // recycled after the read.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(new int[]{R.attr.enableEdgeToEdge});
        this.edgeToEdge = a.getBoolean(0, false);
        a.recycle();
        setContentView(LayoutInflater.from(context).inflate(com.soldebex.pdf.tools.R.layout.dialog_reflow_annot_edit, null));

        SimpleRecyclerView recyclerView = (SimpleRecyclerView) findViewById(com.soldebex.pdf.tools.R.id.recycler_view);
        // The order of adds sets each action's position in the list.
        ArrayList<ToolItem> list = new ArrayList<>(3);
        list.add(new ToolItem(com.soldebex.pdf.tools.R.drawable.ic_color_lens_black_24dp, com.soldebex.pdf.tools.R.string.tools_qm_appearance));
        list.add(new ToolItem(com.soldebex.pdf.tools.R.drawable.ic_annotation_sticky_note_black_24dp, com.soldebex.pdf.tools.R.string.tools_qm_note));
        list.add(new ToolItem(com.soldebex.pdf.tools.R.drawable.ic_delete_black_24dp, com.soldebex.pdf.tools.R.string.delete));

        ReflowAnnotAdapter adapter = new ReflowAnnotAdapter(list);
        recyclerView.setAdapter(adapter);

        helper = new SelectionHelper();
        helper.attach(recyclerView);
    }
}
