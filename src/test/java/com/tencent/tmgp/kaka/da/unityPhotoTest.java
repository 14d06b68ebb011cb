/*
 * Starts unityPhoto with an explicit intent carrying the image path as url and the base name as
 * fileName, then checks what it leaves behind. A successful save leaves a JPEG in DCIM/Camera,
 * messages to GlobalObj's PhotoResult, a media-scan broadcast, a toast and a finishing activity. A
 * missing source image must leave no file and send no message, but the activity must still finish.
 */
package com.tencent.tmgp.kaka.da;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

/** Starts unityPhoto as the game does, with the extras url and fileName. */
@RunWith(RobolectricTestRunner.class)
public class unityPhotoTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");

    private unityPhoto start(String url, String fileName) {
        Intent intent = new Intent(app, unityPhoto.class).putExtra("url", url).putExtra("fileName", fileName);
        // Checks that the manifest declares unityPhoto, so an intent for it resolves.
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        return Robolectric.buildActivity(unityPhoto.class, intent).setup().get();
    }

    @Test
    public void savesTheImageToTheGalleryAndTellsTheGame() throws Exception {
        // mkdirs returns true only when it creates the folder, so this also checks that
        // DCIM/Camera starts absent.
        assertTrue(camera.mkdirs());
        File image = new File(app.getCacheDir(), "shot.png");
        // A 4x3 RGB PNG written with javax.imageio serves as the source image.
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", image);

        unityPhoto activity = start(image.getPath(), "shot");

        // The saved name is fileName plus .jpg even though the source is a PNG, and its 4x3 size
        // must survive the copy.
        File photo = new File(camera, "shot.jpg");
        BufferedImage saved = ImageIO.read(photo);
        assertEquals(4, saved.getWidth());
        assertEquals(3, saved.getHeight());
        List<ShadowLog.LogItem> game = ShadowLog.getLogsForTag("UnitySendMessage");
        assertEquals(2, game.size());
        // The first message carries 777; the second carries the same text as the toast, including
        // its leading and trailing spaces.
        assertEquals("GlobalObj PhotoResult 777", game.get(0).msg);
        assertEquals("GlobalObj PhotoResult  恭喜你!照片已保存到你的相册中! ", game.get(1).msg);
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // The last broadcast asks the media scanner to index the saved file's path.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(photo.getPath(), scan.getData().getPath());
        assertEquals(" 恭喜你!照片已保存到你的相册中! ", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMissingImageSavesNothingAndFinishes() {
        assertTrue(camera.mkdirs());
        unityPhoto activity = start(new File(app.getCacheDir(), "none.png").getPath(), "none");

        assertFalse(new File(camera, "none.jpg").exists());
        assertTrue(ShadowLog.getLogsForTag("UnitySendMessage").isEmpty());
        assertTrue(activity.isFinishing());
    }
}
