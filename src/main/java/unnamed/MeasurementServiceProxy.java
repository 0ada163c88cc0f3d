/*
 * Client-side Binder proxy in which each method writes its arguments into a Parcel from
 * obtainParcel in a fixed order. It then sends that Parcel with a fixed transaction code through
 * BaseParcelProxy, under the interface descriptor given to the constructor. Void methods use
 * transactOneway and read nothing back. Methods with a result use transact, read the reply Parcel,
 * and recycle it just before returning. The write order and the codes form the contract with the
 * service: reordering writes or changing a code still compiles but makes the service read the
 * wrong values.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementServiceProxy extends BaseParcelProxy implements MeasurementService {
    public MeasurementServiceProxy(IBinder iBinder) {
        // The descriptor string names the remote interface, and the trailing 4 is handed to
        // BaseParcelProxy as is.
        super(iBinder, "com.google.android.gms.measurement.internal.IMeasurementService", 4);
    }

    @Override // unnamed.MeasurementService
    public final void resetAppData(ParcelableApplicationInfo parcelableApplicationInfo) {
        Parcel parcelObtainParcel = obtainParcel();
        ParcelUtil.writeParcelable(parcelObtainParcel, parcelableApplicationInfo);
        // No reply parcel comes back on this path, so there is nothing to read or recycle.
        transactOneway(parcelObtainParcel, 6);
    }

    @Override // unnamed.MeasurementService
    public final void clearAppData(ParcelableApplicationInfo parcelableApplicationInfo) {
        Parcel parcelObtainParcel = obtainParcel();
        ParcelUtil.writeParcelable(parcelObtainParcel, parcelableApplicationInfo);
        transactOneway(parcelObtainParcel, 26);
    }

    @Override // unnamed.MeasurementService
    public final byte[] exportEvent(String str, EventParcel eventParcel) {
        Parcel parcelObtainParcel = obtainParcel();
        // The event parcel is written before the string, and the service must read them in that
        // same order.
        ParcelUtil.writeParcelable(parcelObtainParcel, eventParcel);
        parcelObtainParcel.writeString(str);
        Parcel parcelTransact = transact(parcelObtainParcel, 9);
        // The byte array is read before the reply is recycled; reading after recycle would use a
        // parcel already returned to the pool.
        byte[] bArrCreateByteArray = parcelTransact.createByteArray();
        parcelTransact.recycle();
        return bArrCreateByteArray;
    }

    @Override // unnamed.MeasurementService
    public final BundleSavedState fetchAppInfo(ParcelableApplicationInfo parcelableApplicationInfo) {
        Parcel parcelObtainParcel = obtainParcel();
        ParcelUtil.writeParcelable(parcelObtainParcel, parcelableApplicationInfo);
        Parcel parcelTransact = transact(parcelObtainParcel, 21);
        // The reply is unmarshalled through BundleSavedState.CREATOR, and the cast relies on that
        // creator's result type.
        BundleSavedState bundleSavedState = (BundleSavedState) ParcelUtil.readParcelable(parcelTransact, BundleSavedState.CREATOR);
        parcelTransact.recycle();
        return bundleSavedState;
    }

    @Override // unnamed.MeasurementService
    public final void putEventInfo(EventParcel eventParcel, ParcelableApplicationInfo parcelableApplicationInfo) {
        Parcel parcelObtainParcel = obtainParcel();
        ParcelUtil.writeParcelable(parcelObtainParcel, eventParcel);
        ParcelUtil.writeParcelable(parcelObtainParcel, parcelableApplicationInfo);
        // The event goes first and the app info second; setUserProperty and setConditionalProperty
        // follow the same item-then-app-info layout.
        transactOneway(parcelObtainParcel, 1);
    }

    @Override // unnamed.MeasurementService
    public final void initialize(ParcelableApplicationInfo parcelableApplicationInfo) {
        Parcel parcelObtainParcel = obtainParcel();
        ParcelUtil.writeParcelable(parcelObtainParcel, parcelableApplicationInfo);
        transactOneway(parcelObtainParcel, 4);
    }

    @Override // unnamed.MeasurementService
    public final List getUserProperties(String str, String str2, String str3, boolean z) {
        Parcel parcelObtainParcel = obtainParcel();
        parcelObtainParcel.writeString(null);
        parcelObtainParcel.writeString(str2);
        parcelObtainParcel.writeString(str3);
        ClassLoader classLoader = ParcelUtil.classLoader;
        // A boolean travels as an int, 1 for true and 0 for false.
        parcelObtainParcel.writeInt(z ? 1 : 0);
        Parcel parcelTransact = transact(parcelObtainParcel, 15);
        // Builds a new ArrayList of UserPropertyParcel from the typed list the service wrote into
        // the reply.
        ArrayList arrayListCreateTypedArrayList = parcelTransact.createTypedArrayList(UserPropertyParcel.CREATOR);
        parcelTransact.recycle();
        return arrayListCreateTypedArrayList;
    }

    @Override // unnamed.MeasurementService
    public final List getConditionalProperties(String str, String str2, ParcelableApplicationInfo parcelableApplicationInfo) {
        Parcel parcelObtainParcel = obtainParcel();
        parcelObtainParcel.writeString(str);
        parcelObtainParcel.writeString(str2);
        ParcelUtil.writeParcelable(parcelObtainParcel, parcelableApplicationInfo);
        Parcel parcelTransact = transact(parcelObtainParcel, 16);
        // Decodes the same typed list as getConditionalPropertiesForApp, but here both strings and
        // the app info form the request.
        ArrayList arrayListCreateTypedArrayList = parcelTransact.createTypedArrayList(ConditionalPropertyParcel.CREATOR);
        parcelTransact.recycle();
        return arrayListCreateTypedArrayList;
    }

    @Override // unnamed.MeasurementService
    public final void beginSession(ParcelableApplicationInfo parcelableApplicationInfo) {
        Parcel parcelObtainParcel = obtainParcel();
        ParcelUtil.writeParcelable(parcelObtainParcel, parcelableApplicationInfo);
        transactOneway(parcelObtainParcel, 20);
    }

    @Override // unnamed.MeasurementService
    public final void logEvent(long j, String str, String str2, String str3) {
        Parcel parcelObtainParcel = obtainParcel();
        // The layout is one long followed by three strings in parameter order, and nothing is read
        // back.
        parcelObtainParcel.writeLong(j);
        parcelObtainParcel.writeString(str);
        parcelObtainParcel.writeString(str2);
        parcelObtainParcel.writeString(str3);
        transactOneway(parcelObtainParcel, 10);
    }

    @Override // unnamed.MeasurementService
    public final String getAppInstanceId(ParcelableApplicationInfo parcelableApplicationInfo) {
        Parcel parcelObtainParcel = obtainParcel();
        ParcelUtil.writeParcelable(parcelObtainParcel, parcelableApplicationInfo);
        Parcel parcelTransact = transact(parcelObtainParcel, 11);
        // The result is the single string the service wrote into the reply.
        String string = parcelTransact.readString();
        parcelTransact.recycle();
        return string;
    }

    @Override // unnamed.MeasurementService
    public final void setUserProperty(UserPropertyParcel userPropertyParcel, ParcelableApplicationInfo parcelableApplicationInfo) {
        Parcel parcelObtainParcel = obtainParcel();
        ParcelUtil.writeParcelable(parcelObtainParcel, userPropertyParcel);
        ParcelUtil.writeParcelable(parcelObtainParcel, parcelableApplicationInfo);
        transactOneway(parcelObtainParcel, 2);
    }

    @Override // unnamed.MeasurementService
    public final List getConditionalPropertiesForApp(String str, String str2, String str3) {
        Parcel parcelObtainParcel = obtainParcel();
        parcelObtainParcel.writeString(null);
        parcelObtainParcel.writeString(str2);
        parcelObtainParcel.writeString(str3);
        Parcel parcelTransact = transact(parcelObtainParcel, 17);
        ArrayList arrayListCreateTypedArrayList = parcelTransact.createTypedArrayList(ConditionalPropertyParcel.CREATOR);
        parcelTransact.recycle();
        return arrayListCreateTypedArrayList;
    }

    @Override // unnamed.MeasurementService
    public final void setEventParams(Bundle bundle, ParcelableApplicationInfo parcelableApplicationInfo) {
        Parcel parcelObtainParcel = obtainParcel();
        // The Bundle is written through the same writeParcelable helper as the app info and comes
        // before it.
        ParcelUtil.writeParcelable(parcelObtainParcel, bundle);
        ParcelUtil.writeParcelable(parcelObtainParcel, parcelableApplicationInfo);
        transactOneway(parcelObtainParcel, 19);
    }

    @Override // unnamed.MeasurementService
    public final void registerTrigger(ParcelableApplicationInfo parcelableApplicationInfo, ParcelableIntList parcelableIntList, ListenerParcel listenerParcel) {
        Parcel parcelObtainParcel = obtainParcel();
        ParcelUtil.writeParcelable(parcelObtainParcel, parcelableApplicationInfo);
        ParcelUtil.writeParcelable(parcelObtainParcel, parcelableIntList);
        // The listener follows the two parcelables and goes through writeStrongInterface rather
        // than writeParcelable.
        ParcelUtil.writeStrongInterface(parcelObtainParcel, listenerParcel);
        transactOneway(parcelObtainParcel, 29);
    }

    @Override // unnamed.MeasurementService
    public final void endSession(ParcelableApplicationInfo parcelableApplicationInfo) {
        Parcel parcelObtainParcel = obtainParcel();
        ParcelUtil.writeParcelable(parcelObtainParcel, parcelableApplicationInfo);
        transactOneway(parcelObtainParcel, 27);
    }

    @Override // unnamed.MeasurementService
    public final void ping(ParcelableApplicationInfo parcelableApplicationInfo) {
        Parcel parcelObtainParcel = obtainParcel();
        ParcelUtil.writeParcelable(parcelObtainParcel, parcelableApplicationInfo);
        transactOneway(parcelObtainParcel, 18);
    }

    @Override // unnamed.MeasurementService
    public final void registerListener(ParcelableApplicationInfo parcelableApplicationInfo, Bundle bundle, ParcelableListener parcelableListener) {
        Parcel parcelObtainParcel = obtainParcel();
        ParcelUtil.writeParcelable(parcelObtainParcel, parcelableApplicationInfo);
        ParcelUtil.writeParcelable(parcelObtainParcel, bundle);
        // The layout is app info, bundle, then listener with code 31, while registerTrigger writes
        // app info, int list, then listener with code 29.
        ParcelUtil.writeStrongInterface(parcelObtainParcel, parcelableListener);
        transactOneway(parcelObtainParcel, 31);
    }

    @Override // unnamed.MeasurementService
    public final void registerStatistics(ParcelableApplicationInfo parcelableApplicationInfo, ValueParcel valueParcel) {
        Parcel parcelObtainParcel = obtainParcel();
        ParcelUtil.writeParcelable(parcelObtainParcel, parcelableApplicationInfo);
        ParcelUtil.writeParcelable(parcelObtainParcel, valueParcel);
        transactOneway(parcelObtainParcel, 30);
    }

    @Override // unnamed.MeasurementService
    public final void unsetSession(ParcelableApplicationInfo parcelableApplicationInfo) {
        Parcel parcelObtainParcel = obtainParcel();
        ParcelUtil.writeParcelable(parcelObtainParcel, parcelableApplicationInfo);
        transactOneway(parcelObtainParcel, 25);
    }

    @Override // unnamed.MeasurementService
    public final void setConditionalProperty(ConditionalPropertyParcel conditionalPropertyParcel, ParcelableApplicationInfo parcelableApplicationInfo) {
        Parcel parcelObtainParcel = obtainParcel();
        ParcelUtil.writeParcelable(parcelObtainParcel, conditionalPropertyParcel);
        ParcelUtil.writeParcelable(parcelObtainParcel, parcelableApplicationInfo);
        transactOneway(parcelObtainParcel, 12);
    }

    @Override // unnamed.MeasurementService
    public final List getUserPropertiesForApp(String str, String str2, boolean z, ParcelableApplicationInfo parcelableApplicationInfo) {
        Parcel parcelObtainParcel = obtainParcel();
        parcelObtainParcel.writeString(str);
        parcelObtainParcel.writeString(str2);
        ClassLoader classLoader = ParcelUtil.classLoader;
        // The flag sits between the second string and the app info, unlike getUserProperties,
        // where it comes last.
        parcelObtainParcel.writeInt(z ? 1 : 0);
        ParcelUtil.writeParcelable(parcelObtainParcel, parcelableApplicationInfo);
        Parcel parcelTransact = transact(parcelObtainParcel, 14);
        // An empty list in the reply yields an empty ArrayList.
        ArrayList arrayListCreateTypedArrayList = parcelTransact.createTypedArrayList(UserPropertyParcel.CREATOR);
        parcelTransact.recycle();
        return arrayListCreateTypedArrayList;
    }
}
