/*
 * Keeps a TextView's transformation method and input filters in step with one enabled flag. While
 * the flag is on, the transformation method is wrapped in EmojiTransformationMethod and this
 * helper's own InputFilterGuard is kept in the filter array. While it is off, the wrapper is
 * removed and every InputFilterGuard is stripped. setEnabled sets the flag and writes both results
 * back into the view.
 */
package unnamed;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

public final class PasswordVisibilityHelper extends RichTextUtils {
  public final TextView textView;
  public boolean enabled;
  public final InputFilterGuard filter;

  public PasswordVisibilityHelper(TextView textView) {
    this.textView = textView;
    enabled = true;
    filter = new InputFilterGuard(textView);
  }

  @Override
  public final InputFilter[] applyFilters(InputFilter[] filters) {
    if (!enabled) {
      // Strip every guard filter when disabled
      SparseArray<InputFilter> removed = new SparseArray<>(1);
      for (int i = 0; i < filters.length; i++) {
        InputFilter filter = filters[i];
        if (filter instanceof InputFilterGuard) {
          removed.put(i, filter);
        }
      }
      // For example, [A, G, B] with G a guard gives removed {1: G}, a new array of length 2 and
      // the result [A, B]; with no guards the input array itself is returned.
      if (removed.size() == 0) return filters;
      int newLength = filters.length - removed.size();
      InputFilter[] result = new InputFilter[newLength];
      int index = 0;
      for (int i = 0; i < filters.length; i++) {
        int key = removed.indexOfKey(i);
        if (key < 0) result[index++] = filters[i];
      }
      return result;
    }
    InputFilterGuard filterGuard = filter;
    for (InputFilter i : filters) {
      // This is an identity check, so only this helper's own guard counts; if it is present the
      // same array comes back, otherwise the guard is appended last.
      if (i == filterGuard) return filters;
    }
    InputFilter[] result = new InputFilter[filters.length + 1];
    System.arraycopy(filters, 0, result, 0, filters.length);
    result[result.length - 1] = filter;
    return result;
  }

  @Override
  public final boolean isValid() {
    return enabled;
  }

  @Override
  public final void refreshTransformation(boolean flag) {
    if (flag) {
      TransformationMethod t = setTransformationMethod(textView.getTransformationMethod());
      textView.setTransformationMethod(t);
    }
  }

  @Override
  public final void setEnabled(boolean flag) {
    this.enabled = flag;
    TransformationMethod t = setTransformationMethod(textView.getTransformationMethod());
    textView.setTransformationMethod(t);
    InputFilter[] filters = applyFilters(textView.getFilters());
    textView.setFilters(filters);
  }

  @Override
  public final TransformationMethod setTransformationMethod(TransformationMethod method) {
    if (enabled) {
      if (method instanceof EmojiTransformationMethod) return method;
      if (method instanceof PasswordTransformationMethod) return method;
      return new EmojiTransformationMethod(method);
    } else {
      if (method instanceof EmojiTransformationMethod) {
        // Disabling restores the wrapped method and undoes what the enabled branch added.
        return ((EmojiTransformationMethod) method).delegate;
      } else {
        return method;
      }
    }
  }
}
