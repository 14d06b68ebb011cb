/*
 * Saves an image file as a JPEG photo for Unity. The activity reads the "url" extra as a local
 * file path and "fileName" as the photo name. It decodes that file, writes it at quality 100 to
 * DCIM/Camera on external storage, asks the media scanner to add it, and reports through
 * GlobalObj.PhotoResult. It finishes itself on every path. The static context is set by
 * SaveToPhoto and is also used by getDiskBitmap for its error toast.
 */
package com.tencent.tmgp.kaka.da;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class unityPhoto extends Activity {
    /**
     * Set only in SaveToPhoto, so a getDiskBitmap call made before SaveToPhoto would show its
     * toast with a null context.
     */
    public static Context context;
    public static unityPhoto mainActivity;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = this;
        String url =getIntent().getStringExtra("url");
        String fileName = getIntent().getStringExtra("fileName");
        SaveToPhoto(url,fileName);
    }
    public void SaveToPhoto (final String url,final String fileName) {
        context = mainActivity.getApplicationContext();
        // onCreate already runs on the UI thread, and runOnUiThread runs the action at once in
        // that case, so decoding and writing happen inside onCreate.
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bitmap bmp = getDiskBitmap(url);
                // A missing or undecodable file ends the activity without sending Unity any
                // PhotoResult.
                if (bmp == null) {
                    finish();
                    return;
                }
                // This produces <external storage>/DCIM/Camera/<fileName>.jpg. FileOutputStream
                // replaces an existing file of that name, and it fails with FileNotFoundException,
                // leaving out null, if the directory is missing.
                File photo = new File(
                        Environment.getExternalStorageDirectory() + "/DCIM/Camera", fileName + ".jpg");

                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(photo);
                } catch (FileNotFoundException e) {
                    Log.w("cat", e.toString());
                }
                if (out == null) {
                    // the target file could not be opened
                    bmp.recycle();
                    finish();
                    return;
                }
                // compress returns false on failure, but "777" below is sent whatever saved holds.
                boolean saved = bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                // Unity receives "777" right after compress and before flush and close. A second
                // PhotoResult with the success text follows once the file is written.
                UnityPlayer.UnitySendMessage("GlobalObj", "PhotoResult", "777");
                try {
                    out.flush();
                } catch (IOException e) {
                    // A failed flush or close also clears saved, so no scan request or success
                    // message follows.
                    saved = false;
                    Log.w("cat", e.toString());
                }
                try {
                    out.close();
                } catch (IOException e) {
                    saved = false;
                    Log.w("cat", e.toString());
                }
                bmp.recycle();
                if (!saved) {
                    finish();
                    return;
                }
                // let the media scanner add the photo to the gallery
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/DCIM/Camera/" + fileName + ".jpg")));
                Toast.makeText(context, " 恭喜你!照片已保存到你的相册中! ", Toast.LENGTH_SHORT).show();
                UnityPlayer.UnitySendMessage("GlobalObj", "PhotoResult", " 恭喜你!照片已保存到你的相册中! ");
                finish();
            }
        });

    }
    public static Bitmap getDiskBitmap(String pathString)
    {
        Bitmap bitmap = null;
        try
        {
            File file = new File(pathString);
            // A missing path returns null without a toast. decodeFile also returns null when the
            // data cannot be decoded, and a null pathString throws inside new File, which the
            // catch turns into a toast.
            if(file.exists())
            {
                bitmap = BitmapFactory.decodeFile(pathString);
            }
        } catch (Exception e)
        {
            Log.w("cat",e.toString());
            Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();

        }

        return bitmap;
    }
}
