package com.obvizo.v2;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obvizo.v2.data.Settings;

/**
 * The launcher: opens the section given in its intent, the home section of the settings by
 * default.
 */
public class MainActivity extends AppCompatActivity {

    public static final String EXTRA_SECTION_ID = "sectionId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        String sectionId = getIntent().getStringExtra(EXTRA_SECTION_ID);
        if (sectionId == null) {
            sectionId = Settings.getGbsettingsHomeSectionId();
        }
        ((TextView) findViewById(R.id.section_title)).setText(Settings.getGbsettingsSectionsTitle(sectionId));
    }
}
