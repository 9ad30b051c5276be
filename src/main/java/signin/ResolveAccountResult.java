/*
 * Parcelable returned for a sign-in: a version code, a ConnectionStatus and an AccountResolution,
 * written as fields 1, 2 and 3 in that order. SignInCallbacksStub decodes it for transaction 8 and
 * passes it to onSignInResult, where the two getters expose the status and resolution.
 */
package signin;

import account.AccountResolution;

import android.os.Parcel;
import android.os.Parcelable;

import connection.ConnectionStatus;
import safeparcel.BaseParcelable;
import safeparcel.ParcelWriter;

public final class ResolveAccountResult extends BaseParcelable {
   public static final Parcelable.Creator<ResolveAccountResult> CREATOR = new ResolveAccountResultCreator();
   final int versionCode;
   private final ConnectionStatus connectionResult;
   private final AccountResolution resolution;

   ResolveAccountResult(int versionCode, ConnectionStatus connectionResult, AccountResolution resolution) {
      this.versionCode = versionCode;
      this.connectionResult = connectionResult;
      this.resolution = resolution;
   }

   public final ConnectionStatus getConnectionResult() {
      return this.connectionResult;
   }

   public final AccountResolution getResolution() {
      return this.resolution;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int start = ParcelWriter.beginObjectHeader(parcel);
      ParcelWriter.writeInt(parcel, 1, this.versionCode);
      // Both nested objects take the caller's flags; the field ids must stay as they are so a
      // reader matching 2 and 3 gets them back.
      ParcelWriter.writeParcelable(parcel, 2, this.connectionResult, flags, false);
      ParcelWriter.writeParcelable(parcel, 3, this.resolution, flags, false);
      ParcelWriter.finishObjectHeader(parcel, start);
   }
}
