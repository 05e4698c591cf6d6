/*
 * Holds state that every screen reads through the application object. onCreate probes the assets
 * and loads the saved favorites, and it records the first failure kind in an error code that
 * screens read afterwards. Favorites live in a list in memory that is mirrored to a private UTF-8
 * file, one page per line. addFavorite rewrites the whole file on each new entry. The first-launch
 * flag lives in shared preferences, and killApp finishes every activity kept in the static
 * allInstances list.
 */
package com.fensavo.TravelRomeAppFree;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Application state shared by the screens: the open activities, the first-launch flag, the
 * loading error found at start and the user's favorite pages.
 */
public class myApplication extends Application {

	/**
	 * Name of the shared-preferences file that holds the first-launch flag.
	 */
	private static final String PREFERENCES = "preferences";

	/**
	 * Name of the private file holding one favorite page name per line.
	 */
	private static final String FAVORITES = "favorites";

	/**
	 * Static, so one list is shared by the whole process; killApp empties it together with
	 * allInstances.
	 */
	static List<Activity> instances = new ArrayList<Activity>();

	/**
	 * killApp calls finish on every activity in this list before clearing it.
	 */
	static List<Activity> allInstances = new ArrayList<Activity>();

	private int loadingErrorCode;

	private String id, anchor, someVariable;

	private boolean isInForeground;

	/**
	 * Null until onCreate runs, so getTracker returns null before that.
	 */
	private GoogleAnalyticsTracker tracker;

	private List<String> favorites;


	@Override
	public void onCreate() {
		super.onCreate();

		// The tracker is made once here; a second onCreate call replaces it with a new one.
		tracker = new GoogleAnalyticsTracker();

		// 1: the pages can't be read from the assets; 2: the saved favorites can't be read.
		loadingErrorCode = 0;
		// Opening and closing the A-Z page only probes that the assets can be read; nothing is
		// read from it.
		try {
			getAssets().open(getIndexAZFile()).close();
		} catch (IOException e) {
			loadingErrorCode = 1;
		}

		// A new list on every call, so calling onCreate again rebuilds the favorites from the file
		// alone.
		favorites = new ArrayList<String>();
		File file = getFileStreamPath(FAVORITES);
		// On a first run there is no file, so the list stays empty and the error code stays 0.
		if (file.exists()) {
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(openFileInput(FAVORITES), "UTF-8"));
				// Each line becomes one entry, in file order; blank lines become empty strings.
				for (String line = reader.readLine(); line != null; line = reader.readLine())
					favorites.add(line);
				reader.close();
			} catch (IOException e) {
				// This is set after the asset check, so when both fail the code ends up as 2, not
				// 1.
				loadingErrorCode = 2;
			}
		}
	}

	/**
	 * The mask keeps only the size bits of screenLayout; large (3) and xlarge (4) pass, while
	 * normal (2) and small (1) do not.
	 */
	static boolean isLargeScreen(Context context) {
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public boolean getFirstLaunch() {
		// Defaults to true while the flag has never been stored.
		return getSharedPreferences(PREFERENCES, MODE_PRIVATE).getBoolean("firstLaunch", true);
	}

	public void setFirstLaunch(boolean firstLaunch) {
		// commit writes the preference synchronously before returning.
		getSharedPreferences(PREFERENCES, MODE_PRIVATE).edit().putBoolean("firstLaunch", firstLaunch).commit();
	}

	public int getloadingErrorCode() {
		return loadingErrorCode;
	}

	/**
	 * Overridable so that a subclass can point the asset probe in onCreate at another page.
	 */
	public String getIndexAZFile() {
		return "Map_RomeAZ.htm";
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setAnchor(String anchor) {
		this.anchor = anchor;
	}

	public void setSomeVariable(String someVariable) {
		this.someVariable = someVariable;
	}

	public void setIsInForeground(boolean isInForeground) {
		this.isInForeground = isInForeground;
	}

	public GoogleAnalyticsTracker getTracker() {
		return tracker;
	}

	/**
	 * Finishes the activities first, then clears both lists, so a later screen starts from empty
	 * lists.
	 */
	public void killApp() {
		for (Activity activity : allInstances)
			activity.finish();
		allInstances.clear();
		instances.clear();
	}

	/**
	 * Returns the list itself, so the favorites screen's adapter and addFavorite work on the same
	 * object.
	 */
	public List<String> getFavorites() {
		return favorites;
	}

	/**
	 * A page already saved returns at once, without writing the file.
	 */
	public void addFavorite(String url) {
		if (favorites.contains(url))
			return;
		favorites.add(url);
		try {
			// MODE_PRIVATE replaces the file, and the loop writes the whole list, so the file
			// always matches the list after a successful write.
			OutputStreamWriter writer = new OutputStreamWriter(openFileOutput(FAVORITES, MODE_PRIVATE), "UTF-8");
			for (String favorite : favorites)
				writer.write(favorite + "\n");
			writer.close();
		} catch (IOException e) {
			// On failure the page stays in the list until the next onCreate, which reloads from
			// the file without it.
			Log.e("myApplication", "favorites not saved", e);
		}
	}
}
