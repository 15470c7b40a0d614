/*
 * Gives a view pager one StoryFragment per story in the list that setStories hands over; the
 * fragment manager and behavior flag go unchanged to FragmentStatePagerAdapter.
 */
package com.app.common.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.pelbenex.insave.model.StoryModel;
import com.pelbenex.insave.ui.fragment.StoryFragment;

import java.util.ArrayList;

/** One page a story; no stories, no pages. */
public class StoryPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<StoryModel> stories;

    public StoryPagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public void setStories(ArrayList<StoryModel> stories) {
        this.stories = stories;
        // Makes the pager ask getCount again, so it sees the new list.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The pager only asks for positions below getCount, so stories is non-null here.
        return StoryFragment.newInstance(stories.get(position));
    }

    @Override
    public int getCount() {
        return stories == null ? 0 : stories.size();
    }
}
