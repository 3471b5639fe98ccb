package com.fenriro.mytranslate;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.ellevan.englishstory.StoryTypeFragment;

/**
 * Opened by the home screen's more button: hosts the story tabs.
 */
public class MoreActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity_more must hold more_container, the frame that StoryTypeFragment is added to
        // below.
        setContentView(R.layout.activity_more);
        // After a re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.more_container, new StoryTypeFragment()).commit();
        }
    }
}
