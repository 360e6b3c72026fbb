package com.fendanix.lorrania.start.kit.common.imageloader;

import android.widget.ImageView;

import java.io.File;

/**
 * Loads an image into an ImageView; options may be null.
 */
public interface ILoader {

    void loadNet(ImageView target, String url, OptionsConfig options);

    void loadFile(ImageView target, File file, OptionsConfig options);

    void loadResource(ImageView target, int resId, OptionsConfig options);
}
