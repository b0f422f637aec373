/*
 * Rebuilds a GoogleSignInAccount from a safe-parcel encoded Parcel. It reads tagged fields in any
 * order until the object's end offset and passes them to the twelve-argument constructor. newArray
 * supplies the typed array that the Parcelable machinery needs.
 */
package signin.parcel;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class GoogleSignInAccountCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reads the object header and returns the absolute position where this object's data
        // stops; the loop below must not read past it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Each local keeps its null or zero default when its field id is absent from the parcel.
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        Uri uri = null;
        String str5 = null;
        String str6 = null;
        ArrayList arrayList = null;
        String str7 = null;
        String str8 = null;
        long j = 0;
        int i = 0;
        while (parcel.dataPosition() < end) {
            // Each field starts with a header int, which is passed to each reader so it can locate
            // that field's size.
            int readInt = parcel.readInt();
            // The field id is stored in the low 16 bits of the header
            switch (0xffff & readInt) {
                case 1:
                    i = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    str = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 3:
                    str2 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 4:
                    str3 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 5:
                    str4 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 6:
                    uri = SafeParcelReader.createParcelable(parcel, readInt, Uri.CREATOR);
                    break;
                case 7:
                    str5 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 8:
                    j = SafeParcelReader.readLong(parcel, readInt);
                    break;
                case 9:
                    str6 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 10:
                    // Field 10 becomes a list of Scope objects built with Scope.CREATOR; as in
                    // every case here, a repeated id replaces the earlier value.
                    arrayList = SafeParcelReader.createTypedList(parcel, readInt, Scope.CREATOR);
                    break;
                case 11:
                    str7 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 12:
                    str8 = SafeParcelReader.createString(parcel, readInt);
                    break;
                default:
                    // Unknown ids are skipped by their encoded size, so parcels that carry extra
                    // fields still decode.
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Throws if the position is not exactly at end, which catches a header whose length
        // disagrees with the data read.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new GoogleSignInAccount(i, str, str2, str3, str4, uri, str5, j, str6, arrayList, str7, str8);
    }

    @Override
    public final Object[] newArray(int i) {
        return new GoogleSignInAccount[i];
    }
}
