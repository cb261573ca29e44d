package com.valmetor.freecall.activity;

import java.io.File;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.valmetor.games.dialog.GameDialogListener;

/**
 * 头像来源选择：拍照或从相册选取，结果回到 EditContactActivity.onActivityResult
 */
class CommentFragment implements GameDialogListener {

	final EditContactActivity activity;

	CommentFragment(EditContactActivity editContactActivity) {
		activity = editContactActivity;
	}

	@Override
	public void onPrimaryClick() {
		activity.photoFileName = System.currentTimeMillis() + ".jpg";
		File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DCIM), activity.photoFileName);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		activity.startActivityForResult(intent, EditContactActivity.REQUEST_CAMERA);
	}

	@Override
	public void onSecondaryClick() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, EditContactActivity.REQUEST_GALLERY);
	}

	@Override
	public void onRated(int rating) {
	}

	@Override
	public void onCancelled() {
	}
}
