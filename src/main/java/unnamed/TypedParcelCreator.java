package unnamed;

import android.os.Build;
import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.Parcelable;

import com.soldebex.pdf.tools.AnnotEditRectGroup;
import com.soldebex.pdf.tools.Eraser;
import com.soldebex.pdf.tools.R;
import com.soldebex.pdf.tools.Tool;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class TypedParcelCreator implements Parcelable.Creator {
    public final int type;

    public TypedParcelCreator(int type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 0:
                return new RecordSnapshot(parcel);
            case 1:
                {
                    boolean active = parcel.readInt() != 0;
                    String title = parcel.readString();
                    String subtitle = parcel.readString();
                    String tag = parcel.readString();
                    boolean inverted = parcel.readInt() != 0;
                    SortOrder sortOrder = SortOrder.valueOf(parcel.readString());
                    return new FilterOptions(active, title, subtitle, tag, inverted, sortOrder);
                }
            case 2:
                return new TextTrackInfo(parcel);
            case 3:
                {
                    String key = parcel.readString();
                    SyncMethod method = SyncMethod.CREATOR.createFromParcel(parcel);
                    return new SynchronizationConfigEntry(key, method);
                }
            case 4:
                {
                    String code = parcel.readString();
                    String name = parcel.readString();
                    String[] values = parcel.createStringArray();
                    ImmutableSequence entries = ImmutableArrayList.copyOfArray(values);
                    return new LocaleRecord(code, name, entries);
                }
            case 5:
                return new GeometryState(parcel);
            case 6:
                {
                    long start = parcel.readLong();
                    long end = parcel.readLong();
                    return new RangeValue(start, end);
                }
            case 7:
                return ColorMode.valueOf(parcel.readString());
            case 8:
                {
                    ToolSettings toolSettings = new ToolSettings();
                    // defaults, overwritten below by the parcelled values
                    toolSettings.editInkAnnots = true;
                    toolSettings.addImageStamper = true;
                    toolSettings.editFreeTextOnTap = true;
                    toolSettings.quickMenuEnabled = true;
                    toolSettings.showAnnotIndicators = true;
                    toolSettings.pageNumberIndicator = true;
                    toolSettings.snappingEnabled = true;
                    toolSettings.doubleTapToZoom = true;
                    toolSettings.showSignaturePresets = true;
                    toolSettings.initialToolIndex = -1;
                    toolSettings.lastToolIndex = -1;
                    toolSettings.showAuthorDialog = true;
                    toolSettings.autoResizeFreeText = true;
                    toolSettings.realtimeAnnotEdit = true;
                    toolSettings.showSignatureFromImage = true;
                    toolSettings.loupeEnabled = true;
                    toolSettings.eraserType = Eraser.EraserType.INK_ERASER.name();
                    toolSettings.showUndoRedo = true;
                    toolSettings.freeTextFontSize = 16;
                    toolSettings.moveAnnotBetweenPages = true;
                    toolSettings.restrictAnnotToPage = true;
                    HashMap toolStyles = toolSettings.toolStyleMap = new HashMap<>();
                    toolSettings.multiSelectMode = AnnotEditRectGroup.SelectionMode.RECTANGULAR.name();
                    toolSettings.signatureColorPicker = true;
                    toolSettings.showEraseOption = true;
                    toolSettings.snapDistance = 50;
                    toolSettings.copyPasteEnabled = true;
                    toolSettings.annotToolbarOnLongPress = false;
                    toolSettings.showTypedSignature = true;
                    toolSettings.inkStrokeWidth = 20.0F;
                    toolSettings.showMeasurementTools = true;
                    toolSettings.showDigitalSignature = true;
                    toolSettings.inkRasterMode = false;
                    toolSettings.panMenuRes = R.menu.pan;
                    toolSettings.textSelectMenuRes = R.menu.text_select;
                    toolSettings.showLinkDialog = true;
                    toolSettings.pageSnapping = false;
                    toolSettings.alwaysShowToolbar = false;
                    toolSettings.editInkAnnots = parcel.readByte() != 0;
                    toolSettings.addImageStamper = parcel.readByte() != 0;
                    toolSettings.editFreeTextOnTap = parcel.readByte() != 0;
                    toolSettings.showAnnotIndicators = parcel.readByte() != 0;
                    toolSettings.annotPermissionCheck = parcel.readByte() != 0;
                    toolSettings.pageNumberIndicator = parcel.readByte() != 0;
                    toolSettings.snappingEnabled = parcel.readByte() != 0;
                    toolSettings.stylusAsPen = parcel.readByte() != 0;
                    toolSettings.inkSmoothing = parcel.readByte() != 0;
                    toolSettings.autoSelectAnnot = parcel.readByte() != 0;
                    toolSettings.quickMenuEnabled = parcel.readByte() != 0;
                    toolSettings.richContentFreeText = parcel.readByte() != 0;
                    toolSettings.doubleTapToZoom = parcel.readByte() != 0;
                    toolSettings.linkEditing = parcel.readByte() != 0;
                    toolSettings.showSignaturePresets = parcel.readByte() != 0;
                    toolSettings.useDigitalSignature = parcel.readByte() != 0;
                    toolSettings.initialToolIndex = parcel.readInt();
                    parcel.readStringArray(toolSettings.disabledToolNames = new String[parcel.readInt()]);
                    toolSettings.toolClasses = parcel.readSparseArray(Tool.class.getClassLoader());
                    toolSettings.toolParameters = parcel.readSparseArray(Object[].class.getClassLoader());
                    toolSettings.lastToolIndex = parcel.readInt();
                    parcel.readIntArray(toolSettings.disabledToolModes = new int[parcel.readInt()]);
                    toolSettings.showAuthorDialog = parcel.readByte() != 0;
                    toolSettings.autoResizeFreeText = parcel.readByte() != 0;
                    toolSettings.realtimeAnnotEdit = parcel.readByte() != 0;
                    toolSettings.stickyNoteCollapsed = parcel.readByte() != 0;
                    toolSettings.showSignatureFromImage = parcel.readByte() != 0;
                    toolSettings.annotationLayerEnabled = parcel.readByte() != 0;
                    toolSettings.inkMultiStroke = parcel.readByte() != 0;
                    toolSettings.defaultAuthor = parcel.readString();
                    toolSettings.fontListJson = parcel.readString();
                    parcel.readStringArray(toolSettings.freeTextFontNames = new String[parcel.readInt()]);
                    toolSettings.loupeEnabled = parcel.readByte() != 0;
                    toolSettings.eraserType = parcel.readString();
                    toolSettings.showUndoRedo = parcel.readByte() != 0;
                    toolSettings.freeTextFontSize = parcel.readInt();
                    toolSettings.moveAnnotBetweenPages = parcel.readByte() != 0;
                    toolSettings.restrictAnnotToPage = parcel.readByte() != 0;
                    parcel.readMap(toolStyles, ClassLoaderHolder.class.getClassLoader());
                    toolSettings.multiSelectMode = parcel.readString();
                    toolSettings.showRichContentOption = parcel.readByte() != 0;
                    toolSettings.signatureColorPicker = parcel.readByte() != 0;
                    toolSettings.usePressureSensitivity = parcel.readByte() != 0;
                    toolSettings.showEraseOption = parcel.readByte() != 0;
                    toolSettings.snapDistance = parcel.readInt();
                    toolSettings.copyPasteEnabled = parcel.readByte() != 0;
                    parcel.readStringArray(toolSettings.freeTextFontWhitelist = new String[parcel.readInt()]);
                    parcel.readStringArray(toolSettings.freeTextFontBlacklist = new String[parcel.readInt()]);
                    toolSettings.annotToolbarOnLongPress = parcel.readByte() != 0;
                    toolSettings.showTypedSignature = parcel.readByte() != 0;
                    toolSettings.inkStrokeWidth = parcel.readFloat();
                    toolSettings.showMeasurementTools = parcel.readByte() != 0;
                    parcel.readIntArray(toolSettings.measurementToolModes = new int[parcel.readInt()]);
                    toolSettings.themeResId = parcel.readInt();
                    toolSettings.showDigitalSignature = parcel.readByte() != 0;
                    toolSettings.inkRasterMode = parcel.readByte() != 0;
                    toolSettings.panMenuRes = parcel.readInt();
                    toolSettings.textSelectMenuRes = parcel.readInt();
                    toolSettings.showLinkDialog = parcel.readByte() != 0;
                    parcel.readIntArray(toolSettings.hiddenQuickMenuItems = new int[parcel.readInt()]);
                    parcel.readIntArray(toolSettings.favoriteQuickMenuItems = new int[parcel.readInt()]);
                    toolSettings.pageSnapping = parcel.readByte() != 0;
                    toolSettings.alwaysShowToolbar = parcel.readByte() != 0;
                    return toolSettings;
                }
            case 9:
                return new ToolbarButtonItem(parcel);
            case 10:
                return DisplayMode.valueOf(parcel.readString());
            case 11:
                {
                    double primaryValue = parcel.readDouble();
                    int mode = parcel.readInt();
                    boolean enabled = parcel.readInt() != 0;
                    Double optionalValue = null;
                    if (parcel.readInt() != 0) {
                        optionalValue = parcel.readDouble();
                    }
                    boolean visible = parcel.readInt() != 0;
                    boolean editable = parcel.readInt() != 0;
                    boolean required = parcel.readInt() != 0;
                    boolean locked = parcel.readInt() != 0;
                    int itemCount = parcel.readInt();
                    ArrayList items = new ArrayList<>(itemCount);
                    for (int index = 0; index != itemCount; index++) {
                        items.add(parcel.readParcelable(TweaksConfig.class.getClassLoader()));
                    }
                    boolean expanded = parcel.readInt() != 0;
                    boolean selected = parcel.readInt() != 0;
                    boolean pinned = parcel.readInt() != 0;
                    boolean hidden = parcel.readInt() != 0;
                    boolean archived = parcel.readInt() != 0;
                    boolean shared = parcel.readInt() != 0;
                    return new TweaksConfig(primaryValue, mode, enabled, optionalValue, visible, editable, required, locked, items, expanded, selected, pinned, hidden, archived, shared);
                }
            case 12:
                return new UrlFrame(parcel);
            case 13:
                {
                    LayerHolder layerHolder = new LayerHolder();
                    layerHolder.item = new LayerItem();
                    layerHolder.item = (LayerItem) parcel.readParcelable(LayerItem.class.getClassLoader());
                    return layerHolder;
                }
            case 14:
                return new LayerItem(parcel);
            case 15:
                {
                    MarkerHolder markerHolder = new MarkerHolder();
                    markerHolder.item = new MarkerItem();
                    markerHolder.item = (MarkerItem) parcel.readParcelable(MarkerItem.class.getClassLoader());
                    return markerHolder;
                }
            case 16:
                return new MarkerItem(parcel);
            case 17:
                {
                    DisplayOptions displayOptions = new DisplayOptions();
                    // defaults, overwritten below by the parcelled values
                    displayOptions.fullscreenModeEnabled = true;
                    displayOptions.multiTabEnabled = true;
                    displayOptions.documentEditingEnabled = true;
                    displayOptions.longPressQuickMenuEnabled = true;
                    displayOptions.showPageNumberIndicator = true;
                    displayOptions.pageNumberIndicatorPosition = 0;
                    displayOptions.showBottomNavBar = true;
                    displayOptions.showThumbnailView = true;
                    displayOptions.showBookmarksView = true;
                    displayOptions.showSearchView = true;
                    displayOptions.showShareOption = true;
                    displayOptions.showOpenFileOption = true;
                    displayOptions.showOpenUrlOption = true;
                    displayOptions.showEditPagesOption = true;
                    displayOptions.showPrintOption = true;
                    displayOptions.showCloseTabOption = true;
                    displayOptions.showAnnotationsList = true;
                    displayOptions.showOutlineList = true;
                    displayOptions.showUserBookmarksList = true;
                    displayOptions.rightToLeftModeEnabled = true;
                    displayOptions.showRightToLeftOption = true;
                    displayOptions.showReflowOption = true;
                    displayOptions.showEditMenuOption = true;
                    displayOptions.showFillAndSignToolbarOption = true;
                    displayOptions.permanentToolbars = false;
                    displayOptions.showRedactionOption = false;
                    displayOptions.layoutMode = 0;
                    displayOptions.showAnnotationToolbarOption = true;
                    displayOptions.showFormToolbarOption = true;
                    displayOptions.showInsertImageOption = true;
                    displayOptions.initialTabLayout = ScreenUtils.isTablet() ? 1 : 0;
                    displayOptions.showSaveCopyOption = true;
                    displayOptions.showCropOption = true;
                    displayOptions.maxTabCount = 7;
                    displayOptions.showToolbarSwitcher = true;
                    displayOptions.showUndoRedoButtons = true;
                    displayOptions.thumbnailViewMode = 0;
                    displayOptions.showDigitalSignaturesOption = true;
                    displayOptions.showAnnotationsFilter = true;
                    displayOptions.showAddPageOption = true;
                    displayOptions.showDeletePageOption = true;
                    displayOptions.showRotatePageOption = true;
                    displayOptions.showExportPagesOption = true;
                    displayOptions.showPageLabelOption = true;
                    displayOptions.showFileAttachmentOption = true;
                    displayOptions.pageStackEnabled = true;
                    displayOptions.pageSpacingMode = 2;
                    displayOptions.showToolbarsOnTap = true;
                    displayOptions.toolbarItems = new ArrayList<>();
                    displayOptions.showQuickNavigationButton = true;
                    displayOptions.showDocumentSlider = true;
                    displayOptions.defaultToolbarTag = null;
                    displayOptions.rememberLastToolbar = true;
                    displayOptions.showPresetBar = true;
                    displayOptions.imageInReflowEnabled = false;
                    displayOptions.showViewModeOption = true;
                    displayOptions.showNavigationTabs = true;
                    displayOptions.showSaveAsOption = true;
                    displayOptions.showOutlineEditing = true;
                    displayOptions.showBookmarkEditing = true;
                    displayOptions.showScrollbarHandle = true;
                    displayOptions.showPageLayoutOption = true;
                    displayOptions.showColorModeOption = true;
                    displayOptions.showReflowTextSize = true;
                    displayOptions.showFormFieldHighlight = true;
                    displayOptions.darkModeEnabled = false;
                    displayOptions.showFloatingButtons = true;
                    displayOptions.floatingButtonGravity = 8388613;
                    displayOptions.showTopToolbarTitle = false;
                    displayOptions.showBottomToolbar = true;
                    displayOptions.bottomToolbarCompact = false;
                    displayOptions.toolbarCollapsed = false;
                    displayOptions.toolbarPosition = ToolbarHost.ToolbarPosition.TOP.name();
                    displayOptions.tabletLayoutForced = false;
                    displayOptions.showPresetStyles = true;
                    displayOptions.fullscreenModeEnabled = parcel.readByte() != 0;
                    displayOptions.multiTabEnabled = parcel.readByte() != 0;
                    displayOptions.documentEditingEnabled = parcel.readByte() != 0;
                    displayOptions.longPressQuickMenuEnabled = parcel.readByte() != 0;
                    displayOptions.showPageNumberIndicator = parcel.readByte() != 0;
                    displayOptions.pageNumberIndicatorPosition = parcel.readInt();
                    displayOptions.useSupportActionBar = parcel.readByte() != 0;
                    displayOptions.showBottomNavBar = parcel.readByte() != 0;
                    displayOptions.showThumbnailView = parcel.readByte() != 0;
                    displayOptions.showBookmarksView = parcel.readByte() != 0;
                    displayOptions.showSearchView = parcel.readByte() != 0;
                    displayOptions.showShareOption = parcel.readByte() != 0;
                    displayOptions.toolbarTitle = parcel.readString();
                    displayOptions.showOpenFileOption = parcel.readByte() != 0;
                    displayOptions.showOpenUrlOption = parcel.readByte() != 0;
                    displayOptions.showEditPagesOption = parcel.readByte() != 0;
                    displayOptions.showPrintOption = parcel.readByte() != 0;
                    displayOptions.showCloseTabOption = parcel.readByte() != 0;
                    displayOptions.showAnnotationsList = parcel.readByte() != 0;
                    displayOptions.showOutlineList = parcel.readByte() != 0;
                    displayOptions.showUserBookmarksList = parcel.readByte() != 0;
                    displayOptions.rightToLeftModeEnabled = parcel.readByte() != 0;
                    displayOptions.showRightToLeftOption = parcel.readByte() != 0;
                    displayOptions.showReflowOption = parcel.readByte() != 0;
                    displayOptions.showEditMenuOption = parcel.readByte() != 0;
                    displayOptions.showFillAndSignToolbarOption = parcel.readByte() != 0;
                    displayOptions.permanentToolbars = parcel.readByte() != 0;
                    displayOptions.showRedactionOption = parcel.readByte() != 0;
                    displayOptions.navigationState = (NavigationState) parcel.readParcelable(NavigationState.class.getClassLoader());
                    displayOptions.layoutMode = parcel.readInt();
                    displayOptions.toolSettings = (ToolSettings) parcel.readParcelable(ToolSettings.class.getClassLoader());
                    displayOptions.saveCopyExportPath = parcel.readString();
                    displayOptions.openUrlPath = parcel.readString();
                    displayOptions.imageCachePath = parcel.readString();
                    displayOptions.showAnnotationToolbarOption = parcel.readByte() != 0;
                    displayOptions.showFormToolbarOption = parcel.readByte() != 0;
                    displayOptions.autoHideToolbar = parcel.readByte() != 0;
                    displayOptions.showInsertImageOption = parcel.readByte() != 0;
                    displayOptions.initialTabLayout = parcel.readInt();
                    displayOptions.showSaveCopyOption = parcel.readByte() != 0;
                    displayOptions.showCropOption = parcel.readByte() != 0;
                    displayOptions.maxTabCount = parcel.readInt();
                    displayOptions.showToolbarSwitcher = parcel.readByte() != 0;
                    displayOptions.showUndoRedoButtons = parcel.readByte() != 0;
                    displayOptions.thumbnailViewMode = parcel.readInt();
                    displayOptions.showDigitalSignaturesOption = parcel.readByte() != 0;
                    displayOptions.showAnnotationsFilter = parcel.readByte() != 0;
                    displayOptions.showAddPageOption = parcel.readByte() != 0;
                    displayOptions.showDeletePageOption = parcel.readByte() != 0;
                    displayOptions.showRotatePageOption = parcel.readByte() != 0;
                    displayOptions.showExportPagesOption = parcel.readByte() != 0;
                    displayOptions.showPageLabelOption = parcel.readByte() != 0;
                    displayOptions.showFileAttachmentOption = parcel.readByte() != 0;
                    displayOptions.restrictDownloadUsage = parcel.readByte() != 0;
                    displayOptions.useCompactViewer = parcel.readByte() != 0;
                    displayOptions.hiddenViewModes = new int[parcel.readInt()];
                    parcel.readIntArray(displayOptions.hiddenViewModes);
                    parcel.readIntArray(displayOptions.hiddenThumbnailItems = new int[parcel.readInt()]);
                    displayOptions.pageStackEnabled = parcel.readByte() != 0;
                    displayOptions.pageSpacingMode = parcel.readInt();
                    displayOptions.showToolbarsOnTap = parcel.readByte() != 0;
                    displayOptions.toolbarItems = parcel.createTypedArrayList(ItemRecord.CREATOR);
                    displayOptions.showQuickNavigationButton = parcel.readByte() != 0;
                    displayOptions.showDocumentSlider = parcel.readByte() != 0;
                    displayOptions.hiddenToolbarTags = new String[parcel.readInt()];
                    parcel.readStringArray(displayOptions.hiddenToolbarTags);
                    displayOptions.defaultToolbarTag = parcel.readString();
                    displayOptions.rememberLastToolbar = parcel.readByte() != 0;
                    displayOptions.showPresetBar = parcel.readByte() != 0;
                    displayOptions.defaultFileName = parcel.readString();
                    displayOptions.accountRef = (AccountRef) parcel.readParcelable(AccountRef.class.getClassLoader());
                    displayOptions.imageInReflowEnabled = parcel.readByte() != 0;
                    displayOptions.showViewModeOption = parcel.readByte() != 0;
                    displayOptions.showSaveAsOption = parcel.readByte() != 0;
                    displayOptions.hiddenAnnotationTypes = new int[parcel.readInt()];
                    parcel.readIntArray(displayOptions.hiddenAnnotationTypes);
                    parcel.readStringArray(displayOptions.hiddenFilterOptions = new String[parcel.readInt()]);
                    displayOptions.showOutlineEditing = parcel.readByte() != 0;
                    displayOptions.showBookmarkEditing = parcel.readByte() != 0;
                    displayOptions.showAnnotationReplies = parcel.readByte() != 0;
                    displayOptions.showScrollbarHandle = parcel.readByte() != 0;
                    displayOptions.showPageLayoutOption = parcel.readByte() != 0;
                    displayOptions.showColorModeOption = parcel.readByte() != 0;
                    displayOptions.showReflowTextSize = parcel.readByte() != 0;
                    displayOptions.showFormFieldHighlight = parcel.readByte() != 0;
                    displayOptions.hiddenReflowOptions = new int[parcel.readInt()];
                    parcel.readIntArray(displayOptions.hiddenReflowOptions);
                    parcel.readIntArray(displayOptions.hiddenColorModes = new int[parcel.readInt()]);
                    displayOptions.showNavigationTabs = parcel.readByte() != 0;
                    displayOptions.readOnlyViewer = parcel.readByte() != 0;
                    displayOptions.showFloatingButtons = parcel.readByte() != 0;
                    displayOptions.darkModeEnabled = parcel.readByte() != 0;
                    displayOptions.hiddenFloatingButtons = new int[parcel.readInt()];
                    parcel.readIntArray(displayOptions.hiddenFloatingButtons);
                    displayOptions.floatingButtonGravity = parcel.readInt();
                    displayOptions.showTopToolbarTitle = parcel.readByte() != 0;
                    displayOptions.showBottomToolbar = parcel.readByte() != 0;
                    displayOptions.bottomToolbarCompact = parcel.readByte() != 0;
                    displayOptions.toolbarCollapsed = parcel.readByte() != 0;
                    displayOptions.toolbarPosition = parcel.readString();
                    displayOptions.tabletLayoutForced = parcel.readByte() != 0;
                    displayOptions.showPresetStyles = parcel.readByte() != 0;
                    return displayOptions;
                }
            case 18:
                return new SessionState(parcel);
            case 19:
                return new HistoryState(parcel);
            case 20:
                {
                    ClassLoader classLoader = MapPosition.class.getClassLoader();
                    StereoMode stereoMode = (StereoMode) (Build.VERSION.SDK_INT >= 33 ? (Parcelable) PlatformCompat.readParcelableCompat(parcel, classLoader)
                            : parcel.readParcelable(classLoader));
                    boolean enabled = parcel.readInt() != 0;
                    double x = parcel.readDouble();
                    double y = parcel.readDouble();
                    double scale = parcel.readDouble();
                    Object boundsObject = Bounds.CREATOR.createFromParcel(parcel);
                    Bounds bounds = (Bounds) boundsObject;
                    return new MapPosition(stereoMode, enabled, x, y, scale, bounds);
                }
            case 21:
                return StereoMode.values()[parcel.readInt()];
            case 22:
                {
                    double minX = parcel.readDouble();
                    double minY = parcel.readDouble();
                    double maxX = parcel.readDouble();
                    double maxY = parcel.readDouble();
                    return new Bounds(minX, minY, maxX, maxY);
                }
            case 23:
                {
                    RemoteConfig remoteConfig = new RemoteConfig();
                    remoteConfig.name = parcel.readString();
                    ClassLoader classLoader = ParcelUuid.class.getClassLoader();
                    ParcelUuid parcelUuid = (ParcelUuid) (Build.VERSION.SDK_INT >= 33 ? (Parcelable) PlatformCompat.readParcelUuid(parcel, classLoader)
                            : parcel.readParcelable(classLoader));
                    Object result = null;
                    if (parcelUuid != null) {
                        UUID uuid = parcelUuid.getUuid();
                        remoteConfig.id = uuid;
                        int propertyCount = parcel.readInt();
                        if (propertyCount > 0) {
                            Map properties = new LinkedHashMap<>();
                            for (int index = 0; index < propertyCount; index++) {
                                properties.put(parcel.readString(), parcel.readString());
                            }
                            remoteConfig.properties = properties;
                        }
                        remoteConfig.enabled = parcel.readByte() == 1;
                        remoteConfig.description = parcel.readString();
                        ClassLoader presenceInfoLoader = PresenceInfo.class.getClassLoader();
                        int sdkInt = Build.VERSION.SDK_INT;
                        PresenceInfo presenceInfo = (PresenceInfo) (sdkInt >= 33 ? (Parcelable) PlatformCompat.readParcelableObject(parcel, presenceInfoLoader)
                                : parcel.readParcelable(presenceInfoLoader));
                        ClassLoader presenceStatusLoader = PresenceStatus.class.getClassLoader();
                        PresenceStatus presenceStatus = (PresenceStatus) (sdkInt >= 33 ? (Parcelable) PlatformCompat.readParcelableObject(parcel, presenceStatusLoader)
                                : parcel.readParcelable(presenceStatusLoader));
                        result = remoteConfig;
                    } else {
                        NullChecks.failNull();
                    }
                    return result;
                }
            case 24:
                {
                    CredentialBundle credentialBundle = CredentialBundle.CREATOR.createFromParcel(parcel);
                    return new ContactInfo(credentialBundle);
                }
            case 25:
                {
                    ContactSource contactSource = (ContactSource) parcel.readParcelable(ContactWrapper.class.getClassLoader());
                    ContactInfo contactInfo = ContactInfo.CREATOR.createFromParcel(parcel);
                    return new ContactWrapper(contactInfo);
                }
            case 26:
                {
                    ClassLoader classLoader = MediaUtil.class.getClassLoader();
                    int sdkInt = Build.VERSION.SDK_INT;
                    if ((Parcelable) (sdkInt >= 33 ? (Parcelable) ParcelableCompat.readObjectCompat(parcel, classLoader)
                            : parcel.readParcelable(classLoader)) == null) {
                        ClassLoader secondClassLoader = MediaUtil.class.getClassLoader();
                        if ((Parcelable) (sdkInt >= 33 ? (Parcelable) ParcelableCompat.readObjectCompat(parcel, secondClassLoader)
                                : parcel.readParcelable(secondClassLoader)) == null) {
                            return new CredentialBundle();
                        }
                    }
                    RuntimeChecks.failUnsupported();
                    return null;
                }
            case 27:
                {
                    byte[] data = parcel.createByteArray();
                    File sourceFile = (File) parcel.readSerializable();
                    File targetFile = (File) parcel.readSerializable();
                    boolean overwrite = parcel.readInt() != 0;
                    Object result = null;
                    ClassLoader classLoader = MediaUtil.class.getClassLoader();
                    if ((Parcelable) (Build.VERSION.SDK_INT >= 33 ? (Parcelable) ParcelableCompat.readObjectCompat(parcel, classLoader)
                            : parcel.readParcelable(classLoader)) == null) {
                        result = new FileBundle(data, sourceFile, targetFile, overwrite);
                    } else {
                        RuntimeChecks.failUnsupported();
                    }
                    return result;
                }
            case 28:
                return new ConnectionState(parcel);
            default:
                {
                    int value = 0;
                    ArrayList tags = null;
                    int end = ParcelAndViewUtils.readObjectHeader(parcel);
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        char fieldId = (char) header;
                        if (fieldId != '\u0001') {
                            if (fieldId != '\u0002') {
                                ParcelAndViewUtils.skipField(parcel, header);
                                continue;
                            }
                            tags = ParcelAndViewUtils.readTypedArrayList(parcel, header, TagRecord.CREATOR);
                            continue;
                        }
                        value = ParcelAndViewUtils.readInt(parcel, header);
                    }
                    ParcelAndViewUtils.enforceEndPosition(parcel, end);
                    return new ExtraFields(value, tags);
                }
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.type) {
            case 0:
                return new RecordSnapshot[size];
            case 1:
                return new FilterOptions[size];
            case 2:
                return new TextTrackInfo[size];
            case 3:
                return new SynchronizationConfigEntry[size];
            case 4:
                return new LocaleRecord[size];
            case 5:
                return new GeometryState[size];
            case 6:
                return new RangeValue[size];
            case 7:
                return new ColorMode[size];
            case 8:
                return new ToolSettings[size];
            case 9:
                return new ToolbarButtonItem[size];
            case 10:
                return new DisplayMode[size];
            case 11:
                return new TweaksConfig[size];
            case 12:
                return new UrlFrame[size];
            case 13:
                return new LayerHolder[size];
            case 14:
                return new LayerItem[size];
            case 15:
                return new MarkerHolder[size];
            case 16:
                return new MarkerItem[size];
            case 17:
                return new DisplayOptions[size];
            case 18:
                return new SessionState[size];
            case 19:
                return new HistoryState[size];
            case 20:
                return new MapPosition[size];
            case 21:
                return new StereoMode[size];
            case 22:
                return new Bounds[size];
            case 23:
                return new RemoteConfig[size];
            case 24:
                return new ContactInfo[size];
            case 25:
                return new ContactWrapper[size];
            case 26:
                return new CredentialBundle[size];
            case 27:
                return new FileBundle[size];
            case 28:
                return new ConnectionState[size];
            default:
                return new ExtraFields[size];
        }
    }
}
