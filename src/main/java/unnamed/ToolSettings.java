/*
 * Parcelable bag of PDF viewer and annotation tool options. createDefault builds the standard
 * starting values, and writeToParcel flattens the fields into a Parcel in a fixed order that does
 * not follow declaration order, so the reading side has to take them back in exactly that
 * sequence. Booleans go out as one byte (1 or 0), and null arrays are swapped for empty ones, both
 * in the parcel and in the object's own fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.soldebex.pdf.tools.AnnotEditRectGroup;
import com.soldebex.pdf.tools.Eraser;
import com.soldebex.pdf.tools.R;

import java.util.HashMap;

public final class ToolSettings implements Parcelable {
  /**
   * Rebuilds instances from a Parcel; any field added, removed or moved in writeToParcel needs the
   * matching change on the read side.
   */
  public static final Parcelable.Creator<ToolSettings> CREATOR = new IndexedCreator(8);
  public String authorName;
  public boolean showAuthor;
  public boolean showComments;
  /**
   * Free-form extra values, created empty by createDefault and written after pressureSensitive
   * with writeMap.
   */
  public HashMap extraProperties;
  public boolean rotationEnabled;
  public boolean multiPage;
  public boolean confirmDelete;
  public String defaultLabel;
  public boolean fullScreen;
  public boolean stickyTool;
  public boolean showNotes;
  public boolean showMeasure;
  public boolean enableUndo;
  public boolean enableRedo;
  public boolean dismissOnTap;
  public boolean showLinks;
  public boolean showStamps;
  public boolean showFreeText;
  public boolean showHighlights;
  public boolean showSquiggly;
  public int pageNumber;
  public String[] pageLabels;
  public SparseArray pageAnnotations;
  public SparseArray pageBookmarks;
  public int defaultPage;
  public int[] toolbarIds;
  public boolean showGrid;
  public boolean showThumbnails;
  public boolean showBorders;
  public boolean showToolbar;
  public boolean showSideBar;
  public boolean showFooter;
  public boolean vibrate;
  public String[] allowedTools;
  public boolean snapEnabled;
  /**
   * Holds an enum constant's name, such as "INK_ERASER" from createDefault, not the enum itself.
   */
  public String eraserType;
  public boolean eraserEnabled;
  public int strokeWidth;
  public boolean smoothing;
  public boolean pressureSensitive;
  public String selectionMode;
  public boolean showRulers;
  public boolean lockAspect;
  public boolean showGridLines;
  public int zoomPercent;
  public boolean showTooltips;
  public String[] fontNames;
  public String[] colorNames;
  public boolean invertColors;
  public boolean showPageNumbers;
  /**
   * The only float field, written with writeFloat; createDefault sets it to 20.
   */
  public float toolDiameter;
  public boolean roundedCorners;
  public int[] pageRanges;
  public int lastOpenedPage;
  public boolean snapToGrid;
  public boolean showHints;
  public int panMenuId;
  public int textSelectMenuId;
  public boolean showRuler;
  public int[] extraIds;
  public int[] secondaryIds;
  public boolean keepScreenOn;
  public boolean enableZoom;

  /**
   * Fields not set here keep Java defaults of false, 0 or null, so showMeasure is off and every
   * array field starts null until writeToParcel replaces it.
   */
  public static ToolSettings createDefault() {
    ToolSettings toolSettings = new ToolSettings();
    toolSettings.rotationEnabled = true;
    toolSettings.multiPage = true;
    toolSettings.stickyTool = true;
    toolSettings.fullScreen = true;
    toolSettings.showNotes = true;
    toolSettings.enableUndo = true;
    toolSettings.enableRedo = true;
    toolSettings.showStamps = true;
    toolSettings.showHighlights = true;
    toolSettings.pageNumber = -1;
    toolSettings.defaultPage = -1;
    toolSettings.showGrid = true;
    toolSettings.showThumbnails = true;
    toolSettings.showBorders = true;
    toolSettings.showSideBar = true;
    toolSettings.snapEnabled = true;
    // name() stores the constant as a String so it can be written with writeString.
    toolSettings.eraserType = Eraser.EraserType.INK_ERASER.name();
    toolSettings.eraserEnabled = true;
    toolSettings.strokeWidth = 16;
    toolSettings.smoothing = true;
    toolSettings.pressureSensitive = true;
    // A fresh map gives writeMap a non-null map to write.
    toolSettings.extraProperties = new HashMap();
    toolSettings.selectionMode = AnnotEditRectGroup.SelectionMode.RECTANGULAR.name();
    toolSettings.lockAspect = true;
    toolSettings.confirmDelete = true;
    toolSettings.zoomPercent = 50;
    toolSettings.showTooltips = true;
    toolSettings.invertColors = false;
    toolSettings.showPageNumbers = true;
    toolSettings.toolDiameter = 20.0F;
    toolSettings.roundedCorners = true;
    toolSettings.snapToGrid = true;
    toolSettings.showHints = false;
    toolSettings.panMenuId = R.menu.pan;
    toolSettings.textSelectMenuId = R.menu.text_select;
    toolSettings.showRuler = true;
    toolSettings.keepScreenOn = false;
    toolSettings.enableZoom = false;
    return toolSettings;
  }

  @Override
  public final int describeContents() {
    // 0 means the parcel carries no file descriptors.
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    boolean rotationEnabled = this.rotationEnabled;
    // Local copy written at the confirmDelete slot; it ends up equal to this.confirmDelete.
    boolean confirmDelete = false;
    // Each boolean takes one byte, 1 for true and 0 for false; this run of sixteen bytes goes from
    // rotationEnabled through showSquiggly.
    parcel.writeByte((byte)(rotationEnabled ? 1 : 0));
    parcel.writeByte((byte)(this.multiPage ? 1 : 0));
    parcel.writeByte((byte)(this.stickyTool ? 1 : 0));
    parcel.writeByte((byte)(this.showNotes ? 1 : 0));
    parcel.writeByte((byte)(this.showMeasure ? 1 : 0));
    parcel.writeByte((byte)(this.enableUndo ? 1 : 0));
    parcel.writeByte((byte)(this.enableRedo ? 1 : 0));
    parcel.writeByte((byte)(this.showComments ? 1 : 0));
    parcel.writeByte((byte)(this.showAuthor ? 1 : 0));
    parcel.writeByte((byte)(this.dismissOnTap ? 1 : 0));
    parcel.writeByte((byte)(this.fullScreen ? 1 : 0));
    parcel.writeByte((byte)(this.showLinks ? 1 : 0));
    parcel.writeByte((byte)(this.showStamps ? 1 : 0));
    parcel.writeByte((byte)(this.showFreeText ? 1 : 0));
    parcel.writeByte((byte)(this.showHighlights ? 1 : 0));
    parcel.writeByte((byte)(this.showSquiggly ? 1 : 0));
    parcel.writeInt(this.pageNumber);
    String[] pageLabels = this.pageLabels;
    // A null array is replaced by an empty one and stored back, so writing mutates this object and
    // the field is never null afterwards.
    if (pageLabels == null) {
      pageLabels = new String[0];
      this.pageLabels = pageLabels;
    }

    // The explicit count precedes the array, and writeStringArray writes its own length too, so an
    // empty array shows up as two zeros before the next field.
    parcel.writeInt(pageLabels.length);
    parcel.writeStringArray(this.pageLabels);
    // SparseArray values go through Parcel.writeValue, so they must be types Parcel can marshal or
    // the write throws a RuntimeException.
    parcel.writeSparseArray(this.pageAnnotations);
    parcel.writeSparseArray(this.pageBookmarks);
    parcel.writeInt(this.defaultPage);
    int[] toolbarIds = this.toolbarIds;
    if (toolbarIds == null) {
      toolbarIds = new int[0];
      this.toolbarIds = toolbarIds;
    }

    // Same count-then-array layout as pageLabels; writeIntArray also writes its own length.
    parcel.writeInt(toolbarIds.length);
    parcel.writeIntArray(this.toolbarIds);
    parcel.writeByte((byte)(this.showGrid ? 1 : 0));
    parcel.writeByte((byte)(this.showThumbnails ? 1 : 0));
    parcel.writeByte((byte)(this.showBorders ? 1 : 0));
    parcel.writeByte((byte)(this.showToolbar ? 1 : 0));
    parcel.writeByte((byte)(this.showSideBar ? 1 : 0));
    parcel.writeByte((byte)(this.showFooter ? 1 : 0));
    parcel.writeByte((byte)(this.vibrate ? 1 : 0));
    // writeString accepts null, so defaultLabel and authorName need no guard like the arrays.
    parcel.writeString(this.defaultLabel);
    parcel.writeString(this.authorName);
    String[] allowedTools = this.allowedTools;
    if (allowedTools == null) {
      allowedTools = new String[0];
      this.allowedTools = allowedTools;
    }

    parcel.writeInt(allowedTools.length);
    parcel.writeStringArray(this.allowedTools);
    parcel.writeByte((byte)(this.snapEnabled ? 1 : 0));
    parcel.writeString(this.eraserType);
    parcel.writeByte((byte)(this.eraserEnabled ? 1 : 0));
    parcel.writeInt(this.strokeWidth);
    parcel.writeByte((byte)(this.smoothing ? 1 : 0));
    parcel.writeByte((byte)(this.pressureSensitive ? 1 : 0));
    // Keys and values of extraProperties also go through writeValue and must be marshallable.
    parcel.writeMap(this.extraProperties);
    parcel.writeString(this.selectionMode);
    parcel.writeByte((byte)(this.showRulers ? 1 : 0));
    parcel.writeByte((byte)(this.lockAspect ? 1 : 0));
    parcel.writeByte((byte)(this.showGridLines ? 1 : 0));
    // The if only copies true into the local, which started false, so the byte written matches the
    // field.
    if (this.confirmDelete) {
      confirmDelete = true;
    }

    parcel.writeByte((byte)(confirmDelete ? 1 : 0));
    parcel.writeInt(this.zoomPercent);
    parcel.writeByte((byte)(this.showTooltips ? 1 : 0));
    String[] fontNames = this.fontNames;
    if (fontNames == null) {
      fontNames = new String[0];
      this.fontNames = fontNames;
    }

    parcel.writeInt(fontNames.length);
    parcel.writeStringArray(this.fontNames);
    String[] colorNames = this.colorNames;
    if (colorNames == null) {
      colorNames = new String[0];
      this.colorNames = colorNames;
    }

    parcel.writeInt(colorNames.length);
    parcel.writeStringArray(this.colorNames);
    parcel.writeByte((byte)(this.invertColors ? 1 : 0));
    parcel.writeByte((byte)(this.showPageNumbers ? 1 : 0));
    parcel.writeFloat(this.toolDiameter);
    parcel.writeByte((byte)(this.roundedCorners ? 1 : 0));
    int[] pageRanges = this.pageRanges;
    if (pageRanges == null) {
      pageRanges = new int[0];
      this.pageRanges = pageRanges;
    }

    parcel.writeInt(pageRanges.length);
    parcel.writeIntArray(this.pageRanges);
    parcel.writeInt(this.lastOpenedPage);
    parcel.writeByte((byte)(this.snapToGrid ? 1 : 0));
    parcel.writeByte((byte)(this.showHints ? 1 : 0));
    parcel.writeInt(this.panMenuId);
    parcel.writeInt(this.textSelectMenuId);
    parcel.writeByte((byte)(this.showRuler ? 1 : 0));
    int[] extraIds = this.extraIds;
    if (extraIds == null) {
      extraIds = new int[0];
      this.extraIds = extraIds;
    }

    parcel.writeInt(extraIds.length);
    parcel.writeIntArray(this.extraIds);
    int[] secondaryIds = this.secondaryIds;
    if (secondaryIds == null) {
      secondaryIds = new int[0];
      this.secondaryIds = secondaryIds;
    }

    parcel.writeInt(secondaryIds.length);
    parcel.writeIntArray(this.secondaryIds);
    // These are the last two bytes written, keepScreenOn then enableZoom; fields appended after
    // them must be read after them too.
    parcel.writeByte((byte)(this.keepScreenOn ? 1 : 0));
    parcel.writeByte((byte)(this.enableZoom ? 1 : 0));
  }
}
