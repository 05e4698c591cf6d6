/*
 * Shows the user's saved pages as a plain list and opens the tapped one in a page screen chosen by
 * screen size.
 */
package com.fensavo.TravelRomeAppFree;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists the pages the user saved; tapping one opens it.
 */
public class Favorites extends ListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The adapter is backed by the list the application returns, so it shows the favorites in
		// the order they were saved.
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				((myApplication) getApplication()).getFavorites()));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		final Intent i = new Intent();
		// Large screens open the landscape page screen, and any other size opens the portrait one.
		if (myApplication.isLargeScreen(getApplicationContext())) {
			i.setClass(this, TravelApp.class);
		} else { // portrait screen
			i.setClass(this, TravelAppPortrait.class);
		}
		// The list item is the bare asset name, such as "eat1.htm", and the page screen adds the
		// asset prefix itself.
		i.putExtra("url", (String) l.getItemAtPosition(position));
		startActivity(i);
	}
}
