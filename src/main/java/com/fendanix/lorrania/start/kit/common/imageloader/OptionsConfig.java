package com.fendanix.lorrania.start.kit.common.imageloader;

/**
 * Placeholder images of one load: shown while loading, and when the image cannot be loaded.
 */
public class OptionsConfig {

    public final int loadingResId;
    public final int errorResId;

    public OptionsConfig(int loadingResId, int errorResId) {
        this.loadingResId = loadingResId;
        this.errorResId = errorResId;
    }
}
