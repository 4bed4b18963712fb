// Stand-in for the Android support library's FragmentManager, which no registry here serves: it
// carries the framework FragmentManager to FragmentStatePagerAdapter.
package android.support.v4.app;

public class FragmentManager {

	final android.app.FragmentManager fragmentManager;

	/**
	 * The support library's FragmentManager has no such public constructor; apps get one from an
	 * activity.
	 */
	public FragmentManager(android.app.FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}
}
