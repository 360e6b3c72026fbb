// Stand-in for ChatKit (com.stfalcon.chatkit), which no registry serves: the image loader the
// message list hands avatar (and image) URLs to; the app supplies it.
package com.stfalcon.chatkit.commons;

import android.widget.ImageView;

public interface a_2 {

    void a(ImageView imageView, String url);
}
