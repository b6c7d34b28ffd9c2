/*
 * Starts the application. onCreate stores the instance and opens a private SharedPreferences file
 * named after the package plus "_preferences", then calls super.onCreate, where DaggerApplication
 * injects using the graph from applicationInjector. The companion exposes the preferences and the
 * application context to code without a Context.
 */
package com.velrifen.ropes

import android.content.Context
import android.content.SharedPreferences
import app.inject.AppComponents
import dagger.android.AndroidInjector
import dagger.android.DaggerApplication

/**
 * The application: builds the injection graph and holds the app's preferences and context.
 */
class RopesApplication : DaggerApplication() {

    override fun onCreate() {
        instance = this
        // Both values are set before super.onCreate, so objects created during injection can
        // already use preferences and getContext.
        preferences = getSharedPreferences(packageName + "_preferences", Context.MODE_PRIVATE)
        super.onCreate()
    }

    override fun applicationInjector(): AndroidInjector<out DaggerApplication> =
        AppComponents.newBuilder().build(this)

    companion object {
        // Writable only from here; reading it before onCreate makes lateinit throw.
        lateinit var preferences: SharedPreferences
            private set
        private lateinit var instance: RopesApplication

        // Returns the application context, never the Application object itself.
        fun getContext(): Context = instance.applicationContext
    }
}
