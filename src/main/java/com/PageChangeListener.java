/*
 * Pager listener for SingleViewActivity. Each newly selected page index is stored in the
 * activity's pageNumber and appended as a string to historyArray.
 */
package com;

import androidx.viewpager.widget.ViewPager;

import com.renbenia.reeditphoto.Activity.SingleViewActivity;

/** Keeps SingleViewActivity's pageNumber on the selected page and records each page in historyArray. */
public class PageChangeListener implements ViewPager.OnPageChangeListener {
    public SingleViewActivity activity;

    public PageChangeListener(SingleViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        this.activity.pageNumber = position;
        // historyArray gains one entry per selection and keeps repeats. Going to page 3 and then
        // back to page 2 adds "3" and then "2".
        this.activity.historyArray.add(String.valueOf(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
