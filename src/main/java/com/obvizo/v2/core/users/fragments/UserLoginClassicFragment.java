/*
 * Builds the login form on top of the base login fragment's layout, styles its sign-in button and
 * an optional skip button, and starts a login with the typed values on each tap. The module type
 * travels through the fragment arguments as an enum name and decides, through the base class,
 * whether the skip button shows. A refusal comes back through onRequestFailed, which writes the
 * message under the fields.
 */
package com.obvizo.v2.core.users.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.views.buttons.GBButtonGlobalStyleHelper;
import com.obvizo.v2.core.common.views.buttons.GBButtonIcon;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.settings.GBSettingsButton;
import com.obvizo.v2.data.SettingsConstants;

/**
 * The login screen of a section: a login field, a password field and the sign-in button; the
 * user API's message shows under the fields when it refuses. The host activity, when it
 * implements GBUserApiLoginListener, is told of a successful login.
 */
public class UserLoginClassicFragment extends UserLoginFragment {

    /**
     * Argument key for the module type's enum name; newInstance writes it and onCreateView reads
     * it back.
     */
    private static final String ARG_MODULE_TYPE = "moduleType";

    private TextView mMessage;

    /**
     * moduleType: the module that asks for the login, null for none.
     */
    public static UserLoginClassicFragment newInstance(String sectionId, SettingsConstants.ModuleType moduleType) {
        UserLoginClassicFragment fragment = new UserLoginClassicFragment();
        // Stores moduleType.name(), or null when no module asks, so that ModuleType.valueOf in
        // onCreateView gets back the same constant.
        fragment.createBundle(sectionId, -1).putString(ARG_MODULE_TYPE, moduleType != null ? moduleType.name() : null);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host that implements GBUserApiLoginListener is kept as the listener; any other
        // host leaves the field as it was.
        if (context instanceof GBUserApiLoginListener) mGBUserApiLoginListener = (GBUserApiLoginListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View root = super.onCreateView(inflater, container, savedInstanceState);
        inflater.inflate(R.layout.user_login_classic_fragment, getContentView(), true);
        root.findViewById(R.id.user_login_content).setPadding(gutter, gutter, gutter, gutter);

        final EditText loginField = root.findViewById(R.id.user_login_field);
        final EditText passwordField = root.findViewById(R.id.user_login_password_field);
        loginField.setHint(Languages.getLogin());
        passwordField.setHint(Languages.getPassword());
        mMessage = root.findViewById(R.id.user_login_message);

        GBButtonIcon loginButton = root.findViewById(R.id.user_login_button);
        GBButtonGlobalStyleHelper.startHelperButton(loginButton).styleButtonWithLevel(1, new GBSettingsButton());
        loginButton.setText(Languages.getSignIn());
        loginButton.setOnClickListener(v -> {
            // Hides the message of an earlier refusal before the new attempt, so it shows again
            // only if this one fails too.
            mMessage.setVisibility(View.GONE);
            doLogin(loginField.getText().toString(), passwordField.getText().toString());
        });

        // A null stored name means no module; valueOf only ever runs on a name that newInstance
        // wrote.
        String moduleType = getArguments() != null ? getArguments().getString(ARG_MODULE_TYPE) : null;
        if (showSkipButton(moduleType != null ? SettingsConstants.ModuleType.valueOf(moduleType) : null)) {
            GBButtonIcon skipButton = root.findViewById(R.id.user_login_skip_button);
            GBButtonGlobalStyleHelper.startHelperButton(skipButton).styleButtonWithLevel(3, new GBSettingsButton());
            skipButton.setText(Languages.getSkip());
            skipButton.setVisibility(View.VISIBLE);
            skipButton.setOnClickListener(v -> requireActivity().finish());
        }
        return root;
    }

    @Override
    public void onRequestFailed(String errorMessage) {
        // mMessage is set in onCreateView, so a failure that arrives before the view exists is
        // dropped.
        if (mMessage == null) return;
        mMessage.setText(errorMessage);
        mMessage.setVisibility(View.VISIBLE);
    }
}
