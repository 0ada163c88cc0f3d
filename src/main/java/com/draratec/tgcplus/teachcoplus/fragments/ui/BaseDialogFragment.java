package com.draratec.tgcplus.teachcoplus.fragments.ui;

import androidx.fragment.app.DialogFragment;

/**
 * The base of the app's dialogs.
 */
public class BaseDialogFragment extends DialogFragment {
}
