/*
 * A WebView that carries its own thin horizontal progress bar as a child view and sets itself up
 * at construction for in-page browsing with scripts enabled. ProgressChromeClient drives the bar's
 * progress and visibility through getProgressBar. onScrollChanged keeps the bar pinned to the
 * visible top-left corner as the content scrolls. SslWebViewClient routes clicked links back into
 * this same view.
 */
package com.quadaria.sdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.widget.AbsoluteLayout.LayoutParams;
import android.widget.ProgressBar;

import unnamed.ProgressChromeClient;
import unnamed.SslWebViewClient;

@SuppressLint({ "SetJavaScriptEnabled" })
public class ProgressWebView extends WebView {
	/**
	 * 网页加载进度
	 */
	private ProgressBar	progressBar;
	private ProgressChromeClient chromeClient;

	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);

		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// AbsoluteLayout params give the bar full width, a height of 5 pixels and a position of
		// 0,0; onScrollChanged later rewrites x and y.
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 5, 0, 0);
		progressBar.setLayoutParams(lp);
		addView(progressBar);

		chromeClient = new ProgressChromeClient(this);
		WebSettings mWebSettings = this.getSettings();
		mWebSettings.setDefaultTextEncodingName("utf-8");// 设置编码格式

		setVerticalScrollBarEnabled(true);
		setHorizontalFadingEdgeEnabled(true);
		setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		this.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		this.getSettings().setLoadsImagesAutomatically(true);
		this.getSettings().setSupportZoom(true);
		this.getSettings().setRenderPriority(RenderPriority.HIGH);
		this.getSettings().setJavaScriptEnabled(true);// 启用JS脚本
		this.setWebViewClient(new SslWebViewClient(this));// 设置不用系统浏览器打开,直接显示在当前Webview
		setWebChromeClient(chromeClient);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		LayoutParams lp;
		lp = (LayoutParams) progressBar.getLayoutParams();
		// The bar moves to the new scroll offset so it stays at the visible top edge; for example,
		// scrolling down to t=300 places it at y=300.
		lp.x = l;
		lp.y = t;
		progressBar.setLayoutParams(lp);
		super.onScrollChanged(l, t, oldl, oldt);
	}

	// A static accessor, so that the chrome client can reach the private bar of the view it
	// serves.
	public static ProgressBar getProgressBar(ProgressWebView webView) {
		return webView.progressBar;
	}


}
