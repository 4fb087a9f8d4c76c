package androidx.versionedparcelable;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.RestrictTo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The class to help put/get VersionedParcelable to/from system Parcel such as {@link Bundle}.
 *
 * @see #c(Bundle, String)
 * @see #e(Bundle, String, VersionedParcelable)
 */
public class c_2 {
    /**
     * Key of the wrapped item or list inside the inner Bundle. Readers c and d must use the same
     * key that writers e and f store under.
     */
    private static final String a = "a";

    /**
     * Static helpers only; never instantiated.
     */
    private c_2() {
    }

    /**
     * Read a VersionedParcelable from an InputStream that was previously
     * written with {@link #g(VersionedParcelable, OutputStream)}
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public static <T extends VersionedParcelable> T a(InputStream input) {
        // Null output stream, so this stream is used only for reading.
        VersionedParcelStream vin = new VersionedParcelStream(input, null);
        return vin.g0();
    }

    /**
     * Write a VersionedParcelable to an OutputStream, from which it can later be read.
     *
     * @param p   Object to write
     * @param out OutputStream to write to
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public static void g(VersionedParcelable p, OutputStream out) {
        // Null input stream, so this stream is used only for writing.
        VersionedParcelStream vout = new VersionedParcelStream(null, out);
        vout.l1(p);
        vout.a();
    }

    /**
     * Accepts only ParcelImpl, the type h produces. Any other Parcelable, including null, throws
     * IllegalArgumentException.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public static <T extends VersionedParcelable> T b(Parcelable parcel) {
        if (parcel instanceof ParcelImpl) {
            return ((ParcelImpl) parcel).a();
        } else {
            throw new IllegalArgumentException("Invalid parcel");
        }
    }

    /**
     * Reads the Bundle stored under {@code key} and unwraps the VersionedParcelable it holds.
     *
     * @param parcelBundle the input system parcel object.
     * @param key          name of the value to be retrieved.
     * @return a VersionedParcelable inside the system parcel, or null.
     */
    @Nullable
    public static <T extends VersionedParcelable> T c(@NonNull Bundle parcelBundle,
            @NonNull String key) {
        // Any RuntimeException while reading yields null instead of propagating. This covers a
        // ClassCastException when key holds a non-Bundle and the IllegalArgumentException from b.
        try {
            Bundle inner = (Bundle) parcelBundle.getParcelable(key);
            // A missing key returns null before the class loader is touched.
            if (inner == null) return null;
            // Unparcel the wrapped objects with this class's class loader.
            inner.setClassLoader(c_2.class.getClassLoader());
            return b(inner.getParcelable(a));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Reads the Bundle stored under {@code key} and unwraps the ArrayList contained inside
     * it as a list of VersionedParcelable objects.
     *
     * @param parcelBundle the input system parcel object.
     * @param key          name of the value to be retrieved.
     * @return List of VersionedParcelable inside the system parcel, or null.
     */
    @Nullable
    public static <T extends VersionedParcelable> List<T> d(Bundle parcelBundle,
            String key) {
        // Every element goes through b, so one element that is not a ParcelImpl makes the whole
        // call return null, never a partial list. A missing key also ends in null through the
        // catch. A stored empty list gives an empty list.
        List<T> result = new ArrayList<>();
        try {
            Bundle inner = (Bundle) parcelBundle.getParcelable(key);
            // Unparcel the wrapped objects with this class's class loader.
            inner.setClassLoader(c_2.class.getClassLoader());
            ArrayList<Parcelable> parcelList = inner.getParcelableArrayList(a);
            for (Parcelable parcel : parcelList) {
                T unwrapped = b(parcel);
                result.add(unwrapped);
            }
            return result;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Calls {@link Bundle#putParcelable(String, Parcelable)} with wrapped system parcel.
     * The VersionedParcelable object will be wrapped as a system parcel object internally.
     *
     * @param parcelBundle the input system parcel object.
     * @param key          name of the value to be stored.
     * @param item         the VersionedParcelable object to be inserted.
     */
    public static void e(@NonNull Bundle parcelBundle, @NonNull String key,
            @Nullable VersionedParcelable item) {
        // A null item leaves parcelBundle unchanged, so any earlier value under key stays and c
        // still returns it.
        if (item == null) {
            return;
        }
        // Wrap the VersionedParcelable object such that it is supported by the caller which
        // is a system parcel object
        Bundle innerBundle = new Bundle();
        innerBundle.putParcelable(a, h(item));
        parcelBundle.putParcelable(key, innerBundle);
    }

    /**
     * Calls {@link Bundle#putParcelable(String, Parcelable)} with wrapped ArrayList contained
     * inside the system parcel. Each of the inner VersionedParcelable list items is wrapped as
     * a system parcel object internally.
     *
     * @param parcelBundle the input system parcel object.
     * @param key          name of the value to be stored.
     * @param parcelList   List of VersionedParcelable objects to be inserted.
     */
    public static void f(@NonNull Bundle parcelBundle, @NonNull String key,
            @NonNull List<? extends VersionedParcelable> parcelList) {
        // An empty list still stores an inner Bundle, so d later returns an empty list rather than
        // null.
        Bundle innerBundle = new Bundle();
        ArrayList<Parcelable> _parcelList = new ArrayList<>();
        for (VersionedParcelable parcel : parcelList) {
            _parcelList.add(h(parcel));
        }
        innerBundle.putParcelableArrayList(a, _parcelList);
        parcelBundle.putParcelable(key, innerBundle);
    }

    /**
     * Wrap a VersionedParcelable object into a system parcel object.
     *
     * @param item the VersionedParcelable object to be wrapped such that it is compatible to be
     *             put into a system parcel object.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public static Parcelable h(VersionedParcelable item) {
        // c and d turn this wrapper back into the item through b.
        return new ParcelImpl(item);
    }
}
