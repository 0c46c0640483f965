/*
 * Lists a user's asked questions from a list of AskQuestionsBean, showing title, answered state,
 * ask and answer times and view count in each row. onDateChange swaps the list and refreshes, and
 * rows are recycled through a ViewHolder in the view's tag.
 */
package com.belsarel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsarel.app.R;
import com.belsarel.bean.AskQuestionsBean;
import com.belsarel.util.TimeUtil;

import java.util.List;

public class QuestionListAdapter extends BaseAdapter {
	private Context context;
	private List<AskQuestionsBean> questionList;
	
	public QuestionListAdapter(Context context,List<AskQuestionsBean> list) {
		this.context=context;
		this.questionList=list;
	}
	
	/**
	 * Replaces the backing list and notifies the view; a null list gives zero rows through
	 * getCount.
	 */
	public void onDateChange(List<AskQuestionsBean> list){
		this.questionList=list;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return questionList==null?0:questionList.size();
	}

	@Override
	public AskQuestionsBean getItem(int position) {
		return questionList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
        // Only a fresh row inflates my_question_list_item and looks up its five TextViews; reused
        // rows take them from the tag.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.my_question_list_item, null);
            holder.question_title=(TextView) convertView.findViewById(R.id.question_title);
            holder.question_state=(TextView) convertView.findViewById(R.id.question_state);
            holder.question_ask_time=(TextView) convertView.findViewById(R.id.question_ask_time);
            holder.question_answer_time=(TextView) convertView.findViewById(R.id.question_answer_time);
            holder.question_browse_quantity=(TextView) convertView.findViewById(R.id.question_browse_quantity);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

		holder.question_title.setText(questionList.get(position).getTitle());
		
		// Both timestamps pass through TimeUtil.timeMillisToStr before display.
		holder.question_ask_time.setText(TimeUtil.timeMillisToStr(questionList.get(position).getAsktime()));
		holder.question_answer_time.setText(TimeUtil.timeMillisToStr(questionList.get(position).getAnswertime()));
		// Concatenating with an empty string makes the count a String, so the CharSequence form of
		// setText receives it.
		holder.question_browse_quantity.setText(questionList.get(position).getPageview()+"");
		// State 0 shows the unanswered label, and every other value, not just 1, shows answered.
		// getState must be non-null, since intValue is called on it.
		if (questionList.get(position).getState().intValue()==0) {
			holder.question_state.setText("未回答×");
		}else {
			holder.question_state.setText("已回答√");
		}
		
		return convertView;
	}
	
	private class ViewHolder {
		private TextView question_title=null;
		private TextView question_ask_time=null;
		private TextView question_browse_quantity=null;
		private TextView question_state=null;
		private TextView question_answer_time=null;
	}
}
