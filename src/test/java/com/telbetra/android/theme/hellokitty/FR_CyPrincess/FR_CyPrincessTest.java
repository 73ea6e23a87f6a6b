/*
 * Robolectric tests for the theme's entry activity, each starting it through the package's launch
 * intent. With the launcher present, the activity must hand over its theme name and package and
 * finish. Without it, the activity must show an install prompt whose buttons either open a
 * download page or finish. A last test checks that every generated resource name maps back to its
 * id and loads.
 */
package com.telbetra.android.theme.hellokitty.FR_CyPrincess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Looper;
import android.util.TypedValue;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class FR_CyPrincessTest {
	/**
	 * Used to fetch the launch intent, to look resources up by name, and as the expected
	 * theme_package extra.
	 */
	private static final String PACKAGE = "com.telbetra.android.theme.hellokitty.FR_CyPrincess";
	private static final ComponentName LAUNCHER = new ComponentName(
			"com.telbetra.android.hellokitty.launcher", "com.telbetra.android.hellokitty.launcher.Launcher");

	@Before
	public void failUnresolvedStarts() {
		// Runs before each test; with checking on, starting an intent that no registered activity
		// resolves throws, so the hand-off works only after the launcher is added.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
	}

	/** Starts the app as the home screen does, through the manifest's launcher entry. */
	private static FR_CyPrincess start() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(PACKAGE);
		// Ensures the manifest's launcher entry targets this activity and not another.
		assertEquals(FR_CyPrincess.class.getName(), launch.getComponent().getClassName());
		// setup runs create, start and resume, so the activity has already picked its path when
		// this returns.
		return Robolectric.buildActivity(FR_CyPrincess.class, launch).setup().get();
	}

	@Test
	public void launcherInstalledGetsThemeAndActivityFinishes() {
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		packages.addActivityIfNotPresent(LAUNCHER);
		// Only this test registers the launcher, so every other test takes the prompt path.
		packages.addIntentFilterForActivity(LAUNCHER, new IntentFilter(Intent.ACTION_MAIN));
		FR_CyPrincess activity = start();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(LAUNCHER, started.getComponent());
		assertEquals("FR_CyPrincess", started.getStringExtra("theme_name"));
		assertEquals(PACKAGE, started.getStringExtra("theme_package"));
		assertTrue(activity.isFinishing());
		// The hand-off path must not also show the prompt.
		assertTrue(ShadowAlertDialog.getShownDialogs().isEmpty());
	}

	@Test
	public void launcherMissingShowsInstallPrompt() {
		FR_CyPrincess activity = start();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		assertEquals(R.drawable.icon_default, shadowOf(prompt).getIconId());
		assertEquals("Charmmy Kitty Princess Theme", shadowOf(prompt).getTitle());
		assertEquals("This theme is for Hello Kitty Home. Please install Hello Kitty Home first.",
				shadowOf(prompt).getMessage());
		assertFalse(activity.isFinishing());
	}

	private static void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idling the main looper lets work posted by the click run before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void acceptOpensDownloadPageAndStaysOpen() {
		FR_CyPrincess activity = start();
		// Checking is turned off because nothing here resolves the download URL, and the start
		// would otherwise throw.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false); // no browser here
		click(DialogInterface.BUTTON_POSITIVE);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.launcher-home.example/sanrio/hello_kitty_home.jsp", view.getDataString());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void cancelFinishes() {
		FR_CyPrincess activity = start();
		click(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void everyNameInRResolvesToItsIdAndLoads() throws Exception {
		Resources res = start().getResources();
		for (Class<?> type : R.class.getClasses()) {
			for (Field field : type.getFields()) {
				// R fields are static ints, so no instance is needed.
				int id = field.getInt(null);
				// The nested class name is the resource type, so R.drawable.icon_default is looked
				// up as type "drawable"; the field name labels any mismatch.
				assertEquals(field.getName(), id, res.getIdentifier(field.getName(), type.getSimpleName(), PACKAGE));
				if (type == R.drawable.class) {
					// A positive intrinsic width shows the drawable actually decoded.
					assertTrue(field.getName(), res.getDrawable(id, null).getIntrinsicWidth() > 0);
				} else if (type == R.style.class) {
					Resources.Theme theme = res.newTheme();
					theme.applyStyle(id, true);
					// A style passes if a theme built from it resolves a window background.
					assertTrue(theme.resolveAttribute(android.R.attr.windowBackground, new TypedValue(), true));
				} else {
					// Other types pass if getValue does not throw.
					res.getValue(id, new TypedValue(), true);
				}
			}
		}
	}
}
