/*
 * Stand-in for MMKV (com.tencent.mmkv): the served library's native part cannot load under
 * Robolectric, so this keeps each store's values in SharedPreferences.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.util.HashMap;
import java.util.Set;

public final class MMKV {

    private static Context sContext;
    private static final HashMap<String, MMKV> STORES = new HashMap<>();

    private final SharedPreferences mPreferences;

    private MMKV(SharedPreferences preferences) {
        mPreferences = preferences;
    }

    public static String initialize(Context context) {
        sContext = context.getApplicationContext();
        STORES.clear();
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default");
    }

    /**
     * Before initialize has run, sContext is null and this throws NullPointerException, whereas
     * MMKV itself throws IllegalStateException asking for initialize to be called first.
     */
    public static synchronized MMKV mmkvWithID(String id) {
        MMKV kv = STORES.get(id);
        if (kv == null) {
            kv = new MMKV(sContext.getSharedPreferences("mmkv_" + id, Context.MODE_PRIVATE));
            STORES.put(id, kv);
        }
        return kv;
    }

    public boolean encode(String key, String value) {
        return mPreferences.edit().putString(key, value).commit();
    }

    public boolean encode(String key, boolean value) {
        return mPreferences.edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return mPreferences.edit().putInt(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return mPreferences.edit().putLong(key, value).commit();
    }

    public boolean encode(String key, float value) {
        return mPreferences.edit().putFloat(key, value).commit();
    }

    public boolean encode(String key, double value) {
        return encode(key, Double.doubleToRawLongBits(value));
    }

    public boolean encode(String key, byte[] value) {
        return encode(key, value == null ? null : Base64.encodeToString(value, Base64.NO_WRAP));
    }

    public boolean encode(String key, Set<String> value) {
        return mPreferences.edit().putStringSet(key, value).commit();
    }

    public boolean encode(String key, Parcelable value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return encode(key, bytes);
    }

    public String decodeString(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return mPreferences.getBoolean(key, defaultValue);
    }

    public int decodeInt(String key, int defaultValue) {
        return mPreferences.getInt(key, defaultValue);
    }

    public long decodeLong(String key, long defaultValue) {
        return mPreferences.getLong(key, defaultValue);
    }

    public float decodeFloat(String key, float defaultValue) {
        return mPreferences.getFloat(key, defaultValue);
    }

    public double decodeDouble(String key, double defaultValue) {
        return mPreferences.contains(key) ? Double.longBitsToDouble(mPreferences.getLong(key, 0)) : defaultValue;
    }

    public byte[] decodeBytes(String key) {
        String value = mPreferences.getString(key, null);
        return value == null ? null : Base64.decode(value, Base64.NO_WRAP);
    }

    public Set<String> decodeStringSet(String key, Set<String> defaultValue) {
        return mPreferences.getStringSet(key, defaultValue);
    }

    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> type) {
        byte[] bytes = decodeBytes(key);
        if (bytes == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) type.getField("CREATOR").get(null);
            return creator.createFromParcel(parcel);
        } catch (ReflectiveOperationException e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }

    public String getString(String key, String defaultValue) {
        return decodeString(key, defaultValue);
    }

    public MMKV putString(String key, String value) {
        encode(key, value);
        return this;
    }

    public void removeValueForKey(String key) {
        mPreferences.edit().remove(key).commit();
    }

    public void clearAll() {
        mPreferences.edit().clear().commit();
    }
}
