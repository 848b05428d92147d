package com.obvizo.v2.core.common.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.navbar.utils.NavbarUtils;
import com.obvizo.v2.core.common.navbar.views.CommonNavbar;
import com.obvizo.v2.data.Settings;

/**
 * Base of a section screen: the section's navbar (its title) above a content view that the
 * subclass fills. Its arguments, from createBundle, are the section id and the subsection index;
 * they are read in onCreate through recoverBundle.
 */
public class SimpleNavbarFragment extends Fragment {

    private static final String ARG_SECTION_ID = "sectionId";
    private static final String ARG_SUBSECTION_INDEX = "subsectionIndex";

    protected String mSectionId;
    protected int mSubsectionIndex = -1;
    protected CommonNavbar mNavbar;
    private ViewGroup mContentView;

    /**
     * Sets the fragment's arguments (section id, subsection index, -1 for the whole section) and
     * returns them, for subclasses to add their own.
     */
    public Bundle createBundle(String sectionId, int subsectionIndex) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_SECTION_ID, sectionId);
        bundle.putInt(ARG_SUBSECTION_INDEX, subsectionIndex);
        setArguments(bundle);
        return bundle;
    }

    /**
     * Reads the arguments; does nothing without them.
     */
    protected void recoverBundle(Bundle bundle) {
        if (bundle == null) return;
        mSectionId = bundle.getString(ARG_SECTION_ID);
        mSubsectionIndex = bundle.getInt(ARG_SUBSECTION_INDEX, -1);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recoverBundle(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.simple_navbar_fragment, container, false);
        mContentView = root.findViewById(R.id.simple_navbar_content);
        // A back button when a screen lies behind this one.
        mNavbar = NavbarUtils.generateNavbar(requireActivity(), mSectionId, Settings.getGbsettingsSectionsNavbarBackgroundcolor(mSectionId),
                isNavbarCollapsed(), !requireActivity().isTaskRoot(), root.findViewById(R.id.navbar_container));
        mNavbar.setTitle(Settings.getGbsettingsSectionsTitle(mSectionId), isNavbarCollapsed());
        ViewCompat.setAccessibilityPaneTitle(root, getScreenTitleForAccessibility());
        return root;
    }

    /**
     * The view under the navbar, where the subclass puts its content.
     */
    protected ViewGroup getContentView() {
        return mContentView;
    }

    /**
     * A collapsed navbar is the bar alone, its title centred.
     */
    protected boolean isNavbarCollapsed() {
        return false;
    }

    public String getScreenTitleForAccessibility() {
        return Settings.getGbsettingsSectionsTitle(mSectionId);
    }
}
