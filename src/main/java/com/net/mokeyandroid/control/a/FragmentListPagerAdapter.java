/*
 * Supplies a ViewPager with pages taken from a list of fragments, one page per entry, with the
 * page count equal to the list size.
 */
package com.net.mokeyandroid.control.a;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentStatePagerAdapter {
	
	private List<Fragment> fragments; 

	public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}


	@Override
	public Fragment getItem(int arg0) {
		// Hands back the list's own instance, so a page always maps to the same Fragment object
		// even after the state adapter has removed it and saved its state.
		return fragments.get(arg0);
	}

	
	@Override
	public int getCount() {
		return fragments.size();
	}
	@Override
	    public void destroyItem(ViewGroup container, int position, Object object) {
	        // Only delegates, so the superclass still saves the fragment's state and removes it.
	        super.destroyItem(container, position, object);
	    }

}
