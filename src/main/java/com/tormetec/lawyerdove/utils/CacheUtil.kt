/*
 * Keeps app flags and settings in MMKV, each getter reading the same store ID and key its setter
 * writes. The "app" store holds the first-launch and login flags, the token sits in the default
 * store, and every other setting has a store of its own. Unset values read as: first true, login
 * false, language 0, theme 1, view model true, encryption false.
 */
package com.tormetec.lawyerdove.utils

import com.tencent.mmkv.MMKV

object CacheUtil {


    /**
     * Returns whether MMKV accepted the write.
     */
    fun setFirst(first: Boolean): Boolean {
        return MMKV.mmkvWithID("app").encode("first", first)
    }

    fun isFirst(): Boolean {
        return MMKV.mmkvWithID("app").decodeBool("first", true)
    }

    fun setToken(token: String) {
        MMKV.defaultMMKV().encode("token", token)
    }

    fun getToken(): String? {
        return MMKV.defaultMMKV().getString("token", "")
    }

    fun setLanguage(languageModel: Int) {
       MMKV.mmkvWithID("languageModel").encode("languageModel", languageModel)
    }

    fun getLanguage(): Int {
        return MMKV.mmkvWithID("languageModel").decodeInt("languageModel", 0)
    }

    fun setTheme(themeModel: Int) {
        MMKV.mmkvWithID("themeModel").encode("themeModel", themeModel)
    }

    fun getTheme(): Int {
        return MMKV.mmkvWithID("themeModel").decodeInt("themeModel", 1)
    }

    fun isLogin(): Boolean {
        return MMKV.mmkvWithID("app").decodeBool("login", false)
    }

    fun setIsLogin(isLogin: Boolean) {
        MMKV.mmkvWithID("app").encode("login", isLogin)
    }

    fun setViewModel(isViewModel: Boolean) {
        MMKV.mmkvWithID("viewModel").encode("viewModel", isViewModel)
    }
    fun isViewModel():Boolean {
        return MMKV.mmkvWithID("viewModel").decodeBool("viewModel", true)
    }

    fun setEncryptionModel(isEncryptionModel: Boolean) {
        MMKV.mmkvWithID("encryption").encode("encryption", isEncryptionModel)
    }
    fun isEncryptionModel():Boolean {
        return MMKV.mmkvWithID("encryption").decodeBool("encryption", false)
    }


}
