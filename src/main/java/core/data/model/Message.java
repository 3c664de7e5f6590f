/*
 * Holds the notice block of the settings reply as plain text fields; each starts null and keeps
 * whatever its setter last received, with no checks or conversion.
 */
package core.data.model;

/**
 * The notice block of the settings reply: notice title and text, rating flag, link, and the
 * consent, terms and privacy texts.
 */
public class Message {

    private String title;
    /**
     * The rating flag stays the raw String from the reply, so any parsing or comparison is left to
     * the caller.
     */
    private String rateStatus;
    private String url;
    private String beat;
    private String content;
    private String terms;
    private String privacy;
    /**
     * The consent text, stored alongside the terms and privacy texts exactly as given.
     */
    private String gdpr;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRateStatus() {
        return rateStatus;
    }

    public void setRateStatus(String rateStatus) {
        this.rateStatus = rateStatus;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setBeat(String beat) {
        this.beat = beat;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTerms() {
        return terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public String getGdpr() {
        return gdpr;
    }

    public void setGdpr(String gdpr) {
        this.gdpr = gdpr;
    }
}
