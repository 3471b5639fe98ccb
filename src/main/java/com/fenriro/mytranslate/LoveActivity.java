package com.fenriro.mytranslate;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.Random;

/**
 * Shows one sentence from a string array; "换一句" picks another, never the same one twice in a row.
 * TianDogActivity reuses it with its own array.
 */
public class LoveActivity extends Activity {
    private final Random random = new Random();
    private String[] words;
    /**
     * -1 until the first sentence is shown.
     */
    private int index = -1;
    private TextView sentence;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love);
        words = getResources().getStringArray(getArrayId());
        sentence = findViewById(R.id.sentence);
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNext();
            }
        });
        showNext();
    }

    /**
     * Subclasses return their own string array, as TianDogActivity does.
     */
    protected int getArrayId() {
        return R.array.love_words;
    }

    private void showNext() {
        // After the first pick, step 1..length-1 ahead so the same sentence never repeats.
        index = index < 0 ? random.nextInt(words.length)
                : (index + 1 + random.nextInt(words.length - 1)) % words.length;
        // For example, with 5 sentences and index 3, steps of 1..4 give 4, 0, 1 or 2. The array
        // needs two or more entries, or nextInt(0) throws on the second pick.
        sentence.setText(words[index]);
    }
}
