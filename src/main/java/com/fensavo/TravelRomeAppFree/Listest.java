/*
 * Shows the guide's table of contents as a two-level expandable list of sections and pages, and
 * opens the page a user taps. Three parallel arrays drive it: group titles and icons by group
 * index, and child titles matched by position to the asset file names in childrenURL. Taps, the
 * bottom buttons, the options menu and the search key each build an Intent. The Intent picks a
 * wide-screen or portrait activity class through myApplication.isLargeScreen. The activity binds
 * LocationService from onCreate until onDestroy, and it reads and sets shared flags on the
 * myApplication object as it starts, resumes and pauses.
 */
package com.fensavo.TravelRomeAppFree;

import android.app.AlertDialog;
import android.app.ExpandableListActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Listest extends ExpandableListActivity {

	private static final int RESULT_QUIT = 0;

	static AssetManager assetManager;

	/**
	 * Icon per group, indexed like groups, so it needs the same 11 entries in the same order.
	 */
	private int[] groupsIMGID = {
		R.drawable.toc_essentials,
		R.drawable.toc_general,
		R.drawable.toc_transport,
		R.drawable.toc_attractions,
		R.drawable.toc_byarea,
		R.drawable.toc_landmarks,
		R.drawable.toc_general,
		R.drawable.toc_city,
		R.drawable.toc_other_dests,
		R.drawable.toc_reference_map,
		R.drawable.toc_appendix
		};
	
	/**
	 * Group titles; createGroupList and getGroupView both read this by group position.
	 */
	private String[] groups = { 
		"Essentials",
		"Rome General",
		"Rome Transport",
		"Rome Attractions",
		"Rome By Area",
		"Ancient Roman Landmarks",
		"Lazio General",
		"Lazio Top Cities & Towns",
		"Lazio Other Destinations",
		"Reference Maps",
		"Appendix"
	};

	
	/**
	 * Child titles per group; each row must have exactly as many entries as the matching row of
	 * childrenURL.
	 */
	private String[][] children = {
		{"Phrasebook", "Eat", "Drink", "Sleep", "Stay Healthy & Safe", "Respect", "Contact", "Cope", "Driving in Europe", "Units Conversion"},
		{"Rome General", "History", "Geography", "Climate", "Economy"},
		{"Get In", "Get Around"},
		{"Nearby Attractions on GPS Map", "Rome Attractions", "Map", "Top 10", "A-Z", "Must See by Category", "Itineraries", "Do", "Buy", "Museums", "Churches", "Palaces", "Fountains", "Piazzas", "Buildings & Structures"},
		{"Rome By Area", "Modern Center", "Old Rome", "Roman Ghetto", "Vatican", "Colosseum", "Tiber Island", "North Center", "Trastevere", "Aventino-Testaccio", "Esquilino-San Giovanni", "Nomentano", "Seven Hills", "Rioni", "Get out"},
		{"Ancient Roman Landmarks", "Roman Forum", "Imperial forum", "Fora Venalia", "Temples", "Baths", "Aqueducts", "Arches", "Columns", "Obelisks", "Walls", "Streets"},
		{"Overview", "History", "Geography", "Get in & Get around", "Eat", "Sleep"},
		{"Lazio Top Cities & Towns", "Anzio", "Civita Castellana", "Civitavecchia", "Fiumicino", "Gaeta", "Latera", "Latina", "Rieti", "Sperlonga", "Subiaco", "Tarquinia", "Terracina", "Tivoli", "Tuscania", "Viterbo"},
		{"Lazio Other Destinations", "Bomarzo", "Castelli Romani", "Cerveteri", "Civita di Bagnoregios", "Fiuggi", "Lake Bolsena", "Lake Bracciano", "Monte Cassino", "Ostia Antica", "Ponza", "Sabine Hills", "Sutri", "Vulci"},
		{"Rome Attractions", "Rome Itineraries", "Rome Metro", "Rome Tramway", "Rome Districts", "Rioni", "Vatican City", "Lazio", "Tyrrhenian Sea", "7 Hills", "Imperial Rome Maps", "Imperial Rome Models", "Italy"},		
		{"How to Use This Travel Guide", "Useful Websites", "About"}
	};

	/**
	 * Target for each child, at the same [group][child] index as children; a "#" splits off an
	 * anchor and "[[[nearby]]]" opens the map instead of a page. For example, group 3 child 0
	 * "Nearby Attractions on GPS Map" maps to "[[[nearby]]]".
	 */
	private String[][] childrenURL = {
			{"Italian_3phrase.htm", "eat1.htm", "eat_drink.htm", "about_8Rome_sleep.htm", "about_7Rome_stay.htm","about_1Rome_Respect.htm", "about_1Rome_Contact.htm", "about_9Rome1_cope.htm","driving_in_europe_0index.htm","iiConversion_of_common_units.htm" },
			{"about_1Rome_About.htm", "History_of_Rome.htm", "about_2Rome_Geog.htm", "about_3Rome_Climate.htm", "about_4Rome_Economy.htm"},
			{"trans_getin.htm", "trans_getaround.htm" },
			{"[[[nearby]]]","attr_see_overview.htm", "Map_Rome.htm", "attr_top10.htm", "Map_RomeAZ.htm","attr_see.htm", "attr_itineraries.htm", "attr_Rome_Events.htm",  "attr_Shopping.htm", "Museums.htm", "Churches_of_Rome.htm", "Palaces.htm", "Fountain.htm", "Piazza.htm", "Buildings.htm"},
			{"districts0_index.htm","districts1_Modern_Center.htm","districts2_Old_Rome.htm","Roman_Ghetto.htm","districts3_Vatican.htm","districts4_Colosseo.htm","Tiber_Island.htm","districts5_North_Center.htm","districts6_Trastevere.htm","districts7_Aventino_Testaccio.htm","districts8_Esquilino_San_Giovanni.htm","districts9_Nomentano.htm", "Hills.htm","dis_0Rioni_of_Rome.htm","italy_getout.htm"},
			{"Roman_architecture.htm", "Forum_Roman_Forum.htm", "Forum_Imperial_fora.htm", "Forum_Venalium.htm", "Templ.htm", "Bath.htm", "Aqueducts_of_Rome.htm", "Arches.htm", "Column.htm", "Obelisks_in_Rome.htm", "Walls.htm", "Via.htm" },
			{"Lazio_Overview.htm", "Lazio_History.htm", "Lazio_Geo.htm", "Lazio_GetInGetAround.htm", "Lazio_eat.htm", "Lazio_sleep.htm"},
			{"Lazio_Cities.htm", "Lazio_city_Anzio.htm", "Lazio_city_Civita_Castellana.htm", "Lazio_city_Civitavecchia.htm", "Lazio_city_Fiumicino.htm", "Lazio_city_Gaeta.htm", "Lazio_city_Latera.htm", "Lazio_city_Latina.htm", "Lazio_city_Rieti.htm", "Lazio_city_Sperlonga.htm", "Lazio_city_Subiaco.htm", "getout_Tarquinia.htm", "Lazio_city_Terracina.htm", "Lazio_city_Tivoli.htm", "Lazio_city_Tuscania.htm", "getout_Viterbo.htm" },
			{"Lazio_OtherDestinations.htm", "Lazio_OtherDest_Bomarzo.htm", "Lazio_OtherDest_Castelli_Romani.htm", "getout_Cerveteri.htm", "Lazio_OtherDest_Civita_di_Bagnoregio.htm", "Lazio_OtherDest_Fiuggi.htm", "Lazio_OtherDest_Lake_Bolsena.htm", "getout_Lake_Bracciano.htm", "Lazio_OtherDest_Monte_Cassino.htm", "districtsOut4_Ostia_Antica.htm", "Lazio_OtherDest_Ponza.htm", "Lazio_OtherDest_Sabine_Hills.htm", "Lazio_OtherDest_Sutri.htm", "getout_Vulci.htm" },
			{"Map_Rome.htm", "attr_itineraries.htm","Map_metro.htm","Map_tram.htm","districts0_index.htm","dis_0Rioni_of_Rome.htm#anchor","Map_Vatican.htm","map_Lazio.htm","Map_Sea.htm","hills_Seven_hills_of_Rome.htm","map_PlanAncientRome.htm","map_Rome_AncDowntown.htm","Map_Italy.htm" },
			{"iiTravelInstructionsApps.htm","iiWebsites.htm", "iiAboutApp.htm"}
	};

	/**
	 * Kept so the anonymous listeners can start activities and show toasts without qualifying
	 * this.
	 */
	private final Context context = this;

	LayoutInflater layoutInflater;

	ServiceConnection mConnection;

	/**
	 * Set once bindService is called, so doUnbindService unbinds at most once.
	 */
	boolean mIsBound = false;

	GoogleAnalyticsTracker tracker;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index);


		TextView ttitle = findViewById(R.id.topbarTitle);		
		ttitle.setText(getString( R.string.app_name ));



		// Stored for newGroupView, which inflates group rows outside onCreate.
		layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The "groupname" and "childname" keys must match the keys that createGroupList and
		// createChildList put into their maps, or the rows stay blank.
		SimpleExpandableListAdapter expListAdapter = new SimpleExpandableListAdapter(
				this,
				createGroupList(), // groupData describes the first-level entries
				R.layout.group_row, // Layout for the first-level entries
				new String[] {"groupname" },
				new int[] { R.id.groupname}, // IDs for first-level entries
				createChildList(), // childData describes second-level entries
				R.layout.child_row, // Layout for second-level entries
				new String[] { "childname" },
				new int[] { R.id.childname}
		) {

			@Override
			public View getGroupView(int groupPosition, boolean isExpanded, View convertView,ViewGroup parent) { 
				// The base class first binds the group name from the group map; the lines below
				// then set the title and add the icon for the same index.
				final View v = super.getGroupView(groupPosition, isExpanded, convertView, parent);
				final TextView tv = v.findViewById(R.id.groupname);

				tv.setText(groups[groupPosition]);

				final ImageView iv = v.findViewById(R.id.image);
				iv.setImageDrawable(getResources().getDrawable(groupsIMGID[groupPosition]));

				return v;
			}

			@Override
			public View newGroupView(boolean isLastChild, ViewGroup parent) {
				// Inflated with no parent; getGroupView then fills in the text and icon.
				return layoutInflater.inflate(R.layout.group_row, null, false);
			}		

		};


		setListAdapter(expListAdapter);

		// The toast shows only while the application's first-launch flag is set, and the flag is
		// cleared straight after, so later launches skip it.
		if (((myApplication) getApplication()).getFirstLaunch()) {
			Toast.makeText(context, getString(R.string.toc_start_message),Toast.LENGTH_LONG).show();	

			((myApplication) getApplication()).setFirstLaunch(false);

		}

		int loading;
		String message="";

		// A positive code means the application hit a loading error earlier; 1 selects the
		// filesystem message and 2 selects the favorites message.
		loading = ( (myApplication)getApplication()).getloadingErrorCode();

		if (loading>0){
			// if error in loading, display it:

			switch (loading) {
			case 1: message = getString(R.string.toc_wrong_filesystem);
			break;
			case 2: message = getString(R.string.toc_wrong_loading_favorites);
			break;
			}

			new AlertDialog.Builder(context).setMessage(message)
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					// Ok
				}
			})
			.setCancelable(false)

			.create().show();
		}

		// Both callbacks are empty, so the binding keeps LocationService alive, through
		// BIND_AUTO_CREATE, without using its binder.
		mConnection = new ServiceConnection() {

			public void onServiceConnected(ComponentName className,

					IBinder binder) {

			}

			public void onServiceDisconnected(ComponentName className) {

			}
		};


		// Every button shares one listener that switches on the view id.
		findViewById(R.id.button1).setOnClickListener(mButtonListener);

		findViewById(R.id.button2).setOnClickListener(mButtonListener);
		findViewById(R.id.button3).setOnClickListener(mButtonListener);

		findViewById(R.id.button4).setOnClickListener(mButtonListener);

		findViewById(R.id.button5).setOnClickListener(mButtonListener);

		// Pairs with doUnbindService in onDestroy.
		doBindService();
	}



	@Override
	protected  void onSaveInstanceState(Bundle savedInstanceState){
	}



	@Override
	public boolean onChildClick(ExpandableListView parent, View v,int groupPosition, int childPosition, long id) {
		String url;
		url = childrenURL[groupPosition][childPosition];

		final Intent i = new Intent();
		if (url.equals("[[[map]]]")){
			if (myApplication.isLargeScreen(getApplicationContext())) {
				i.setClass(this, MapScreen.class);

			}else { // portrait screen
				i.setClass(this, MapScreenPortrait.class);
			}
			// The map screen gets its mode from this extra; the application id is also cleared, so
			// no earlier selection carries over.
			i.putExtra("type", "map");
			((myApplication) getApplication()).setId("");

			startActivity(i);

		}  else if (url.equals("[[[nearby]]]")){
			if (myApplication.isLargeScreen(getApplicationContext())) {

				i.setClass(this, MapScreen.class);
			}else { // portrait screen
				i.setClass(this, MapScreenPortrait.class);
			}

			i.putExtra("type", "nearby");

			((myApplication) getApplication()).setId("nearby");

			startActivity(i);
		} else {

			if (myApplication.isLargeScreen(getApplicationContext())) {

				i.setClass(this, TravelApp.class);
			}else { // portrait screen
				i.setClass(this, TravelAppPortrait.class);
			}

			// Example: "dis_0Rioni_of_Rome.htm#anchor" becomes url "dis_0Rioni_of_Rome.htm" and
			// anchor "anchor". The anchor goes both into the Intent and onto the application
			// object.
			if ( url.contains("#")){
				String [] arUrl = url.split("#");

				url = arUrl[0];
				String anchor = arUrl[1];

				i.putExtra("anchor", anchor);
				((myApplication) getApplication()).setAnchor(anchor);

			}

			i.putExtra("url", url);

			// Started for a result, but onActivityResult here does nothing with it.
			startActivityForResult(i, 0);

		}



		return true;
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);


		// After any configuration change delivered here, the screen is locked to portrait.
		setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

	}



	/**
	 * creates the group list out of the group names
	 * 
	 * @return the group data for the list adapter
	 */
	private  List<HashMap<String, String>> createGroupList() {
		// Builds one single-key map per group, in the same order as groups, so adapter positions
		// match array indices.
		ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
		for( int i = 0 ; i < groups.length ; ++i ) {
			HashMap<String, String> m = new HashMap<String, String>();
			m.put( "groupname" , groups[i] ); // the key and it's value.
			result.add( m );
		}
		return result;
	}

	/**
	 * creates the child list out of the child names
	 * 
	 * @return the child data for the list adapter
	 */
	private  List<ArrayList<HashMap<String, String>>> createChildList() {
		// Builds one list per group, each holding one map per child title, keeping the
		// [group][child] order that onChildClick relies on.
		ArrayList<ArrayList<HashMap<String, String>>> result = new ArrayList<ArrayList<HashMap<String, String>>>();
		for( int i = 0 ; i < children.length ; ++ i ) {
			ArrayList<HashMap<String, String>> secList = new ArrayList<HashMap<String, String>>();
			for( int n = 0 ; n < children[ i ].length ; n++ ) {
				HashMap<String, String> child = new HashMap<String, String>();
				child.put( "childname" , children[i][n] );
				secList.add( child );
			}
			result.add( secList );
		}
		return result;
	}



	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {
		// Only sets the header; onContextItemSelected handles the chosen entry.
		menu.setHeaderTitle(getString(R.string.toc_app_menu));
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		boolean result = false;


		//first we get the menu information about the selected item
		ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) item.getMenuInfo();

		//then we get the text of the selected item
		String title = ((TextView) info.targetView).getText().toString();

		//then we get the type of the item
		int type = ExpandableListView.getPackedPositionType(info.packedPosition);

		//if the selected item is a child, get group and child positions
		if(type == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
			int groupPos = ExpandableListView.getPackedPositionGroup(info.packedPosition);

			int childPos = ExpandableListView.getPackedPositionChild(info.packedPosition);

			//Toast for testing
			Toast.makeText(this, title + ": Child " + childPos + " clicked in group " + groupPos, Toast.LENGTH_SHORT).show();

			result = true; //we handled the event
		}

		//if the selected item is a group, do this
		else if(type == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
			int groupPos = ExpandableListView.getPackedPositionGroup(info.packedPosition);

			//Toast for testing
			Toast.makeText(this, title + ": Group " + groupPos + " clicked", Toast.LENGTH_SHORT).show();

			result = true; //we handled the event
		}
		return result;
	}




	/**
	 * Created as a field initializer, so it already exists when onCreate attaches it to the
	 * buttons.
	 */
	private View.OnClickListener mButtonListener = new View.OnClickListener() {
		public void onClick(View v) {

			switch (v.getId()) {

			// button1 is matched but starts nothing.
			case R.id.button1:
				break;



			case R.id.button2:

				final Intent i = new Intent();
				if (myApplication.isLargeScreen(getApplicationContext())) {

					i.setClass(Listest.this, IndexScreen.class);
				}else { // portrait screen
					i.setClass(Listest.this, IndexScreenPortrait.class);
				}

				// Opens the A–Z index file named by the application in the index screen.
				i.putExtra("url", ((myApplication) getApplication()).getIndexAZFile());

				context.startActivity(i);

				break;


			case R.id.button3:   //  MAP

				final Intent i3 = new Intent();
				if (myApplication.isLargeScreen(getApplicationContext())) {

					i3.setClass(Listest.this, MapScreen.class);
				}else { // portrait screen
					i3.setClass(Listest.this, MapScreenPortrait.class);
				}

				i3.putExtra("type", "map");
				
				((myApplication) getApplication()).setId("");

				context.startActivity(i3);


				break;

			case R.id.button4:   //  nearby
				final Intent i4 = new Intent();
				if (myApplication.isLargeScreen(getApplicationContext())) {
					i4.setClass(Listest.this, MapScreen.class);
				}else { // portrait screen
					i4.setClass(Listest.this, MapScreenPortrait.class);
				}
				i4.putExtra("type", "nearby");
				
				((myApplication) getApplication()).setId("nearby");

				context.startActivity(i4);
				break;




			// Opens favorites with no extras.
			case R.id.button5:   //  favorites
				final Intent i5 = new Intent();
				if (myApplication.isLargeScreen(getApplicationContext())) {
					i5.setClass(Listest.this, Favorites.class);
				}else { // portrait screen
					i5.setClass(Listest.this, FavoritesPortrait.class);
				}
				context.startActivity(i5);

				break;

			} 


		}
	};



	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		boolean result = true;


		// About and How-to open fixed guide pages in TravelApp; Exit asks the application to shut
		// down and then defers to the base handler.
		if (item.getItemId() == R.id.about) {

			final Intent i = new Intent();
			if (myApplication.isLargeScreen(getApplicationContext())) {


				i.setClass(this, TravelApp.class);
			}else { // portrait screen
				i.setClass(this, TravelAppPortrait.class);
			}
			i.putExtra("url", "iiAboutApp.htm");


			startActivityForResult(i, 0);

		} else if (item.getItemId() == R.id.exit) {

			((myApplication) getApplication()).killApp();


			result = super.onOptionsItemSelected(item);

		} else if (item.getItemId() == R.id.howto) {
			final Intent i2 = new Intent();
			if (myApplication.isLargeScreen(getApplicationContext())) {


				i2.setClass(this, TravelApp.class);
			}else { // portrait screen
				i2.setClass(this, TravelAppPortrait.class);
			}
			i2.putExtra("url", "iiTravelInstructionsApps.htm");

			startActivityForResult(i2, 0);

		} else  {

			result = super.onOptionsItemSelected(item);

		}

		return result;
	}



	void doBindService() {

		Log.d(null, "dobindservice()");
		// BIND_AUTO_CREATE creates LocationService if it is not running, and keeps it alive while
		// this binding lasts.
		bindService(new Intent(this, LocationService.class), mConnection, Context.BIND_AUTO_CREATE);
		mIsBound = true;

	}



	void doUnbindService() {
		// The guard keeps onDestroy from unbinding a connection that was never bound, or was
		// already unbound.
		if (mIsBound) {

			unbindService(mConnection);



			mIsBound = false;
		}
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {



		// The search key opens the A–Z index in TravelApp with findOnPage set, so the page opens
		// in find mode.
		if (keyCode == KeyEvent.KEYCODE_SEARCH ) {
			final Intent i = new Intent();
			if (myApplication.isLargeScreen(getApplicationContext())) {


				i.setClass(Listest.this, TravelApp.class);
			}else { // portrait screen
				i.setClass(Listest.this, TravelAppPortrait.class);
			}
			i.putExtra("findOnPage", true);
			i.putExtra("url", ((myApplication) getApplication()).getIndexAZFile());

			startActivityForResult(i, 0);


			return true;
		} else if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// Back first brings up the home screen, then falls through to the default key handling
			// below.
			Intent setIntent = new Intent(Intent.ACTION_MAIN);
			setIntent.addCategory(Intent.CATEGORY_HOME);
			setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(setIntent);
		}

		return super.onKeyDown(keyCode, event);
	}




	@Override
	protected void onStart() {
		super.onStart();

		((myApplication) getApplication()).setIsInForeground(true);

	}


	@Override
	protected void onResume() {

		super.onResume();

		// Pushes this activity onto the shared instances stack when the stack is empty, or when
		// its top entry is non-null and belongs to a different component, so repeated resumes do
		// not stack the same screen twice in a row. A null top entry means nothing is added.
		if (myApplication.instances.size()==0 || (
				(((myApplication.instances.get(myApplication.instances.size() -1  )) != null ))  && (!((myApplication.instances.get(myApplication.instances.size() -1  )).getComponentName().equals(getComponentName()))))) 

			myApplication.instances.add(this);



		// Unlike instances, allInstances gets an entry on every resume.
		myApplication.allInstances.add(this);


		((myApplication) getApplication()).setSomeVariable("");

		((myApplication) getApplication()).setIsInForeground(true);


		boolean killservice = false;
		boolean killapp = false;

		// Shutdown requests come through the launching Intent's "killservice" and "exit" extras;
		// without extras, the static DownloadService.killService flag decides whether to stop the
		// download service.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			killservice = extras.getBoolean("killservice",killservice);
			killapp = extras.getBoolean("exit",killapp);

		} else {
			killservice = DownloadService.killService;

		}

		if (killapp)
			killApp();

		if (killservice)  stopService(new Intent(Listest.this, DownloadService.class));


		//tracking
		tracker = ((myApplication) getApplication()).getTracker();

		if (tracker != null)
			tracker.trackPageView("/TOC");

	}



	/**
	 * Clears the download notification and stops DownloadService before System.exit ends the whole
	 * process, so nothing after this call runs.
	 */
	private void killApp() {



		DownloadService.killNotif();

		stopService(new Intent(Listest.this, DownloadService.class));

		System.runFinalizersOnExit(true);
		System.exit(0);
	}


	@Override
	protected void onPause() {
		super.onPause();

		((myApplication) getApplication()).setIsInForeground(false);
		// Marks the application as in the background on every pause; finishing only adds a log
		// line.
		if (isFinishing())

			Log.d("Listest onPause", "isFinishing");

	}


	@Override
	protected void onStop() {
		super.onStop();

	}



	@Override
	protected void onDestroy() {

		// Unbinds before the base teardown so the connection set up in onCreate is released.
		doUnbindService();
		super.onDestroy();
	}

}
