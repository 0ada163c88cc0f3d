package unnamed;

import android.view.View;
import android.widget.TextView;

import com.draratec.tgcplus.teachcoplus.fragments.ui.SubjectChildFragment;

import java.util.List;

public final class SubjectClickListener implements View.OnClickListener {
    public final int clickAction;
    public final SubjectChildFragment fragment;
    public final List items;
    public final int position;
    public final TextView textView;

    public SubjectClickListener(SubjectChildFragment subjectChildFragment, List listVar, int i, TextView textView2, int i2) {
        this.clickAction = i2;
        this.fragment = subjectChildFragment;
        this.items = listVar;
        this.position = i;
        this.textView = textView2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.clickAction) {
            case 0:
                SubjectChildFragment.onGridViewAllClick(this.fragment, this.items, this.position, this.textView, view);
                return;
            default:
                SubjectChildFragment.onTrayViewAllClick(this.fragment, this.items, this.position, this.textView, view);
                return;
        }
    }
}
