/*
 * One film record that lists, the detail page and the stored lists pass around; fields are set one
 * at a time and start null (categoryId starts 0). setCount and setDirectUrl are second setter
 * names that write into country and baseUrl, so a reply using either name fills the same field.
 * Being Serializable, every field travels with the object.
 */
package core.data.model;

import java.io.Serializable;

/**
 * One film as the lists, the detail page, the stored favourites, the watched list and the stored
 * tabs hand it around. Serializable so that it can travel as an intent extra.
 */
public class MovieItem implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized items readable after the class is recompiled;
     * changing it makes earlier serialized forms fail to load.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String rating;
    private String country;
    private String thumbnail;
    private String description;
    private String detail;
    private String year;
    private String flag;
    private String directUrl2;
    private String trailerUrl;
    private String baseUrl;
    /**
     * The only numeric field; AdConfig.getCategories reads a stored tab's id into it with getInt.
     */
    private int categoryId;
    /**
     * Resume window and position are kept as text; both stay null until set.
     */
    private String resumeWindow;
    private String resumePosition;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /** The related-film reply's name for country: both reach one field. */
    public void setCount(String count) {
        // setCount and setCountry overwrite each other, so whichever runs last decides the
        // country.
        this.country = count;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /** The replies' name for baseUrl: both reach one field. */
    public void setDirectUrl(String directUrl) {
        // No other setter writes baseUrl, so getBaseUrl returns what setDirectUrl last received,
        // or null.
        this.baseUrl = directUrl;
    }

    public String getDirectUrl2() {
        return directUrl2;
    }

    public void setDirectUrl2(String directUrl2) {
        this.directUrl2 = directUrl2;
    }

    public void setTrailerUrl(String trailerUrl) {
        this.trailerUrl = trailerUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getResumeWindow() {
        return resumeWindow;
    }

    public void setResumeWindow(String resumeWindow) {
        this.resumeWindow = resumeWindow;
    }

    public String getResumePosition() {
        return resumePosition;
    }

    public void setResumePosition(String resumePosition) {
        this.resumePosition = resumePosition;
    }
}
