/*
 * Provides static helpers for checking whether an input method is enabled and for opening system
 * input and language screens. Service lookups use the application context from
 * AppApplication.companion, and screens are started from the Activity the caller passes in.
 */
package com.norvavel.keyboard.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.norvavel.keyboard.AppApplication;

import java.util.List;

/**
 * InputMethodManager に関するヘルパークラスです。
 */
public class InputMethodHelper {
    public static boolean isInputMethodEnabled(final String packageName) {
        InputMethodManager imm = (InputMethodManager) AppApplication.companion.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> enabledInputMethodList = imm.getEnabledInputMethodList();
        int size = enabledInputMethodList.size();
        for (int i = 0; i < size; i++) {
            // Matches on package name only, so any enabled input method from that package counts.
            // A null packageName throws NullPointerException here.
            if (packageName.equals(enabledInputMethodList.get(i).getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public static void openInputMethodSettings(Activity activity) {
        Intent intent = new Intent();
        // This is the same action string as Settings.ACTION_INPUT_METHOD_SETTINGS.
        intent.setAction("android.settings.INPUT_METHOD_SETTINGS");
        activity.startActivity(intent);
    }

    /**
     * Shows the system dialog for choosing the active input method.
     */
    public static void showInputMethodPicker() {
        ((InputMethodManager) AppApplication.companion.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showInputMethodPicker();
    }

    public static void openLanguageSettings(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // Targets an explicit activity in the system settings app. If that activity is absent,
        // startActivity throws ActivityNotFoundException, which is not caught here.
        intent.setClassName("com.android.settings", "com.android.settings.LanguageSettings");
        activity.startActivity(intent);
    }

    public static void openLocaleSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_LOCALE_SETTINGS);
        activity.startActivity(intent);
    }
}
