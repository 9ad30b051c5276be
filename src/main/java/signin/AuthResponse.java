/*
 * Parcelable wrapping a version code and an AccountRequest, written as fields 1 and 2.
 * SignInServiceProxy.signIn sends it as the request of transaction 12.
 */
package signin;

import account.AccountRequest;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.BaseParcelable;
import safeparcel.ParcelWriter;

public final class AuthResponse extends BaseParcelable {
   public static final Parcelable.Creator<AuthResponse> CREATOR = new AuthResponseCreator();
   final int versionCode;
   final AccountRequest response;

   /**
    * Package-private, so instances come from this package or from parcel decoding.
    */
   AuthResponse(int versionCode, AccountRequest response) {
      this.versionCode = versionCode;
      this.response = response;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int start = ParcelWriter.beginObjectHeader(parcel);
      ParcelWriter.writeInt(parcel, 1, this.versionCode);
      ParcelWriter.writeParcelable(parcel, 2, this.response, flags, false);
      ParcelWriter.finishObjectHeader(parcel, start);
   }
}
