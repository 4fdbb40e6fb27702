/*
 * Keeps navigation inside the web view by loading every clicked URL itself and returning true. Any
 * page load that hits an SSL certificate error is cancelled rather than continued.
 */
package unnamed;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quadaria.sdk.view.ProgressWebView;

/**
 * 封装WebViewClient
 */
public final class SslWebViewClient extends WebViewClient {
	final ProgressWebView webView;
	
	public SslWebViewClient(ProgressWebView webView) {
		this.webView = webView;
	}
	
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		handler.cancel();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
