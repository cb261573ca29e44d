/*
 * TextView that blinks by switching between visible and invisible every 500 ms. startFlicker runs
 * a Timer task that alternates a message code, and a Handler applies the visibility on the thread
 * that called startFlicker; each start cancels the previous timer. Blinking begins in the
 * constructors and again on attach, and stops on detach or when the view is set to GONE.
 */
package com.example.ichujian.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class FlickerTextView extends TextView {
	private static final String TAG = "FlickerTextView";
	/**
	 * Current phase: 0 means the next tick hides the text, 1 means it shows it.
	 */
	int flickerCount = 0;
	Timer timer;
	Handler handler = null;

	public void startFlicker() {

		// Created without a Looper argument, so it is bound to the calling thread, normally the UI
		// thread, and the timer thread never touches the view directly.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					FlickerTextView.this.setVisibility(VISIBLE);
				} else if (msg.what == 1) {
					FlickerTextView.this.setVisibility(INVISIBLE);
				}
			}
		};

		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();

		TimerTask task = new TimerTask() {

			@Override
			public void run() {
				Message message = new Message();
				if (flickerCount == 0) {
					message.what = 1;
					flickerCount = 1;
				} else if (flickerCount == 1) {
					message.what = 0;
					flickerCount = 0;
				}

				handler.sendMessage(message);
			}
		};
		timer.schedule(task, 1, 500); // 1毫秒后启动任务，每500毫秒执行一次

	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// GONE stops the timer; VISIBLE and INVISIBLE leave it running.
		if (visibility == GONE) {
			timer.cancel();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (getVisibility() != GONE) {
			startFlicker();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (timer != null) {
			timer.cancel();
		}
	}

	public FlickerTextView(Context context) {
		super(context);
		startFlicker();

		Log.e(TAG, "FlickerTextView(Context context)");

	}

	public FlickerTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		startFlicker();

		Log.e(TAG, "super(context, attrs)");

	}

	public FlickerTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Log.e(TAG, "super(context, attrs, defStyle)");

		startFlicker();
	}
}
