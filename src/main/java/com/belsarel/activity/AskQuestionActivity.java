/*
 * Lets the user submit a question with a title, content and two category choices. On start,
 * getQuestionType runs with mkid still 0, and the handler fills spinnerOne from the
 * USER_QUESTION_TYPE_ONE reply. Picking an entry there loads spinnerTwo, and picking an entry
 * there sets categoryid. Submitting checks the inputs, sets the CircularProgressButton to 50 and
 * posts message 0 two seconds later, which runs UserAskQuestionRunnable. Its reply sets the button
 * to 100 or -1. Every reply comes back through the one handler, which branches on msg.what.
 */
package com.belsarel.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belsarel.app.AppConfig;
import com.belsarel.app.AppManager;
import com.belsarel.app.R;
import com.belsarel.bean.LPResultBean;
import com.belsarel.bean.QuestionTypeBean;
import com.belsarel.runnable.UserAskQuestionRunnable;
import com.belsarel.runnable.UserQuestionTypeRunnable;
import com.belsarel.util.AppUtil;
import com.belsarel.util.JsonUtil;
import com.belsarel.util.SystemBarTintUtil;
import com.belsarel.util.ThreadUtil;
import com.belsarel.view.progressbutton.CircularProgressButton;

import java.util.List;

/**
 * @ClassName: AskQuestionActivity
 * @Description: 我要提问
 * 
 */
