// Stand-in for the WordPress editor (org.wordpress.android.editor), which no registry serves: what
// the editor page reports through JsCallbackReceiver.
package org.wordpress.android.editor;

import org.json.JSONObject;

import java.util.Map;

public interface OnJsEditorStateChangedListener {

    void onDomLoaded();

    void onSelectionChanged(Map<String, String> selectionArgs);

    /** Format name (bold, italic, blockquote, unorderedList, orderedList) to whether it is on. */
    void onSelectionStyleChanged(Map<String, Boolean> changeMap);

    void onMediaTapped(String mediaId, EditorFragmentAbstract.MediaType mediaType, JSONObject meta, String uploadStatus);

    void onLinkTapped(String url, String title);

    void onMediaRemoved(String mediaId);

    void onMediaReplaced(String mediaId);

    void onVideoPressInfoRequested(String videoId);

    /** Answer of a ...ForCallback call: function, id and contents. */
    void onGetHtmlResponse(Map<String, String> responseArgs);

    void onActionFinished();

    /** The content's height in CSS pixels. */
    void onReciveHtmlHeight(String height);

    void onFoucused(boolean focused);
}
