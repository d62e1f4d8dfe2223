package com.ixrivik.rutasmio.fragments;

import e.b.a.e_2;
import e.b.a.g_2;

class HomeShowcaseListener implements g_2.a_2 {

    final HomeFragment fragment;

    HomeShowcaseListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(e_2 e_) {
        fragment.prefs.setTutorialShown(true);
    }

    @Override
    public void a() {
        fragment.prefs.setTutorialShown(true);
    }

    @Override
    public void a(e_2 e_, boolean wasDismissed) {}

}
