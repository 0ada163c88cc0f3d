/*
 * Holds one tab's icon, text, tag, description, position and view, linked to its TabLayout parent.
 * Selection queries and requests go through the parent, and text changes reach the tab view
 * through updateView.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

public final class TabItem {
  public Drawable icon;
  public TabLayout parent;
  public String tag;
  public CharSequence text;
  public TabItemView tabView;
  public View customView;
  public int position;
  public CharSequence contentDescription;

  public final boolean isSelected() {
    TabLayout tabLayout = this.parent;
    if (tabLayout != null) {
      int selectedTabPosition = tabLayout.getSelectedTabPosition();
      // -1 means the layout has no selection, so no tab matches then.
      if (selectedTabPosition != -1 && selectedTabPosition == this.position) {
        return true;
      }

      return false;
    }

    Logger4.reportError("Tab not attached to a TabLayout");
    return false;
  }

  public final void select() {
    TabLayout tabLayout = this.parent;
    if (tabLayout != null) {
      tabLayout.o(this, true);
    } else {
      Logger4.reportError("Tab not attached to a TabLayout");
    }
  }

  public final void setContentDescriptionText(CharSequence charSequence) {
    // The text doubles as the content description only while no explicit description is set and
    // the text is non-empty; tabView must be attached on that path.
    if (TextUtils.isEmpty(this.contentDescription) && !TextUtils.isEmpty(charSequence)) {
      this.tabView.setContentDescription(charSequence);
    }

    this.text = charSequence;
    updateView();
  }

  public final void updateView() {
    TabItemView itemView = this.tabView;
    if (itemView != null) {
      itemView.update();
      TabItem tabItem = itemView.tab;
      // A view without a tab is shown as not selected.
      itemView.setSelected(tabItem != null && tabItem.isSelected());
    }
  }
}
