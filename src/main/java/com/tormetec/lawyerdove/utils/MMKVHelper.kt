/*
 * Wraps the default MMKV store with typed writes and reads. Every call goes through the nullable
 * mmkv with safe calls, so if mmkv is set to null, writes are dropped and reads return null. It is
 * the same default store CacheUtil uses for the token, so clearAll and removeKey reach that value
 * too.
 */
package com.tormetec.lawyerdove.utils

import android.os.Parcelable

import com.tencent.mmkv.MMKV

import java.util.Collections

object MMKVHelper {
    var mmkv: MMKV? = MMKV.defaultMMKV()
    /**
     * 存基本类型及字节数组
     */
    fun encode(key: String, value:Any?) {
        // Dispatches on the runtime type; null and any type not listed here store nothing.
        if(value is String){
            mmkv?.encode(key,value)
        }else if(value is Float){
            mmkv?.encode(key,value)
        }else if(value is Boolean){
            mmkv?.encode(key,value)
        }else if(value is Int){
            mmkv?.encode(key,value)
        }else if(value is Long){
            mmkv?.encode(key,value)
        }else if(value is Double){
            mmkv?.encode(key,value)
        }else if(value is ByteArray){
            mmkv?.encode(key,value)
        }else if(value is Void){

        }
    }
    /**
     * 存Parcelable实现
     */
    fun <T:Parcelable> encode(key: String, t:T?) {
        // The overload is picked from the static type, so a Parcelable or Set held as Any goes to
        // the first encode and is not stored.
        if(t == null) return
        mmkv?.encode(key,t)
    }

    /**
     * 存SET
     */
    fun encode(key: String, sets: Set<String>?) {
        if(sets == null) return
        mmkv?.encode(key,sets)
    }

    fun decodeByteArray(key: String): ByteArray? {
        return mmkv?.decodeBytes(key)
    }

    /**
     * A missing key reads as 0, so a stored zero and an absent key look alike; the other decoders
     * work the same way with their own defaults.
     */
    fun decodeLong(key: String): Long? {
        return mmkv?.decodeLong(key, 0)
    }

    fun decodeDouble(key: String): Double?{
        return mmkv?.decodeDouble(key, 0.0)
    }

    fun decodeInt(key: String): Int? {
        return mmkv?.decodeInt(key, 0)
    }

    fun decodeBoolean(key: String):Boolean? {
        return mmkv?.decodeBool(key, false)
    }

    fun decodeString(key: String): String? {
        return mmkv?.decodeString(key, "")
    }

    fun decodeFloat(key: String): Float? {
        return mmkv?.decodeFloat(key, 0F)
    }

    fun decodeStringSet(key: String): Set<String>? {
        return mmkv?.decodeStringSet(key, Collections.emptySet())
    }

    fun <T:Parcelable> decodeParcelable(key: String, tClass:Class<T>): T? {
        return mmkv?.decodeParcelable(key, tClass)
    }

    fun removeKey(key: String) {
        mmkv?.removeValueForKey(key)
    }

    fun clearAll() {
        mmkv?.clearAll()
    }
}
