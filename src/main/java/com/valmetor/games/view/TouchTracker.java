/*
 * Turns raw touch events into scroll, fling and pinch-scale callbacks on a TouchListener, with a
 * factory that picks one of three nested trackers by platform version. Each tracker extends the
 * one before it. The base follows a single pointer. The multi-touch one chooses which pointer the
 * base reads and hands tracking to another finger when the tracked one lifts. The scale one also
 * feeds every event to a ScaleGestureDetector. Callers build through create(), pass every event of
 * the view to onTouchEvent, and can ask isScaling whether a pinch is under way.
 */
package com.valmetor.games.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * 触摸跟踪.
 *
 */
public abstract class TouchTracker {

	TouchListener listener;

	/**
	 * 触摸回调.
	 *
	 */
	public interface TouchListener {

		public void onScroll(float dx, float dy);

		public void onFling(float x, float y, float vx, float vy);
		
		public void onScale(float a, float x, float y);
	}

	/**
	 * Below API 5 the single-pointer tracker is used, below API 8 the multi-touch one, otherwise
	 * the scale one. The listener is set after construction and must not be null, since the
	 * callbacks call it without a check.
	 */
	public static TouchTracker create(Context context, TouchListener listener) {
		TouchTracker tracker = null;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
			tracker = new BaseTouchTracker(context);
		} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
			tracker = new MultiTouchTracker(context);
		} else {
			tracker = new ScaleTouchTracker(context);
		}
		tracker.listener = listener;
		return tracker;
	}

	public abstract boolean onTouchEvent(MotionEvent event);

	public abstract boolean isScaling();

	private static class BaseTouchTracker extends TouchTracker {

		/**
		 * Obtained on each down and recycled on up or cancel, so it is null between gestures.
		 */
		private VelocityTracker velocityTracker;

		private final float minFlingVelocity;

		private final float touchSlop;

		/**
		 * Last reported scroll point. Until dragging starts it stays at the down point, so the
		 * slop is measured from where the finger landed.
		 */
		float lastX;

		float lastY;

		private boolean dragging;

		public BaseTouchTracker(Context context) {
			final ViewConfiguration configuration = ViewConfiguration.get(context);
			minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
			touchSlop = configuration.getScaledTouchSlop();
		}

		float getPointerX(MotionEvent event) {
			return event.getX();
		}

		float getPointerY(MotionEvent event) {
			return event.getY();
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				velocityTracker = VelocityTracker.obtain();
				velocityTracker.addMovement(event);
				lastX = getPointerX(event);
				lastY = getPointerY(event);
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				final float x = getPointerX(event);
				final float y = getPointerY(event);
				final float dx = x - lastX;
				final float dy = y - lastY;
				if (!dragging) {
					// Example: with a slop of 8, a move of (3,4) gives distance 5 and nothing is
					// reported. A later move of (6,8) from the down point gives 10, so dragging
					// starts and that first scroll carries the whole (6,8).
					dragging = (float) Math.sqrt(dx * dx + dy * dy) >= touchSlop;
				}
				if (dragging) {
					listener.onScroll(dx, dy);
					lastX = x;
					lastY = y;
					if (velocityTracker != null)
					velocityTracker.addMovement(event);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (dragging) {
					if (velocityTracker != null) {
						lastX = getPointerX(event);
						lastY = getPointerY(event);
						velocityTracker.addMovement(event);
						// Units of 1000 give velocities in pixels per second, the same units as
						// the minimum fling velocity.
						velocityTracker.computeCurrentVelocity(1000);
						final float vX = velocityTracker.getXVelocity();
						final float vY = velocityTracker.getYVelocity();
						if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
							// Velocities are negated, so their sign is opposite to the finger's
							// motion.
							listener.onFling(lastX, lastY, -vX, -vY);
						}
					}
				}
				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				break;
			}
			// Every event is consumed, so the view keeps receiving the rest of the gesture.
			return true;
		}

		@Override
		public boolean isScaling() {
			return false;
		}
	}

	@TargetApi(5)
	private static class MultiTouchTracker extends BaseTouchTracker {

		private static final int INVALID_POINTER_ID = -1;

		private int activePointerId = INVALID_POINTER_ID;

		/**
		 * Index of the tracked pointer in the current event. It is recomputed before each event
		 * reaches the base, and is -1 when the id is not in the event.
		 */
		private int activePointerIndex = 0;

		public MultiTouchTracker(Context context) {
			super(context);
		}

		@Override
		float getPointerX(MotionEvent event) {
			float x;
			try {
				// An index of -1 or one out of range makes this throw, and the first pointer's
				// coordinate is used instead.
				x = event.getX(activePointerIndex);
			} catch (Exception e) {
				x = event.getX();
			}
			return x;
		}

		@Override
		float getPointerY(MotionEvent event) {
			float y;
			try {
				y = event.getY(activePointerIndex);
			} catch (Exception e) {
				y = event.getY();
			}
			return y;
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			final int action = event.getAction();
			// Masking strips the pointer index bits so multi-pointer actions match their plain
			// constants.
			switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				activePointerId = event.getPointerId(0);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				activePointerId = INVALID_POINTER_ID;
				break;
			case 6:// android.view.MotionEvent.ACTION_POINTER_UP:
				final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
				final int pointerId = event.getPointerId(pointerIndex);
				if (pointerId == activePointerId) {
					// Another finger takes over: index 1 if the lifted one was 0, else 0.
					// Resetting lastX and lastY to it keeps the next move from jumping by the gap
					// between the fingers.
					final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
					activePointerId = event.getPointerId(newPointerIndex);
					lastX = event.getX(newPointerIndex);
					lastY = event.getY(newPointerIndex);
				}
				break;
			}
			// With no tracked id, pointer id 0 is looked up.
			activePointerIndex = event.findPointerIndex(activePointerId != INVALID_POINTER_ID ? activePointerId : 0);

			boolean done = false;
			// Any exception from the base handling is swallowed and the event is then reported as
			// not handled.
			try {
				done = super.onTouchEvent(event);
			} catch (Exception e) {

			}
			return done;
		}

	}

	@TargetApi(8)
	private static class ScaleTouchTracker extends MultiTouchTracker {
		private final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {

			@Override
			public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
				// Returning true accepts the pinch so onScale calls follow.
				return true;
			}

			@Override
			public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
				// The factor is relative to the previous scale event, not to the start of the
				// pinch. The focus is the point between the fingers.
				listener.onScale(scaleGestureDetector.getScaleFactor(), scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
				return true;
			}

			@Override
			public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {

			}
		};

		private final ScaleGestureDetector scaleDetector;

		public ScaleTouchTracker(Context context) {
			super(context);
			scaleDetector = new ScaleGestureDetector(context, scaleListener);
		}

		@Override
		public boolean isScaling() {
			return scaleDetector.isInProgress();
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// The detector sees every event before the scroll handling, so during a pinch the
			// tracked pointer still produces scroll and fling callbacks.
			scaleDetector.onTouchEvent(event);
			return super.onTouchEvent(event);
		}
	}
}
