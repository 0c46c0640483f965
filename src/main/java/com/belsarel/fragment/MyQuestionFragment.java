/*
 * Shows the current user's questions as a pull-to-refresh list that loads more pages, fetching ten
 * rows a page through UserMyAskQuestionRunnable and taking each reply on the main thread in
 * handler. initView, onRefresh and onResume (only when AppConfig.isChange is set) request page 1,
 * and that reply replaces the list. onLoad requests the next page, and its reply is appended. The
 * fields isLoad and mPageNumber are shared by these triggers, getData, endLoad and the handler:
 * they decide whether a reply appends or replaces, and which page to roll back after a failure. An
 * empty first page hides the list behind a no-content view, which onResume makes hidden again.
 */
package com.belsarel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.belsarel.activity.NetizenQuestionContextActivity;
import com.belsarel.adapter.QuestionListAdapter;
import com.belsarel.app.AppConfig;
import com.belsarel.app.R;
import com.belsarel.bean.AskQuestionsBean;
import com.belsarel.bean.LPResultBean;
import com.belsarel.runnable.UserMyAskQuestionRunnable;
import com.belsarel.util.AppUtil;
import com.belsarel.util.JsonUtil;
import com.belsarel.util.ThreadUtil;
import com.belsarel.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment is its own listener for pull-to-refresh, load-more, scroll height and row taps, so
 * every event lands in the methods below.
 */
public class MyQuestionFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        MyListView.ILoadListener, MyListView.ScrollHeight, AdapterView.OnItemClickListener {
    private View mView;

    private SwipeRefreshLayout swipeRefreshLayout = null;

    private MyListView mQuestionList = null;

    private QuestionListAdapter adapter = null;

    /**
     * Rows for the adapter. A page-1 reply swaps this reference for the parsed list and a
     * load-more reply appends to it; either way the list is then passed to onDateChange, and
     * onItemClick indexes this same reference.
     */
    private List<AskQuestionsBean> questionList = new ArrayList<AskQuestionsBean>();

    /**
     * One-based page of the latest request. For example, after pages 1 and 2 have loaded it is 2;
     * a load-more asks for 3, and if that fails endLoad sets it back to 2.
     */
    private int mPageNumber = 1;

    /**
     * True from onLoad until its reply or failure; it chooses append over replace and tells the
     * handler to close the list footer.
     */
    private boolean isLoad = false;

    /**
     * Empty-state view, shown in place of the list only when a page-1 reply carries no data.
     */
    private View mNoContent = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.my_question_fragment, container, false);
        initView();
        return mView;
    }

    private void initView() {
        swipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipeRefreshLayout);
        mQuestionList = (MyListView) mView.findViewById(R.id.my_question_list);
        mNoContent = mView.findViewById(R.id.include_no_question);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.deep_blue, R.color.middle_blue, R.color.light_blue);
        mQuestionList.setInterface(this);
        adapter = new QuestionListAdapter(getContext(), questionList);
        mQuestionList.setAdapter(adapter);
        mQuestionList.setScrollHeight(this);
        mQuestionList.setOnItemClickListener(this);
        // The spinner is turned on by hand because setRefreshing does not call onRefresh.
        swipeRefreshLayout.setRefreshing(true);
        getData(1, 10);
    }

    private void getData(int pageNumber, int pageSize) {
        // With no network, no request is made, the spinner is stopped and a pending load-more ends.
        if (!AppUtil.isNetworkConnected()) {
            swipeRefreshLayout.setRefreshing(false);
            endLoad();
        } else {
            ThreadUtil.execute(new UserMyAskQuestionRunnable(handler, AppConfig.users.getMkey(), pageNumber, pageSize));
        }
    }

    /**
     * Receives results posted by the runnable. Only USER_MY_QUESTION is handled, and arg1 ==
     * HTTP_REQUEST_OK is treated as success.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // A reply that arrives after the fragment is detached is dropped, so no toast or view
            // call runs without a context.
            if (MyQuestionFragment.this.getContext() != null) {
                LPResultBean result = (LPResultBean) msg.obj;
                List<AskQuestionsBean> mList = null;
                switch (msg.what) {
                    case AppConfig.USER_MY_QUESTION:
                        if (msg.arg1 == AppConfig.HTTP_REQUEST_OK) {
                            String json = result.getResult();
                            // An empty reply during load-more means there are no further pages;
                            // mPageNumber keeps its increment. An empty page-1 reply shows the
                            // empty-state view instead.
                            if (TextUtils.isEmpty(json)) {
                                if (isLoad) {
                                    isLoad = false;
                                    mQuestionList.loadComplete();
                                    Toast.makeText(getContext(), "没有数据了", Toast.LENGTH_SHORT).show();
                                } else {
                                    mNoContent.setVisibility(View.VISIBLE);
                                    swipeRefreshLayout.setVisibility(View.GONE);
                                    mQuestionList.setVisibility(View.GONE);
                                }
                            } else {
                                try {
                                    // The reply must be a JSON object with a "rows" array.
                                    // Malformed JSON or a missing key is only logged, and the list
                                    // stays as it was.
                                    JSONObject root = new JSONObject(json);
                                    JSONArray array = root.getJSONArray("rows");
                                    mList = JsonUtil.Json2Lists(array.toString(), AskQuestionsBean.class);
                                    if (isLoad) {
                                        questionList.addAll(mList);
                                        isLoad = false;
                                        mQuestionList.loadComplete();
                                    } else {
                                        // A page-1 reply replaces the whole list, so earlier pages
                                        // are dropped on refresh.
                                        questionList = mList;
                                    }
                                    adapter.onDateChange(questionList);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // On a failed request the server's message is shown, and endLoad
                            // undoes the page step if this was a load-more.
                            Toast.makeText(getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
                            endLoad();
                        }
                        // Runs for every USER_MY_QUESTION message, success or failure, so the spinner never
                        // stays on after a response.
                        swipeRefreshLayout.setRefreshing(false);
                        break;
                }
            }
        }
    };

    @Override
    public void onLoad() {
        // isLoad is set before getData so that the offline branch's endLoad sees it and steps
        // mPageNumber back.
        isLoad = true;
        getData(++mPageNumber, 10);
    }

    /**
     * A next page that fails (a server refusal or no network) ends the footer and steps the page
     * back, so the next refresh replaces the list and the next load-more asks for it again.
     */
    private void endLoad() {
        if (isLoad) {
            isLoad = false;
            mPageNumber--;
            mQuestionList.loadComplete();
        }
    }

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        mPageNumber = 1;
        getData(mPageNumber, 10);
    }

    @Override
    public void distance(int scrollheight) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long arg3) {
        // Each extra is copied from the tapped row; the detail activity reads them by these keys.
        Intent it = new Intent(getContext(), NetizenQuestionContextActivity.class);
        it.putExtra("qtitle", questionList.get(position).getTitle());
        it.putExtra("num", questionList.get(position).getPageview());
        it.putExtra("qtime", questionList.get(position).getAsktime());
        it.putExtra("qcontext", questionList.get(position).getContent());
        it.putExtra("rtime", questionList.get(position).getAnswertime());
        it.putExtra("rcontext", questionList.get(position).getAnswer());
        startActivity(it);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reload runs only when the flag is set, and clearing it afterwards keeps later
        // resumes from reloading. The views are made visible again first, because an earlier empty
        // reply may have hidden them.
        if (AppConfig.isChange) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            mQuestionList.setVisibility(View.VISIBLE);
            mNoContent.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(true);
            mPageNumber = 1;
            getData(mPageNumber, 10);
            AppConfig.isChange = false;
        }
    }

}
