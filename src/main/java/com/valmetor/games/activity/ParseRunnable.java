/*
 * Runnable that decodes a sampled bitmap from input, encodes it into the activity's imagePath,
 * then calls sendToServer. Each step uses the field the previous step wrote.
 */
package com.valmetor.games.activity;

class ParseRunnable implements Runnable {
    final Game_CSE_Activity activity;

    private final String input;

    ParseRunnable(Game_CSE_Activity activity, String input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void run() {
        activity.bitmap = activity.decodeSampledBitmap(input);
        activity.imagePath = activity.encodeBitmap(activity.bitmap);
        activity.sendToServer();
    }
}
