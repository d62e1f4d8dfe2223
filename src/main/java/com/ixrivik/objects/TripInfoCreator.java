/*
 * Rebuilds TripInfo objects from a Parcel by calling their protected constructor, and allocates
 * TripInfo arrays for Android's Parcelable machinery.
 */
package com.ixrivik.objects;

import android.os.Parcel;
import android.os.Parcelable;

final class TripInfoCreator implements Parcelable.Creator<TripInfo> {
    @Override
    public TripInfo createFromParcel(Parcel in) {
        return new TripInfo(in);
    }

    @Override
    public TripInfo[] newArray(int size) {
        return new TripInfo[size];
    }
}
