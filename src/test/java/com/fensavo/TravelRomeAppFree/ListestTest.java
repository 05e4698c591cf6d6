/*
 * Drives the table of contents screen, Listest, through Robolectric and checks what it shows and
 * which screens it starts. The checks cover the launcher entry, the first-launch hint, the
 * loading-error dialogs, list entries, buttons, the options menu, keys, services and orientation.
 * launch builds the screen, opened takes the next started intent from the application's queue in
 * start order, and show builds the screen that intent names so its own result can be checked. Page
 * screens are checked through the URL their WebView last loaded. Calling the application's
 * onCreate again reloads its favorites and error code mid-test, standing in for a restart.
 */
package com.fensavo.TravelRomeAppFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.io.IOException;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ListestTest {

	/**
	 * The application object of the current test; with a Config application it is that subclass.
	 */
	private final myApplication app = (myApplication) RuntimeEnvironment.getApplication();

	/**
	 * setup runs the screen through create, start and resume, so the work done on resume has
	 * happened too.
	 */
	private Listest launch(Intent intent) {
		return Robolectric.buildActivity(Listest.class, intent).setup().get();
	}

	/**
	 * Each call consumes one started intent, so calls must follow the order in which screens were
	 * started.
	 */
	private Intent opened(Class<? extends Activity> screen) {
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * Builds the started screen from the exact intent that started it, so its extras reach
	 * onCreate.
	 */
	private <T extends Activity> T show(Class<T> screen) {
		return Robolectric.buildActivity(screen, opened(screen)).setup().get();
	}

	/**
	 * The group must be expanded first, since a child has a flat list position only while its
	 * group is open.
	 */
	private void tapEntry(Listest toc, int group, int child) {
		ExpandableListView list = toc.getExpandableListView();
		list.expandGroup(group);
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
	}

	/**
	 * The WebView field is read directly; the shadow records the last URL passed to loadUrl.
	 */
	private String loaded(TravelApp page) {
		return shadowOf(page.webView).getLastLoadedUrl();
	}

	@Test
	public void launcherShowsTitleButtonsAndContents() throws Exception {
		Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The activity class comes from the launcher intent in the manifest, so this fails unless
		// Listest is the launcher screen.
		Listest toc = (Listest) Robolectric.buildActivity(Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class), main).setup().get();
		assertEquals(app.getString(R.string.app_name), ((TextView) toc.findViewById(R.id.topbarTitle)).getText());
		String words = "";
		for (int id : new int[] { R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5 })
			words += ((Button) toc.findViewById(id)).getText() + " ";
		// The five buttons are read in order, and each label is followed by a space, hence the
		// trailing space.
		assertEquals("Contents A-Z Map Nearby Favorites ", words);
		ExpandableListView list = toc.getExpandableListView();
		ExpandableListAdapter adapter = toc.getExpandableListAdapter();
		// There are 11 groups, and each one must show an icon.
		assertEquals(11, adapter.getGroupCount());
		for (int group = 0; group < 11; group++)
			assertNotNull(((ImageView) adapter.getGroupView(group, false, null, list).findViewById(R.id.image)).getDrawable());
		assertEquals("Reference Maps", ((TextView) adapter.getGroupView(9, false, null, list).findViewById(R.id.groupname)).getText());
		list.expandGroup(3);
		// Expanding group 3 adds its 15 children to the 11 group rows, giving 26 flat rows.
		assertEquals(11 + 15, list.getAdapter().getCount());
		// Flat rows 0 to 3 are groups 0 to 3, so row 4 is the first child of group 3.
		assertEquals("Nearby Attractions on GPS Map", ((TextView) list.getAdapter().getView(4, null, list)).getText());
	}

	@Test
	public void hintShowsOnFirstLaunchOnly() {
		launch(null);
		// On the first launch the first-launch flag defaults to true, so the hint toast shows.
		assertEquals(app.getString(R.string.toc_start_message), ShadowToast.getTextOfLatestToast());
		launch(null);
		// The second launch in the same test must add no toast, so the count stays at one.
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void unreadableFavoritesShowTheirErrorAndNoErrorShowsNoDialog() {
		launch(null);
		// A clean start sets error code 0, so no dialog may appear.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// A directory at the favorites path passes the exists check, but it cannot be opened as a
		// file, so reading fails and the code becomes 2.
		app.getFileStreamPath("favorites").mkdirs();
		app.onCreate();
		launch(null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.toc_wrong_loading_favorites), shadowOf(dialog).getMessage());
		assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
	}

	/**
	 * Points the asset probe at a page that is not in the assets, so onCreate sets error code 1.
	 */
	public static class WithoutPages extends myApplication {
		@Override
		public String getIndexAZFile() {
			return "missing.htm";
		}
	}

	@Test
	@Config(application = WithoutPages.class)
	public void missingPagesShowTheFilesystemError() {
		launch(null);
		assertEquals(app.getString(R.string.toc_wrong_filesystem), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void entryOpensItsPageAtItsAnchor() throws IOException {
		tapEntry(launch(null), 9, 5);
		TravelApp page = show(TravelAppPortrait.class);
		assertEquals("file:///android_asset/dis_0Rioni_of_Rome.htm#anchor", loaded(page));
		// The page must contain an element with that id, so the fragment in the URL has a target.
		assertTrue(new Scanner(app.getAssets().open("dis_0Rioni_of_Rome.htm")).useDelimiter("\\A").next().contains("id=\"anchor\""));
	}

	@Test
	public void everyEntryOpensAPageOfTheAssets() throws IOException {
		Listest toc = launch(null);
		ExpandableListAdapter adapter = toc.getExpandableListAdapter();
		for (int group = 0; group < adapter.getGroupCount(); group++)
			for (int child = 0; child < adapter.getChildrenCount(group); child++) {
				tapEntry(toc, group, child);
				// Entries without a url extra, such as the map ones, start other screens and are
				// skipped; each intent is taken so the next tap reads its own.
				String url = shadowOf(app).getNextStartedActivity().getStringExtra("url");
				// open throws IOException for a missing asset, which fails the test.
				if (url != null)
					app.getAssets().open(url).close();
			}
	}

	@Test
	@Config(qualifiers = "large")
	public void largeScreensOpenTheLandscapeScreens() {
		Listest toc = launch(null);
		tapEntry(toc, 0, 1);
		assertEquals("file:///android_asset/eat1.htm", loaded(show(TravelApp.class)));
		toc.findViewById(R.id.button3).performClick();
		opened(MapScreen.class);
	}

	@Test
	public void nearbyEntryAndButtonOpenTheMapAtTheGpsFix() {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(41.89);
		fix.setLongitude(12.49);
		// Sets the fix that MapScreen reads with getLastKnownLocation for the GPS provider.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		Listest toc = launch(null);
		tapEntry(toc, 3, 0);
		// Group 3 child 0 is the nearby entry, which starts the portrait map with type "nearby".
		assertEquals("nearby", opened(MapScreenPortrait.class).getStringExtra("type"));
		toc.findViewById(R.id.button4).performClick();
		MapScreen map = show(MapScreenPortrait.class);
		// The map screen replaces the Rome default with the fix, giving 41.89 and 12.49, and
		// appends the attractions query.
		assertEquals("geo:41.89,12.49?q=attractions", shadowOf(app).getNextStartedActivity().getDataString());
		// The map screen finishes right after handing the view intent to the maps app.
		assertTrue(map.isFinishing());
	}

	@Test
	public void mapButtonViewsRome() {
		launch(null).findViewById(R.id.button3).performClick();
		show(MapScreenPortrait.class);
		// Without type "nearby" the map uses the fixed Rome coordinates and no query.
		assertEquals("geo:41.9028,12.4964", shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void nearbyWithoutFixSearchesAroundRome() {
		launch(null).findViewById(R.id.button4).performClick();
		show(MapScreenPortrait.class);
		// No fix has been set in this test, so the nearby search keeps the Rome coordinates and
		// only adds the query.
		assertEquals("geo:41.9028,12.4964?q=attractions", shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void indexButtonOpensTheAZPage() {
		launch(null).findViewById(R.id.button2).performClick();
		assertEquals("file:///android_asset/Map_RomeAZ.htm", loaded(show(IndexScreenPortrait.class)));
	}

	@Test
	public void savedPageShowsInFavoritesAfterRestartAndOpens() {
		Listest toc = launch(null);
		tapEntry(toc, 0, 1);
		TravelApp page = show(TravelAppPortrait.class);
		// A PopupMenu supplies a real Menu object to pass to the screen's menu callbacks.
		Menu menu = new PopupMenu(page, null).getMenu();
		page.onCreateOptionsMenu(menu);
		assertEquals("Add to favorites", menu.getItem(0).getTitle());
		// Selecting the item saves "eat1.htm" to the file through addFavorite.
		page.onOptionsItemSelected(menu.getItem(0));
		// Reloading the favorites from the file shows the page survives a restart, not just the
		// list held in memory.
		app.onCreate();
		toc.findViewById(R.id.button5).performClick();
		Favorites favorites = show(FavoritesPortrait.class);
		// The saved page is the only favorite in this test, so it sits at position 0.
		favorites.getListView().performItemClick(null, 0, 0);
		assertEquals("file:///android_asset/eat1.htm", loaded(show(TravelAppPortrait.class)));
	}

	@Test
	public void menuOpensAboutAndHowToAndExitClosesEveryToc() {
		// Two tables of contents are open, so exit must finish the one in the background too.
		Listest first = launch(null), toc = launch(null);
		Menu menu = new PopupMenu(toc, null).getMenu();
		toc.onCreateOptionsMenu(menu);
		toc.onOptionsItemSelected(menu.findItem(R.id.about));
		assertEquals("iiAboutApp.htm", opened(TravelAppPortrait.class).getStringExtra("url"));
		toc.onOptionsItemSelected(menu.findItem(R.id.howto));
		assertEquals("iiTravelInstructionsApps.htm", opened(TravelAppPortrait.class).getStringExtra("url"));
		toc.onOptionsItemSelected(menu.findItem(R.id.exit));
		assertTrue(first.isFinishing() && toc.isFinishing());
	}

	/**
	 * Records calls to showFindDialog, which the real WebView would carry out on screen.
	 */
	@Implements(WebView.class)
	public static class FindOnPageWebView extends ShadowWebView {
		static boolean shown;

		@Implementation
		protected boolean showFindDialog(String text, boolean showIme) {
			// Sets the flag and returns true in one step.
			return shown = true;
		}
	}

	@Test
	@Config(shadows = FindOnPageWebView.class)
	public void searchKeyOpensTheAZPageWithFindOnPage() {
		// The search key must open the A-Z page in a page screen with the find-on-page bar opened.
		launch(null).onKeyDown(KeyEvent.KEYCODE_SEARCH, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH));
		assertEquals("file:///android_asset/Map_RomeAZ.htm", loaded(show(TravelAppPortrait.class)));
		assertTrue(FindOnPageWebView.shown);
	}

	@Test
	public void backKeyGoesHome() {
		launch(null).onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The back key must start the home screen rather than only finishing the screen.
		assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void resumeStopsDownloadServiceOnRequestAndTracksTheToc() {
		launch(null);
		// A plain launch must stop no service.
		assertNull(shadowOf(app).getNextStoppedService());
		// The "killservice" extra asks the screen to stop the download service when it resumes.
		launch(new Intent(app, Listest.class).putExtra("killservice", true));
		assertEquals(DownloadService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		// Both launches resume the screen, so the second entry under the tracker's log tag comes
		// from the second one.
		assertEquals("page view /TOC", ShadowLog.getLogsForTag("GoogleAnalyticsTracker").get(1).msg);
	}

	@Test
	public void tocKeepsLocationServiceBoundWhileItLives() {
		ActivityController<Listest> controller = Robolectric.buildActivity(Listest.class).setup();
		// The test reads the screen's connection field so it can find it among the shadow's bound
		// and unbound connections.
		ServiceConnection connection = controller.get().mConnection;
		assertTrue(shadowOf(app).getBoundServiceConnections().contains(connection));
		controller.destroy();
		assertTrue(shadowOf(app).getUnboundServiceConnections().contains(connection));
		LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// The service is built directly, so its own create and destroy can be checked apart from
		// the screen.
		LocationService service = Robolectric.buildService(LocationService.class).create().get();
		// onCreate registers exactly one GPS listener, the service itself.
		assertEquals(1, shadowOf(locationManager).getLocationUpdateListeners().size());
		service.onDestroy();
		// onDestroy removes that listener again.
		assertEquals(0, shadowOf(locationManager).getLocationUpdateListeners().size());
	}

	@Test
	public void configurationChangeAsksForPortraitAgain() {
		ActivityController<Listest> controller = Robolectric.buildActivity(Listest.class).setup();
		Listest toc = controller.get();
		Configuration landscape = new Configuration(app.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(landscape);
		// The same instance must survive the change, so the screen is not recreated and it asks
		// for portrait again.
		assertSame(toc, controller.get());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, toc.getRequestedOrientation());
	}
}
