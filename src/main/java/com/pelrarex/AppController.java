package com.pelrarex;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

public class AppController extends Application {
    private static AppController instance;//actual instance of the singleton object
    public static SharedPreferences spRampslopecalculator; // sharepreferences for pelrarex calculator

    /*method to return actual singleton object
     *
     * @return singleton object
     * */
    public static AppController getInstance() {
        // Null until onCreate has run.
        return instance;
    }

    /*Sharepreferences method to return the calculator's shared preferences
     *
     * @return shared preferences of the calculator
     * */
    public static SharedPreferences getSpRampslopecalculator() {
        return spRampslopecalculator;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before the next line, which reaches the context through getInstance().
        instance = this;
        // This one file is shared app-wide through the static getter.
        spRampslopecalculator = AppController.getInstance().getSharedPreferences("spRampslopecalculator", MODE_PRIVATE);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
}
