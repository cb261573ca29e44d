/*
 * Avatar source dialog for the account screen. The primary button launches the camera with request
 * code 1, and the secondary button opens the gallery picker with request code 2, so the screen's
 * result handling can tell the two apart.
 */
package com.valmetor.games.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.valmetor.games.dialog.GameDialogListener;

import java.io.File;

/**
 * 照片选择监听器
 */
class PhotoPickerListener implements GameDialogListener {

    final Game_MyAccount account;

    PhotoPickerListener(Game_MyAccount account) {
        this.account = account;
    }

    @Override
    public void onPrimaryClick() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // The file is named after the current time in milliseconds plus ".jpg". Both the name and
        // the File are stored on the screen, where they outlive this call.
        account.imagePath = System.currentTimeMillis() + ".jpg";
        account.photoFile = new File(account.getExternalFilesDir(Environment.DIRECTORY_DCIM)
                .getPath(), account.imagePath);
        // With EXTRA_OUTPUT set, the camera writes its full image to photoFile instead of
        // returning the image in the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(account.photoFile));
        account.startActivityForResult(intent, 1);
    }

    @Override
    public void onSecondaryClick() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        // Limits the picker to images in external media storage.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        account.startActivityForResult(intent, 2);
    }

    @Override
    public void onRated(int rating) {
    }

    @Override
    public void onCancelled() {
    }

}
