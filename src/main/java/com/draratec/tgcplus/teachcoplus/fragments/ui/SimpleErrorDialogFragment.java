package com.draratec.tgcplus.teachcoplus.fragments.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draratec.tgcplus.teachcoplus.R;
import com.draratec.tgcplus.teachcoplus.interfaces.ISimpleErrorDialog;
import com.draratec.tgcplus.teachcoplus.models.SimpleErrorDialogInfo;

/**
 * A title, a message and an OK button (and a cancel button for two-button dialogs). The buttons
 * dismiss the dialog and report its id to the listener.
 */
public class SimpleErrorDialogFragment extends BaseDialogFragment {
    private static final String INFO = "info";
    private ISimpleErrorDialog okButtonListener;

    public static SimpleErrorDialogFragment newInstance(SimpleErrorDialogInfo info) {
        SimpleErrorDialogFragment fragment = new SimpleErrorDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(INFO, info);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOkButtonListener(ISimpleErrorDialog listener) {
        okButtonListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_simple_error_dialog_layout, container, false);
        SimpleErrorDialogInfo info = requireArguments().getParcelable(INFO);
        ((TextView) view.findViewById(R.id.title)).setText(info.getTitle());
        ((TextView) view.findViewById(R.id.message_textview)).setText(info.getMessage());
        TextView ok = view.findViewById(R.id.ok_button);
        if (!android.text.TextUtils.isEmpty(info.getOkText())) ok.setText(info.getOkText());
        ok.setOnClickListener(v -> {
            dismiss();
            if (okButtonListener != null) okButtonListener.onDialogOkClick(info.getId());
        });
        TextView cancel = view.findViewById(R.id.cancel_button);
        if (cancel != null) {
            cancel.setVisibility(info.isTwoButtonDialog() ? View.VISIBLE : View.GONE);
            if (!android.text.TextUtils.isEmpty(info.getCancelText())) cancel.setText(info.getCancelText());
            cancel.setOnClickListener(v -> {
                dismiss();
                if (okButtonListener != null) okButtonListener.onDialogCancelClick(info.getCancelId());
            });
        }
        return view;
    }
}
