package base.data.resolver;

/**
 * One playable link that a resolver found on a hosting page, with its quality label
 * ("720p", "480p" ...; empty when the page names none).
 */
public class VideoSource {

    private final String quality;
    private final String url;

    public VideoSource(String quality, String url) {
        this.quality = quality;
        this.url = url;
    }

    public String getQuality() {
        return quality;
    }

    public String getUrl() {
        return url;
    }
}
