/*
 * Shows a web page in a WebView under a title bar with a back button and a progress bar. onCreate
 * inflates the layout, tints the system bar and hands off to initView. initView turns on
 * JavaScript and loads a remote address from the "URL" extra, or one of three bundled asset pages
 * chosen by the "localURL" extra. A bridge object lets page scripts ask the activity to call back
 * into the page.
 */
package com.belsarel.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belsarel.app.AppManager;
import com.belsarel.app.R;
import com.belsarel.util.SystemBarTintUtil;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {

	/* 返回 */
	private ImageView back = null;
	/* 标题 */
	private TextView title = null;
	/* 加载进度 */
	private ProgressBar mProgressBar = null;
	/* 展示内容 */
	private WebView mWebView = null;
	private String url = null;

	/**
	 * Created along with the activity, so its posts run on the main thread. The JavaScript bridge
	 * uses it to leave the background thread its calls arrive on before it touches the WebView.
	 */
	private Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.webview_activity);
		SystemBarTintUtil.SystemBarTint(WebViewActivity.this, R.color.app_color);
		initView();
	}

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	private void initView() {
		back = $(R.id.back);
		back.setOnClickListener(this);
		mWebView = $(R.id.mWebView);
		mProgressBar = $(R.id.mProgressBar);
		title = $(R.id.webview_title);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		Intent it = getIntent();
		// The bridge is registered and the page is loaded only for a non-empty "URL" extra. The
		// title text is not set on this path.
		if (!TextUtils.isEmpty(it.getStringExtra("URL"))) {
			url = it.getStringExtra("URL");
			// 以"javascript"为名注册接口对象，供页面中的js调用

			mWebView.addJavascriptInterface(new JavaScriptInterface(),
					"javascript");
			mWebView.loadUrl(url);

		}

		String localUrl = it.getStringExtra("localURL");
		// Only the three keys below select a page; any other value loads nothing and leaves the
		// title unchanged. If both extras are present, this load is issued after the remote one.
		if (!TextUtils.isEmpty(localUrl)) {
			if (localUrl.equals("bidding_agreement")) {
				mWebView.loadUrl("file:///android_asset/BiddingAgreement.html");
				title.setText("竞拍店铺服务协议");
			} else if (localUrl.equals("bidding_rules")) {
				mWebView.loadUrl("file:///android_asset/BiddingRules.html");
				title.setText("竞拍规则");
			} else if (localUrl.equals("margin_notes")) {
				mWebView.loadUrl("file:///android_asset/Bond.html");
				title.setText("保证金");
			}
		}

		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The bar is only hidden here and never made visible again, so later loads in the
				// same view show no progress.
				if (newProgress == 100) {
					// 网页加载完毕，隐藏ProgressBar
					mProgressBar.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			AppManager.getInstance().finishActivity(WebViewActivity.this);
			break;

		}

	}

	// JS调用android的方法
	final class JavaScriptInterface {
		/**
		 * Page scripts call this as javascript.clickOnAndroid(). The work goes through mHandler so
		 * the WebView is touched only on the main thread, where it runs the page's wave()
		 * function.
		 */
		@JavascriptInterface
		public void clickOnAndroid() {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mWebView.loadUrl("javascript:wave()");
				}
			});
		}
	}

}
