/*
 * Reacts to each fragment view the manager creates: the view is searched for the list id, and a
 * RecyclerView found there gets a NewsSlideBehavior scroll listener built from the load task and
 * that task's owner.
 */
package com.ixrivik.base.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.ViewIds;

/**
 * Gives the list of each news page, when its view is created, the toolbar's slide behaviour.
 */
class NewsPageScrollBinder extends FragmentManager.FragmentLifecycleCallbacks {
    final BaseIxrivikNews.NewsLoadTask owner;

    NewsPageScrollBinder(BaseIxrivikNews.NewsLoadTask loadTask) {
        this.owner = loadTask;
    }

    @Override
    public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
        View list = v.findViewById(ViewIds.recyclerView);
        // A missing id, or a view of another type under it, fails the instanceof check and the
        // fragment is skipped.
        if (list instanceof RecyclerView) {
            ((RecyclerView) list).addOnScrollListener(new NewsSlideBehavior(owner, owner.owner));
        }
    }
}
