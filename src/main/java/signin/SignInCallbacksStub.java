/*
 * Receives ISignInCallbacks binder transactions and decodes each one's arguments by transaction
 * code, in the order they were written. Only code 8 is passed on, as a ResolveAccountResult to
 * onSignInResult. Codes 3, 4, 6, 7 and 9 have their parcelables read and are answered with no
 * exception, and any other code returns false.
 */
package signin;

import android.os.Parcel;

import binder.BaseStub;
import binder.ParcelCodec;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import connection.ConnectionStatus;

public abstract class SignInCallbacksStub extends BaseStub implements SignInCallbacks {
   public SignInCallbacksStub() {
      super("com.google.android.gms.signin.internal.ISignInCallbacks");
   }

   @Override
   protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
      switch(code) {
      case 3:
         ParcelCodec.createParcelable(data, ConnectionStatus.CREATOR);
         ParcelCodec.createParcelable(data, ActivityResultData.CREATOR);
         break;
      case 4:
         ParcelCodec.createParcelable(data, Status.CREATOR);
         break;
      // Though placed mid-switch, default matches only codes with no case, and it returns before
      // any reply is written.
      default:
         return false;
      case 6:
         ParcelCodec.createParcelable(data, Status.CREATOR);
         break;
      case 7:
         ParcelCodec.createParcelable(data, Status.CREATOR);
         ParcelCodec.createParcelable(data, GoogleSignInAccount.CREATOR);
         break;
      case 8:
         this.onSignInResult((ResolveAccountResult)ParcelCodec.createParcelable(data, ResolveAccountResult.CREATOR));
         break;
      case 9:
         ParcelCodec.createParcelable(data, AccountScopes.CREATOR);
      }

      // Every handled code reaches this point, so the caller's reply records success.
      reply.writeNoException();
      return true;
   }
}
