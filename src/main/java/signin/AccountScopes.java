/*
 * Parcelable pairing a list of scopes with a token string. It writes them under an object header
 * as field ids 1 and 2, the ids AccountScopesCreator matches when reading them back.
 */
package signin;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.BaseParcelable;
import safeparcel.ParcelWriter;

import java.util.List;

public final class AccountScopes extends BaseParcelable {
   public static final Parcelable.Creator<AccountScopes> CREATOR = new AccountScopesCreator();
   private final List scopes;
   private final String token;

   public AccountScopes(List scopes, String token) {
      this.scopes = scopes;
      this.token = token;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int start = ParcelWriter.beginObjectHeader(parcel);
      ParcelWriter.writeList(parcel, 1, this.scopes, false);
      ParcelWriter.writeString(parcel, 2, this.token, false);
      ParcelWriter.finishObjectHeader(parcel, start);
   }
}
