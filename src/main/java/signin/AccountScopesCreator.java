/*
 * Rebuilds AccountScopes from a parcel by reading field headers until the end position given by
 * the object header. Field 1 becomes the scope list, field 2 the token, and any other id is
 * skipped. A field that never appears leaves that value null, and a repeated id keeps the last one
 * read.
 */
package signin;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

import java.util.ArrayList;

public final class AccountScopesCreator implements Parcelable.Creator {
   @Override
   public final Object[] newArray(int size) {
      return new AccountScopes[size];
   }

   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.readObjectHeader(parcel);
      String token = null;
      ArrayList scopes = null;

      while (parcel.dataPosition() < end) {
         int header = ParcelReader.readFieldHeader(parcel);
         int fieldId = ParcelReader.getFieldId(header);
         if (fieldId != 1) {
            if (fieldId != 2) {
               ParcelReader.skipField(parcel, header);
            } else {
               token = ParcelReader.readString(parcel, header);
            }
         } else {
            scopes = ParcelReader.createList(parcel, header);
         }
      }

      ParcelReader.ensureAtEnd(parcel, end);
      return new AccountScopes(scopes, token);
   }
}
