// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: InsertableHtmlContent, quoted HTML with the user's text before it.
package com.fsck.k9.message.quote;

public class InsertableHtmlContent {
    private StringBuilder quotedContent = new StringBuilder();
    private final StringBuilder userContent = new StringBuilder();

    public void setQuotedContent(StringBuilder content) {
        quotedContent = content;
    }

    public void insertUserContent(String html) {
        userContent.setLength(0);
        userContent.append(html);
    }

    @Override
    public String toString() {
        return userContent.toString() + quotedContent;
    }
}
