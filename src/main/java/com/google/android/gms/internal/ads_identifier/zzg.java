/*
 * Proxy for the IAdvertisingIdService interface, built on zza. Each method creates a token-stamped
 * request through b0, sends it with q0 using a fixed transaction code (1, 2 or 6), reads the
 * result and recycles the reply.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzg extends zza implements zze {
    public zzg(IBinder binder) {
        super(binder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final boolean J0(boolean limitOn) throws RemoteException {
        Parcel request = b0();
        // J0 alone writes an argument after the token, the boolean given by the caller.
        zzc.a(request, limitOn);
        Parcel reply = q0(2, request);
        final boolean result = zzc.b(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final String getId() throws RemoteException {
        Parcel reply = q0(1, b0());
        String id = reply.readString();
        reply.recycle();
        return id;
    }

    @Override
    public final boolean l() throws RemoteException {
        Parcel reply = q0(6, b0());
        final boolean adTrackingLimited = zzc.b(reply);
        reply.recycle();
        return adTrackingLimited;
    }
}
