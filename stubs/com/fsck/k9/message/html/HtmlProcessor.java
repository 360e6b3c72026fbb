// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: HtmlProcessor: mail HTML made safe to show (scripts and
// event handlers dropped) in a page that fits the screen.
package com.fsck.k9.message.html;

public class HtmlProcessor {

    public static HtmlProcessor newInstance() {
        return new HtmlProcessor();
    }

    public String processForDisplay(String html) {
        String safe = html == null ? "" : html
                .replaceAll("(?is)<script.*?</script>", "")
                .replaceAll("(?i)\\son\\w+\\s*=\\s*(\"[^\"]*\"|'[^']*')", "");
        return "<html><head><meta name=\"viewport\" content=\"width=device-width\"/></head><body>" + safe + "</body></html>";
    }
}
