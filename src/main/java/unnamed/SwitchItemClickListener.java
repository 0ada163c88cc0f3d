/*
 * One list item click listener shared by several pickers and dialogs, with kind choosing how
 * target is cast and what a click does. Kinds 0, 2, 3 and 6 update their target's selection or
 * state and then dismiss a popup or dialog. Kind 1 sets a picked color. Kinds 4 and 5 pass the
 * position straight on. The default kind drives a viewer settings dialog by row id rather than by
 * position, and menu and settings choices are logged through AnalyticsUtil.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.SearchView;

import com.soldebex.pdf.controls.ColorPickerView;
import com.soldebex.pdf.controls.StylePickerView;

import java.util.ArrayList;

public final class SwitchItemClickListener implements AdapterView.OnItemClickListener {
  public final int kind;
  public final Object target;

  public SwitchItemClickListener(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
    int kind = this.kind;
    Object target = this.target;
    switch (kind) {
      case 0: {
        DropDownPopup popup = (DropDownPopup) target;
        AdapterView listView = popup.listView;
        listView.setSelection(position);
        // The click is replayed on the list only when that list has its own listener, using the id
        // from the popup's adapter.
        if (listView.getOnItemClickListener() != null) {
          listView.performItemClick(view, position, popup.adapter.getItemId(position));
        }
        popup.dismiss();
        return;
      }
      case 1: {
        ColorPickerView pickerView = (ColorPickerView) target;
        int ignoredFlag = ColorPickerView.I;
        ArrayList selectable = pickerView.y;
        // The item is read as a color only if pickerView.y is null or empty, or if pickerView.e
        // returns false for this position.
        if (selectable == null || selectable.isEmpty() || !pickerView.e(adapterView, position)) {
          String color = (String) adapterView.getAdapter().getItem(position);
          if (color != null) {
            pickerView.l.setSelectedColor(color);
            // The special value no_fill_color passes 0 to d and is not parsed.
            if (color.equals("no_fill_color")) {
              pickerView.d(0, adapterView);
              return;
            }
            // parseColor accepts forms such as #RRGGBB, so #FF0000 gives 0xFFFF0000; other strings
            // throw IllegalArgumentException, which is printed, and the click is otherwise
            // ignored.
            try {
              pickerView.d(Color.parseColor(color), adapterView);
            } catch (IllegalArgumentException illegalArgument) {
              illegalArgument.printStackTrace();
            }
          }
        }
        return;
      }
      case 2: {
        CompletionTextField textField = (CompletionTextField) target;
        PopupController popup = textField.popup;
        // A negative position means no row was clicked; in that case the popup's selected item is
        // used if the popup is showing, and null if it is not.
        Object item = position < 0
            ? (!popup.popupWindow.isShowing() ? null : popup.listView.getSelectedItem())
            : textField.getAdapter().getItem(position);
        textField.setText(CompletionTextField.convertItem(textField, item), false);
        AdapterView.OnItemClickListener listener = textField.getOnItemClickListener();
        if (listener != null) {
          // Without a clicked row, report the popup's current selection instead
          if (view == null || position < 0) {
            view = popup.popupWindow.isShowing() ? popup.listView.getSelectedView() : null;
            position = popup.popupWindow.isShowing() ? popup.listView.getSelectedItemPosition() : -1;
            // When the popup is hidden, the listener gets a null view, position -1 and
            // Long.MIN_VALUE as the id.
            id = popup.popupWindow.isShowing() ? popup.listView.getSelectedItemId() : Long.MIN_VALUE;
          }
          listener.onItemClick(popup.listView, view, position, id);
        }
        popup.dismiss();
        return;
      }
      case 3: {
        ChoiceDialog choiceDialog = (ChoiceDialog) target;
        ChoiceOwner owner = choiceDialog.owner;
        String s = (String) choiceDialog.items.get(position);
        BaseViewerFragment parent = (BaseViewerFragment) owner;
        parent.selectedOption = s;
        // Exactly one of the two values is passed and the other is null, depending on the
        // fragment's mode.
        if (parent.isSecondaryMode()) {
          parent.applyOption(null, parent.secondaryValue());
        } else {
          parent.applyOption(parent.primaryValue(), null);
        }
        choiceDialog.dismiss();
        return;
      }
      case 4:
        ((SearchView) target).n(position);
        return;
      case 5: {
        StylePickerView stylePicker = (StylePickerView) target;
        int ignoredFlag = StylePickerView.i;
        stylePicker.a(position);
        return;
      }
      case 6: {
        ToolbarMenuDialog menuDialog = (ToolbarMenuDialog) target;
        menuDialog.itemClicked = true;
        menuDialog.dismiss();
        com.soldebex.pdf.controls.j controller = menuDialog.controller;
        if (controller != null) {
          controller.K0(position);
        }
        // Only positions 0 and 2 are logged, as menu events 1 and 3; getClass() on the reporter
        // throws NullPointerException if getInstance returned null.
        if (position == 0) {
          ErrorReporter reporter = ErrorReporter.getInstance();
          AnalyticsUtil.logMenuEvent(1);
          reporter.getClass();
        } else if (position == 2) {
          ErrorReporter reporter = ErrorReporter.getInstance();
          AnalyticsUtil.logMenuEvent(3);
          reporter.getClass();
        }
        return;
      }
      default: {
        ViewerSettingsDialog settingsDialog = (ViewerSettingsDialog) target;
        // Rows are chosen by adapter id narrowed to int, so only its low 32 bits count; ids other
        // than those below are ignored.
        switch ((int) id) {
          case 100: {
            boolean isChecked = settingsDialog.listView.isItemChecked(position);
            settingsDialog.applyChecked(isChecked);
            settingsDialog.changed = true;
            ErrorReporter reporter = ErrorReporter.getInstance();
            // Logs 5 when the row is checked and 6 when it is not.
            AnalyticsUtil.logSettingsEvent(isChecked ? 5 : 6);
            reporter.getClass();
            return;
          }
          case 103:
            // While the dialog is locked, the rotation row does nothing: no callback, no change
            // flag and no log.
            if (!settingsDialog.locked) {
              com.soldebex.pdf.controls.j controller = settingsDialog.controller;
              if (controller != null) {
                controller.L0("rotation");
              }
              settingsDialog.changed = true;
              ErrorReporter reporter = ErrorReporter.getInstance();
              AnalyticsUtil.logSettingsEvent(13);
              reporter.getClass();
              return;
            }
            return;
          case 105:
            if (!settingsDialog.locked) {
              com.soldebex.pdf.controls.j controller = settingsDialog.controller;
              if (controller != null) {
                controller.L0("user_crop");
              }
              settingsDialog.changed = true;
              ErrorReporter reporter = ErrorReporter.getInstance();
              AnalyticsUtil.logSettingsEvent(14);
              reporter.getClass();
              // Unlike the rotation row, the crop row also closes the dialog.
              settingsDialog.dismiss();
              return;
            }
            return;
          case 106: {
            // rtlMode is flipped before the callback and the log, so event 11 means it is now on
            // and 12 means it is now off.
            settingsDialog.rtlMode = !settingsDialog.rtlMode;
            com.soldebex.pdf.controls.j controller = settingsDialog.controller;
            if (controller != null) {
              controller.L0("pref_rtlmode");
            }
            settingsDialog.changed = true;
            ErrorReporter reporter = ErrorReporter.getInstance();
            AnalyticsUtil.logSettingsEvent(settingsDialog.rtlMode ? 11 : 12);
            reporter.getClass();
            return;
          }
          case 111: {
            com.soldebex.pdf.controls.j controller = settingsDialog.controller;
            if (controller != null) {
              controller.L0("reading_settings");
            }
            settingsDialog.changed = true;
            ErrorReporter reporter = ErrorReporter.getInstance();
            AnalyticsUtil.logSettingsEvent(17);
            reporter.getClass();
            // Reading settings runs even when the dialog is locked, and it closes the dialog.
            settingsDialog.dismiss();
            return;
          }
          default:
            return;
        }
      }
    }
  }
}
