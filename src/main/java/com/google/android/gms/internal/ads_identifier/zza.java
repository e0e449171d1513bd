/*
 * Base binder proxy that pairs a remote IBinder with its interface descriptor. b0 starts a request
 * parcel stamped with the descriptor, and q0 sends it and returns the reply.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zza implements IInterface {
    public final IBinder a;
    public final String b;

    public zza(IBinder binder, String interfaceDescriptor) {
        this.a = binder;
        this.b = interfaceDescriptor;
    }

    @Override
    public IBinder asBinder() {
        return a;
    }

    public final Parcel b0() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(b);
        return parcel;
    }

    /**
     * The request is always recycled. On success the caller owns the reply and must recycle it,
     * while a RuntimeException recycles the reply before rethrowing.
     */
    public final Parcel q0(int transactCode, Parcel request) throws RemoteException {
        final Parcel reply = Parcel.obtain();
        try {
            a.transact(transactCode, request, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            request.recycle();
        }
    }
}
