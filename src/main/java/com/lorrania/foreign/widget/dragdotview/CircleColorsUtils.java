/*
 * Picks circle background colors, either at random from a color-array resource read once through
 * the application context or fixed per word by hashing the lowercased word into a seven-entry
 * table, so equal words regardless of case get the same color.
 */
package com.lorrania.foreign.widget.dragdotview;

import android.graphics.Color;
import android.text.TextUtils;

import com.lorrania.foreign.LorraniaApplication;
import com.lorrania.foreign.R;

import java.util.Random;

/**
 * 带有圆形的背景colors
 */
public class CircleColorsUtils {

    static int color=-1;


    public static String genRandomColor() {
        // Also keeps the picked color in randomAndroidColor.
        randomAndroidColor = androidColors[new Random().nextInt(androidColors.length)];
        // Drops the alpha byte, e.g. 0xFF07A9EA gives "ff07a9ea", then "#07a9ea".
        return "#" + Integer.toHexString(randomAndroidColor).substring(2);
    }

    static int randomAndroidColor;


    public static int genRandomColorId(){
        return Color.parseColor(CircleColorsUtils.genRandomColor());
    }

    /**
     * Loaded when the class initializes, so the application context must exist by then.
     */
    private static int[] androidColors = LorraniaApplication.getAppContext().getResources().getIntArray(R.array.circlecolors);

    private static int[] table = {
            0xFF07A9EA, 0xFFFB7560, 0xFFFFB500, 0xFF82C188,
            0xFF59CCCE, 0xFFAB97C2, 0xFF50A5F2};
    /**
     * 通过对应的word得到colors;
     */
    public static int getColorWithKey(String word){
        int result;
        // Null or empty words get the first table entry.
        if(TextUtils.isEmpty(word)) {
            result = table[0];
        }
        else {
            word = word.toLowerCase();
            int hash = 0;
            for(int i = 0; i < word.length(); i++) {
                // each product is truncated to 16 bits before being summed
                hash = (char) (word.charAt(i) * 31) + hash;
            }
            // Example: "a" gives 97*31 = 3007, and 3007 % 7 = 4, which selects 0xFF59CCCE.
            int index = Math.abs(hash) % table.length;
            result = table[index];
        }
        return result;
    }


}
