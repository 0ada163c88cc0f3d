/*
 * Bundles the display settings of one item as public mutable fields: mostly booleans, plus
 * strings, ints, int and string arrays, a list and three nested objects. Android's Parcel can
 * carry these settings between components. equals and hashCode work from field values, but the
 * three nested objects are matched by reference. writeToParcel emits the fields in one fixed
 * sequence that the CREATOR's reader has to mirror exactly. It also swaps null arrays for empty
 * ones on the object being written, so writing changes its state.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public final class DisplayOptions implements Parcelable {

    /**
     * title, subtitle, primaryLabel, secondaryLabel, tertiaryLabel and iconName may each be null:
     * equals and hashCode go through the null-tolerant Objects helpers, and Parcel.writeString
     * accepts null.
     */
    public String title;
    public String subtitle;
    public boolean isVisible;
    public boolean isSelectable;
    public boolean isFocusable;
    public boolean isEnabledFlag;
    public boolean isSelected;

    public boolean isRotated;
    public boolean isPressed;
    public boolean isInverted;
    public boolean isMuted;

    public boolean isCaptionShown;
    public boolean isRepeating;
    public boolean isAudioEnabled;
    public boolean isVideoEnabled;
    public boolean isHeaderShown;
    public boolean isFooterShown;
    public boolean isBorderShown;

    public boolean isExpanded;
    public boolean isScrollable;
    /**
     * navigationState is hashed through its own hashCode; only the same reference counts as equal,
     * and that reference has one hash, so equals and hashCode stay consistent. It is written with
     * writeParcelable, which accepts null.
     */
    public NavigationState navigationState;
    /**
     * Like the other int fields, scrollPosition enters hashCode as its raw value and is written
     * with writeInt.
     */
    public int scrollPosition;

    public boolean isEditable;
    public boolean isRequired;
    public boolean isChecked;
    public boolean isStarred;

    /**
     * footerConfig is handled the same way as navigationState: reference match in equals,
     * Objects.hashCode in hashCode, writeParcelable on write.
     */
    public FooterConfig footerConfig;
    public boolean isBookmarked;
    public boolean isTinted;
    public String primaryLabel;
    public String secondaryLabel;
    public String tertiaryLabel;
    public boolean isIndexed;
    public boolean isShuffled;
    public boolean isNested;
    public boolean isGrouped;
    public int layoutMode;

    public boolean isBlocked;
    public boolean isCached;
    public int priority;
    public boolean isAutoPlay;
    public int retryCount;
    public boolean isLooping;
    public boolean isCollapsed;
    public boolean isOpen;
    public boolean isReversed;
    public boolean isPlaying;
    public boolean isPlaceholder;
    public boolean isBordered;
    public int depth;
    public boolean isTransparent;
    public boolean isUnread;
    public int colorIndex;
    public boolean isReady;
    public boolean isConnected;
    public boolean isLocked;
    public boolean isSwipeable;
    public boolean isDeletable;
    public boolean isAccented;
    public boolean isHighlighted;
    public boolean isDismissed;
    public boolean isWrapped;
    public boolean isFrozen;

    public boolean isPinned;
    public boolean isAnimating;
    public boolean isCentered;
    public boolean isMinimized;
    public boolean isShadowed;
    public boolean isSnapped;
    public boolean isSmooth;
    public boolean isFilled;
    public int repeatMode;

    public boolean isDraggable;
    public boolean isClipped;
    public boolean isResizable;
    public boolean isOverlay;
    public boolean isAnchored;
    public boolean isDetached;

    public boolean isMarked;
    public boolean isDirty;
    public boolean isBuffering;
    public boolean isSticky;
    public boolean isCompact;

    public String iconName;
    /**
     * transitionState is declared as AccountRef and is handled like navigationState: reference
     * match in equals, written through writeParcelable.
     */
    public AccountRef transitionState;
    public boolean isHidden;
    public boolean isExpandable;

    /**
     * keys and labels are compared element by element with Arrays.equals, where a null array
     * equals only another null and not an empty array. writeToParcel replaces a null value in
     * either with an empty array before writing.
     */
    public String[] keys;
    /**
     * Raw list: equals and hashCode call its methods directly, so entries must be non-null
     * whenever either runs, or a NullPointerException follows. Its elements have to be Parcelable,
     * since writeToParcel hands the list to writeTypedList.
     */
    public ArrayList entries;

    /**
     * The int arrays compare and hash by content through Arrays.equals and Arrays.hashCode, where
     * null hashes to 0. writeToParcel turns a null array into new int[0]. After that write, an
     * object that held null no longer equals a copy that still holds null.
     */
    public int[] primaryIndices;
    public int[] secondaryIndices;
    public int[] rangeBounds;
    public String[] labels;
    public int[] sizeHints;
    public int[] offsetHints;
    public int[] tagIds;

    /**
     * equals compares category through Objects.equals, so category may be null when equals is
     * called on this object.
     */
    public String category;

    /**
     * Derives readiness from two stored flags: it is true only when isReady and isConnected are
     * both true, so true with false gives false.
     */
    public boolean isComplete() { return isReady && isConnected; }

    /**
     * Returns false for null and for any object of another runtime class, then compares field by
     * field; the && chain stops at the first mismatch. Primitives use ==, strings use
     * Objects.equals, arrays use Arrays.equals (content, not reference), and entries uses the
     * list's equals, which compares elements in order.
     */
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DisplayOptions that = (DisplayOptions) o;
        // navigationState, footerConfig and transitionState are compared by identity
        return isVisible == that.isVisible &&
                isSelectable == that.isSelectable &&
                isFocusable == that.isFocusable &&
                isEnabledFlag == that.isEnabledFlag &&
                isSelected == that.isSelected &&
                repeatMode == that.repeatMode &&
                isRotated == that.isRotated &&
                isPressed == that.isPressed &&
                isInverted == that.isInverted &&
                isMuted == that.isMuted &&
                isCaptionShown == that.isCaptionShown &&
                isRepeating == that.isRepeating &&
                isAudioEnabled == that.isAudioEnabled &&
                isVideoEnabled == that.isVideoEnabled &&
                isHeaderShown == that.isHeaderShown &&
                isFooterShown == that.isFooterShown &&
                isBorderShown == that.isBorderShown &&
                isExpanded == that.isExpanded &&
                isScrollable == that.isScrollable &&
                isEditable == that.isEditable &&
                isRequired == that.isRequired &&
                isChecked == that.isChecked &&
                isStarred == that.isStarred &&
                isBookmarked == that.isBookmarked &&
                isTinted == that.isTinted &&
                isIndexed == that.isIndexed &&
                isShuffled == that.isShuffled &&
                scrollPosition == that.scrollPosition &&
                isNested == that.isNested &&
                isGrouped == that.isGrouped &&
                isCached == that.isCached &&
                isBlocked == that.isBlocked &&
                layoutMode == that.layoutMode &&
                isAutoPlay == that.isAutoPlay &&
                isLooping == that.isLooping &&
                priority == that.priority &&
                isCollapsed == that.isCollapsed &&
                isOpen == that.isOpen &&
                retryCount == that.retryCount &&
                isReversed == that.isReversed &&
                isPlaying == that.isPlaying &&
                isPlaceholder == that.isPlaceholder &&
                isBordered == that.isBordered &&
                isTransparent == that.isTransparent &&
                isReady == that.isReady &&
                isConnected == that.isConnected &&
                isUnread == that.isUnread &&
                isLocked == that.isLocked &&
                isSwipeable == that.isSwipeable &&
                isDeletable == that.isDeletable &&
                depth == that.depth &&
                colorIndex == that.colorIndex &&
                isAccented == that.isAccented &&
                isHighlighted == that.isHighlighted &&
                isDismissed == that.isDismissed &&
                Objects.equals(title, that.title) &&
                navigationState == that.navigationState &&
                footerConfig == that.footerConfig &&
                Objects.equals(primaryLabel, that.primaryLabel) &&
                Objects.equals(secondaryLabel, that.secondaryLabel) &&
                Objects.equals(tertiaryLabel, that.tertiaryLabel) &&
                entries.equals(that.entries) &&
                Arrays.equals(secondaryIndices, that.secondaryIndices) &&
                Arrays.equals(primaryIndices, that.primaryIndices) &&
                Arrays.equals(rangeBounds, that.rangeBounds) &&
                Arrays.equals(keys, that.keys) &&
                Arrays.equals(sizeHints, that.sizeHints) &&
                Objects.equals(subtitle, that.subtitle) &&
                isWrapped == that.isWrapped &&
                isFrozen == that.isFrozen &&
                Objects.equals(iconName, that.iconName) &&
                transitionState == that.transitionState &&
                isPinned == that.isPinned &&
                isAnimating == that.isAnimating &&
                isOverlay == that.isOverlay &&
                isCentered == that.isCentered &&
                isMinimized == that.isMinimized &&
                isShadowed == that.isShadowed &&
                isSnapped == that.isSnapped &&
                isSmooth == that.isSmooth &&
                isFilled == that.isFilled &&
                isDraggable == that.isDraggable &&
                isClipped == that.isClipped &&
                isResizable == that.isResizable &&
                isAnchored == that.isAnchored &&
                isMarked == that.isMarked &&
                Arrays.equals(offsetHints, that.offsetHints) &&
                isDetached == that.isDetached &&
                Arrays.equals(tagIds, that.tagIds) &&
                isDirty == that.isDirty &&
                isBuffering == that.isBuffering &&
                isSticky == that.isSticky &&
                isCompact == that.isCompact &&
                Objects.equals(category, that.category) &&
                isHidden == that.isHidden &&
                isExpandable == that.isExpandable &&
                Arrays.equals(labels, that.labels);
    }

    /**
     * Folds each field into an int with the step 31 * result + part. Booleans count as 1 or 0 and
     * ints as their value; strings and nested objects go through Objects.hashCode and arrays
     * through Arrays.hashCode, both giving 0 for null. Example with isVisible true, isSelectable
     * false, isFocusable true: 1, then 31 * 1 + 0 = 31, then 31 * 31 + 1 = 962. Overflow wraps
     * silently. Fields equal under equals give equal parts, so equal objects hash alike even
     * though the order differs from equals.
     */
    @Override public int hashCode() {
        int result = isVisible ? 1 : 0;
        result = 31 * result + (isSelectable ? 1 : 0);
        result = 31 * result + (isFocusable ? 1 : 0);
        result = 31 * result + (isEnabledFlag ? 1 : 0);
        result = 31 * result + (isSelected ? 1 : 0);
        result = 31 * result + repeatMode;
        result = 31 * result + (isRotated ? 1 : 0);
        result = 31 * result + (isPressed ? 1 : 0);
        result = 31 * result + (isInverted ? 1 : 0);
        result = 31 * result + (isMuted ? 1 : 0);
        result = 31 * result + (isCaptionShown ? 1 : 0);
        result = 31 * result + (isRepeating ? 1 : 0);
        result = 31 * result + Objects.hashCode(title);
        result = 31 * result + (isAudioEnabled ? 1 : 0);
        result = 31 * result + (isVideoEnabled ? 1 : 0);
        result = 31 * result + (isHeaderShown ? 1 : 0);
        result = 31 * result + (isFooterShown ? 1 : 0);
        result = 31 * result + (isBorderShown ? 1 : 0);
        result = 31 * result + (isExpanded ? 1 : 0);
        result = 31 * result + (isScrollable ? 1 : 0);
        result = 31 * result + (isEditable ? 1 : 0);
        result = 31 * result + (isRequired ? 1 : 0);
        result = 31 * result + (isChecked ? 1 : 0);
        result = 31 * result + (isStarred ? 1 : 0);
        result = 31 * result + (isBookmarked ? 1 : 0);
        result = 31 * result + (isTinted ? 1 : 0);
        result = 31 * result + (isIndexed ? 1 : 0);
        result = 31 * result + (isShuffled ? 1 : 0);
        result = 31 * result + Objects.hashCode(navigationState);
        result = 31 * result + scrollPosition;
        result = 31 * result + Objects.hashCode(footerConfig);
        result = 31 * result + Objects.hashCode(primaryLabel);
        result = 31 * result + Objects.hashCode(secondaryLabel);
        result = 31 * result + Objects.hashCode(tertiaryLabel);
        result = 31 * result + (isNested ? 1 : 0);
        result = 31 * result + (isGrouped ? 1 : 0);
        result = 31 * result + (isCached ? 1 : 0);
        result = 31 * result + (isBlocked ? 1 : 0);
        result = 31 * result + layoutMode;
        result = 31 * result + (isAutoPlay ? 1 : 0);
        result = 31 * result + (isLooping ? 1 : 0);
        result = 31 * result + priority;
        result = 31 * result + (isCollapsed ? 1 : 0);
        result = 31 * result + (isOpen ? 1 : 0);
        result = 31 * result + retryCount;
        result = 31 * result + (isReversed ? 1 : 0);
        result = 31 * result + (isPlaying ? 1 : 0);
        result = 31 * result + (isPlaceholder ? 1 : 0);
        result = 31 * result + (isBordered ? 1 : 0);
        result = 31 * result + (isTransparent ? 1 : 0);
        result = 31 * result + (isReady ? 1 : 0);
        result = 31 * result + (isConnected ? 1 : 0);
        result = 31 * result + (isUnread ? 1 : 0);
        result = 31 * result + (isLocked ? 1 : 0);
        result = 31 * result + (isSwipeable ? 1 : 0);
        result = 31 * result + (isDeletable ? 1 : 0);
        result = 31 * result + depth;
        result = 31 * result + colorIndex;
        result = 31 * result + (isAccented ? 1 : 0);
        result = 31 * result + (isHighlighted ? 1 : 0);
        result = 31 * result + Arrays.hashCode(primaryIndices);
        result = 31 * result + Arrays.hashCode(secondaryIndices);
        result = 31 * result + Arrays.hashCode(rangeBounds);
        result = 31 * result + Arrays.hashCode(keys);
        result = 31 * result + Arrays.hashCode(sizeHints);
        // entries.hashCode() combines its elements' hashes in list order and throws
        // NullPointerException if entries is null.
        result = 31 * result + entries.hashCode();
        result = 31 * result + (isDismissed ? 1 : 0);
        result = 31 * result + Arrays.hashCode(labels);
        result = 31 * result + Objects.hashCode(subtitle);
        result = 31 * result + (isWrapped ? 1 : 0);
        result = 31 * result + (isFrozen ? 1 : 0);
        result = 31 * result + Objects.hashCode(iconName);
        result = 31 * result + Objects.hashCode(transitionState);
        result = 31 * result + (isPinned ? 1 : 0);
        result = 31 * result + (isAnimating ? 1 : 0);
        result = 31 * result + (isCentered ? 1 : 0);
        result = 31 * result + (isMinimized ? 1 : 0);
        result = 31 * result + (isShadowed ? 1 : 0);
        result = 31 * result + (isSnapped ? 1 : 0);
        result = 31 * result + (isSmooth ? 1 : 0);
        result = 31 * result + (isFilled ? 1 : 0);
        result = 31 * result + (isDraggable ? 1 : 0);
        result = 31 * result + (isClipped ? 1 : 0);
        result = 31 * result + (isResizable ? 1 : 0);
        result = 31 * result + (isAnchored ? 1 : 0);
        result = 31 * result + (isMarked ? 1 : 0);
        result = 31 * result + Arrays.hashCode(offsetHints);
        result = 31 * result + (isOverlay ? 1 : 0);
        result = 31 * result + (isDetached ? 1 : 0);
        result = 31 * result + Arrays.hashCode(tagIds);
        result = 31 * result + (isDirty ? 1 : 0);
        result = 31 * result + (isBuffering ? 1 : 0);
        result = 31 * result + (isSticky ? 1 : 0);
        result = 31 * result + (isCompact ? 1 : 0);
        // This step differs from the rest: 31 * result and category are passed with 31 to
        // HashHelper.combine. The 1 or 0 for isHidden is then added to what combine returns, with
        // no further multiply by 31.
        result = HashHelper.combine(31 * result, 31, category) + (isHidden ? 1 : 0);
        result = 31 * result + (isExpandable ? 1 : 0);
        return result;
    }

    /**
     * Returns 0, declaring that the parcel holds no file descriptors.
     */
    @Override public int describeContents() { return 0; }

    /**
     * Writes the fields in a fixed order that differs from their declaration order. The reader
     * behind CREATOR must take them back in exactly this order and with the same types, or every
     * later value is misread, so a new field needs the same position on both sides. flags are
     * passed on to the nested writeParcelable calls.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans go out as one byte each, 1 for true and 0 for false, and have to be read back
        // with readByte at the same position.
        dest.writeByte((byte) (isVisible ? 1 : 0));
        dest.writeByte((byte) (isSelectable ? 1 : 0));
        dest.writeByte((byte) (isFocusable ? 1 : 0));
        dest.writeByte((byte) (isEnabledFlag ? 1 : 0));
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeInt(repeatMode);
        dest.writeByte((byte) (isRotated ? 1 : 0));
        dest.writeByte((byte) (isPressed ? 1 : 0));
        dest.writeByte((byte) (isInverted ? 1 : 0));
        dest.writeByte((byte) (isMuted ? 1 : 0));
        dest.writeByte((byte) (isCaptionShown ? 1 : 0));
        dest.writeByte((byte) (isRepeating ? 1 : 0));
        // writeString accepts null, so title, the labels, subtitle, iconName and category need no
        // null check before writing.
        dest.writeString(title);
        dest.writeByte((byte) (isAudioEnabled ? 1 : 0));
        dest.writeByte((byte) (isVideoEnabled ? 1 : 0));
        dest.writeByte((byte) (isHeaderShown ? 1 : 0));
        dest.writeByte((byte) (isFooterShown ? 1 : 0));
        dest.writeByte((byte) (isBorderShown ? 1 : 0));
        dest.writeByte((byte) (isExpanded ? 1 : 0));
        dest.writeByte((byte) (isScrollable ? 1 : 0));
        dest.writeByte((byte) (isEditable ? 1 : 0));
        dest.writeByte((byte) (isRequired ? 1 : 0));
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeByte((byte) (isStarred ? 1 : 0));
        dest.writeByte((byte) (isBookmarked ? 1 : 0));
        dest.writeByte((byte) (isTinted ? 1 : 0));
        dest.writeByte((byte) (isIndexed ? 1 : 0));
        dest.writeByte((byte) (isShuffled ? 1 : 0));
        // writeParcelable writes the object's class name and then its own writeToParcel output, or
        // a null marker when the field is null.
        dest.writeParcelable(navigationState, flags);
        dest.writeInt(scrollPosition);
        dest.writeParcelable(footerConfig, flags);
        dest.writeString(primaryLabel);
        dest.writeString(secondaryLabel);
        dest.writeString(tertiaryLabel);
        dest.writeByte((byte) (isNested ? 1 : 0));
        dest.writeByte((byte) (isGrouped ? 1 : 0));
        dest.writeByte((byte) (isBlocked ? 1 : 0));
        dest.writeByte((byte) (isCached ? 1 : 0));
        dest.writeInt(layoutMode);
        dest.writeByte((byte) (isAutoPlay ? 1 : 0));
        dest.writeByte((byte) (isLooping ? 1 : 0));
        dest.writeInt(priority);
        dest.writeByte((byte) (isCollapsed ? 1 : 0));
        dest.writeByte((byte) (isOpen ? 1 : 0));
        dest.writeInt(retryCount);
        dest.writeByte((byte) (isReversed ? 1 : 0));
        dest.writeByte((byte) (isPlaying ? 1 : 0));
        dest.writeByte((byte) (isPlaceholder ? 1 : 0));
        dest.writeByte((byte) (isBordered ? 1 : 0));
        dest.writeByte((byte) (isTransparent ? 1 : 0));
        dest.writeByte((byte) (isReady ? 1 : 0));
        dest.writeByte((byte) (isConnected ? 1 : 0));
        dest.writeByte((byte) (isUnread ? 1 : 0));
        dest.writeByte((byte) (isLocked ? 1 : 0));
        dest.writeByte((byte) (isSwipeable ? 1 : 0));
        // Each array goes out as an explicit count from writeInt followed by writeIntArray, which
        // stores its own length ahead of the elements. A null array is first replaced by an empty
        // one on this object, so the field stays non-null afterwards. Example: a null
        // primaryIndices becomes int[0], so 0 is written as the count and then an empty array.
        if (primaryIndices == null) primaryIndices = new int[0];
        dest.writeInt(primaryIndices.length);
        dest.writeIntArray(primaryIndices);
        if (secondaryIndices == null) secondaryIndices = new int[0];
        dest.writeInt(secondaryIndices.length);
        dest.writeIntArray(secondaryIndices);
        dest.writeByte((byte) (isDeletable ? 1 : 0));
        dest.writeInt(depth);
        dest.writeByte((byte) (isAccented ? 1 : 0));
        // writeTypedList writes the list size and each element's contents without class names, so
        // the reader has to know the element type.
        dest.writeTypedList(entries);
        dest.writeByte((byte) (isHighlighted ? 1 : 0));
        dest.writeByte((byte) (isDismissed ? 1 : 0));
        // labels follows the same null-to-empty rule, with writeStringArray writing the contents.
        if (labels == null) labels = new String[0];
        dest.writeInt(labels.length);
        dest.writeStringArray(labels);
        dest.writeString(subtitle);
        dest.writeByte((byte) (isWrapped ? 1 : 0));
        dest.writeByte((byte) (isFrozen ? 1 : 0));
        dest.writeString(iconName);
        dest.writeParcelable(transitionState, flags);
        dest.writeByte((byte) (isPinned ? 1 : 0));
        dest.writeByte((byte) (isAnimating ? 1 : 0));
        dest.writeByte((byte) (isCentered ? 1 : 0));
        if (rangeBounds == null) rangeBounds = new int[0];
        dest.writeInt(rangeBounds.length);
        dest.writeIntArray(rangeBounds);
        if (keys == null) keys = new String[0];
        dest.writeInt(keys.length);
        dest.writeStringArray(keys);
        dest.writeByte((byte) (isMinimized ? 1 : 0));
        dest.writeByte((byte) (isShadowed ? 1 : 0));
        dest.writeByte((byte) (isSnapped ? 1 : 0));
        dest.writeByte((byte) (isSmooth ? 1 : 0));
        dest.writeByte((byte) (isFilled ? 1 : 0));
        dest.writeByte((byte) (isDraggable ? 1 : 0));
        dest.writeByte((byte) (isClipped ? 1 : 0));
        dest.writeByte((byte) (isResizable ? 1 : 0));
        if (sizeHints == null) sizeHints = new int[0];
        dest.writeInt(sizeHints.length);
        dest.writeIntArray(sizeHints);
        if (offsetHints == null) offsetHints = new int[0];
        dest.writeInt(offsetHints.length);
        dest.writeIntArray(offsetHints);
        dest.writeByte((byte) (isOverlay ? 1 : 0));
        dest.writeByte((byte) (isAnchored ? 1 : 0));
        dest.writeByte((byte) (isDetached ? 1 : 0));
        dest.writeByte((byte) (isMarked ? 1 : 0));
        if (tagIds == null) tagIds = new int[0];
        dest.writeInt(tagIds.length);
        dest.writeIntArray(tagIds);
        dest.writeInt(colorIndex);
        dest.writeByte((byte) (isDirty ? 1 : 0));
        dest.writeByte((byte) (isBuffering ? 1 : 0));
        dest.writeByte((byte) (isSticky ? 1 : 0));
        dest.writeByte((byte) (isCompact ? 1 : 0));
        dest.writeString(category);
        dest.writeByte((byte) (isHidden ? 1 : 0));
        dest.writeByte((byte) (isExpandable ? 1 : 0));
    }

    /**
     * Parcelable requires this static CREATOR; it is a ParcelCreator built with argument 17, and
     * whatever it reads must follow the sequence of writeToParcel.
     */
    public static final Creator<DisplayOptions> CREATOR = new ParcelCreator(17);
}
