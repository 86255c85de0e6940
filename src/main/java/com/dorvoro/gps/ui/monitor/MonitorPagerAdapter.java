/*
 * Pages a ViewPager through a fixed list of prebuilt RecyclerViews, one per menu page. Each page
 * view is its own key object, so instantiateItem adds the view and returns it, isViewFromObject
 * compares by identity, and destroyItem detaches the view again.
 */
package com.dorvoro.gps.ui.monitor;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class MonitorPagerAdapter extends PagerAdapter {

    List<RecyclerView> mRvs;

    public MonitorPagerAdapter(List<RecyclerView> rvs) {
        mRvs = rvs;
    }

    @Override
    public int getCount() {
        return mRvs.size();
    }


    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // The view is only attached here, never created, so the list keeps every page alive and a
        // removed page can be added again later.
        container.addView(mRvs.get(position));

        return mRvs.get(position);

    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);

    }

}
