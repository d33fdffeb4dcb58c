/*
 * Exposes the Application given to the module's constructor, and its application context, as
 * singleton bindings.
 */
package com.ralvevex.app7282.component.module

import android.app.Application
import android.content.Context

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class AppModule(private val application: Application) {

    @Provides
    @Singleton
    internal fun providesApplication(): Application {
        return application
    }

    @Provides
    @Singleton
    internal fun providesApplicationContext(): Context {
        // Binds the application-level context for any dependency that asks for Context.
        return application.applicationContext
    }
}
