/*
 * Parcelable wrapper around a Bundle that exposes an amount under the key value and a currency
 * code under currency, and can be iterated.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;

public final class Money extends AbstractBundleHolder implements Iterable {

    public static final Parcelable.Creator<Money> CREATOR = new CreatorFactory(25);

    public final Bundle bundle;

    public Money(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public final Iterator iterator() {
        return new MultiModeIterator(this);
    }

    public final Object get(String key) {
        return this.bundle.get(key);
    }

    @Override
    public final String toString() {
        return this.bundle.toString();
    }

    public final Double getAmount() {
        // Bundle.getDouble returns 0.0 when the key is absent, so a missing amount reads as 0.0,
        // not null.
        return this.bundle.getDouble("value");
    }

    public final String getCurrencyCode() {
        return this.bundle.getString("currency");
    }

    public final Bundle copyBundle() {
        return new Bundle(this.bundle);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The bundle copy is written as field 2 between the header start and finish. The saved
        // start position lets finishHeader close that header.
        int headerStart = ParcelWriter3.beginHeader(dest, 20293);
        ParcelWriter3.writeBundle(dest, 2, this.copyBundle());
        ParcelWriter3.finishHeader(dest, headerStart);
    }
}
