/*
 * Shows two password fields and a navbar with Cancel and Save; Save hands both typed values to
 * GBApiUserManager.doChangePassword, which posts them with the stored session token. On success
 * the activity closes; on a refusal it stays open and shows the message under the fields.
 */
package com.obvizo.v2.core.users.v1.profile.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.navbar.NavbarSettings;
import com.obvizo.v2.core.common.navbar.utils.NavbarUtils;
import com.obvizo.v2.core.common.navbar.views.CommonNavbar;
import com.obvizo.v2.core.common.navbar.views.CommonNavbarButton;
import com.obvizo.v2.core.common.utils.ui.GutterType;
import com.obvizo.v2.core.common.utils.ui.UiUtilsExtKt;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.users.data.GBApiUserManager;
import com.obvizo.v2.data.Settings;

/**
 * Changes the signed-in user's password: the current one and the new one go to the user API,
 * which refuses the change unless the current one matches; its message then shows.
 */
public class ProfileChangePasswordActivity extends AppCompatActivity {

    public static void startActivity(final Activity currentActivity, final String sectionId) {
        Intent i = new Intent(currentActivity, ProfileChangePasswordActivity.class);
        // The extra key must match the one read in onCreate; a missing extra gives a null section
        // id.
        i.putExtra("sectionId", sectionId);
        currentActivity.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_change_password_activity);
        final String sectionId = getIntent().getStringExtra("sectionId");
        final int margin = UiUtilsExtKt.getDynamicGutter(Settings.getGbsettingsGutter(), GutterType.NORMAL, true);
        findViewById(R.id.change_password_container).setPadding(margin, margin, margin, margin);

        final EditText oldPasswordField = findViewById(R.id.change_password_old_field);
        final EditText newPasswordField = findViewById(R.id.change_password_new_field);
        final TextView message = findViewById(R.id.change_password_message);
        oldPasswordField.setHint(Languages.getCurrentPassword());
        newPasswordField.setHint(Languages.getNewPassword());

        CommonNavbar navbar = NavbarUtils.generateNavbar(this, sectionId, Color.WHITE, true, false, findViewById(R.id.navbar_container));
        navbar.setTitle(Languages.getChangePassword(), true);
        int buttonColor = NavbarSettings.getGbsettingsSectionsNavbarButtoniconcolor(sectionId);

        CommonNavbarButton cancelButton = new CommonNavbarButton(this);
        cancelButton.initUI(Languages.getCancel(), buttonColor, null);
        // Cancel only finishes the activity and sends no request.
        navbar.addLeftButton(cancelButton, v -> finish());

        CommonNavbarButton saveButton = new CommonNavbarButton(this);
        saveButton.initUI(Languages.getSave(), buttonColor, null);
        navbar.addRightButton(saveButton, v -> {
            // Clears a previous refusal so that only the answer to this attempt shows.
            message.setVisibility(View.GONE);
            // Field texts go as typed, empty ones included, and the API judges them; both
            // callbacks run on the main thread, so they may touch the views directly.
            GBApiUserManager.instance().doChangePassword(this, oldPasswordField.getText().toString(), newPasswordField.getText().toString(),
                    new GBApiUserManager.GBApiUserListener() {
                        @Override
                        public void onRequestSuccess() {
                            // By now GBApiUserManager has already saved the account from the
                            // answer into GBAppUser, keeping the stored token if the answer
                            // carries none.
                            finish();
                        }

                        @Override
                        public void onRequestFailed(String errorMessage) {
                            // errorMessage is the API's message, or the unreachable text from
                            // Languages when the server could not be reached or answered an error
                            // without a message.
                            message.setText(errorMessage);
                            message.setVisibility(View.VISIBLE);
                        }
                    });
        });
    }
}
