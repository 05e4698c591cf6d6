package com.fensavo.TravelRomeAppFree;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

/**
 * Shows one guide page from the assets, named by the extra "url", at the extra "anchor" when
 * one is given. The extra "findOnPage" opens the find-on-page bar.
 */
public class TravelApp extends Activity {

	WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		webView = new WebView(this);
		setContentView(webView);

		String url = "file:///android_asset/" + getIntent().getStringExtra("url");
		String anchor = getIntent().getStringExtra("anchor");
		if (anchor != null)
			url += "#" + anchor;
		webView.loadUrl(url);

		if (getIntent().getBooleanExtra("findOnPage", false))
			webView.showFindDialog(null, true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(R.string.add_to_favorites);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		((myApplication) getApplication()).addFavorite(getIntent().getStringExtra("url"));
		return true;
	}
}
