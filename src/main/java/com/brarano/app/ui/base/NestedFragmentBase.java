/*
 * Keeps a tag-keyed list of child fragments so they survive state saving. onSaveInstanceState puts
 * each added child into the bundle under its tag through the activity's fragment manager.
 * onViewCreated reads back the tags from getFragmentTags and re-attaches every fragment it finds.
 * Subclasses call attachChildFragment for each child and list the same tags in getFragmentTags.
 */
package com.brarano.app.ui.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class NestedFragmentBase extends VisibleFragmentBase {
    /**
     * Holds at most one entry per tag, and every entry has a non-empty tag and a non-null
     * fragment.
     */
    private List<FragmentEntry> fragmentEntries = new ArrayList<>(4);

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            List<String> tags = getFragmentTags();
            if (tags != null) {
                for (String stag : tags) {
                    // Uses the activity's fragment manager, the same one onSaveInstanceState uses
                    // with putFragment, so the saved keys match.
                    Fragment fragment = getActivity().getSupportFragmentManager().getFragment(savedInstanceState, stag);
                    if (fragment != null) {
                        attachChildFragment(fragment, stag);
                    }
                }
            }
        }
    }

    protected abstract List<String> getFragmentTags();

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        for (FragmentEntry e : this.fragmentEntries) {
            if (e != null && e.getFragment() != null && !TextUtils.isEmpty(e.getTag())) {
                // A child that is not currently added is not saved, so it is not restored on
                // recreation.
                if (e.fragment.isAdded()) {
                    getActivity().getSupportFragmentManager().putFragment(outState, e.getTag(), e.getFragment());
                }
            }
        }
        super.onSaveInstanceState(outState);
    }

    protected void attachChildFragment(Fragment fragment, String tag) {
        // A null fragment or an empty tag is ignored, which keeps e.getTag().equals below from
        // meeting a null tag.
        if (fragment == null || TextUtils.isEmpty(tag)) {
            return;
        }
        for (FragmentEntry e : this.fragmentEntries) {
            // Example: attaching f1 with tag "a" and then f2 with "a" leaves one entry, "a" → f2.
            if (e.getTag().equals(tag)) {
                e.setFragment(fragment);
                return;
            }
        }
        FragmentEntry e = new FragmentEntry();
        e.setTag(tag);
        e.setFragment(fragment);
        this.fragmentEntries.add(e);
    }

    private class FragmentEntry {
        private String tag;
        private Fragment fragment;

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public Fragment getFragment() {
            return fragment;
        }

        public void setFragment(Fragment fragment) {
            this.fragment = fragment;
        }

    }
}
