/*
 * Feeds page-load progress into the web view's bar. At 100 the bar is hidden; otherwise it is
 * shown if hidden and given the percentage, so each new load makes it reappear.
 */
package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.quadaria.sdk.view.ProgressWebView;

public final class ProgressChromeClient extends WebChromeClient {
	final ProgressWebView webView;

	public ProgressChromeClient(ProgressWebView webView) {
		this.webView = webView;
	}
		
	@Override
	public  void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			ProgressWebView.getProgressBar(webView).setVisibility(View.GONE);
		} else {
			if (ProgressWebView.getProgressBar(webView).getVisibility() == View.GONE) {
				ProgressWebView.getProgressBar(webView).setVisibility(View.VISIBLE);
			}
			ProgressWebView.getProgressBar(webView).setProgress(newProgress);
		}
		super.onProgressChanged(view, newProgress);
	}
}
