/*
 * Drives an agreement's photo gallery end to end through Robolectric against the stub server that
 * AppTest starts for each test. PNGs are written to the pictures folder, ticked in the image
 * picker, uploaded from PhotoAddActivity, then shown on UploadPhotoActivity's wall and deleted in
 * ImageViewActivity. Each screen change reads the Intent the previous screen started with
 * nextStarted and launches it by hand, and picker results come back through receiveResult. Network
 * answers arrive on the main looper, so every check on server-driven state goes through waitFor.
 * The other tests cover an empty submit, a refused upload followed by a lost sign-in, and a camera
 * photo added after a pick.
 */
package com.brivalin.cloudhouse.photos;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivalin.cloudhouse.ImageViewActivity;
import com.brivalin.cloudhouse.LoginActivity;
import com.brivalin.cloudhouse.PhotoAddActivity;
import com.brivalin.cloudhouse.R;
import com.brivalin.cloudhouse.UploadPhotoActivity;
import com.brivalin.cloudhouse.testing.AppTest;
import com.brivalin.cloudhouse.widget.SelectDialog;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * NATIVE graphics makes Bitmap.compress and BitmapFactory really encode and decode, which the PNG
 * fixtures and the checks on the uploaded JPEG sizes depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotosTest extends AppTest {
    /** A listed agreement of the seed data with no photo yet. */
    private static final String AGREEMENT = "AG-L05";

    /**
     * The two pictures differ in orientation, and each is larger than 720x960 on at least one
     * side: 1440 is wider than 720 and 1800 is taller than 960. The size checks below therefore
     * pass only if the upload scales both down.
     */
    @Test
    public void pickedPhotosAreUploadedShownAndOneIsDeletedInTheViewer() throws IOException {
        picture("a.png", 1440, 960);
        picture("b.png", 600, 1800);
        ActivityController<UploadPhotoActivity> uploadCtl = Robolectric.buildActivity(UploadPhotoActivity.class,
                agreementIntent(UploadPhotoActivity.class)).setup();
        final UploadPhotoActivity upload = uploadCtl.get();
        // The upload screen started the sign-in screen during setup. signInAsAgent launches that
        // Intent, signs in, and waits for LoginActivity to finish, so the gallery request that
        // follows is signed in.
        signInAsAgent(upload);
        // The agreement has no photo in the seed data, so the empty view is what the gallery shows
        // first.
        waitFor("the empty gallery", () -> upload.findViewById(R.id.ll_no_Photo).getVisibility() == View.VISIBLE);

        upload.findViewById(R.id.btn_Sumbit).performClick();
        Intent addIntent = nextStarted(upload, PhotoAddActivity.class);
        // On a device the covered screen is paused under the new one. It is resumed only after the
        // add screen closes, and that is when the wall is expected to show the new photos.
        uploadCtl.pause();
        ActivityController<PhotoAddActivity> addCtl = launch(PhotoAddActivity.class, addIntent);
        final PhotoAddActivity add = addCtl.get();
        // pickAll ticks every file in the pictures folder, which here means the two PNGs written
        // above.
        pickAll(addCtl);
        RecyclerView picks = (RecyclerView) add.findViewById(R.id.recyclerView);
        // The grid holds one cell for each pick, followed by the add cell: 2 + 1 = 3.
        assertEquals("two picks and the add cell", 3, picks.getAdapter().getItemCount());

        add.findViewById(R.id.btn_Sumbit).performClick();
        MaterialDialog done = dialogSaying("上传成功");
        // A copy, so the comparison after the delete still works against both guids as they stood
        // after the upload.
        List<String> gallery = new ArrayList<>(server.store().galleryFiles(AGREEMENT));
        assertEquals(2, gallery.size());
        for (String guid : gallery) {
            // compressed: a JPEG within 720x960
            byte[] bytes = server.store().file(guid).bytes;
            // inJustDecodeBounds reads only the header, which gives outMimeType, outWidth and
            // outHeight without allocating any pixels.
            BitmapFactory.Options size = new BitmapFactory.Options();
            size.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, size);
            assertEquals("image/jpeg", size.outMimeType);
            // outWidth > 0 also proves that the header decoded, because a failed decode leaves the
            // width at -1.
            assertTrue(size.outWidth <= 720 && size.outHeight <= 960 && size.outWidth > 0);
        }
        // Confirming the success dialog is what closes the add screen.
        done.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(add.isFinishing());

        // Resuming makes the upload screen reload its gallery, and the wall then fills as the
        // server's reply comes in.
        uploadCtl.resume();
        final GridView wall = (GridView) upload.findViewById(R.id.photo_wall);
        waitFor("the two photos", () -> wall.getAdapter() != null && wall.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, wall.getVisibility());

        // Position 1 is the second photo. The viewer opens on page 1, and the indicator shows that
        // page one-based against the total, as "2/2".
        wall.performItemClick(wall.getAdapter().getView(1, null, wall), 1, 1);
        ImageViewActivity viewer = launch(ImageViewActivity.class, nextStarted(upload, ImageViewActivity.class)).get();
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.viewpager);
        TextView indicator = (TextView) viewer.findViewById(R.id.indicator);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", indicator.getText().toString());

        // The bin button asks for confirmation, and its positive action deletes the current page.
        // The expected remainder gallery.get(0) relies on the wall listing photos in the store's
        // gallery order.
        viewer.findViewById(R.id.menu_btn_bin).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor("the delete", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Collections.singletonList(gallery.get(0)), server.store().galleryFiles(AGREEMENT));
        // After the delete the pager shrinks to one page and the indicator renumbers. The viewer
        // stays open because one photo is left.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("1/1", indicator.getText().toString());
        assertFalse(viewer.isFinishing());
    }

    /**
     * The add screen is launched straight from the agreement Intent, so it opens the sign-in
     * screen itself. Submitting with no picks must stop before any request is made.
     */
    @Test
    public void submitWithoutAPictureAsksForOne() {
        PhotoAddActivity add = launch(PhotoAddActivity.class, agreementIntent(PhotoAddActivity.class)).get();
        signInAsAgent(add);
        add.findViewById(R.id.btn_Sumbit).performClick();
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        // uploadCount still being 0 shows that nothing reached the store's upload.
        assertEquals(0, server.store().uploadCount);
    }

    @Test
    public void anUploadTheServerRefusesShowsItsMessageAndKeepsThePicks() throws IOException {
        picture("a.png", 800, 800);
        // The limit is set low so that the store refuses the 800x800 picture with its size
        // message.
        server.store().maxUploadBytes = 100;
        // Built through a controller rather than launch, because pickAll needs the controller to
        // pause, stop, restart and resume the screen.
        ActivityController<PhotoAddActivity> addCtl = Robolectric.buildActivity(PhotoAddActivity.class,
                agreementIntent(PhotoAddActivity.class)).setup();
        PhotoAddActivity add = addCtl.get();
        signInAsAgent(add);
        pickAll(addCtl);

        add.findViewById(R.id.btn_Sumbit).performClick();
        MaterialDialog error = dialogSaying("超过大小限制");
        assertEquals(0, server.store().uploadCount);
        assertTrue(server.store().galleryFiles(AGREEMENT).isEmpty());
        // the uploading spinner is gone, the picks stay for another try
        for (Dialog d : ShadowDialog.getShownDialogs()) assertTrue(d == error || !d.isShowing());
        assertFalse(add.isFinishing());
        // One pick plus the add cell gives 2, so the refused upload left the pick in place for a
        // retry.
        assertEquals("one pick and the add cell", 2, ((RecyclerView) add.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        // a lost sign-in: the spinner goes too, and the sign-in screen comes
        error.dismiss();
        // With the tokens forgotten, the next upload is sent under a session the server no longer
        // holds. The test expects the app to answer that by starting LoginActivity.
        server.store().forgetTokens();
        add.findViewById(R.id.btn_Sumbit).performClick();
        waitForStart(add, LoginActivity.class);
        // The error dialog was dismissed above, so here the spinner must be closed as well.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
    }

    @Test
    public void aPhotoTakenAfterAPickJoinsIt() throws IOException {
        picture("a.png", 800, 800);
        ActivityController<PhotoAddActivity> addCtl = Robolectric.buildActivity(PhotoAddActivity.class,
                agreementIntent(PhotoAddActivity.class)).setup();
        PhotoAddActivity add = addCtl.get();
        signInAsAgent(add);
        pickAll(addCtl);
        RecyclerView grid = (RecyclerView) add.findViewById(R.id.recyclerView);
        // The add cell is the grid's last child. In its menu, position 0 is "拍照", whereas pickAll
        // uses position 1.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        ListView names = (ListView) ((SelectDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.lv_select);
        assertEquals("拍照", names.getItemAtPosition(0));
        names.performItemClick(names.getAdapter().getView(0, null, names), 0, 0);
        Intent take = nextStarted(add, ImageGridActivity.class);

        // Once set up, the picker in this mode immediately starts ACTION_IMAGE_CAPTURE, and that
        // becomes its next started activity.
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, take).setup().get();
        Intent capture = shadowOf(picker).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // the camera writes its photo where it was asked to
        Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        // Writing a JPEG to the EXTRA_OUTPUT Uri that the picker supplied plays the camera app's
        // part.
        try (OutputStream out = picker.getContentResolver().openOutputStream((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Null data with RESULT_OK matches a camera that wrote its photo to EXTRA_OUTPUT. The
        // picker then finishes and sets its own result.
        shadowOf(picker).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(picker.isFinishing());
        // The picker's result is forwarded to the add screen, as the system would do, matched to
        // the Intent that started the picker.
        shadowOf(add).receiveResult(take, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The earlier pick, the new photo and the add cell: 1 + 1 + 1 = 3.
        assertEquals("the pick, the photo and the add cell", 3, grid.getAdapter().getItemCount());
    }

    // ---- helpers ----

    private static Intent agreementIntent(Class<?> cls) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        Bundle b = new Bundle();
        // Both photo screens read the agreement from this extra.
        b.putString("housingSaleEntrustAgreementGUID", AGREEMENT);
        intent.putExtras(b);
        return intent;
    }

    /** A solid PNG in the device's pictures folder. */
    private static void picture(String name, int width, int height) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Its result is ignored, since mkdirs also returns false for a folder that already exists.
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // An opaque solid fill gives a small, valid PNG. The quality of 100 is ignored for PNG,
        // which is lossless.
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Taps the add cell, picks 相册, ticks every picture in the picker and confirms. As on a device,
     * PhotoAddActivity is paused and stopped under the picker (the system reporting the picker as
     * the top activity of the app's task), restarted, handed the result, and resumed.
     */
    private static void pickAll(ActivityController<PhotoAddActivity> addCtl) {
        PhotoAddActivity add = addCtl.get();
        RecyclerView grid = (RecyclerView) add.findViewById(R.id.recyclerView);
        // Idling lets the RecyclerView lay out its children before getChildAt reads them.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        ListView names = (ListView) ((SelectDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.lv_select);
        assertEquals("相册", names.getItemAtPosition(1));
        names.performItemClick(names.getAdapter().getView(1, null, names), 1, 1);
        Intent pick = nextStarted(add, ImageGridActivity.class);

        // The add screen is paused before the picker is built, in the same order as on a device.
        addCtl.pause();
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, pick).setup().get();
        // stopUnder makes the system report the picker as the top activity, so the stop flag is
        // written as it would be on a device.
        stopUnder(addCtl, picker.getComponentName());
        View screen = picker.getWindow().getDecorView();
        GridView cells = (GridView) find(screen, GridView.class, null);
        // The adapter holds one cell ahead of the pictures: in the first test two files give two
        // picks, so cells 1 and 2 are the pictures. Position 0 is therefore skipped.
        for (int i = 1; i < cells.getAdapter().getCount(); i++) {
            cells.performItemClick(cells.getAdapter().getView(i, null, cells), i, i);
        }
        // find matches by prefix, so this is the first Button whose label starts with "完成".
        Button ok = (Button) find(screen, Button.class, "完成");
        ok.performClick();
        assertTrue(picker.isFinishing());

        // The screen is restarted before the result arrives and resumed after it, the same order
        // in which the framework calls onActivityResult before onResume.
        addCtl.restart();
        shadowOf(add).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        addCtl.resume();
        // Runs the work that the result posted, so callers can read the updated grid directly.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Stops the activity while the system reports `top` as its task's top activity, and waits for the
     *  flag BaseActivity.onStop records from it. */
    private static void stopUnder(ActivityController<?> ctl, ComponentName top) {
        Context app = RuntimeEnvironment.getApplication();
        // The task list is faked so that whatever the stopping screen queries through
        // ActivityManager names `top`.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = top;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // The flag is removed first, so the wait below only succeeds on a fresh write from this
        // stop and not on a leftover from an earlier one. commit writes the removal synchronously.
        prefs.edit().remove("isCurrentRunningForeground").commit();
        ctl.stop();
        waitFor("the foreground flag", () -> prefs.contains("isCurrentRunningForeground"));
    }

    /** The first view of the type (whose text starts with `text`, if given) under root. */
    private static View find(View root, Class<? extends View> type, String text) {
        // When a text is given, the matching view is cast to TextView, so `type` must then be a
        // TextView subclass. The search is depth-first in child order, and it returns the first
        // hit.
        if (type.isInstance(root) && (text == null || ((TextView) root).getText().toString().startsWith(text))) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        // Null when nothing under the root matches.
        return null;
    }

    /**
     * Waits until the latest dialog is a showing MaterialDialog whose content contains the text.
     * Dialogs with no content view are skipped, and the null check avoids a NullPointerException
     * on them. The dialog is read again after the wait, and the main looper is not run in between.
     */
    private static MaterialDialog dialogSaying(final String text) {
        waitFor("a dialog saying " + text, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof MaterialDialog && d.isShowing() && ((MaterialDialog) d).getContentView() != null
                    && ((MaterialDialog) d).getContentView().getText().toString().contains(text);
        });
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }
}
