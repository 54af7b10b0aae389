/*
 * Parcelable creator for Resource: it rebuilds a Resource through its Parcel constructor and makes
 * typed Resource arrays, and the untyped interface methods delegate to these typed helpers.
 */
package com.renrelor.resource;

import android.os.Parcel;
import android.os.Parcelable;

final class ResourceCreator implements Parcelable.Creator {
    
        @Override
        public Object createFromParcel(Parcel in) {
            return this.createResource(in);
        }

        @Override
        public Object[] newArray(int size) {
            return this.newResourceArray(size);
        }
        
        public Resource createResource(Parcel in) {
            return new Resource(in);
        }

        public Resource[] newResourceArray(int size) {
            return new Resource[size];
        }
}
