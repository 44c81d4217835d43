package com.cx.base

/**
 * Screens of upper layers that base starts; each registered by the application.
 */
enum class ActivityEntrance {
    SplashActivityAD;

    private var cls: Class<*>? = null

    fun setCls(cls: Class<*>) {
        this.cls = cls
    }

    fun getCls(): Class<*>? = cls
}