public class AskQuestionActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView back_image = null;
	private TextView text_title = null;
	private EditText id_edit_title = null;
	private EditText id_edit_content = null;
	private Spinner spinnerOne = null;
	private Spinner spinnerTwo = null;
	private CircularProgressButton askQuestion = null;

	private List<QuestionTypeBean> listOne = null;
	private List<QuestionTypeBean> listTwo = null;
	private ProgressDialog proDialog = null;// 进度条
	/**
	 * 0 means no category is chosen, and onClick refuses to submit while it stays 0. The first
	 * spinner's listener overwrites it on every selection.
	 */
	private int mkid = 0; // 问题分类
	/**
	 * Set from the second spinner. 0 also blocks submission.
	 */
	private int categoryid = 0; // 交易阶段
	/**
	 * Copies taken when submission starts. Message 0 reads them after the delay, so edits made to
	 * the text boxes in the meantime are not sent.
	 */
	private String title = null;
	private String content = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ask_question_activity);
		SystemBarTintUtil.SystemBarTint(this, R.color.app_color);
		initView();
	}

	private void initView() {
		back_image = (ImageView) findViewById(R.id.back_image);
		back_image.setOnClickListener(this);
		text_title = (TextView) findViewById(R.id.title_text);
		text_title.setText("我要提问");
		id_edit_title = (EditText) findViewById(R.id.id_edit_title);
		id_edit_content = (EditText) findViewById(R.id.id_edit_content);
		spinnerOne = (Spinner) findViewById(R.id.question_classify_one);
		spinnerTwo = (Spinner) findViewById(R.id.question_classify_two);
		askQuestion = (CircularProgressButton) findViewById(R.id.ask_question);
		askQuestion.setOnClickListener(this);
		askQuestion.setIndeterminateProgressMode(true);

		// 设置适配器,问题分类
		getQuestionType(mkid);
		// 监听下拉框，设置选中后的事件
		spinnerOne
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Picking a category requests its sub-list with that id, which fills the
						// second spinner through message USER_QUESTION_TYPE_TWO. Each call also shows a
						// new loading dialog.
						mkid = listOne.get(position).getId();
						getQuestionType(mkid);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
		spinnerTwo
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// listTwo is the list behind spinnerTwo's current adapter, so position
						// indexes the same entries the user sees.
						categoryid = listTwo.get(position).getId();
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
	}

	//问题分类
	private void getQuestionType(int id) {
		if (AppUtil.isNetworkConnected()) {
			// Each call creates a new ProgressDialog in proDialog. A reply dismisses whichever
			// dialog the field holds at that moment.
			proDialog = ProgressDialog.show(this, "", "正在加载");
			ThreadUtil.execute(new UserQuestionTypeRunnable(handler, id));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.back_image:
			AppManager.getInstance().finishActivity(this);
			break;
		// 提问
		case R.id.ask_question:
			String title = id_edit_title.getText().toString().trim();
			// The content is not trimmed, unlike the title, so content made only of spaces passes
			// the empty check.
			String content = id_edit_content.getText().toString();
			if (TextUtils.isEmpty(title)) {
				toast("标题不能为空！");
				break;
			}
			if (TextUtils.isEmpty(content)) {
				toast("内容不能为空！");
				break;
			}
			if (mkid == 0) {
				toast("问题分类不能为空！");
				break;
			}
			if (categoryid == 0) {
				toast("交易阶段不能为空！");
				break;
			}
			// The button's progress doubles as the submit state: 0 idle, 50 sending, 100 done, -1
			// failed. A click at 50 matches no branch and does nothing. A click after failure
			// resets to idle without resending, and a click after success also clears both text
			// boxes.
			if (askQuestion.getProgress() == 0) {
				// 只有开始提交时才记下标题和内容，提交中再点不会改掉它们
				this.title = title;
				this.content = content;
				askQuestion.setProgress(50);
				// The upload starts two seconds later, in the handler's case 0.
				handler.sendEmptyMessageDelayed(0, 2000);
			} else if (askQuestion.getProgress() == -1) {
				askQuestion.setProgress(0);
			} else if (askQuestion.getProgress() == 100) {
				askQuestion.setProgress(0);
				id_edit_title.setText("");
				id_edit_content.setText("");
			}
			break;
		default:
			break;
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			if (!isDestory) {
				LPResultBean result = (LPResultBean) msg.obj;
				switch (msg.what) {
				// 问题分类
				case AppConfig.USER_QUESTION_TYPE_ONE:
					if (msg.arg1 == AppConfig.HTTP_REQUEST_OK) {
						String json = result.getResult();
						listOne = JsonUtil.Json2Lists(json,
								QuestionTypeBean.class);
						spinnerOne.setAdapter(new MySpinnerAdapter(listOne));
					} else {
						toast(result.getMessage());
					}
					proDialog.dismiss();
					break;
				// 交易阶段
				case AppConfig.USER_QUESTION_TYPE_TWO:
					if (msg.arg1 == AppConfig.HTTP_REQUEST_OK) {
						String json = result.getResult();
						listTwo = JsonUtil.Json2Lists(json,
								QuestionTypeBean.class);
						spinnerTwo.setAdapter(new MySpinnerAdapter(listTwo));
					} else {
						toast(result.getMessage());
					}
					proDialog.dismiss();
					break;
				// 提问
				case AppConfig.USER_QUESTION_SUBMIT:
					if (msg.arg1 == AppConfig.HTTP_REQUEST_OK) {
						askQuestion.setProgress(100);
						// Raises the shared AppConfig.isChange flag, and only on a successful
						// submit.
						AppConfig.isChange = true;
					} else {
						askQuestion.setProgress(-1);
					}
					toast(result.getMessage());
					break;
				// 延迟后提交问题
				case 0:
					// Sends the title and content saved at click time with the current mkid and
					// categoryid, so a category changed during the two-second delay is the one
					// sent.
					ThreadUtil.execute(new UserAskQuestionRunnable(handler,
							title, content, mkid, categoryid,
							AppConfig.users.getMkey()));
					break;
				default:
					break;
				}
			}
		};
	};

	public class MySpinnerAdapter extends BaseAdapter {

		private List<QuestionTypeBean> list;

		public MySpinnerAdapter(List<QuestionTypeBean> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			// A null list counts as empty, so the spinner shows no rows instead of failing.
			return list == null ? 0 : list.size();
		}

		@Override
		public QuestionTypeBean getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position also serves as the item id, while the selection listeners read the real
			// ids from the bean list.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are inflated only when no view is recycled. The ViewHolder tag then saves the
			// findViewById lookup on reuse.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(AskQuestionActivity.this)
						.inflate(R.layout.question_type_spinner_item, null);
				holder.text = (TextView) convertView
						.findViewById(R.id.spinner_text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Each row shows only the bean's name. Its id is read by the selection listeners, not
			// here.
			holder.text.setText(list.get(position).getName());
			return convertView;
		}

		private class ViewHolder {
			private TextView text;
		}
	}

}
