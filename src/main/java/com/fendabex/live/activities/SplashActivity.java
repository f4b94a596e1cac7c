/*
 * Loading starts in onCreate and ends in onResult, which this activity receives as its own
 * UrlCallback. On success the JSON is copied into the shared AppConfig instance by reflection, the
 * next screen is picked from the UI mode, and this activity finishes. A failed load, or a config
 * that cannot be read, falls through to a TaskRunnable with tag 0, run on the UI thread.
 */
package com.fendabex.live.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.JSONException;
import org.json.JSONObject;

import app.countdown.AppUtils;
import app.player.IdRes;
import app.player.LayoutRes;
import app.tv.ui.SplashClickListener;
import app.tv.ui.TaskRunnable;
import app.web.UrlCallback;
import bindings.SplashBinding;
import tvguide.AppConfig;

/**
 * The launcher. It loads the app config from the backend, then opens the main screen: TvActivity
 * on a television, MainActivity otherwise. A failed load shows the offline layout.
 */
public class SplashActivity extends AppCompatActivity implements UrlCallback {
    public SplashBinding binding;
    public int attempts;
    public boolean finished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_splash);
        // The binding holds only the offline layout and the splash animation view; the four
        // buttons below are wired directly.
        binding = new SplashBinding(findViewById(IdRes.ly_offline), findViewById(IdRes.splash_anim_view));
        // All four buttons share one listener class, and the int tells the listener which button
        // was pressed.
        findViewById(IdRes.retry_btn).setOnClickListener(new SplashClickListener(this, 0));
        findViewById(IdRes.wifi_setting_btn).setOnClickListener(new SplashClickListener(this, 1));
        findViewById(IdRes.mobile_data_btn).setOnClickListener(new SplashClickListener(this, 2));
        findViewById(IdRes.clear_data_btn).setOnClickListener(new SplashClickListener(this, 3));
        startLoading();
    }

    public final void startLoading() {
        // The activity itself is the callback, so the result arrives in onResult below.
        AppUtils.loadText(this, AppUtils.dataUrl(this, "config.json"), null, this, false);
    }

    /**
     * The config is a JSON object whose keys are AppConfig's field names; keys it lacks keep their
     * defaults.
     */
    @Override
    public void onResult(String response, boolean success) {
        if (success) {
            try {
                JSONObject json = new JSONObject(response);
                AppConfig config = AppConfig.getInstance();
                // getFields returns only public fields, inherited ones included; static fields are
                // skipped so constants are never overwritten.
                for (Field field : AppConfig.class.getFields()) {
                    if (!Modifier.isStatic(field.getModifiers()) && json.has(field.getName())) {
                        // An int field is read with getInt, which also accepts a numeric string
                        // such as "5". A field of any other type gets the key's string value.
                        field.set(config, field.getType() == int.class ? json.getInt(field.getName()) : json.getString(field.getName()));
                    }
                }
                // The mask keeps only the device-type bits, so night-mode bits do not affect the
                // choice.
                int uiMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK;
                boolean television = uiMode == Configuration.UI_MODE_TYPE_TELEVISION;
                startActivity(new Intent(this, television ? TvActivity.class : MainActivity.class));
                // Set just before finish to record that the main screen was started.
                finished = true;
                finish();
                return;
            } catch (JSONException | IllegalAccessException e) {
                // an unreadable config counts as a failed load
            }
        }
        // runOnUiThread runs the task at once when already on the UI thread, and otherwise posts
        // it.
        runOnUiThread(new TaskRunnable(0, this));
    }
}
