package com.dalralia.chat.Utils;

/**
 * Turns the text of a received chat message into what is shown: web clients send their text
 * HTML-escaped, so the entities are turned back into characters, and line breaks are made plain.
 */
public class ChatTextFormatter {

    private ChatTextFormatter() {
    }

    public static String format(String text) {
        if (text == null) {
            return "";
        }
        // &amp; goes last, so "&amp;lt;" becomes "&lt;" and not "<".
        return text.replace("\r\n", "\n")
                .replace("<br>", "\n")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&#39;", "'")
                .replace("&nbsp;", " ")
                .replace("&amp;", "&");
    }
}
