package com.fendanix.lorrania.start.kit.common.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Gives the app's image loader: files and URLs are decoded off the main thread and set on the
 * view unless it has been given another image since.
 */
public class ILFactory {

    private static final ILoader LOADER = new PlainLoader();

    public static ILoader getLoader() {
        return LOADER;
    }

    static class PlainLoader implements ILoader {

        private final ExecutorService pool = Executors.newFixedThreadPool(2);
        private final Handler main = new Handler(Looper.getMainLooper());
        private final Map<ImageView, Object> pending = new WeakHashMap<>();

        @Override
        public void loadNet(ImageView target, String url, OptionsConfig options) {
            load(target, url, options);
        }

        @Override
        public void loadFile(ImageView target, File file, OptionsConfig options) {
            load(target, file, options);
        }

        @Override
        public void loadResource(ImageView target, int resId, OptionsConfig options) {
            pending.remove(target);
            target.setImageResource(resId);
        }

        private void load(final ImageView target, final Object source, final OptionsConfig options) {
            pending.put(target, source);
            if (options != null && options.loadingResId != 0) {
                target.setImageResource(options.loadingResId);
            }
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = decode(source);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (pending.get(target) != source) {
                                return;
                            }
                            pending.remove(target);
                            if (bitmap != null) {
                                target.setImageBitmap(bitmap);
                            } else if (options != null && options.errorResId != 0) {
                                target.setImageResource(options.errorResId);
                            }
                        }
                    });
                }
            });
        }

        private Bitmap decode(Object source) {
            if (source instanceof File) {
                return BitmapFactory.decodeFile(((File) source).getAbsolutePath());
            }
            if (source == null || ((String) source).isEmpty()) {
                return null;
            }
            try {
                InputStream in = new URL((String) source).openStream();
                try {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                return null;
            }
        }
    }
}
