/*
 * Answers the avatar-source dialog opened by MyInfoClickListener. One button opens the gallery
 * picker for images. The other starts the camera, which writes into a new file in the app's
 * external DCIM directory. Results return to the owning activity with request code 2 for the
 * gallery and 1 for the camera.
 */
package com.net.mokeyandroid.control.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.valmetor.games.dialog.GameDialogListener;

import java.io.File;

class AvatarSourceListener implements GameDialogListener {
    final MyInfoClickListener parent;

    AvatarSourceListener(MyInfoClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSecondaryClick() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        parent.activity.startActivityForResult(intent, 2);
    }

    @Override
    public void onPrimaryClick() {
        // 启动摄像
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file name comes from the current millisecond time, for example 1234567890123.jpg. It
        // is kept on the activity together with photoFile, and those fields outlive this listener.
        parent.activity.tempPath = new StringBuilder(String.valueOf(System.currentTimeMillis())).append(".jpg").toString();
        parent.activity.photoFile = new File(parent.activity.getExternalFilesDir(Environment.DIRECTORY_DCIM).getPath(), parent.activity.tempPath);
        // EXTRA_OUTPUT asks the camera app to write the full image to this file URI instead of
        // returning only a thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(parent.activity.photoFile));
        parent.activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onRated(int raters) {
    }
}
