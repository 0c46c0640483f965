/*
 * Shows the question list served by UserNetFriendAskRunnable, with pull-to-refresh and load-more,
 * ten rows per request. The data flow matches a page-then-handler pattern: getData starts the
 * runnable off the main thread, and handler parses the reply on it. A page-1 reply replaces
 * questionList, while a load-more reply appends to it and closes the footer. isLoad and
 * mPageNumber carry the append-or-replace choice and the page to roll back between onLoad,
 * getData, endLoad and the handler. Every onResume reloads page 1, and there is no empty-state
 * view.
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
import com.belsarel.runnable.UserNetFriendAskRunnable;
import com.belsarel.util.AppUtil;
import com.belsarel.util.JsonUtil;
import com.belsarel.util.ThreadUtil;
import com.belsarel.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment serves as its own refresh, load-more, scroll and item-click listener.
 */
public class NetizenQuestionFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        MyListView.ILoadListener, MyListView.ScrollHeight, AdapterView.OnItemClickListener {

    private View view;

    private SwipeRefreshLayout swipeRefreshLayout = null;

    private MyListView netizen_question_list = null;

    private QuestionListAdapter adapter = null;

    /**
     * Rows shown by the adapter. A page-1 reply replaces this reference and load-more appends to
     * it; onItemClick reads the same reference.
     */
    private List<AskQuestionsBean> questionList = new ArrayList<AskQuestionsBean>();

    /**
     * One-based page of the latest request: onLoad increments it first, endLoad decrements it
     * after a failed load-more, and refresh or resume resets it to 1.
     */
    private int mPageNumber = 1;

    /**
     * Marks a pending load-more so its reply is appended and the footer is closed.
     */
    private boolean isLoad = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout_* attributes of the layout's root element are not
        // applied.
        view = inflater.inflate(R.layout.netizen_question_fragment, null);
        initView();
        return view;
    }

    private void initView() {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        netizen_question_list = (MyListView) view.findViewById(R.id.netizen_question_list);
        swipeRefreshLayout.setColorSchemeResources(R.color.deep_blue, R.color.middle_blue, R.color.light_blue);
        swipeRefreshLayout.setOnRefreshListener(this);
        netizen_question_list.setInterface(this);
        netizen_question_list.setScrollHeight(this);
        netizen_question_list.setOnItemClickListener(this);
        // The spinner is set by hand, since setRefreshing(true) does not call onRefresh.
        swipeRefreshLayout.setRefreshing(true);
        // The request starts before the adapter exists. This works because the reply is handled by
        // a later message on the main thread, after the adapter below is set.
        getData(1, 10);
        adapter = new QuestionListAdapter(getContext(), questionList);
        netizen_question_list.setAdapter(adapter);
    }

    private void getData(int pageNumber, int pageSize) {
        // Offline: no request is made, the spinner is stopped and a pending load-more ends.
        if (!AppUtil.isNetworkConnected()) {
            swipeRefreshLayout.setRefreshing(false);
            endLoad();
        } else {
            ThreadUtil.execute(new UserNetFriendAskRunnable(handler, AppConfig.users.getMkey(), pageNumber, pageSize));
        }
    }

    /**
     * Handles only USER_NET_FRIEND_ASK, and arg1 == HTTP_REQUEST_OK means success. An empty first
     * page leaves the current list unchanged, since this fragment has no empty-state view.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Replies that come after the fragment has detached are ignored.
            if (NetizenQuestionFragment.this.getContext() != null) {
                LPResultBean result = (LPResultBean) msg.obj;
                List<AskQuestionsBean> mList = null;
                switch (msg.what) {
                    case AppConfig.USER_NET_FRIEND_ASK:
                        if (msg.arg1 == AppConfig.HTTP_REQUEST_OK) {
                            String json = result.getResult();
                            // An empty reply only gives feedback during load-more, where it means
                            // there are no more pages; mPageNumber keeps its increment.
                            if (TextUtils.isEmpty(json)) {
                                if (isLoad) {
                                    isLoad = false;
                                    netizen_question_list.loadComplete();
                                    Toast.makeText(getContext(), "没有数据了", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                try {
                                    JSONObject root = new JSONObject(json);
                                    // The reply must hold a "rows" array. Parse failures are only
                                    // logged, and the current list is kept.
                                    JSONArray array = root.getJSONArray("rows");
                                    mList = JsonUtil.Json2Lists(array.toString(), AskQuestionsBean.class);
                                    if (isLoad) {
                                        questionList.addAll(mList);
                                        isLoad = false;
                                        netizen_question_list.loadComplete();
                                    } else {
                                        // A page-1 reply drops every earlier page.
                                        questionList = mList;
                                    }
                                    adapter.onDateChange(questionList);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        } else {
                            // The toast shows the server's message, and endLoad rolls back the
                            // page if a load-more was pending.
                            Toast.makeText(getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
                            endLoad();
                        }
                        // Stops the spinner after any USER_NET_FRIEND_ASK response, whether it succeeded or
                        // failed.
                        swipeRefreshLayout.setRefreshing(false);
                        break;
                }
            }

        }

        ;

    };

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        mPageNumber = 1;
        getData(mPageNumber, 10);
    }

    @Override
    public void onLoad() {
        // The flag goes up before the request, so that an offline getData can roll back through
        // endLoad. For example, with page 1 shown, this asks for page 2, and offline it returns to
        // 1.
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
            netizen_question_list.loadComplete();
        }
    }

    @Override
    public void distance(int scrollheight) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long arg3) {
        // The tapped row's fields go to the detail activity as string-keyed extras.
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
        // The list reloads on every resume, including the first one after onCreateView, so the
        // first display sends two page-1 requests and each reply replaces the list.
        swipeRefreshLayout.setRefreshing(true);
        mPageNumber = 1;
        getData(mPageNumber, 10);
    }
}
