/*
 * Watches the code field and triggers verification only from afterTextChanged; the other two
 * callbacks do nothing.
 */
package com.valmetor.freecall.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class ValidateCodeWatcher implements TextWatcher {

	final ValidateCodeDialog dialog;

	ValidateCodeWatcher(final ValidateCodeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
		public void onTextChanged(final CharSequence s, final int start, final int before,
			final int count) {
	}

	@Override
		public void beforeTextChanged(final CharSequence s, final int start, final int count,
			final int after) {
	}

	@Override
	public void afterTextChanged(final Editable s) {
		// Fires whenever the trimmed text is exactly six characters. Typing "123456" sends one
		// request, and deleting and retyping the last digit sends another.
		if (!TextUtils.isEmpty(dialog.codeEdit.getText().toString().trim()) && dialog.codeEdit.getText().toString().trim().length() == 6) {
			dialog.verifyCode(dialog.phone, dialog.type,dialog.codeEdit.getText().toString().trim());
		}
	}

}
