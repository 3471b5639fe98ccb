/*
 * Loads the saved speech settings into a radio group and two seek bars, and on save writes them
 * back and closes. The speaker is stored as the checked button's index among the group's children,
 * not as its view id, so the order of the radio buttons in the layout defines the stored values.
 */
package com.fenriro.mytranslate;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Toast;

/**
 * Speaker (0-4), speed (0-9) and pitch (0-9), saved as Strings in the "speak" preferences
 * where EnglishTextActivity.initTTs reads them.
 */
public class SetSpeakActivity extends Activity {
    private RadioGroup speaker;
    private SeekBar speed;
    private SeekBar pitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_speak);
        speaker = findViewById(R.id.speaker);
        speed = findViewById(R.id.speed);
        pitch = findViewById(R.id.pitch);
        final SharedPreferences pref = getSharedPreferences("speak", MODE_PRIVATE);
        // Defaults are speaker 0 and 5 for both bars; the stored index picks the child at that
        // position, so "2" checks the third radio button.
        speaker.check(speaker.getChildAt(Integer.parseInt(pref.getString("speak", "0"))).getId());
        speed.setProgress(Integer.parseInt(pref.getString("speakSpeed", "5")));
        pitch.setProgress(Integer.parseInt(pref.getString("speakIntonation", "5")));
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int checked = speaker.indexOfChild(findViewById(speaker.getCheckedRadioButtonId()));
                // apply writes asynchronously, so finish does not wait for the disk.
                pref.edit()
                        .putString("speak", String.valueOf(checked))
                        .putString("speakSpeed", String.valueOf(speed.getProgress()))
                        .putString("speakIntonation", String.valueOf(pitch.getProgress()))
                        .apply();
                Toast.makeText(SetSpeakActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
