/*
 * Callbacks the game dialogs use to report a primary or secondary button press, a submitted
 * rating, or a cancellation.
 */
package com.valmetor.games.dialog;

public interface GameDialogListener {
	public void onPrimaryClick();
	public void onRated(int rating);
	public void onSecondaryClick();
	public void onCancelled();
}
