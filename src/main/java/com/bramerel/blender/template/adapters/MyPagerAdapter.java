/*
 * Supplies the tutorial ViewPager with one ImageView for each drawable in PAGES, building each
 * page on demand and removing it when the pager discards it. The page view itself is the key
 * object the pager tracks, so isViewFromObject compares by identity. Closing only hides the layout
 * passed in and never finishes the activity.
 */
package com.bramerel.blender.template.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bramerel.blender.template.R;

// One image a page; a tap on the last page closes the tutorial.
public class MyPagerAdapter extends PagerAdapter {

    private static final int[] PAGES = {R.drawable.tutorial_1, R.drawable.tutorial_2, R.drawable.tutorial_3};
    private LinearLayout tutorialLayout;

    public MyPagerAdapter(Context context, LinearLayout tutorialLayout) {
        this.tutorialLayout = tutorialLayout;
    }

    @Override
    public int getCount() {
        return PAGES.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView page = new ImageView(container.getContext());
        page.setImageResource(PAGES[position]);
        // Only the last index gets a listener: with three drawables that is index 2, so taps on
        // pages 0 and 1 do nothing.
        if (position == PAGES.length - 1) {
            page.setOnClickListener(v -> tutorialLayout.setVisibility(View.GONE));
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
