/*
 * Writes a boolean to a Parcel as the int 1 or 0, and reads one back, treating any nonzero int as
 * true.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.Parcel;

public final class zzc {
    static void a(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    static boolean b(Parcel parcel) {
        return parcel.readInt() != 0;
    }
}
