/*
 * Callback interface that receives a ResolveAccountResult over binder.
 */
package signin;

import android.os.IInterface;

public interface SignInCallbacks extends IInterface {
   void onSignInResult(ResolveAccountResult result);
}
