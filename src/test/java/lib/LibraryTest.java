/*
 * Checks under Robolectric that GoogleSignInAccountCreator rebuilds an account from a
 * SafeParcelWriter object by field id, and that ThemeOverlayHelper.wrapWithOverlay wraps a context
 * in an overlay theme only when one is asked for and not already present. Each parcel test writes
 * fields with the writer, rewinds to position 0 and reads back through the creator field. The
 * theme tests resolve colorBackground on each context to tell which style actually took effect.
 */
package lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.view.ContextThemeWrapper;

import com.almevan.hdvideo.projector.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import signin.parcel.GoogleSignInAccountCreator;
import ui.theme.ThemeOverlayHelper;

/** The parcel creator and the theme overlay helper. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    final GoogleSignInAccountCreator creator = new GoogleSignInAccountCreator();

    @Test
    public void creatorReadsEveryFieldAndSkipsUnknownOnes() {
        Parcel parcel = Parcel.obtain();
        // beginObjectHeader returns the position just past a size slot; finishObjectHeader later
        // stores the body length there, which the second test relies on.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, 3);
        SafeParcelWriter.writeString(parcel, 2, "id", false);
        SafeParcelWriter.writeString(parcel, 3, "token", false);
        // Id 40 is not a field the creator reads, and it sits between fields 3 and 4, so the
        // creator must skip it by its recorded size and still read field 4 and everything after
        // it.
        SafeParcelWriter.writeString(parcel, 40, "unknown", false);
        SafeParcelWriter.writeString(parcel, 4, "a@b.c", false);
        SafeParcelWriter.writeString(parcel, 5, "Ann B", false);
        SafeParcelWriter.writeParcelable(parcel, 6, Uri.parse("https://photo/1"), 0, false);
        SafeParcelWriter.writeString(parcel, 7, "code", false);
        SafeParcelWriter.writeLong(parcel, 8, 1234567890123L);
        SafeParcelWriter.writeString(parcel, 9, "obf", false);
        SafeParcelWriter.writeTypedList(parcel, 10, Arrays.asList(new Scope("email"), new Scope("profile")), false);
        SafeParcelWriter.writeString(parcel, 11, "Ann", false);
        SafeParcelWriter.writeString(parcel, 12, "B", false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
        parcel.setDataPosition(0);
        GoogleSignInAccount account = (GoogleSignInAccount) creator.createFromParcel(parcel);
        // Comparing two lists of all twelve values reports every mismatched field in one failure;
        // Uri and Scope compare by value here, so fresh instances match.
        assertEquals(Arrays.asList(3, "id", "token", "a@b.c", "Ann B", Uri.parse("https://photo/1"), "code",
                        1234567890123L, "obf", Arrays.asList(new Scope("email"), new Scope("profile")), "Ann", "B"),
                Arrays.asList(account.versionCode, account.id, account.idToken, account.email, account.displayName,
                        account.photoUrl, account.serverAuthCode, account.expirationTimeSecs,
                        account.obfuscatedIdentifier, account.grantedScopes, account.givenName, account.familyName));
        // newArray must size the array exactly as asked, so newArray(4) has length 4.
        assertEquals(4, creator.newArray(4).length);
    }

    @Test
    public void creatorLeavesMissingFieldsEmptyAndRejectsAnOverrun() {
        Parcel parcel = Parcel.obtain();
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 4, "a@b.c", false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
        parcel.setDataPosition(0);
        GoogleSignInAccount account = (GoogleSignInAccount) creator.createFromParcel(parcel);
        assertEquals("a@b.c", account.email);
        // Fields never written keep their defaults: null for objects and lists, 0 for the long
        // expiration time.
        assertNull(account.id);
        assertNull(account.grantedScopes);
        assertEquals(0L, account.expirationTimeSecs);

        // The recorded body ends inside the field that follows.
        parcel.setDataPosition(header - 4);
        // header is the position just past the size slot, so header - 4 overwrites the stored body
        // length with 4, which covers only the header word of field 4; reading its string then
        // passes the declared end, and the creator must throw ParseException.
        parcel.writeInt(4);
        parcel.setDataPosition(0);
        assertThrows(SafeParcelReader.ParseException.class, () -> creator.createFromParcel(parcel));
    }

    static int background(Context context) {
        TypedValue value = new TypedValue();
        // Passing true resolves references, so value.data holds the final colour rather than a
        // resource reference.
        context.getTheme().resolveAttribute(android.R.attr.colorBackground, value, true);
        return value.data;
    }

    @Test
    public void overlayWrapsTheContextAndAppliesTheTheme() {
        Context app = RuntimeEnvironment.getApplication();
        // Both attributes are set, to different styles, so the test can tell which one ends up
        // deciding the colours.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, "@style/ThemeOverlay.AppCompat.Dark")
                .addAttribute(android.R.attr.theme, "@style/ThemeOverlay.AppCompat.Light").build();
        Context wrapped = ThemeOverlayHelper.wrapWithOverlay(app, attrs, 0, 0);
        // The wrapper's theme resource is the materialThemeOverlay style.
        assertEquals(R.style.ThemeOverlay_AppCompat_Dark, ((ContextThemeWrapper) wrapped).getThemeResId());
        // Even so, the resolved background is the Light one, so the android:theme attribute from
        // the same set takes precedence over the overlay.
        assertEquals(background(new ContextThemeWrapper(app, R.style.ThemeOverlay_AppCompat_Light)), background(wrapped));
        // Shows that Light and Dark really differ, so the previous check is not true by accident.
        assertTrue(background(wrapped) != background(new ContextThemeWrapper(app, R.style.ThemeOverlay_AppCompat_Dark)));
    }

    @Test
    public void overlayLeavesTheContextWhenNoneOrAlreadyCarried() {
        Context app = RuntimeEnvironment.getApplication();
        // With no overlay attribute the very same context comes back, not a new wrapper.
        assertSame(app, ThemeOverlayHelper.wrapWithOverlay(app, Robolectric.buildAttributeSet().build(), 0, 0));
        Context dark = new ContextThemeWrapper(app, R.style.ThemeOverlay_AppCompat_Dark);
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, "@style/ThemeOverlay.AppCompat.Dark").build();
        // The context already carries the Dark style that the attributes ask for, so it is
        // returned unchanged instead of being wrapped again.
        assertSame(dark, ThemeOverlayHelper.wrapWithOverlay(dark, attrs, 0, 0));
    }
}
