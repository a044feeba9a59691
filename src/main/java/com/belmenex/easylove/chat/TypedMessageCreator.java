/*
 * Rebuilds TypedMessage objects from a Parcel. The untyped createFromParcel and newArray required
 * by Parcelable.Creator forward to the typed create and createArray.
 */
package com.belmenex.easylove.chat;

import android.os.Parcel;
import android.os.Parcelable;

class TypedMessageCreator implements Parcelable.Creator{
	public TypedMessage create(Parcel parcel) {
        return new TypedMessage(parcel);
    }

    /**
     * The new array holds only nulls, which the caller fills while unparcelling.
     */
    public TypedMessage[] createArray(int size) {
        return new TypedMessage[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return create(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
