/*
 * Converts a ReportInfo to and from an Android Parcel. writeToParcel and CREATOR open a fresh
 * Parceler IdentityCollection and hand off to the static write and read. These pass that same
 * collection on to ReportOverView$$Parcelable and ReportMaxRangeDetail$$Parcelable for the nested
 * objects. Each object starts with an int identity key, and a repeated object is written as its
 * key only. read has to mirror write's field order exactly, because the parcel carries no field
 * names.
 */
package com.sensorsdata.analytics.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ReportInfo$$Parcelable implements Parcelable, ParcelWrapper<ReportInfo> {
    private ReportInfo reportInfo$$0;

    public ReportInfo$$Parcelable(ReportInfo reportInfo) {
        this.reportInfo$$0 = reportInfo;
    }

    @Override
    public ReportInfo getParcel() {
        return this.reportInfo$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(this.reportInfo$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * A nested write emits its own key and fields inline, so the overview's data sits between this
     * object's key and dashboardId. Passing the same IdentityCollection down means a shared
     * instance is written once across the whole tree.
     */
    public static void write(final ReportInfo reportInfo$$1, Parcel parcel$$1, int flags, IdentityCollection identity$$0) {
        final int identity$$2 = identity$$0.getKey(reportInfo$$1);
        if (identity$$2 != -1) {
            parcel$$1.writeInt(identity$$2);
        } else {
            parcel$$1.writeInt(identity$$0.put(reportInfo$$1));
            ReportOverView$$Parcelable.write(reportInfo$$1.overview, parcel$$1, flags, identity$$0);
            parcel$$1.writeInt(reportInfo$$1.dashboardId);
            parcel$$1.writeString(reportInfo$$1.dataTime);
            parcel$$1.writeString(reportInfo$$1.id);
            parcel$$1.writeString(reportInfo$$1.time);
            parcel$$1.writeString(reportInfo$$1.detailUrl);
            parcel$$1.writeString(reportInfo$$1.title);
            ReportMaxRangeDetail$$Parcelable.write(reportInfo$$1.maxRangeDetail, parcel$$1, flags, identity$$0);
            parcel$$1.writeString(reportInfo$$1.username);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The new instance is registered under a reserved slot before the nested reads run, and only
     * stored under the parcel's key once every field is filled. A reserved key met again during
     * that time throws a ParcelerRuntimeException instead of recursing.
     */
    public static ReportInfo read(Parcel parcel$$2, final IdentityCollection identity$$3) {
        final int identity$$4 = parcel$$2.readInt();
        if (identity$$3.containsKey(identity$$4)) {
            if (identity$$3.isReserved(identity$$4)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (ReportInfo) identity$$3.get(identity$$4);
            }
        } else {
            final ReportInfo reportInfo$$0 = new ReportInfo();
            identity$$3.put(identity$$3.reserve(), reportInfo$$0);
            reportInfo$$0.overview = ReportOverView$$Parcelable.read(parcel$$2, identity$$3);
            reportInfo$$0.dashboardId = parcel$$2.readInt();
            reportInfo$$0.dataTime = parcel$$2.readString();
            reportInfo$$0.id = parcel$$2.readString();
            reportInfo$$0.time = parcel$$2.readString();
            reportInfo$$0.detailUrl = parcel$$2.readString();
            reportInfo$$0.title = parcel$$2.readString();
            reportInfo$$0.maxRangeDetail = ReportMaxRangeDetail$$Parcelable.read(parcel$$2, identity$$3);
            reportInfo$$0.username = parcel$$2.readString();
            identity$$3.put(identity$$4, reportInfo$$0);
            return reportInfo$$0;
        }
    }

    public static final Creator<ReportInfo$$Parcelable> CREATOR = new Creator<ReportInfo$$Parcelable>() {
        @Override
        public ReportInfo$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new ReportInfo$$Parcelable(ReportInfo$$Parcelable.read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public ReportInfo$$Parcelable[] newArray(int size) {
            return new ReportInfo$$Parcelable[size];
        }
    };
}
