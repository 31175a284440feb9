/*
 * Moves a ReportMaxRangeDetail into and out of an Android Parcel. Its own writeToParcel and
 * CREATOR call the static write and read with a fresh Parceler IdentityCollection.
 * ReportInfo$$Parcelable calls them with the collection it already holds. The nested fieldDetail
 * goes through ReportFieldDetail$$Parcelable with that same collection, and then totalRate and
 * measureName follow, in that order on both sides.
 */
package com.sensorsdata.analytics.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ReportMaxRangeDetail$$Parcelable implements Parcelable, ParcelWrapper<ReportMaxRangeDetail> {
    private ReportMaxRangeDetail reportMaxRangeDetail$$0;

    public ReportMaxRangeDetail$$Parcelable(ReportMaxRangeDetail reportMaxRangeDetail) {
        this.reportMaxRangeDetail$$0 = reportMaxRangeDetail;
    }

    @Override
    public ReportMaxRangeDetail getParcel() {
        return this.reportMaxRangeDetail$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(this.reportMaxRangeDetail$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * A key of -1 means the object is not yet in the collection, so it is registered and its
     * fields follow. Any other key is written alone, and read resolves it to the instance it
     * rebuilt earlier.
     */
    public static void write(final ReportMaxRangeDetail reportMaxRangeDetail$$1, Parcel parcel$$1, int flags, IdentityCollection identity$$0) {
        final int identity$$2 = identity$$0.getKey(reportMaxRangeDetail$$1);
        if (identity$$2 != -1) {
            parcel$$1.writeInt(identity$$2);
        } else {
            parcel$$1.writeInt(identity$$0.put(reportMaxRangeDetail$$1));
            ReportFieldDetail$$Parcelable.write(reportMaxRangeDetail$$1.fieldDetail, parcel$$1, flags, identity$$0);
            parcel$$1.writeDouble(reportMaxRangeDetail$$1.totalRate);
            parcel$$1.writeString(reportMaxRangeDetail$$1.measureName);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static ReportMaxRangeDetail read(Parcel parcel$$2, final IdentityCollection identity$$3) {
        final int identity$$4 = parcel$$2.readInt();
        if (identity$$3.containsKey(identity$$4)) {
            if (identity$$3.isReserved(identity$$4)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (ReportMaxRangeDetail) identity$$3.get(identity$$4);
            }
        } else {
            final ReportMaxRangeDetail reportMaxRangeDetail$$0 = new ReportMaxRangeDetail();
            // The instance is registered under a reserved slot before fieldDetail is read, and
            // stored under the parcel's key only after all three fields are set.
            identity$$3.put(identity$$3.reserve(), reportMaxRangeDetail$$0);
            reportMaxRangeDetail$$0.fieldDetail = ReportFieldDetail$$Parcelable.read(parcel$$2, identity$$3);
            reportMaxRangeDetail$$0.totalRate = parcel$$2.readDouble();
            reportMaxRangeDetail$$0.measureName = parcel$$2.readString();
            identity$$3.put(identity$$4, reportMaxRangeDetail$$0);
            return reportMaxRangeDetail$$0;
        }
    }

    /**
     * The Creator always builds a new IdentityCollection, so each parcel read through it starts
     * with no known keys.
     */
    public static final android.os.Parcelable.Creator<ReportMaxRangeDetail$$Parcelable> CREATOR = new android.os.Parcelable.Creator<ReportMaxRangeDetail$$Parcelable>() {
        @Override
        public ReportMaxRangeDetail$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new ReportMaxRangeDetail$$Parcelable(ReportMaxRangeDetail$$Parcelable.read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public ReportMaxRangeDetail$$Parcelable[] newArray(int size) {
            return new ReportMaxRangeDetail$$Parcelable[size];
        }
    };
}
