/*
 * Parcelable creator callbacks for the pager's SavedState. The untyped createFromParcel and
 * newArray delegate to typed helpers, which build a SavedState from a parcel and class loader or
 * return an array of null slots.
 */
package com.prirator.alwaysshow.widget.base;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks {

    public ReaderViewPager.SavedState createSavedState(Parcel in, ClassLoader loader) {
        return new ReaderViewPager.SavedState(in, loader);
    }

    public ReaderViewPager.SavedState[] newSavedStateArray(int size) {
        return new ReaderViewPager.SavedState[size];
    }

    @Override
    public Object createFromParcel(Parcel in, ClassLoader loader) {
        return createSavedState(in, loader);
    }

    @Override
    public Object[] newArray(int size) {
        return newSavedStateArray(size);
    }

}
