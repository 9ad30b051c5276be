/*
 * Parcelable carrying a version code, an activity result code and an optional Intent, written as
 * fields 1, 2 and 3. SignInCallbacksStub reads it as the second argument of transaction 3.
 */
package signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.BaseParcelable;
import safeparcel.ParcelWriter;

public final class ActivityResultData extends BaseParcelable {
   public static final Parcelable.Creator<ActivityResultData> CREATOR = new ActivityResultDataCreator();
   final int versionCode;
   private Intent data;
   private int resultCode;

   ActivityResultData(int versionCode, int resultCode, Intent data) {
      this.versionCode = versionCode;
      this.resultCode = resultCode;
      this.data = data;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int start = ParcelWriter.beginObjectHeader(parcel);
      ParcelWriter.writeInt(parcel, 1, this.versionCode);
      ParcelWriter.writeInt(parcel, 2, this.resultCode);
      // The Intent is nested with the caller's flags, so it is written with the same parcel flags
      // as its container.
      ParcelWriter.writeParcelable(parcel, 3, this.data, flags, false);
      ParcelWriter.finishObjectHeader(parcel, start);
   }
}
