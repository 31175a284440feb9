/*
 * Wraps a ReportOverView so it can pass through an Android Parcel, using Parceler's
 * IdentityCollection to track instances already handled. CREATOR and writeToParcel each start a
 * fresh IdentityCollection before calling read or write. Those two methods must stay in step:
 * first an identity int, then decMeasures, flatMeasures, allMeasures and incMeasures in that
 * order.
 */
package com.sensorsdata.analytics.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class ReportOverView$$Parcelable implements Parcelable, ParcelWrapper<ReportOverView> {
  private ReportOverView reportOverView$$0;

  public static final Parcelable.Creator<ReportOverView$$Parcelable> CREATOR = new Parcelable.Creator<ReportOverView$$Parcelable>() {
    @Override
    public ReportOverView$$Parcelable createFromParcel(Parcel parcel) {
      // A new IdentityCollection per call keeps identity keys from one parcel out of any other.
      return new ReportOverView$$Parcelable(ReportOverView$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override
    public ReportOverView$$Parcelable[] newArray(int size) {
      return new ReportOverView$$Parcelable[size];
    }
  };

  public ReportOverView$$Parcelable(ReportOverView reportOverView$$2) {
    reportOverView$$0 = reportOverView$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    ReportOverView$$Parcelable.write(reportOverView$$0, parcel, flags, new IdentityCollection());
  }

  /**
   * Writes one int first; when getKey(...) returns -1 the four fields follow, otherwise that int stands
   * alone.
   */
  public static void write(ReportOverView reportOverView$$1, Parcel parcel, int flags, IdentityCollection identitySet$$0) {
    // A result other than -1 means this instance was already written into the same collection, so
    // only its key is emitted.
    int identity$$0 = identitySet$$0.getKey(reportOverView$$1);
    if (identity$$0 != -1) {
      parcel.writeInt(identity$$0);
    } else {
      parcel.writeInt(identitySet$$0.put(reportOverView$$1));
      // This field order must match the reads below; it differs from the declaration order in
      // ReportOverView.
      parcel.writeInt(reportOverView$$1.decMeasures);
      parcel.writeInt(reportOverView$$1.flatMeasures);
      parcel.writeInt(reportOverView$$1.allMeasures);
      parcel.writeInt(reportOverView$$1.incMeasures);
    }
  }

  public static ReportOverView read(Parcel parcel, IdentityCollection identitySet$$0) {
    int identity$$0 = parcel.readInt();
    // A known key means the instance was met earlier in this parcel, so the shared object is
    // returned and no fields are read.
    if (identitySet$$0.containsKey(identity$$0)) {
      // A key that is reserved but not yet filled means reading re-entered an instance still being
      // built.
      if (identitySet$$0.isReserved(identity$$0)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (ReportOverView) identitySet$$0.get(identity$$0);
    }
    int key$$ = identitySet$$0.reserve();
    // The new instance is registered under reserve()'s key before its fields are read.
    ReportOverView reportOverView$$2 = new ReportOverView();
    identitySet$$0.put(key$$, reportOverView$$2);
    reportOverView$$2.decMeasures = parcel.readInt();
    reportOverView$$2.flatMeasures = parcel.readInt();
    reportOverView$$2.allMeasures = parcel.readInt();
    reportOverView$$2.incMeasures = parcel.readInt();
    // Registering under the key read from the parcel lets later occurrences of that key resolve to
    // this same object.
    identitySet$$0.put(identity$$0, reportOverView$$2);
    return reportOverView$$2;
  }

  @Override
  public int describeContents() {
    // Zero: this parcel carries no special objects such as file descriptors.
    return 0;
  }

  @Override
  public ReportOverView getParcel() {
    return reportOverView$$0;
  }
}
