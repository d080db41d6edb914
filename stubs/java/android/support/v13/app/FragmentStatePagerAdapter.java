/*
 * Stand-in for the support-v13 library's FragmentStatePagerAdapter, which no registry here
 * serves: a small working PagerAdapter that shows each page as a framework Fragment.
 */
package android.support.v13.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentStatePagerAdapter extends PagerAdapter {
	private final FragmentManager fragmentManager;
	private FragmentTransaction transaction;

	public FragmentStatePagerAdapter(FragmentManager fm) {
		fragmentManager = fm;
	}

	public abstract Fragment getItem(int position);

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = getItem(position);
		transaction().add(container.getId(), fragment);
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the fragment without saving its state, while the support library saves a
		// Fragment.SavedState here and restores it when the page is made again.
		transaction().remove((Fragment) object);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (transaction != null) {
			transaction.commitAllowingStateLoss();
			transaction = null;
			fragmentManager.executePendingTransactions();
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}

	private FragmentTransaction transaction() {
		if (transaction == null) {
			transaction = fragmentManager.beginTransaction();
		}
		return transaction;
	}
}
