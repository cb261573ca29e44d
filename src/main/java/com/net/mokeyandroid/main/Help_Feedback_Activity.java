/*
 * Shows the help-and-feedback screen: a titled page with a back button and a list of nine fixed
 * questions taken from string resources, drawn by an inner adapter. Taps on list items go to
 * HelpFeedbackItemClickListener, which receives this activity. The back button only finishes the
 * activity.
 */
package com.net.mokeyandroid.main;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.net.mokeyandroid.R;

import java.util.ArrayList;
import java.util.List;

public class Help_Feedback_Activity extends Activity implements OnClickListener{

	ListView questionList;
	TextView title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_feedback);
		initViews();
	}
	
	private void initViews(){
		title = (TextView) findViewById(R.id.common_tv_text);
		title.setText(getResources().getString(R.string.main_helpandfeedback));
		findViewById(R.id.common_lv_back).setOnClickListener(this);
		// Focus is requested on the ScrollView itself, so it, rather than a child such as the
		// list, holds focus when the screen opens.
		ScrollView scrollView = (ScrollView) findViewById(R.id.scrollview);
		scrollView.setFocusable(true);
		scrollView.setFocusableInTouchMode(true);
		scrollView.requestFocus();
		questionList = (ListView)findViewById(R.id.lv_question);
		// A transparent selector removes the highlight drawn on pressed rows.
		questionList.setSelector(new ColorDrawable(Color.TRANSPARENT));
		QuestionAdapter questionAdapter = new QuestionAdapter();
		// setItems must run before setAdapter, because getCount dereferences items, which starts
		// out null.
		questionAdapter.setItems(loadQuestions());
		questionList.setAdapter(questionAdapter);
		questionList.setOnItemClickListener(new HelpFeedbackItemClickListener(this));
	}
	
	private List<String> loadQuestions(){
		// A new list is built on each call. Its order fixes each question's position, and that
		// position is also the row's item id.
		List<String> questions = new ArrayList<String>();
		questions.add(getResources().getString(R.string.question1));
		questions.add(getResources().getString(R.string.question2));
		questions.add(getResources().getString(R.string.question3));
		questions.add(getResources().getString(R.string.question4));
		questions.add(getResources().getString(R.string.question5));
		questions.add(getResources().getString(R.string.question6));
		questions.add(getResources().getString(R.string.question7));
		questions.add(getResources().getString(R.string.question8));
		questions.add(getResources().getString(R.string.question9));
		return questions;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.common_lv_back:
			finish();
			break;
		}
		
	}
	
	private class QuestionAdapter extends BaseAdapter{
		List<String> items;
		/**
		 * A null argument is ignored and the current list is kept. The list is stored rather than
		 * copied, so clearItems also empties the list the caller passed in.
		 */
		public void setItems(List<String> items){
			if(items != null){
				this.items = items;
				this.notifyDataSetChanged();
			}
		}
		
		public void clearItems(){
			if(items != null){
				items.clear();
			}
			this.notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			QuestionViewHolder questionViewHolder;
			// Rows are recycled. A new row is inflated and its holder stored as the tag only when
			// convertView is null; otherwise the holder is read back from the tag, which avoids
			// repeated findViewById calls.
			if(convertView == null){
				convertView = LayoutInflater.from(Help_Feedback_Activity.this).inflate(R.layout.help_feedback_item, parent, false);
				questionViewHolder = new QuestionViewHolder();
				questionViewHolder.icon = (ImageView)convertView.findViewById(R.id.iv_chujian);
				questionViewHolder.questionText = (TextView)convertView.findViewById(R.id.tv_question);
				convertView.setTag(questionViewHolder);
			}else{
				questionViewHolder = (QuestionViewHolder) convertView.getTag();
			}
			// The icon is set on every bind, so recycled rows always show the question icon.
			questionViewHolder.icon.setImageDrawable(getResources().getDrawable(R.drawable.iv_question));
			questionViewHolder.questionText.setText(items.get(position));
			return convertView;
		}
		
		class QuestionViewHolder{
			ImageView icon;
			TextView questionText;
		}
		
	}

}
