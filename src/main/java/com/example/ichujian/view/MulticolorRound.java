/*
 * Draws a ring with up to three progress arcs on top, styled from XML attributes. onDraw paints
 * the full ring in the fourth progress colour. In stroke style it then sweeps arcs for progress3,
 * progress2 and progress1 from the same start angle, each later arc over the earlier one; in fill
 * style only progress1 is drawn, as a filled wedge. setProgress clamps values to max and posts a
 * redraw, while the other setters only store their value.
 */
package com.example.ichujian.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.net.app.R;

public class MulticolorRound extends View
{

	private int cricleColor;
	private int cricleProgress1Color;
	private int cricleProgressColor2;
	private int cricleProgressColor3;
	private int cricleProgressColor4;
	private int textColor;

	/**
	 * Paints are reused across draws; onDraw resets their width, style and colour at its start
	 * every time.
	 */
	private Paint progress1Paint = new Paint();
	private Paint progress2Paint = new Paint();
	private Paint progress3Paint = new Paint();
	private Paint progress4Paint = new Paint();

	private float textSize;
	/**
	 * Denominator for each arc's sweep; when it is 0, onDraw stops after the ring.
	 */
	private int max;

	private float roundWidth;

	private int progress1;
	private int progress2;
	private int progress3;

	private boolean textIsDisplayable;

	/**
	 * Matched against STYLE_STROKE and STYLE_FILL in onDraw; any other value leaves just the ring.
	 */
	private int style;

	public static final int STYLE_STROKE = 0;
	public static final int STYLE_FILL = 1;

	public MulticolorRound(Context context)
	{
		this(context, null);
	}

	public MulticolorRound(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public MulticolorRound(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.MulticolorRound);

		cricleColor = mTypedArray.getColor(R.styleable.MulticolorRound_roundColor, Color.RED);
		cricleProgress1Color = mTypedArray.getColor(R.styleable.MulticolorRound_roundProgressColor1,
				Color.GREEN);
		cricleProgressColor2 = mTypedArray.getColor(R.styleable.MulticolorRound_roundProgressColor2,
				Color.GREEN);
		cricleProgressColor3 = mTypedArray.getColor(R.styleable.MulticolorRound_roundProgressColor3,
				Color.GREEN);

		cricleProgressColor4 = mTypedArray.getColor(R.styleable.MulticolorRound_roundProgressColor4,
				Color.GREEN);
		textColor = mTypedArray.getColor(R.styleable.MulticolorRound_textColor, Color.GREEN);
		textSize = mTypedArray.getDimension(R.styleable.MulticolorRound_textSize, 15);

		roundWidth = mTypedArray.getDimension(R.styleable.MulticolorRound_roundWidth, 5);
		max = mTypedArray.getInteger(R.styleable.MulticolorRound_max, 100);
		textIsDisplayable = mTypedArray.getBoolean(R.styleable.MulticolorRound_textIsDisplayable,
				true);
		style = mTypedArray.getInt(R.styleable.MulticolorRound_style, 0);

		mTypedArray.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		progress1Paint.setStrokeWidth(roundWidth);
		progress1Paint.setColor(cricleProgressColor4);
		progress1Paint.setStyle(Paint.Style.STROKE);
		progress1Paint.setAntiAlias(true);

		progress2Paint.setStrokeWidth(roundWidth);
		progress2Paint.setColor(cricleProgressColor4);
		progress2Paint.setStyle(Paint.Style.STROKE);
		progress2Paint.setAntiAlias(true);

		progress3Paint.setStrokeWidth(roundWidth);
		progress3Paint.setColor(cricleProgressColor4);
		progress3Paint.setStyle(Paint.Style.STROKE);
		progress3Paint.setAntiAlias(true);

		progress4Paint.setStrokeWidth(roundWidth);
		progress4Paint.setColor(cricleProgressColor4);
		progress4Paint.setStyle(Paint.Style.STROKE);
		progress4Paint.setAntiAlias(true);

		// The centre uses the width for both coordinates, so a square view is assumed. The radius
		// is pulled in by half the stroke so the ring fits inside: width 200 and roundWidth 10
		// give centre 100 and radius 95, with the stroke's outer edge reaching 100 from the
		// centre.
		int centre = getWidth() / 2;
		int radius = (int) (centre - roundWidth / 2);
		canvas.drawCircle(centre, centre, radius, progress1Paint);
		canvas.drawCircle(centre, centre, radius, progress2Paint);
		canvas.drawCircle(centre, centre, radius, progress3Paint);
		canvas.drawCircle(centre, centre, radius, progress4Paint);

		Log.e("log", centre + "");

		progress1Paint.setColor(cricleProgress1Color);
		progress2Paint.setColor(cricleProgressColor2);
		progress3Paint.setColor(cricleProgressColor3);
		progress4Paint.setColor(cricleProgressColor4);

		RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);

