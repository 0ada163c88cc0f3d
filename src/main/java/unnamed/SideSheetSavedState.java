/*
 * Carries one int state through a Parcel after the superclass fields; the Parcel constructor must
 * read in the same order writeToParcel writes, super first and then the int.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.sidesheet.SideSheetBehavior;

/** Saved instance state of a {@link SideSheetBehavior}, holding its state value. */
public final class SideSheetSavedState extends SavedState {

  public static final Parcelable.Creator<SideSheetSavedState> CREATOR = new ParcelCreatorFactory(10);

  public final int state;

  public SideSheetSavedState(Parcel source, ClassLoader loader) {
    super(source, loader);
    state = source.readInt();
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    super.writeToParcel(out, flags);
    out.writeInt(state);
  }

  public SideSheetSavedState(SideSheetBehavior<?> behavior) {
    super(AbsSavedState.EMPTY_STATE);
    // Starts from an empty superstate and takes the value of the behavior's h field.
    state = behavior.h;
  }
}
