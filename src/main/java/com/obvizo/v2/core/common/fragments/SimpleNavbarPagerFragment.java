package com.obvizo.v2.core.common.fragments;

/**
 * A section screen whose pages are list fragments; a page without a navbar of its own takes
 * this one's (mNavbar).
 */
public class SimpleNavbarPagerFragment extends SimpleNavbarFragment {
}
