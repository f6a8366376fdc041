package com.kc.calculator.anytime

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context

/**
 * The application; the utilities take their context from here.
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        context = this
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var context: Context
    }
}
