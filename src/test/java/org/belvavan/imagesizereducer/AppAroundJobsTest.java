/*
 * These tests cover the app-wide jobs around reducing: cleaning temp folders, the settings
 * checkboxes, the save folder, the about, privacy and EULA menu rows, the ads consent prompts and
 * ad loading, the unlock app, the web view, and restoring state after recreation. Most of them
 * produce a result through reduceNewImageToHalf, which picks a new 600x400 JPEG on the Single tab
 * and reduces it to 50%. Then they check preferences, started intents, files and dialogs. launch
 * and recreate replace the activity field, so the helpers always drive the newest activity;
 * showsDialog and cropView filter by owner because dialogs from earlier activities stay in
 * Robolectric's list.
 */
package org.belvavan.imagesizereducer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.theartofdev.edmodo.cropper.CropImageView;

import org.belvavan.activities.ImageViewActivity;
import org.belvavan.activities.WebviewActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.log.Log;
import app.main.AppSettings;
import app.main.ImageItem;

/**
 * Each test starts from the fresh MainActivity that AppTestSupport launches before it.
 */
public class AppAroundJobsTest extends AppTestSupport {
    @Test
    public void cleanTempEmptiesTheTempFoldersAndBatteryButtonOpensTheSettings() throws Exception {
        AppSettings settings = activity.state.settings;
        // One file is placed in each of the three temp folders.
        File[] junk = {new File(settings.getTmpDir(), "a.jpg"), new File(settings.getTmpDir2(), "b.jpg"), new File(settings.getTmpOutDir(), "c.jpg")};
        for (File file : junk) writeJpeg(file, 8, 8, 90);
        View extra = (View) activity.actionsPage.optionMap.get("Extra");
        find(extra, "Clean temp").performClick();
        clickButton("Free disk space by deleting temporary files?", "Yes");
        for (File file : junk) {
            assertFalse(file.getPath(), file.exists());
            // Cleaning deletes the files but keeps their folders.
            assertTrue(file.getParentFile().isDirectory());
        }
        assertEquals("Done", ShadowToast.getTextOfLatestToast());

        find(extra, "Battery optimization").performClick();
        assertEquals("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void settingsCheckboxesPersistAndChooseWhereTheResultShows() throws Exception {
        // Menu row 1 opens the settings dialog; each checkbox click stores its value at once, as
        // the preference checks below show.
        shadowOf(activity).clickMenuItem(1);
        settingsBox("Show new image in its own screen").performClick();
        settingsBox("Also copy results to the save folder").performClick();
        clickButton("Show new image in its own screen", "Close");
        assertEquals(1, activity.state.settings.getPref(0, "I_NEWIMAGE_IN_ACTIVITY"));
        assertEquals(1, activity.state.settings.getCopyToDestDir());
        shadowOf(activity).clickMenuItem(1);
        assertTrue(settingsBox("Show new image in its own screen").isChecked());
        assertTrue(settingsBox("Also copy results to the save folder").isChecked());

        reduceNewImageToHalf();
        waitFor("the image screen", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent shown = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ImageViewActivity.class.getName(), shown.getComponent().getClassName());
        // With "own screen" on, the result opens ImageViewActivity with the path of a non-empty
        // result file.
        assertTrue(new File(shown.getStringExtra("IMAGE_PATH")).length() > 0);

        settingsBox("Show new image in its own screen").performClick();
        clickButton("Show new image in its own screen", "Close");
        reduceToHalf();
        awaitDialog("Share");
        // With the box off again, the result shows the Share dialog and no activity is started.
        assertNull(shadowOf(activity).peekNextStartedActivityForResult());
    }

    /**
     * This authority must match the app's FileProvider; AppTestSupport clears the provider's cache
     * of roots so each test's folders are found.
     */
    private static final String FILES = "org.belvavan.imagesizereducer.fileprovider";

    private Uri provided(File file) {
        return FileProvider.getUriForFile(activity, FILES, file);
    }

    /** Picks a new image with the system picker from the Single page's "Pick image" and reduces it to 50%. */
    private void reduceNewImageToHalf() throws Exception {
        pickSingle(provided(writeJpeg(new File(activity.getExternalFilesDir(null), "in.jpg"), 600, 400, 95)));
        // The wait ends once heicFiles is not empty, which marks the pick as handled before the
        // reduce menu is used.
        waitFor("the picked image", () -> !activity.state.reducer.heicFiles.isEmpty());
        reduceToHalf();
    }

    private void reduceToHalf() {
        singleMenu("Reduce to % of original");
        chooseItem("50%");
    }

    @Test
    public void saveFolderIsChosenShownOnTheTabsAndGetsTheResults() throws Exception {
        // Only Saved is created, so picking Gone must fail.
        File root = new File(activity.getFilesDir(), "documents"), saved = new File(root, "Saved");
        saved.mkdirs();

        shadowOf(activity).clickMenuItem(2);
        pickFolder(new File(root, "Gone"));
        awaitDialog("No permission to write files!");
        // A folder that cannot be written is refused and no save-folder URI is stored.
        assertNull(activity.state.settings.getSafUri());
        pickFolder(saved);
        assertEquals(treeUri(saved), activity.state.settings.getSafUri());
        assertNull(dialogWith("Choose location to save files."));
        for (String page : new String[]{"Single", "Multiple", "ImageConverter"}) {
            // The tree URI's path is /tree/ plus the document id, and the test provider's ids are
            // absolute paths, so each page shows that text.
            assertNotNull(page, find((View) activity.actionsPage.optionMap.get(page), "SaveTo: /tree/" + saved.getPath()));
        }

        reduceNewImageToHalf();
        clickButton("Share", "Close");
        // Without the copy setting, a result leaves the save folder empty.
        assertEquals(0, saved.listFiles().length);
        toggleSetting("Also copy results to the save folder");
        reduceToHalf();
        awaitDialog("Share");
        File[] copies = saved.listFiles();
        assertEquals(1, copies.length);
        // The copy is named from the input, so in.jpg gives for example in_SP-1712.jpg.
        assertTrue(copies[0].getName(), copies[0].getName().matches("in_SP-\\d+\\.jpg"));
        assertTrue(copies[0].length() > 0);
    }

    @Test
    public void aboutPrivacyPolicyAndEula() {
        shadowOf(activity).clickMenuItem(3);
        idle();
        // Menu row 3 shows the about dialog and menu row 4 opens the privacy policy page.
        assertNotNull(dialogWith("Image Size Reducer v1.0"));
        assertNotNull(dialogWith("Image Size Reducer makes images smaller."));
        shadowOf(activity).clickMenuItem(4);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://developer.example/2017/02/privacy-policy.html", view.getDataString());

        press("License agreement", DialogInterface.BUTTON_POSITIVE);
        // Accepting the EULA stores eula_1, so the next launch neither shows the EULA nor
        // finishes.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("eula_1", false));
        MainActivity second = launch(null);
        assertNull(dialogWith("License agreement"));
        assertFalse(second.isFinishing());
        // Clearing the preferences brings the EULA back, and declining it finishes the activity.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().clear().commit();
        MainActivity third = launch(null);
        press("License agreement", DialogInterface.BUTTON_NEGATIVE);
        assertTrue(third.isFinishing());
    }

    /** Presses a dialog button by its role: the texts of these dialogs name their buttons too. */
    private static void press(String dialogText, int which) {
        Dialog dialog = awaitDialog(dialogText);
        // Only the framework and AppCompat alert dialogs are handled; any other dialog type throws
        // ClassCastException.
        if (dialog instanceof android.app.AlertDialog) ((android.app.AlertDialog) dialog).getButton(which).performClick();
        else ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
        idle();
    }

    private static Context ownerOf(Dialog dialog) {
        Context context = dialog.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) context = ((ContextWrapper) context).getBaseContext();
        return context;
    }

