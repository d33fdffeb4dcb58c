package com.ralvevex.app7282;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvevex.app7282.component.DaggerInjector;
import com.ralvevex.app7282.component.Injector;
import com.ralvevex.app7282.component.module.AppModule;

import java.io.File;

import timber.log.Timber;

/**
 * Builds the one Dagger injector of the process and remembers the activity in the foreground.
 */
public class MainApplication extends Application {

    private Injector injector;

    /**
     * Set by BaseActivity in onResume and cleared in onPause, so it is null while no activity of
     * the app is resumed.
     */
    private AppCompatActivity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        if (Configuration.SHOW_LOGS) {
            Timber.plant(new Timber.DebugTree());
        }
        // The picked, cropped and shared images are written into the app's folder.
        new File(Configuration.PROJECT_DIR).mkdirs();
        // AppModule is the only module the builder requires; every other module has a no-argument
        // default.
        injector = DaggerInjector.builder()
                .appModule(new AppModule(this))
                .build();
    }

    public Injector getInjector() {
        return injector;
    }

    public AppCompatActivity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(AppCompatActivity currentActivity) {
        this.currentActivity = currentActivity;
    }
}
