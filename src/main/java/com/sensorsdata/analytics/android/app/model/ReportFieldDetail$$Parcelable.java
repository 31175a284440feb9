/*
 * Flattens a ReportFieldDetail into an Android Parcel and rebuilds it from one. writeToParcel and
 * CREATOR each start a fresh Parceler IdentityCollection and delegate to the static write and
 * read, which ReportMaxRangeDetail$$Parcelable also calls directly with its own collection. Every
 * object is preceded by an int identity key, and an object already seen is written as that key
 * alone. read must consume fields in exactly the order write emits them: byValues, byFieldsCNames,
 * the two rates, then byFields.
 */
package com.sensorsdata.analytics.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ReportFieldDetail$$Parcelable implements Parcelable, ParcelWrapper<ReportFieldDetail> {
    private ReportFieldDetail reportFieldDetail$$0;

    public ReportFieldDetail$$Parcelable(ReportFieldDetail reportFieldDetail) {
        this.reportFieldDetail$$0 = reportFieldDetail;
    }

    @Override
    public ReportFieldDetail getParcel() {
        return this.reportFieldDetail$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(this.reportFieldDetail$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * A repeat reference writes only its existing key, so a shared instance is sent once and
     * rebuilt as the same object. Each list is written as a size followed by its strings, with -1
     * standing for null: ["a","b"] becomes 2, "a", "b", and an empty list becomes 0.
     */
    public static void write(final ReportFieldDetail reportFieldDetail$$1, Parcel parcel$$1, int flags, IdentityCollection identity$$0) {
        final int identity$$2 = identity$$0.getKey(reportFieldDetail$$1);
        if (identity$$2 != -1) {
            parcel$$1.writeInt(identity$$2);
        } else {
            // put registers the object and returns the new key, which read later uses to resolve
            // back-references.
            parcel$$1.writeInt(identity$$0.put(reportFieldDetail$$1));
            if (reportFieldDetail$$1.byValues == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(reportFieldDetail$$1.byValues.size());
                for (String string : reportFieldDetail$$1.byValues) {
                    parcel$$1.writeString(string);
                }
            }
            if (reportFieldDetail$$1.byFieldsCNames == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(reportFieldDetail$$1.byFieldsCNames.size());
                for (String string : reportFieldDetail$$1.byFieldsCNames) {
                    parcel$$1.writeString(string);
                }
            }
            // The rates sit between the second and third list, so changing this order without
            // changing read assigns values to the wrong fields.
            parcel$$1.writeDouble(reportFieldDetail$$1.yearOnYearRate);
            parcel$$1.writeDouble(reportFieldDetail$$1.monthOnMonthRate);
            if (reportFieldDetail$$1.byFields == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(reportFieldDetail$$1.byFields.size());
                for (String string : reportFieldDetail$$1.byFields) {
                    parcel$$1.writeString(string);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A key already in the collection returns the object built earlier, unless it is still only
     * reserved, which means it is mid-build higher in the same call chain and a loop is reported.
     * Otherwise a new instance is registered under a reserved slot before its fields are read.
     */
    public static ReportFieldDetail read(Parcel parcel$$2, final IdentityCollection identity$$3) {
        final int identity$$4 = parcel$$2.readInt();
        if (identity$$3.containsKey(identity$$4)) {
            if (identity$$3.isReserved(identity$$4)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (ReportFieldDetail) identity$$3.get(identity$$4);
            }
        } else {
            final ArrayList<String> arrayList$$0;
            final ArrayList<String> arrayList$$1;
            final ArrayList<String> arrayList$$2;
            final int reservation$$0 = identity$$3.reserve();
            final ReportFieldDetail reportFieldDetail$$0 = new ReportFieldDetail();
            identity$$3.put(reservation$$0, reportFieldDetail$$0);
            // A negative size marks a null list
            final int size$$0 = parcel$$2.readInt();
            // Any negative size yields null while 0 yields an empty list, so null and empty stay
            // distinct across the round trip.
            if (size$$0 < 0) {
                arrayList$$0 = null;
            } else {
                arrayList$$0 = new ArrayList<String>(size$$0);
                for (int i$$0 = 0; i$$0 < size$$0; i$$0++) {
                    arrayList$$0.add(parcel$$2.readString());
                }
            }
            reportFieldDetail$$0.byValues = arrayList$$0;
            final int size$$1 = parcel$$2.readInt();
            if (size$$1 < 0) {
                arrayList$$1 = null;
            } else {
                arrayList$$1 = new ArrayList<String>(size$$1);
                for (int i$$1 = 0; i$$1 < size$$1; i$$1++) {
                    arrayList$$1.add(parcel$$2.readString());
                }
            }
            reportFieldDetail$$0.byFieldsCNames = arrayList$$1;
            reportFieldDetail$$0.yearOnYearRate = parcel$$2.readDouble();
            reportFieldDetail$$0.monthOnMonthRate = parcel$$2.readDouble();
            final int size$$2 = parcel$$2.readInt();
            if (size$$2 < 0) {
                arrayList$$2 = null;
            } else {
                arrayList$$2 = new ArrayList<String>(size$$2);
                for (int i$$2 = 0; i$$2 < size$$2; i$$2++) {
                    arrayList$$2.add(parcel$$2.readString());
                }
            }
            reportFieldDetail$$0.byFields = arrayList$$2;
            // Stored under the key read from the parcel, which is the key any later back-reference
            // in the same parcel carries.
            identity$$3.put(identity$$4, reportFieldDetail$$0);
            return reportFieldDetail$$0;
        }
    }

    public static final Creator<ReportFieldDetail$$Parcelable> CREATOR = new Creator<ReportFieldDetail$$Parcelable>() {
        @Override
        public ReportFieldDetail$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new ReportFieldDetail$$Parcelable(ReportFieldDetail$$Parcelable.read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public ReportFieldDetail$$Parcelable[] newArray(int size) {
            return new ReportFieldDetail$$Parcelable[size];
        }
    };
}
