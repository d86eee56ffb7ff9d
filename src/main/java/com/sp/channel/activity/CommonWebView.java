/*
 * Shows a titled page in a WebView. startCommonWebView packs the title, url and an optional bridge
 * name into the Intent, and getExtraParams reads them back. processLogic then sets the title,
 * turns on JavaScript, exposes JsBridge only when a name was given, and loads the url. A page
 * given the bridge can close this screen through it.
 */
package com.sp.channel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sp.channel.utils.XResourceUtil;

/**
 * The SDK's web page: a title over a WebView on the url.
 */
public class CommonWebView extends BaseActivity {

    private String title;
    private String url;
    private String jsName;//页面中JavaScript桥接对象的名称
    private TextView mTvTitle;
    private WebView mWebView;

    public static void startCommonWebView(Context context, String title, String url) {
        startCommonWebView(context, title, url, null);
    }

    public static void startCommonWebView(Context context, String title, String url, String jsName) {
        Intent intent = new Intent(context, CommonWebView.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("jsName", jsName);
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void getExtraParams() {
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        jsName = getIntent().getStringExtra("jsName");
    }

    @Override
    protected void loadViewLayout() {
        setContentView(XResourceUtil.getLayoutId(this, "sp_activity_web"));
    }

    @Override
    protected void findViewById() {
        mTvTitle = findViewById(XResourceUtil.getId(this, "tv_title"));
        mWebView = findViewById(XResourceUtil.getId(this, "web_view"));
    }

    @Override
    protected void setListener() {
        // A plain WebViewClient keeps link loads inside this WebView rather than handing them to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void processLogic() {
        mTvTitle.setText(title);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // With the three-argument start, jsName is null and no object is exposed to the page.
        if (jsName != null) {
            mWebView.addJavascriptInterface(new JsBridge(), jsName);
        }
        mWebView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
    }

    /** 页面可调用的方法：关闭当前页 */
    public class JsBridge {
        @JavascriptInterface
        public void close() {
            // Bridge methods are called off the main thread, so finish is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }
}
