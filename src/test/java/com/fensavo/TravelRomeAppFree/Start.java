/*
 * Starts the app from its launcher intent in Robolectric and prints the table of contents as text.
 * It prints the title, the row of buttons in brackets, and each group with its entries indented.
 * It asserts nothing, so it only shows what the screen builds.
 */
package com.fensavo.TravelRomeAppFree;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric as the launcher does and prints the screen it shows:
 * mvn test -Dtest=Start (not part of the test run).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launcher activity is read from the manifest, as in the launcher test.
		Listest toc = (Listest) Robolectric.buildActivity(Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class), main).setup().get();
		System.out.println(((TextView) toc.findViewById(R.id.topbarTitle)).getText());
		// Every child of the first button's parent is printed, so any other view in that row must
		// be a TextView, or the cast fails.
		LinearLayout buttons = (LinearLayout) toc.findViewById(R.id.button1).getParent();
		for (int i = 0; i < buttons.getChildCount(); i++)
			System.out.print("[" + ((TextView) buttons.getChildAt(i)).getText() + "] ");
		System.out.println();
		ExpandableListAdapter adapter = toc.getExpandableListAdapter();
		for (int group = 0; group < adapter.getGroupCount(); group++) {
			// Groups are built as expanded with no parent view, since they are only read for their
			// names and never shown.
			System.out.println(((TextView) adapter.getGroupView(group, true, null, null).findViewById(R.id.groupname)).getText());
			for (int child = 0; child < adapter.getChildrenCount(group); child++)
				System.out.println("    " + ((TextView) adapter.getChildView(group, child, false, null, null)).getText());
		}
	}
}