    /** Whether a dialog of this activity shows the text. */
    private static boolean showsDialog(Activity owner, String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dialogs of earlier activities in the same test stay in the shown list, so only the
            // owner's dialogs count.
            if (ownerOf(dialog) == owner && dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null) return true;
        }
        return false;
    }

    private static final String WHERE = "Press NO if NOT in Europe";
    private static final String CONSENT = "May the ads be personalised";

    @Test
    public void adsConsentPromptsStoreTheirAnswers() {
        AppSettings settings = activity.state.settings;
        press(WHERE, DialogInterface.BUTTON_POSITIVE);
        // Answering yes to the Europe prompt marks it asked and stores membership as 1, which
        // leads to the consent prompt.
        assertEquals(1, settings.getPref(0, "DS_ads_asked_if_eea_etc"));
        assertEquals(1, settings.getPref(0, "DS_ads_belongs_to_eea_etc"));
        press(CONSENT, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, settings.getPref(0, "DS_ads_consent_asked"));
        // Declining consent stores 0 in place of the -1 default.
        assertEquals(0, settings.getPref(-1, "DS_has_ads_consent"));
        MainActivity again = launch(null);
        // Once asked, the Europe prompt does not return on the next launch.
        assertFalse(showsDialog(again, WHERE));

        // Resetting the asked flag makes the next launch ask again.
        settings.putPref(0, "DS_ads_asked_if_eea_etc");
        MainActivity third = launch(null);
        assertTrue(showsDialog(third, WHERE));
        press(WHERE, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, settings.getPref(0, "DS_ads_asked_if_eea_etc"));
        assertEquals(0, settings.getPref(-1, "DS_ads_belongs_to_eea_etc"));
        // Answering no to the Europe prompt skips the consent prompt.
        assertFalse(showsDialog(third, CONSENT));
    }

    @Test
    public void adsRunThroughTheStandInAndTheInterstitialShowsAfterAResultCloses() throws Exception {
        List<String> log = new ArrayList<>();
        // The log is captured only during launch; the finally block turns logging off even if
        // launch throws.
        Log.logWriter = log::add;
        Log.enabled = true;
        try {
            launch(null);
        } finally {
            Log.enabled = false;
            Log.logWriter = null;
        }
        assertEquals("one interstitial load", 1, log.stream().filter(line -> line.contains("Interstitial: onAdLoaded")).count());
        View banner = activity.actionsPage.getModePageView().findViewById(R.id.bannerAdVeiw);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(activity.adManager.getInterstitialManager().isAdLoaded());
        // The time of the last full-screen ad is stored as a Long, with 0 as the default.
        long before = (Long) activity.state.settings.getPref(0L, "LAST_FS_AD_TIME");

        reduceNewImageToHalf();
        clickButton("Share", "Close");
        // Advancing the main looper by 21 seconds runs the delayed steps that follow closing the
        // result dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertFalse(activity.adManager.getInterstitialManager().isAdLoaded());
        // The loaded interstitial has been used and the stored time has moved forward.
        assertTrue((Long) activity.state.settings.getPref(0L, "LAST_FS_AD_TIME") > before);
    }

    @Test
    public void theUnlockAppFromTheStoreTurnsAdsOffAndFromElsewhereNot() {
        PackageInfo unlock = new PackageInfo();
        unlock.packageName = "org.belvavan.donate";
        shadowOf(activity.getPackageManager()).installPackage(unlock);
        // An unlock app with no installer keeps the ads and the Europe prompt.
        MainActivity sideloaded = launch(null);
        assertNotNull(sideloaded.adManager.getInterstitialManager());
        assertTrue(showsDialog(sideloaded, WHERE));

        // Once the unlock app's installer is the store package named here, the ad manager drops
        // the banner, the interstitial and the prompt.
        activity.getPackageManager().setInstallerPackageName("org.belvavan.donate", "com.android.vending");
        MainActivity unlocked = launch(null);
        assertEquals(View.GONE, unlocked.actionsPage.getModePageView().findViewById(R.id.bannerAdVeiw).getVisibility());
        assertNull(unlocked.adManager.getInterstitialManager());
        assertFalse(showsDialog(unlocked, WHERE));
    }

    @Test
    public void webviewLoadsTheGivenUrl() {
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class,
                new Intent().putExtra("greh_url", "https://example.org/help.html")).setup().get();
        WebView webView = web.findViewById(R.id.webView);
        assertEquals("https://example.org/help.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void listsResultDialogAndCropDialogComeBackAfterRecreation() throws Exception {
        File dir = activity.getExternalFilesDir(null);
        // Two differently shaped images fill the Multiple list with both and the ImageConverter
        // list with one.
        File a = writeJpeg(new File(dir, "a.jpg"), 300, 200, 90), b = writeJpeg(new File(dir, "b.jpg"), 200, 300, 90);
        pickMany(1, provided(a), provided(b));
        waitFor("the Multiple list", () -> activity.state.reducer.processedFiles.size() == 2);
        pickMany(2, provided(a));
        waitFor("the ImageConverter list", () -> activity.state.reducer.resultFiles.size() == 1);
        reduceNewImageToHalf();
        awaitDialog("Share");
        String single = activity.state.currentPath;

        recreate();
        // After recreation, both lists keep their rows and the Share dialog is shown again.
        assertEquals(2, activity.getOptionsAdapter().getCount());
        assertEquals(1, activity.getPathAdapter().getCount());
        assertTrue(((ImageItem) activity.getOptionsAdapter().getItem(1)).uri.toString().endsWith("b.jpg"));
        assertTrue(showsDialog(activity, "Share"));
        // The Single tab shows the picked image again.
        waitTimed("the Single tab's image", () -> preview().getDrawable() instanceof BitmapDrawable);
        preview().performClick();
        // The restored preview still shows the 600x400 image, with KB as the file length divided
        // by 1024 in integers.
        awaitDialog("Resolution: 600x400, KB: " + new File(single).length() / 1024 + "\n\nPath: " + single);

        clickButton("Share", "Close");
        singleMenu("Crop");
        waitFor("the crop dialog", () -> cropView() != null);
        recreate();
        waitFor("the crop dialog again", () -> cropView() != null);
        assertEquals(2, activity.getOptionsAdapter().getCount());
        // Recreating while the crop dialog shows brings it back, but the closed Share dialog stays
        // closed.
        assertFalse(showsDialog(activity, "Share"));
    }

    private void recreate() {
        // recreate builds a new activity instance, so the field is replaced for the helpers and
        // the shown-dialog filters.
        controller.recreate();
        activity = controller.get();
        idle();
    }

    /** The crop view of the current activity's showing crop dialog, once its image is loaded. */
    private CropImageView cropView() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only showing dialogs owned by the current activity are searched, because the old
            // activity's dialogs stay in the list.
            CropImageView view = dialog.isShowing() && ownerOf(dialog) == activity ? dialog.findViewById(R.id.CropImageView) : null;
            if (view != null && view.a() != null) return view;
        }
        // Null means no crop dialog of this activity has its view ready yet, so waitFor keeps
        // polling.
        return null;
    }
}
