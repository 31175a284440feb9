/*
 * Writes a DashboardsInfo into an Android Parcel and rebuilds it, using Parceler's
 * IdentityCollection so that an instance seen twice is stored once and read back as the same
 * object. writeToParcel and CREATOR each start a fresh identity map and hand off to the static
 * write and read methods. Both sides use one field order: an identity int, then navigationId,
 * hasPermission, name, focus, id, type, userId and url. A change to either side must be mirrored
 * in the other.
 */
package com.sensorsdata.analytics.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DashboardsInfo$$Parcelable
        implements Parcelable, ParcelWrapper<DashboardsInfo> {

    private DashboardsInfo dashboardsInfo$$0;

    public DashboardsInfo$$Parcelable(DashboardsInfo dashboardsInfo$$2) {
        dashboardsInfo$$0 = dashboardsInfo$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(dashboardsInfo$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(DashboardsInfo dashboardsInfo$$1,
            Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        int id = identityMap$$0.getKey(dashboardsInfo$$1);
        // getKey gives -1 for an object not yet in the map; otherwise only its earlier id is
        // written.
        if (id != -1) {
            // Already serialized.
            parcel$$1.writeInt(id);
            return;
        }

        // put registers the object and returns its new id, which comes before the field data.
        parcel$$1.writeInt(identityMap$$0.put(dashboardsInfo$$1));

        parcel$$1.writeString(dashboardsInfo$$1.navigationId);
        // Booleans travel as ints, 1 for true and 0 for false; read treats only 1 as true.
        parcel$$1.writeInt(dashboardsInfo$$1.hasPermission == true ? 1 : 0);
        parcel$$1.writeString(dashboardsInfo$$1.name);
        parcel$$1.writeInt(dashboardsInfo$$1.focus == true ? 1 : 0);
        parcel$$1.writeInt(dashboardsInfo$$1.id);
        parcel$$1.writeInt(dashboardsInfo$$1.type);
        parcel$$1.writeInt(dashboardsInfo$$1.userId);
        parcel$$1.writeString(dashboardsInfo$$1.url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DashboardsInfo getParcel() {
        return dashboardsInfo$$0;
    }

    /**
     * Android requires this static CREATOR to rebuild the wrapper from a Parcel.
     */
    public static final Parcelable.Creator<DashboardsInfo$$Parcelable> CREATOR =
            new Parcelable.Creator<DashboardsInfo$$Parcelable>() {
                @SuppressWarnings("unchecked")
                @Override
                public DashboardsInfo$$Parcelable createFromParcel(Parcel parcel$$3) {
                    return new DashboardsInfo$$Parcelable(
                            read(parcel$$3, new IdentityCollection()));
                }

                @Override
                public DashboardsInfo$$Parcelable[] newArray(int size) {
                    return new DashboardsInfo$$Parcelable[size];
                }
            };

    @SuppressWarnings("unchecked")
    public static DashboardsInfo read(Parcel parcel$$4, IdentityCollection identityMap$$2) {
        int id$$0 = parcel$$4.readInt();
        // A known id means the object was already read, so the cached instance is returned and no
        // fields are read.
        if (identityMap$$2.containsKey(id$$0)) {
            if (identityMap$$2.isReserved(id$$0)) {
                throw new ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue."
                                + "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (DashboardsInfo) identityMap$$2.get(id$$0);
        }

        // Reserves a slot and stores the new object before its fields are read.
        int id = identityMap$$2.reserve();
        DashboardsInfo dashboardsInfo$$3 =
                new DashboardsInfo();
        identityMap$$2.put(id, dashboardsInfo$$3);

        dashboardsInfo$$3.navigationId = parcel$$4.readString();
        dashboardsInfo$$3.hasPermission = parcel$$4.readInt() == 1;
        dashboardsInfo$$3.name = parcel$$4.readString();
        dashboardsInfo$$3.focus = parcel$$4.readInt() == 1;
        dashboardsInfo$$3.id = parcel$$4.readInt();
        dashboardsInfo$$3.type = parcel$$4.readInt();
        dashboardsInfo$$3.userId = parcel$$4.readInt();
        dashboardsInfo$$3.url = parcel$$4.readString();
        // Also registers the object under the id read from the parcel, so later references to that
        // id resolve to it.
        identityMap$$2.put(id$$0, dashboardsInfo$$3);
        return dashboardsInfo$$3;
    }

}
