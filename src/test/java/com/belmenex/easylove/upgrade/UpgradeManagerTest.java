/*
 * Tests UpgradeManager.checkUpgrade against an app whose version code is 1. A release at or below
 * that version returns NoNeedUpgrade, shows no dialog, and deletes the matching kept APK and its
 * temp_ part from the zzr folder. A higher version opens a plain offer dialog, or a
 * CoercionUpgradeDialog when it is mandatory. The manager is initialised with a Robolectric
 * activity so the dialogs have a window to show in.
 */
package com.belmenex.easylove.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;

import com.belmenex.easylove.AppTest;
import com.belmenex.easylove.dialog.CoercionUpgradeDialog;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class UpgradeManagerTest extends AppTest {

	static UpgradeInfo release(int versionCode, boolean mandatory) {
		UpgradeInfo info = new UpgradeInfo();
		info.setVersionCode(versionCode);
		info.setMandatory(mandatory);
		// The APK name follows the same pattern as the kept files the test creates, so the manager
		// can match them.
		info.setApkName("zzr_easylove" + versionCode + ".apk");
		info.setVersionDesc("版本" + versionCode);
		return info;
	}

	@Test
	public void onlyAHigherVersionThanTheAppsIsOfferedAndOldDownloadsAreCleared() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UpgradeManager manager = UpgradeManager.getInstance().init(activity);
		// the app is version 1: its own version and an older one need nothing, and drop a kept download
		File dir = new File(Environment.getExternalStorageDirectory(), "zzr");
		dir.mkdirs();
		// The kept APK and its temp_ part are both named after version 1, the same version as the
		// release checked next.
		File kept = new File(dir, "zzr_easylove1.apk"), part = new File(dir, "temp_zzr_easylove1.apk");
		kept.createNewFile();
		part.createNewFile();
		assertEquals(UpgradeState.NoNeedUpgrade, manager.checkUpgrade(release(1, true)));
		assertFalse(kept.exists() || part.exists());
		assertEquals(UpgradeState.NoNeedUpgrade, manager.checkUpgrade(release(0, false)));
		// Neither of the two checks above opened a dialog.
		assertNull(ShadowDialog.getLatestDialog());

		assertEquals(UpgradeState.NonCoercionUpgrade, manager.checkUpgrade(release(2, false)));
		Dialog offer = ShadowDialog.getLatestDialog();
		assertTrue(offer.isShowing());
		// A non-mandatory higher version gets the ordinary offer, not the forced dialog.
		assertFalse(offer instanceof CoercionUpgradeDialog);
		// a forced release replaces the offer on screen
		assertEquals(UpgradeState.CoercionUpgrade, manager.checkUpgrade(release(2, true)));
		// The earlier offer is dismissed when the forced dialog appears, so only one is showing.
		assertFalse(offer.isShowing());
		assertTrue(ShadowDialog.getLatestDialog() instanceof CoercionUpgradeDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
