/*
 * Offers up to two choices from an options array, optionally under a fixed gender-selection title,
 * and reports the pick to a GameDialogListener. Tapping the first row calls onPrimaryClick and the
 * second calls onSecondaryClick, each after dismissing; cancelling calls onCancelled. options must
 * hold at least two entries: index 1 is always read, and index 0 is read when showFirst is set.
 */
package com.valmetor.games.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.net.mokeyandroid.R;
import pelrerex.common.DisplayUtils;

public class PortraitChoiceDialog extends Dialog implements View.OnClickListener {

	Context context;
	GameDialogListener listener;
	LinearLayout titleLayout;
	TextView titleView;
    TextView firstView;
    TextView secondView;
    LinearLayout firstLayout;
    LinearLayout secondLayout;
    boolean showTitle;
    boolean showFirst;
    String[] options;

	public PortraitChoiceDialog(Context context, boolean showTitle, boolean showFirst, String[] options, GameDialogListener listener) {
		super(context, R.style.customerDialog);
		this.context = context;
		this.showTitle = showTitle;
        this.showFirst = showFirst;
		this.options = options;
		this.listener = listener;
	}

    /**
     * This constructor leaves showFirst false, so the first row is hidden and only options[1] is
     * shown.
     */
    public PortraitChoiceDialog(Context context, boolean showTitle, String[] options, GameDialogListener listener) {
        super(context, R.style.customerDialog);
        this.context = context;
        this.showTitle = showTitle;
        this.options = options;
        this.listener = listener;
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.game_dialog_portrait);
        LinearLayout layout = (LinearLayout) findViewById(R.id.game_portrait_dlg);
		int width = (int) (DisplayUtils.getInstance().getScreenSize()[1]*0.911);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)layout.getLayoutParams();
		params.width = width;
		layout.setLayoutParams(params);
		titleLayout = (LinearLayout)findViewById(R.id.ll_title);
        titleView = (TextView) findViewById(R.id.tv_title);
        firstLayout = (LinearLayout)findViewById(R.id.ll_one);
        secondLayout = (LinearLayout)findViewById(R.id.ll_two);
        firstView = (TextView) findViewById(R.id.tv_one);
        secondView = (TextView) findViewById(R.id.tv_two);
        
        if (showTitle) {
            titleLayout.setVisibility(View.VISIBLE);
            // The title text is a fixed string resource and does not come from options.
            titleView.setText(context.getResources().getString(R.string.game_select_gender));
        } else {
        	titleLayout.setVisibility(View.GONE);
        }

        if (showFirst) {
            firstLayout.setVisibility(View.VISIBLE);
            firstView.setText(options[0]);
        } else {
        	firstLayout.setVisibility(View.GONE);
        }
        secondView.setText(options[1]);
        // Both rows get a listener even when the first is hidden; a GONE row cannot be tapped.
        firstLayout.setOnClickListener(this);
        secondLayout.setOnClickListener(this);
	}

    /**
     * Scales by display density and adds 0.5 before truncating, which rounds to the nearest pixel.
     * For example, 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
     */
    public int dpToPx(float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
    
	@Override
	public void onClick(View arg0) {
		int id = arg0.getId();
		switch (id) {
        case R.id.ll_one:
            dismiss();
            listener.onPrimaryClick();
            break;
        case R.id.ll_two:
            dismiss();
            listener.onSecondaryClick();
            break;
		}
	}

	/**
	 * After the base cancel, the listener receives onCancelled; the listener must be non-null.
	 */
	public void cancel(){
		super.cancel();
		listener.onCancelled();
	}
}
