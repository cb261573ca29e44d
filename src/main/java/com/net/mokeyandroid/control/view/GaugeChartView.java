/*
 * Draws a 0 to 100 gauge through the xclcharts chart object held in chart, which render paints
 * onto the canvas. Construction builds eleven tick labels, then applies colours, labels,
 * partitions and the needle angle in chartRender. onSizeChanged passes the chart the view size and
 * values derived from 296 dp.
 */
package com.net.mokeyandroid.control.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import org.xclcharts.a.q;
import org.xclcharts.view.GraphicalView;

public class GaugeChartView extends GraphicalView{
	private String TAG="GaugeChart01View";
	private q chart = new q();
	private  List<String> mLabels = new ArrayList<String>();
	private List<Pair> mPartitionSet = new ArrayList<Pair>();
	/**
	 * Needle angle in degrees; chartRender caps it at 180.
	 */
	private float mAngle = 0.0f;
	
	public  GaugeChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
    
	public  GaugeChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public  GaugeChartView(Context context) {
		super(context);
		initView();
	}
	
	private void  initView()
	{
		// Labels must be filled before chartRender, which hands mLabels to the chart.
		chartLabels();
		chartDataSet();
		chartRender();
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		chart.h(w, h);
		// The first argument is half the screen width left over beside 296 dp: at 1080 px and
		// density 3, 296 dp is 888 px, giving (1080 - 888) / 2 = 96.
		chart.c(getMarginNum(296),h -dp2px(3),dp2px(296), 0);
	}
	
	/**
	 * Maps a 0-100 value onto the 180 degree gauge.
	 */
	public void setAngle(float currentVal){
		// Only stores the angle, e.g. 50 gives 90 degrees; it takes effect when chartRender runs
		// again.
		this.mAngle = (float)(currentVal * 1.8);
	}
	
	private void chartDataSet() {
	}

	/**
	 * 刻度标签 0 到 100.
	 */
	private void chartLabels() {
		mLabels.add("0");
		mLabels.add("10");
		mLabels.add("20");
		mLabels.add("30");
		mLabels.add("40");
		mLabels.add("50");
		mLabels.add("60");
		mLabels.add("70");
		mLabels.add("80");
		mLabels.add("90");
		mLabels.add("100");
	}

	public void chartRender() {
		try {
			chart.e().setColor(Color.BLUE);
			chart.a(100D);
			chart.d().setColor(Color.rgb(137, 204, 234));
			chart.e().setColor(Color.rgb(137, 204, 234));
			chart.c().setColor(Color.rgb(137, 204, 234));
			chart.y().setColor(Color.rgb(144, 144, 144));
			chart.g().setColor(Color.rgb(137, 204, 234));
			chart.e().setAntiAlias(true);
			chart.e().setStrokeWidth(2);
			chart.a(mLabels);
			chart.y().setTextSize(this.sp2px(10));
			chart.b(mPartitionSet);
			//角度最大为180
			if(mAngle<180){
				chart.a(mAngle);
			}else{
				chart.a(180);
			}
			chart.as();
		} catch (Exception e) {
			// A failure is only logged, so the chart may be left partly configured.
			Log.e(TAG, e.toString());
		}
	}

	@Override  
	public void render(Canvas canvas) {
		try {    
			chart.b(canvas);		
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}		
	}
	
	
	 /**
	   * 根据分辨率将sp转为成px.
	   */
	 private int sp2px(float spValue) {
		  final float fontScale = this.getResources().getDisplayMetrics().scaledDensity;
		  // Adding 0.5 before truncating rounds to the nearest pixel: 10 sp at scaledDensity 2.75
		  // gives 28.
		  return (int) (spValue * fontScale + 0.5f);
	 }
	 
	 /**
	   * 根据分辨率将dp转为成px.
	  */
	 private int dp2px(float dpValue) {
	    final float scale = this.getResources().getDisplayMetrics().density;
	    return (int) (dpValue * scale + 0.5f);
	  }
	 
	 
	 /**
	  * Returns (screenWidthPx - dp2px(width)) / 2 using integer division.
	  */
	 public int getMarginNum(float width){
	    	
	    	int sub=0;
	    	int screenWidth=0;;
	    	screenWidth=this.getResources().getDisplayMetrics().widthPixels;
	    	
	    	sub=(int) (screenWidth - dp2px(width));
	    	
	    	return sub/2;
	    	
	    }

}
