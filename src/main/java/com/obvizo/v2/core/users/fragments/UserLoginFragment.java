/*
 * Provides a base login screen for subclasses to build on. doLogin hides the keyboard and hands
 * the credentials to the user manager singleton, with this fragment as the callback. A successful
 * reply is passed on to an optional GBUserApiLoginListener. Subclasses build the form themselves,
 * reading the gutter computed in onCreateView and asking showSkipButton whether to offer a way
 * past login.
 */
package com.obvizo.v2.core.users.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.utils.ui.GutterType;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.utils.ui.UiUtilsExtKt;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.users.data.GBApiUserManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

/**
 * Base fragment that defines a Login screen.
 */
public class UserLoginFragment extends SimpleNavbarFragment implements GBApiUserManager.GBApiUserListener {

    protected static final int EDITTEXT_BORDER_COLOR = Color.parseColor("#dbdbdb");

    protected int gutter;
    protected GBUserApiLoginListener mGBUserApiLoginListener;
    protected boolean mShowFragmentNavbar;

    public UserLoginFragment() {
        recoverBundle(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View root = super.onCreateView(inflater, container, savedInstanceState);

        // A clickable root consumes touches on its empty areas, so they do not fall through to
        // views behind this fragment.
        root.setClickable(true);

        // Recomputed each time the view is created, so subclasses should read it only after
        // super.onCreateView has run.
        gutter = UiUtilsExtKt.getDynamicGutter(Settings.getGbsettingsGutter(), GutterType.NORMAL, true);

        return root;
    }

    public void doLogin(String username, String password) {
        UiUtils.hideSoftKeyboard(getActivity());
        // Passing this fragment as the callback makes the result arrive in onRequestSuccess or
        // onRequestFailed.
        GBApiUserManager.instance().doInternLogin(getActivity(), username, password, this);
    }

    @Override
    public void onRequestSuccess() {
        // If no listener has been set, a successful login is not reported anywhere.
        if (mGBUserApiLoginListener != null) mGBUserApiLoginListener.loginSuccessful();
    }

    @Override
    public void onRequestFailed(String errorMessage) {

    }

    protected boolean showSkipButton(SettingsConstants.ModuleType moduleType) {

        // A null section id is turned into an empty string so the contentEquals check below cannot
        // throw.
        String id = mSectionId != null ? mSectionId : "";

        // Skip is offered only when it is enabled in settings, the module is not profile, commerce
        // profile, chat or loyalty, and the section is not gbLoginActivity. For example, CHAT
        // gives false even with skip enabled.
        if (Settings.getGbsettingsLoginSkipenabled() &&
                moduleType != SettingsConstants.ModuleType.PROFILE &&
                moduleType != SettingsConstants.ModuleType.PROFILE_COMMERCE &&
                moduleType != SettingsConstants.ModuleType.CHAT &&
                moduleType != SettingsConstants.ModuleType.LOYALTY &&
                !"gbLoginActivity".contentEquals(id)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected boolean isNavbarCollapsed() {
        return true;
    }

    /**
     * Interface used to inform the class which uses this fragment that the login is finished successfully.
     */
    public interface GBUserApiLoginListener {
        void loginSuccessful();
    }

    @Override
    public String getScreenTitleForAccessibility() {
        return Languages.getLogin();
    }
}
