package org.xclcharts.a;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the XCL-Charts gauge chart, under the letters the app calls, drawing a plain
 * half-circle dial: h(w, h) chart size; c(left, baseline, width, unused) dial area; paints
 * d() dial arc, c() ticks, e() pointer line, g() pointer hub, y() tick labels; a(double) scale
 * maximum; a(List) tick labels; b(List) partitions (kept, not drawn); a(float) pointer angle
 * 0-180; as() a switch without effect here; b(Canvas) draws.
 */
public class q {

	private final Paint dialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint pointerPaint = new Paint();
	private final Paint hubPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private List<String> labels = new ArrayList<String>();
	private List partitions = new ArrayList();
	private double max = 100D;
	private float angle;
	private float width;
	private float height;
	private float left;
	private float baseline = -1;
	private float dialWidth = -1;

	public q() {
		dialPaint.setStyle(Paint.Style.STROKE);
		dialPaint.setStrokeWidth(4);
		tickPaint.setStrokeWidth(2);
		labelPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void h(int w, int h) {
		width = w;
		height = h;
	}

	public void c(float left, float baseline, float width, float unused) {
		this.left = left;
		this.baseline = baseline;
		this.dialWidth = width;
	}

	public Paint d() {
		return dialPaint;
	}

	public Paint c() {
		return tickPaint;
	}

	public Paint e() {
		return pointerPaint;
	}

	public Paint g() {
		return hubPaint;
	}

	public Paint y() {
		return labelPaint;
	}

	public void a(double max) {
		this.max = max;
	}

	public void a(List<String> labels) {
		this.labels = labels;
	}

	public void b(List partitions) {
		this.partitions = partitions;
	}

	public void a(float angle) {
		this.angle = angle;
	}

	public void as() {
	}

	public void b(Canvas canvas) {
		float w = dialWidth > 0 ? dialWidth : width;
		float bottom = baseline >= 0 ? baseline : height;
		float radius = Math.min(w / 2, bottom) - labelPaint.getTextSize() - 4;
		if (radius <= 0) {
			return;
		}
		float cx = left + w / 2;
		float cy = bottom;
		canvas.drawArc(new RectF(cx - radius, cy - radius, cx + radius, cy + radius), 180, 180, false, dialPaint);
		int n = labels.size();
		for (int i = 0; i < n; i++) {
			double rad = Math.toRadians(180 - (n > 1 ? 180.0 * i / (n - 1) : 0));
			float cos = (float) Math.cos(rad);
			float sin = (float) Math.sin(rad);
			canvas.drawLine(cx + cos * radius * 0.9f, cy - sin * radius * 0.9f, cx + cos * radius, cy - sin * radius, tickPaint);
			canvas.drawText(labels.get(i), cx + cos * (radius + labelPaint.getTextSize() / 2 + 4),
					cy - sin * (radius + 4), labelPaint);
		}
		double rad = Math.toRadians(180 - Math.max(0, Math.min(180, angle)));
		canvas.drawLine(cx, cy, cx + (float) Math.cos(rad) * radius * 0.8f, cy - (float) Math.sin(rad) * radius * 0.8f,
				pointerPaint);
		canvas.drawCircle(cx, cy, radius * 0.06f, hubPaint);
	}
}
