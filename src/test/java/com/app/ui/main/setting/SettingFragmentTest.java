/*
 * Checks the settings screen reached from the home tile: the version text, theme and language
 * switching, purchase, share, rate and feedback. open keeps the ActivityController so tests can
 * see the activity that replaces the current one after a recreate. Each click idles the main
 * looper before intents or dialogs are read. started pops intents from the application's shadow in
 * the order they were started.
 */
package com.app.ui.main.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.ui.main.MainActivity;
import com.app.ui.main.WrapActivity;
import com.flower.plant.identification.R;
import com.google.android.utils.base.LBaseSupportActivity.PurchaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {
    private static final String PKG = "com.flower.plant.identification";
    /**
     * Set by each open; after a recreate its get() returns the new instance, not the one open
     * returned.
     */
    private ActivityController<WrapActivity> controller;

    /** Opens Settings from its home tile, as the app does. */
    private WrapActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.setting_layout).performClick();
        // Idling lets the tile's click handler run before the started intent is taken.
        idle();
        controller = Robolectric.buildActivity(WrapActivity.class, started()).setup();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Resolves colorBackground through the current theme, following references, so the light and
     * dark themes give different colour values.
     */
    private static int background(Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.colorBackground, value, true);
        return value.data;
    }

    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void versionText() {
        TextView version = open().findViewById(R.id.tv_version);
        assertEquals("Version 1.21.01.28", version.getText().toString());
    }

    @Test
    public void themeSwitchShownAndKept() {
        WrapActivity wrap = open();
        int light = background(wrap);
        click(wrap, R.id.changetheme);
        assertNotSame(wrap, controller.get()); // recreated in the new theme
        int dark = background(controller.get());
        assertNotEquals(light, dark);
        assertEquals(dark, background(open())); // next start
    }

    @Test
    public void languageApplied() {
        WrapActivity wrap = open();
        click(wrap, R.id.tv_language);
        assertNotSame(wrap, controller.get());
        // Both the recreated activity and the application resources must carry the chosen language
        // "us", so screens opened later use it too.
        assertEquals("us", controller.get().getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("us", RuntimeEnvironment.getApplication().getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void upgradeStaysUnpaid() {
        WrapActivity wrap = open();
        click(wrap, R.id.tv_pro);
        // The purchase flow is expected to end in the library's failure message shown in a dialog,
        // with nothing marked paid.
        assertEquals(wrap.getString(com.google.android.utils.R.string.abc_purchase_failed), dialogMessage());
        assertFalse(PurchaseHelper.isPaid());
    }

    @Test
    public void shareRateFeedbackStartTheirIntents() {
        WrapActivity wrap = open();
        click(wrap, R.id.share);
        // Share and feedback start a chooser; the intent that matters sits in its EXTRA_INTENT.
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The text must begin with the app's name and end with its store page id.
        assertTrue(text, text.startsWith("Plant Identification") && text.endsWith("details?id=" + PKG));

        click(wrap, R.id.rate);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent rate = started();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + PKG, rate.getDataString());

        click(wrap, R.id.feedback);
        // started() now returns the feedback chooser, since the share and rate intents were
        // already taken.
        Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        String subject = mail.getStringExtra(Intent.EXTRA_SUBJECT);
        // The subject must carry the app name and the version shown on screen.
        assertTrue(subject, subject.contains("Plant Identification") && subject.contains("1.21.01.28"));
    }
}
