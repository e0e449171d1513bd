/*
 * Declares three remote calls, each of which can throw RemoteException when the binder call fails.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface zze extends IInterface {
    boolean J0(boolean limitAdTracking) throws RemoteException;

    String getId() throws RemoteException;

    boolean l() throws RemoteException;
}
