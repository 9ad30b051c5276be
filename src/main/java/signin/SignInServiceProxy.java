/*
 * Client-side proxy for the ISignInService binder interface. signIn writes the request and then
 * the callbacks binder, and sends them as transaction code 12.
 */
package signin;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import binder.BaseProxy;
import binder.ParcelCodec;

public final class SignInServiceProxy extends BaseProxy implements IInterface {
   SignInServiceProxy(IBinder binder) {
      super(binder, "com.google.android.gms.signin.internal.ISignInService");
   }

   public final void signIn(AuthResponse request, SignInCallbacks callbacks) throws RemoteException {
      Parcel parcel = this.obtainParcel();
      ParcelCodec.writeParcelable(parcel, request);
      // The argument order must match the order in which the service reads the transaction.
      ParcelCodec.writeStrongBinder(parcel, callbacks);
      this.transact(12, parcel);
   }
}
