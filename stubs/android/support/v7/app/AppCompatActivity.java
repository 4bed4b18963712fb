// Stand-in for the Android support library's AppCompatActivity, which no registry here serves:
// the framework Activity with the support-library names for its action bar and fragment manager.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

public class AppCompatActivity extends Activity {

	public ActionBar getSupportActionBar() {
		android.app.ActionBar actionBar = getActionBar();
		return actionBar == null ? null : new ActionBar(actionBar);
	}

	public FragmentManager getSupportFragmentManager() {
		// Unlike AppCompat, which keeps one fragment manager, each call here gives a new wrapper.
		return new FragmentManager(getFragmentManager());
	}
}
