package com.brivalin.cloudhouse.fragment_ImageView;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

import com.brivalin.cloudhouse.bean.FileAccessToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the photo viewer. The adapter holds the caller's SparseArray and token list themselves,
 * not copies, so a page the caller removes from both is gone on notifyDataSetChanged. Pages are
 * read by storage index (valueAt): after a removeAt the keys are no longer 0..n-1.
 */
public class SlidePagerAdapter extends FragmentStatePagerAdapter {

    private final SparseArray<Fragment> fragments;
    private List<FileAccessToken> fileAccessTokens = new ArrayList<>();

    public SlidePagerAdapter(FragmentManager fm, SparseArray<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /** Keeps the caller's list (one token per page, in page order) to count the pages. */
    public void addAll(List<FileAccessToken> fileAccessTokens) {
        this.fileAccessTokens = fileAccessTokens;
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment array must hold at least getCount() entries. The caller has to shrink the
        // array and the token list together, or valueAt goes out of range.
        return fragments.valueAt(position);
    }

    @Override
    public int getCount() {
        // The token list, not the fragment array, sets the page count. Before addAll it is empty,
        // so there are no pages.
        return fileAccessTokens.size();
    }

    /** Every page is built again after a change, so the pages after a removed one move up. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