		// Guards the sweep division below against a zero max.
		if (max == 0)
		{
			return;
		}

		switch (style)
		{
		case STYLE_STROKE:
		{
			// Sweeps use integer math, progress times 360 divided by max, so 25 of 100 gives 90
			// degrees. Arcs start at 0 degrees, the three o'clock position, and progress1 is drawn
			// last so it sits on top.
			canvas.drawArc(oval, 0, progress3 * 360 / max, false, progress3Paint);
			canvas.drawArc(oval, 0, progress2 * 360 / max, false, progress2Paint);
			canvas.drawArc(oval, 0, progress1 * 360 / max, false, progress1Paint);
			break;
		}
		case STYLE_FILL:
		{
			// useCenter true makes a pie wedge; the fill style set here is put back to stroke at
			// the next draw.
			progress1Paint.setStyle(Paint.Style.FILL_AND_STROKE);
			if (progress1 != 0)

				canvas.drawArc(oval, 0, progress1 * 360 / max, true, progress1Paint);
			break;
		}
		}

	}

	public synchronized int getMax()
	{
		return max;
	}

	/**
	 * Rejects negative values only; progress already stored is not re-clamped and no redraw is
	 * requested.
	 */
	public synchronized void setMax(int max)
	{
		if (max < 0)
		{
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}

	public synchronized int getProgress1()
	{
		return progress1;
	}

	public synchronized int getProgress2()
	{
		return progress2;
	}

	public synchronized int getProgress3()
	{
		return progress3;
	}

	/**
	 * Any negative value throws, and each value above max is clamped to max: with max 100, the
	 * call (50, 150, 20) stores (50, 100, 20). postInvalidate lets this be called off the UI
	 * thread.
	 */
	public synchronized void setProgress(int progress1, int progress2, int progress3)
	{
		if (progress1 < 0 || progress2 < 0 || progress3 < 0)
		{
			throw new IllegalArgumentException("progress1 not less than 0");
		}
		if (progress1 > max)
		{
			progress1 = max;
		}
		if (progress2 > max)
		{
			progress2 = max;
		}
		if (progress3 > max)
		{
			progress3 = max;
		}
		if (progress1 <= max && progress2 <= max && progress3 <= max)
		{
			this.progress1 = progress1;
			this.progress2 = progress2;
			this.progress3 = progress3;
			postInvalidate();

		}

	}

	/**
	 * These accessors only read or store a field; a change shows at the next draw, such as one a
	 * setProgress call requests.
	 */
	public int getCricleColor()
	{
		return cricleColor;
	}

	public void setCricleColor(int cricleColor)
	{
		this.cricleColor = cricleColor;
	}

	public int getCricleProgress1Color()
	{
		return cricleProgress1Color;
	}

	public void setCricleProgressColor1(int cricleProgressColor1)
	{
		this.cricleProgress1Color = cricleProgressColor1;
	}

	public int getCricleProgressColor2()
	{
		return cricleProgressColor2;
	}

	public void setCricleProgressColor2(int cricleProgressColor2)
	{
		this.cricleProgressColor2 = cricleProgressColor2;
	}

	public int getCricleProgressColor3()
	{
		return cricleProgressColor3;
	}

	public void setCricleProgressColor3(int cricleProgressColor3)
	{
		this.cricleProgressColor3 = cricleProgressColor3;
	}

	public int getCricleProgressColor4()
	{
		return cricleProgressColor4;
	}

	public void setCricleProgressColor4(int cricleProgressColor4)
	{
		this.cricleProgressColor4 = cricleProgressColor4;
	}

	public int getTextColor()
	{
		return textColor;
	}

	public void setTextColor(int textColor)
	{
		this.textColor = textColor;
	}

	public float getTextSize()
	{
		return textSize;
	}

	public void setTextSize(float textSize)
	{
		this.textSize = textSize;
	}

	public float getRoundWidth()
	{
		return roundWidth;
	}

	/**
	 * The width affects both the stroke and the radius inset at the next draw.
	 */
	public void setRoundWidth(float roundWidth)
	{
		this.roundWidth = roundWidth;
	}

}
