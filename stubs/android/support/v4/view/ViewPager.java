// Stand-in for the Android support library's ViewPager, which no registry here serves: it shows
// one page at a time from a FragmentStatePagerAdapter, a horizontal swipe moves to the neighbouring
// page, and the page transformer turns the incoming page in from position -1 or 1 to 0.
package android.support.v4.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {

	public interface OnPageChangeListener {

		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void onPageSelected(int position);

		void onPageScrollStateChanged(int state);
	}

	public interface PageTransformer {

		void transformPage(View page, float position);
	}

	private final List<OnPageChangeListener> onPageChangeListeners = new ArrayList<OnPageChangeListener>();
	private FragmentStatePagerAdapter adapter;
	private PageTransformer pageTransformer;
	private int currentItem;
	private float downX;

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(FragmentStatePagerAdapter adapter) {
		this.adapter = adapter;
		currentItem = 0;
		adapter.showItem(this, currentItem);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Shows the page; the listeners hear of it only when the page really changes. */
	public void setCurrentItem(int item) {
		if (item == currentItem) {
			return;
		}
		float from = item > currentItem ? 1f : -1f;
		currentItem = item;
		final View page = adapter.showItem(this, item);
		if (pageTransformer != null && page != null) {
			ValueAnimator animator = ValueAnimator.ofFloat(from, 0f);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					pageTransformer.transformPage(page, (Float) animation.getAnimatedValue());
				}
			});
			animator.start();
		}
		// Only onPageSelected is called here; the library's ViewPager also reports scrolling and
		// scroll state.
		for (OnPageChangeListener listener : new ArrayList<OnPageChangeListener>(onPageChangeListeners)) {
			listener.onPageSelected(item);
		}
	}

	public void addOnPageChangeListener(OnPageChangeListener listener) {
		onPageChangeListeners.add(listener);
	}

	/**
	 * reverseDrawingOrder is ignored here; the library's ViewPager orders page drawing by it.
	 */
	public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
		pageTransformer = transformer;
	}

	/** A horizontal swipe longer than the paging slop moves one page against its direction. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP && adapter != null) {
			float distance = event.getX() - downX;
			int target = currentItem + (distance < 0 ? 1 : -1);
			if (Math.abs(distance) > ViewConfiguration.get(getContext()).getScaledPagingTouchSlop()
					&& target >= 0 && target < adapter.getCount()) {
				setCurrentItem(target);
			}
		}
		super.dispatchTouchEvent(event);
		return true;
	}
}
