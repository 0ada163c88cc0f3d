/*
 * One Parcelable.Creator serves many classes. The type chosen at construction picks which class
 * createFromParcel rebuilds and which array class newArray allocates. Types 0 to 28 are mapped
 * explicitly, and any other value falls to EndpointConfig. Each branch reads values in a fixed
 * order, so it must match the order in which the matching writer wrote them. Nested objects are
 * read either inline through another CREATOR or by readParcelable with a class loader.
 * ZERO_CREATOR and ONE_CREATOR are shared instances for types 0 and 1.
 */
package unnamed;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import kotlin.collections.ArraysKt;

public final class TypedParcelCreator2 implements Parcelable.Creator {
    public static final TypedParcelCreator2 ZERO_CREATOR = new TypedParcelCreator2(0);
    public static final TypedParcelCreator2 ONE_CREATOR = new TypedParcelCreator2(1);

    /**
     * Fixed at construction; both methods switch on it, so they must keep the same type-to-class
     * mapping.
     */
    public final int type;

    public TypedParcelCreator2(int type) {
        this.type = type;
    }

    /**
     * Reads one object for the current type, starting at the parcel's current position.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (type) {
            case 0:
                // getClass acts as a null check: a null parcel throws NullPointerException here,
                // before any read.
                parcel.getClass();
                // Saved so that a failed first read can be undone.
                int position = parcel.dataPosition();
                OfflineContent content = null;
                try {
                    content = InteropUtils.readFromParcel(parcel, false);
                } catch (Exception e) {
                    // Rewinds so the retry, with the flag set to true, reads the same bytes again;
                    // an exception from the retry is not caught.
                    parcel.setDataPosition(position);
                    content = InteropUtils.readFromParcel(parcel, true);
                }

                return content;
            case 1:
                int start_pos = parcel.dataPosition();
                ContentSource fileSource = null;
                boolean singleUse = false;

                ParcelEntry entry;

                // The first int is compared with a fixed marker, and only a match means a headed
                // object follows.
                if (parcel.readInt() == -204102970) {
                    // The returned position marks where this object's fields end, and the loop
                    // below stops there.
                    int end_pos = ParcelReader.readObjectHeader(parcel);
                    while (parcel.dataPosition() < end_pos) {
                        int field = parcel.readInt();
                        // Only the low 16 bits of the field int choose the field: 0x00050002 casts
                        // to 2 and is read as the boolean.
                        switch ((char) field) {
                            case 1:
                                fileSource = (ContentSource) ParcelReader.readParcelable(parcel, field, ContentSource.CREATOR);
                                break;
                            case 2:
                                singleUse = ParcelReader.readBoolean(parcel, field);
                                break;
                            default:
                                // Unknown field ids are skipped, so data carrying extra fields
                                // still parses.
                                ParcelReader.skipField(parcel, field);
                                break;
                        }
                    }

                    ParcelReader.enforceEndPosition(parcel, end_pos);
                    // Fields absent from the data keep their defaults, a null source and false.
                    entry = new ParcelEntry(fileSource, singleUse);
                } else {
                    // No header: move the position back and use the default entry.
                    parcel.setDataPosition(start_pos - 4);
                    entry = ParcelEntry.EMPTY;
                }

                return entry;
            case 2:
                // This type and the other constructor-based cases read their own fields in a
                // constructor that takes the parcel.
                return new CustomParcel(parcel);
            case 3:
                parcel.getClass();
                // Length-prefixed array: a count, then each element read inline by
                // AdSource.CREATOR with no null marker; a negative count makes the allocation
                // throw.
                int size = parcel.readInt();
                AdSource[] items = new AdSource[size];
                for (int i = 0; i != size; ++i) {
                    ((Object[]) items)[i] = AdSource.CREATOR.createFromParcel(parcel);
                }

                // The string and the two doubles come after the whole array, in this order.
                String mediaUrl = parcel.readString();
                double imX = parcel.readDouble();
                double imY = parcel.readDouble();

                return new ItemHolder(items, mediaUrl, imX, imY);
            case 4:
                parcel.getClass();
                // The ScanMode is read inline through its CREATOR, before the URL and the
                // duration.
                ScanMode scanMode = ScanMode.CREATOR.createFromParcel(parcel);
                String adUrl = parcel.readString();
                double scanDuration = parcel.readDouble();

                return new AdSource(scanMode, adUrl, scanDuration);
            case 5:
                parcel.getClass();
                String str = parcel.readString();

                // The constant is looked up from its stored name.
                return ScanMode.valueOf(str);
            case 6:
                parcel.getClass();
                Long dwell = null;
                // A nullable Long is stored as a presence int, followed by the value only when
                // that int is non-zero; 0 yields null and no long is read.
                if (parcel.readInt() != 0) {
                    dwell = parcel.readLong();
                }

                int autoplayCount = parcel.readInt();
                // Booleans are stored as ints, and any non-zero value counts as true.
                boolean sniGenerationEnabled = parcel.readInt() != 0;
                boolean reduceImageQuality = parcel.readInt() != 0;

                return new ValueHolder(dwell, autoplayCount, sniGenerationEnabled, reduceImageQuality);
            case 7:
                parcel.getClass();

                ItemHolder[] readItems = parcel.createTypedArray(ItemHolder.CREATOR);
                // A null typed array becomes an empty list.
                List items1 = ArraysKt.toList(readItems == null ? new ItemHolder[0] : readItems);

                ClassLoader adLoader = Metadata.class.getClassLoader();
                Metadata ad = null;

                // From API 33 on, reads go through PlatformCompat.readObject; older releases use
                // readParcelable with the class loader.
                if (Build.VERSION.SDK_INT >= 33) {
                    ad = (Metadata) PlatformCompat.readObject(parcel, adLoader);
                } else {
                    ad = (Metadata) parcel.readParcelable(adLoader);
                }

                ClassLoader networkLoader = Settings.class.getClassLoader();
                Settings network = null;

                if (Build.VERSION.SDK_INT >= 33) {
                    network = (Settings) PlatformCompat.readObject(parcel, networkLoader);
                } else {
                    network = parcel.readParcelable(networkLoader);
                }

                return new ItemList(items1);
            case 8:
                parcel.getClass();
                String trackingId = parcel.readString();

                boolean isCoreEnabled = parcel.readInt() != 0;
                boolean isPlayerEnabled = parcel.readInt() != 0;
                String modeString = parcel.readString();
                // The mode is stored by name between the two booleans and the last string, and is
                // turned back into a value through ConfigMode.valueOf.
                ConfigMode mode = ConfigMode.valueOf(modeString);
                String customRoot = parcel.readString();

                return new AnalyticsConfig(
                        trackingId,
                        isCoreEnabled,
                        isPlayerEnabled,
                        mode,
                        customRoot
                );
            case 9:
                return new AccountHolder(parcel);
            case 10:
                ItemRecord itemRecord = new ItemRecord();
                // The parcel holds two strings, three ToolbarButtonItem lists, a serialized
                // HashSet and two ints, in exactly this order.
                itemRecord.tag = parcel.readString();
                itemRecord.title = parcel.readString();
                itemRecord.items = parcel.createTypedArrayList(ToolbarButtonItem.CREATOR);
                itemRecord.leadingItems = parcel.createTypedArrayList(ToolbarButtonItem.CREATOR);
                itemRecord.trailingItems = parcel.createTypedArrayList(ToolbarButtonItem.CREATOR);
                itemRecord.hiddenIds = (HashSet) parcel.readSerializable();
                itemRecord.iconRes = parcel.readInt();
                itemRecord.iconColor = parcel.readInt();

                return itemRecord;
            case 11:
                return new ParcelHolder(parcel);
            case 12:
                ToolOption toolOption = new ToolOption(parcel);
                // The enabled byte comes after the part the constructor consumes, so it must be
                // read last.
                toolOption.enabled = parcel.readByte() != 0;

                return toolOption;
            case 13:
                String s = parcel.readString();
                // The string is read before the int even though the constructor takes the int
                // first; getClass throws if the string is null.
                s.getClass();

                int frames = parcel.readInt();

                return new NamedString(frames, s);
            case 14:
                parcel.getClass();

                return new AudioTrack2(parcel);
            case 15:
                return new androidx.fragment.app.b(parcel);
            case 16:
                return new FragmentManagerState2(parcel);
            case 17:
                // Optional Integer, Boolean and Locale values go through readSerializable, so a
                // written null comes back as null. Plain ints and strings are read directly, and
                // the whole sequence must match the writer field for field.
                BadgeSavedState obj = new BadgeSavedState(0);
                obj.badgeResId = parcel.readInt();
                obj.backgroundColor = (Integer) parcel.readSerializable();
                obj.badgeTextColor = (Integer) parcel.readSerializable();
                obj.badgeTextAppearanceResId = (Integer) parcel.readSerializable();
                obj.badgeWithTextTextAppearanceResId = (Integer) parcel.readSerializable();
                obj.badgeShapeAppearanceResId = (Integer) parcel.readSerializable();
                obj.badgeShapeAppearanceOverlayResId = (Integer) parcel.readSerializable();
                obj.badgeWithTextShapeAppearanceResId = (Integer) parcel.readSerializable();
                obj.alpha = parcel.readInt();
                obj.text = parcel.readString();
                obj.number = parcel.readInt();
                obj.maxCharacterCount = parcel.readInt();
                obj.maxNumber = parcel.readInt();
                obj.contentDescriptionForText = parcel.readString();
                obj.contentDescriptionNumberless = parcel.readString();
                obj.contentDescriptionQuantityStrings = parcel.readInt();
                obj.badgeGravity = (Integer) parcel.readSerializable();
                obj.badgeHorizontalPadding = (Integer) parcel.readSerializable();
                obj.badgeVerticalPadding = (Integer) parcel.readSerializable();
                obj.horizontalOffsetWithoutText = (Integer) parcel.readSerializable();
                obj.verticalOffsetWithoutText = (Integer) parcel.readSerializable();
                obj.horizontalOffsetWithText = (Integer) parcel.readSerializable();
                obj.verticalOffsetWithText = (Integer) parcel.readSerializable();
                obj.largeFontVerticalOffsetAdjustment = (Integer) parcel.readSerializable();
                obj.additionalHorizontalOffset = (Integer) parcel.readSerializable();
                obj.additionalVerticalOffset = (Integer) parcel.readSerializable();
                obj.isVisible = (Boolean) parcel.readSerializable();
                obj.numberLocale = (Locale) parcel.readSerializable();
                obj.autoAdjustToWithinGrandparentBounds = (Boolean) parcel.readSerializable();
                obj.badgeFixedEdge = (Integer) parcel.readSerializable();

                return obj;
            case 18:
                return new ParcelableBytes(parcel);
            case 19:
                parcel.getClass();

                PlayerSettings settings = new PlayerSettings();
                // Thirty-five customData strings, read in number order, come before the heartbeat
                // interval.
                settings.customData1 = parcel.readString();
                settings.customData2 = parcel.readString();
                settings.customData3 = parcel.readString();
                settings.customData4 = parcel.readString();
                settings.customData5 = parcel.readString();
                settings.customData6 = parcel.readString();
                settings.customData7 = parcel.readString();
                settings.customData8 = parcel.readString();
                settings.customData9 = parcel.readString();
                settings.customData10 = parcel.readString();
                settings.customData11 = parcel.readString();
                settings.customData12 = parcel.readString();
                settings.customData13 = parcel.readString();
                settings.customData14 = parcel.readString();
                settings.customData15 = parcel.readString();
                settings.customData16 = parcel.readString();
                settings.customData17 = parcel.readString();
                settings.customData18 = parcel.readString();
                settings.customData19 = parcel.readString();
                settings.customData20 = parcel.readString();
                settings.customData21 = parcel.readString();
                settings.customData22 = parcel.readString();
                settings.customData23 = parcel.readString();
                settings.customData24 = parcel.readString();
                settings.customData25 = parcel.readString();
                settings.customData26 = parcel.readString();
                settings.customData27 = parcel.readString();
                settings.customData28 = parcel.readString();
                settings.customData29 = parcel.readString();
                settings.customData30 = parcel.readString();
                settings.customData31 = parcel.readString();
                settings.customData32 = parcel.readString();
                settings.customData33 = parcel.readString();
                settings.customData34 = parcel.readString();
                settings.customData35 = parcel.readString();
                settings.heartbeatInterval = parcel.readInt();

                String vastUrl = parcel.readString();
                // A null URL is stored as an empty string, here and for outputUrl below.
                settings.vastUrl = vastUrl == null ? "" : vastUrl;

                settings.title = parcel.readString();
                settings.path = parcel.readString();

                String outputUrl = parcel.readString();
                settings.outputUrl = outputUrl == null ? "" : outputUrl;

                ClassLoader autoplayLoader = AutoplayConfig.class.getClassLoader();
                settings.autoplay = parcel.readParcelable(autoplayLoader);
                settings.videoId = parcel.readString();

                Serializable autoInitialMuted = parcel.readSerializable();
                // autoInitialMuted must be present: getClass throws NullPointerException on null
                // before the cast, and the same holds for isLive below.
                autoInitialMuted.getClass();

                settings.autoInitialMuted = (Boolean) autoInitialMuted;
                ClassLoader analyticsLoader = EndpointConfig.class.getClassLoader();

                EndpointConfig config = parcel.readParcelable(analyticsLoader);
                // A missing endpoint config is replaced by a new default EndpointConfig.
                settings.endpointConfig = config == null ? new EndpointConfig() : config;
                // Only exactly 1 counts as enabled, unlike the non-zero test used for the other
                // booleans in this class.
                settings.enabled = parcel.readInt() == 1;

                Serializable isLive = parcel.readSerializable();
                isLive.getClass();

                settings.isLive = (Boolean) isLive;
                settings.customUserId = parcel.readString();

                return settings;
            case 20:
                ItemRecordHolder ms = new ItemRecordHolder();
                // Read with ItemRecord's class loader; a null written here comes back as null.
                ms.record = parcel.readParcelable(ItemRecord.class.getClassLoader());

                return ms;
            case 21:
                parcel.getClass();

                // The start value is read inline through DoubleHolder.CREATOR, then end and length
                // follow as raw doubles.
                DoubleHolder startKt = DoubleHolder.CREATOR.createFromParcel(parcel);
                double endKt = parcel.readDouble();
                double lengthKt = parcel.readDouble();

                return new DoubleRange(startKt, endKt, lengthKt);
            case 22:
                parcel.getClass();

                double number = parcel.readDouble();

                return new DoubleHolder(number);
            case 23:
                // The parcel holds min, max, preferred and step, but the constructor takes min,
                // max, step and preferred. Reordering either side breaks the pairing.
                RangeBound min = (RangeBound) parcel.readParcelable(RangeBound.class.getClassLoader());
                RangeBound max = (RangeBound) parcel.readParcelable(RangeBound.class.getClassLoader());
                RangeBound preferred = (RangeBound) parcel.readParcelable(RangeBound.class.getClassLoader());
                RangeStep step = (RangeStep) parcel.readParcelable(RangeStep.class.getClassLoader());

                int minSourceSize = parcel.readInt();

                return new RangeConstraints(min, max, step, preferred, minSourceSize);
            case 24:
                RetryLogic retryLogic = new RetryLogic();
                // The order is a float, a long, an int, then a string.
                retryLogic.backoffFactor = parcel.readFloat();
                retryLogic.delayMillis = parcel.readLong();
                retryLogic.maxAttempts = parcel.readInt();
                retryLogic.name = parcel.readString();

                return retryLogic;
            case 25:
                return new ParcelRecord(parcel);
            case 26:
                return new ParcelSnapshot(parcel);
            case 27:
                parcel.getClass();
                // Same layout as case 3: a count, then each NameValuePair read inline through its
                // CREATOR.
                int size1 = parcel.readInt();
                NameValuePair[] pairs = new NameValuePair[size1];
                for (int i = 0; i != size1; ++i) {
                    ((Object[]) pairs)[i] = NameValuePair.CREATOR.createFromParcel(parcel);
                }

                return new NameValueList(pairs);
            case 28:
                parcel.getClass();
                String name = parcel.readString();
                String value = parcel.readString();

                return new NameValuePair(name, value);
            default:
                parcel.getClass();

                EndpointConfig endpointConfig = new EndpointConfig();
                String readedUrl = parcel.readString();
                // A null URL falls back to a fixed default backend address.
                endpointConfig.backendUrl = readedUrl == null ? "https://analytics-ingress-global.bitmovin.com/" : readedUrl;

                return endpointConfig;
        }
    }

    /**
     * Allocates an array of the same class that createFromParcel returns for the same type, with
     * EndpointConfig as the shared default.
     */
    @Override
    public final Object[] newArray(int size) {
        switch (type) {
            case 0:
                return new OfflineContent[size];
            case 1:
                return new ParcelEntry[size];
            case 2:
                return new CustomParcel[size];
            case 3:
                return new ItemHolder[size];
            case 4:
                return new AdSource[size];
            case 5:
                return new ScanMode[size];
            case 6:
                return new ValueHolder[size];
            case 7:
                return new ItemList[size];
            case 8:
                return new AnalyticsConfig[size];
            case 9:
                return new AccountHolder[size];
            case 10:
                return new ItemRecord[size];
            case 11:
                return new ParcelHolder[size];
            case 12:
                return new ToolOption[size];
            case 13:
                return new NamedString[size];
            case 14:
                return new AudioTrack2[size];
            case 15:
                return new androidx.fragment.app.b[size];
            case 16:
                return new FragmentManagerState2[size];
            case 17:
                return new BadgeSavedState[size];
            case 18:
                return new ParcelableBytes[size];
            case 19:
                return new PlayerSettings[size];
            case 20:
                return new ItemRecordHolder[size];
            case 21:
                return new DoubleRange[size];
            case 22:
                return new DoubleHolder[size];
            case 23:
                return new RangeConstraints[size];
            case 24:
                return new RetryLogic[size];
            case 25:
                return new ParcelRecord[size];
            case 26:
                return new ParcelSnapshot[size];
            case 27:
                return new NameValueList[size];
            case 28:
                return new NameValuePair[size];
            default:
                return new EndpointConfig[size];
        }
    }
}
