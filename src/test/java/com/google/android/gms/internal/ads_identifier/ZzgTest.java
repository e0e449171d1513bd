/*
 * Robolectric tests of the zzg proxy against an in-process Binder that plays the advertising-id
 * service. The proxy's calls transact with that Binder directly, so whatever Service writes into
 * the reply is what the proxy returns or throws.
 */
package com.google.android.gms.internal.ads_identifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZzgTest {
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    /** The advertising-id service's side: checks the token and answers each code. */
    private static class Service extends Binder {
        /**
         * When set, every call answers with an exception instead of a result.
         */
        boolean fail;
        /**
         * The last flag read for code 2; null until such a call arrives.
         */
        Boolean received;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // Throws SecurityException unless the caller first wrote DESCRIPTOR as its interface
            // token.
            data.enforceInterface(DESCRIPTOR);
            if (fail) {
                // writeException puts the exception into the reply. Reading that reply rethrows it
                // as a SecurityException with the same message, which the second test checks.
                reply.writeException(new SecurityException("refused"));
                return true;
            }
            reply.writeNoException();
            switch (code) {
                case 1:
                    reply.writeString("ad-id-42");
                    return true;
                case 2:
                    received = data.readInt() != 0;
                    reply.writeInt(0);
                    return true;
                case 6:
                    reply.writeInt(1);
                    return true;
                default:
                    // An unknown code returns false, so the transaction reports that it was not
                    // handled.
                    return false;
            }
        }
    }

    @Test
    public void callsReturnTheServiceAnswers() throws Exception {
        Service service = new Service();
        zzg proxy = new zzg(service);
        assertEquals("ad-id-42", proxy.getId());
        assertTrue(proxy.l());
        assertFalse(proxy.J0(true));
        assertTrue(service.received);
        proxy.J0(false);
        assertFalse(service.received);
    }

    @Test
    public void exceptionInReplyReachesCaller() {
        Service service = new Service();
        service.fail = true;
        zzg proxy = new zzg(service);
        assertEquals("refused", assertThrows(SecurityException.class, proxy::getId).getMessage());
        assertThrows(SecurityException.class, proxy::l);
    }
}
