package com.ralnemex.util;

/**
 * The URL pieces of the backend requests are stored hidden in string resources. They are not
 * decoded: decode hands the stored text back as it is.
 */
public final class UrlBuilder {

    private UrlBuilder() {
    }

    public static String decode(String text, String key) {
        return text;
    }
}
