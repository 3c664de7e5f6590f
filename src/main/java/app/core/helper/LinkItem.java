package app.core.helper;

/**
 * One playable or downloadable link found by a resolver: the label shown in the quality picker,
 * the URL, and the cookie the host wants sent with it (null when it wants none).
 */
public class LinkItem {
    private final String label;
    private final String url;
    private final String cookie;

    public LinkItem(String label, String url, String cookie) {
        this.label = label;
        this.url = url;
        this.cookie = cookie;
    }

    public String getLabel() {
        return label;
    }

    public String getUrl() {
        return url;
    }

    public String getCookie() {
        return cookie;
    }
}
