/*
 * Runs sign-in, profile edits, a password change, logout and account deletion end to end against a
 * local user API served from a temporary folder. setUp copies the accounts file into the folder
 * before starting the server, so API writes land in that copy, and hasAccount reads it back.
 * Screens open as the launcher opens them: MainActivity with a section id. The profile section
 * first shows the login, which finishes and starts the profile settings once sign-in succeeds.
 * waitFor pumps the main looper between checks because API answers arrive asynchronously.
 */
package com.obvizo.v2.core.users;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.obvizo.stubs.ContentServer;
import com.obvizo.v2.MainActivity;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.views.textfield.GBTextField;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.users.data.GBAppUser;
import com.obvizo.v2.core.users.v1.profile.activities.ProfileChangePasswordActivity;
import com.obvizo.v2.core.users.v1.profile.activities.ProfileListSettingsClassicActivity;
import com.obvizo.v2.data.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-in and the profile settings against the user API stand-in (a copy of its accounts in a
 * temporary folder): the login and profile sections opened through the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAccountTest {

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    private ContentServer mServer;
    private Path mAccounts;

    @Before
    public void setUp() throws Exception {
        mAccounts = mFolder.getRoot().toPath().resolve("users/accounts.txt");
        Files.createDirectories(mAccounts.getParent());
        Files.copy(Paths.get("stubs/content/users/accounts.txt"), mAccounts);
        // The server's root is the temporary folder, so account changes never touch stubs/content.
        mServer = ContentServer.start(Settings.getGbsettingsContentServerUrl(), mFolder.getRoot().toPath());
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Pumps for up to 10 s, then asserts, so a timeout fails the test at the wait rather than
        // at a later check.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private MainActivity openSection(String sectionId) {
        // The section extra makes MainActivity open directly on the named section.
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra(MainActivity.EXTRA_SECTION_ID, sectionId);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Types into the login screen and taps its button. */
    private void login(Activity activity, String login, String password) {
        ((EditText) activity.findViewById(R.id.user_login_field)).setText(login);
        ((EditText) activity.findViewById(R.id.user_login_password_field)).setText(password);
        // The sign-in runs asynchronously, so callers wait for its outcome after the click.
        activity.findViewById(R.id.user_login_button).performClick();
    }

    /** The profile section, through its login, for a user of the stand-in. */
    private ProfileListSettingsClassicActivity openProfile(String login, String password) throws InterruptedException {
        MainActivity main = openSection("profile");
        login(main, login, password);
        // The login screen finishes once sign-in succeeds; waiting on that ensures the profile
        // intent has already been recorded.
        waitFor(main::isFinishing);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ProfileListSettingsClassicActivity.class.getName(), next.getComponent().getClassName());
        // The shadow only records the intent, so the profile activity is built from it here.
        return Robolectric.buildActivity(ProfileListSettingsClassicActivity.class, next).setup().get();
    }

    private static View findByText(View view, String text) {
        // Depth-first search in child order: it returns the first TextView whose text equals the
        // given string, or null if there is none.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void confirm() {
        shadowOf(getMainLooper()).idle();
        // Idling first lets the confirmation dialog show; its positive button then carries out the
        // action.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Whether the stand-in's accounts file has a line that starts with account. */
    private boolean hasAccount(String account) throws Exception {
        // Matching on a prefix lets a check name only the leading colon-separated fields of a line
        // and ignore the rest.
        return Files.readAllLines(mAccounts).stream().anyMatch(line -> line.startsWith(account));
    }

    @Test
    public void aGoodLoginSignsInAndAWrongPasswordShowsTheApiMessage() throws Exception {
        MainActivity activity = openSection("login");
        login(activity, "demo", "wrong");
        TextView message = activity.findViewById(R.id.user_login_message);
        // A wrong password shows the API's message, and the activity stays open for another try.
        waitFor(() -> message.getVisibility() == View.VISIBLE);
        assertEquals("Wrong login or password.", message.getText().toString());
        assertFalse(activity.isFinishing());

        login(activity, "demo", "demo1234");
        waitFor(activity::isFinishing);
        // After success, the shared GBAppUser singleton holds the signed-in login.
        assertEquals("demo", GBAppUser.instance().getLogin());
    }

    @Test
    public void savingRefusesASpaceThenSavesTheLoginAndContactFlagAndThePasswordChangesWhenTheOldOneMatches() throws Exception {
        ProfileListSettingsClassicActivity profile = openProfile("demo", "demo1234");
        GBTextField loginField = profile.findViewById(R.id.settings_email_button);
        // The save button is found by its localized label inside the navbar.
        View save = findByText(profile.findViewById(R.id.navbar_container), Languages.getSave());
        loginField.setText("new demo");
        save.performClick();
        // The toast is read without waiting, so the space must be refused before any request is
        // sent.
        assertEquals(Languages.getSpacesNotAllowed(), ShadowToast.getTextOfLatestToast());

        loginField.setText("demo2");
        ((Switch) profile.findViewById(R.id.settings_contact_rules_switch)).setChecked(false);
        save.performClick();
        waitFor(profile::isFinishing);
        // The stored line now starts with the new login and the unchanged password.
        assertTrue(hasAccount("demo2:demo1234:0:0:"));

        profile.findViewById(R.id.settings_password_button).performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(ProfileChangePasswordActivity.class.getName(), next.getComponent().getClassName());
        Activity password = Robolectric.buildActivity(ProfileChangePasswordActivity.class, next).setup().get();
        View savePassword = findByText(password.findViewById(R.id.navbar_container), Languages.getSave());
        ((EditText) password.findViewById(R.id.change_password_old_field)).setText("wrong");
        ((EditText) password.findViewById(R.id.change_password_new_field)).setText("secret");
        savePassword.performClick();
        TextView message = password.findViewById(R.id.change_password_message);
        waitFor(() -> message.getVisibility() == View.VISIBLE);
        // A wrong current password shows the API's message and leaves the screen open.
        assertEquals("The current password is wrong.", message.getText().toString());

        ((EditText) password.findViewById(R.id.change_password_old_field)).setText("demo1234");
        savePassword.performClick();
        waitFor(password::isFinishing);
        // The new password is stored under the renamed login from earlier in this test.
        assertTrue(hasAccount("demo2:secret:0:0:"));
    }

    @Test
    public void logoutAndDeleteAskFirstThenCallTheApi() throws Exception {
        ProfileListSettingsClassicActivity profile = openProfile("demo", "demo1234");
        profile.findViewById(R.id.settings_logout_button).performClick();
        confirm();
        waitFor(profile::isFinishing);
        // Logging out clears the login held by GBAppUser.
        assertNull(GBAppUser.instance().getLogin());

        // An account made through Apple is deleted once the Apple sign-in has confirmed it.
        profile = openProfile("appleuser", "apple1234");
        assertTrue(GBAppUser.instance().isAppleLogin());
        profile.findViewById(R.id.settings_delete_button).performClick();
        confirm();
        waitFor(profile::isFinishing);
        // The colon in the prefix limits the match to that exact login, so the deletion must have
        // removed its line from the accounts file.
        assertFalse(hasAccount("appleuser:"));
        assertNull(GBAppUser.instance().getLogin());
    }
}
