// Stand-in for the Android support library's FragmentStatePagerAdapter, which no registry here
// serves: it puts the fragment for a position into the pager through the framework FragmentManager.
package android.support.v4.app;

import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentStatePagerAdapter {

	private final FragmentManager fragmentManager;

	public FragmentStatePagerAdapter(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	public abstract Fragment getItem(int position);

	public abstract int getCount();

	/**
	 * Replaces the page shown in the container with a new fragment for the position; returns its
	 * view, or null while the activity has not created its fragments' views yet.
	 */
	public View showItem(ViewGroup container, int position) {
		// Calls getItem every time; the library's adapter reuses live fragments.
		Fragment fragment = getItem(position);
		fragmentManager.fragmentManager.beginTransaction().replace(container.getId(), fragment)
				.commitNowAllowingStateLoss();
		return fragment.getView();
	}
}
