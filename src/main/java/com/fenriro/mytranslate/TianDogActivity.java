package com.fenriro.mytranslate;

/**
 * LoveActivity with the tian_dog sentences.
 */
public class TianDogActivity extends LoveActivity {
    @Override
    protected int getArrayId() {
        // Same screen and picking rules; only the sentence array differs.
        return R.array.tian_dog;
    }
}
