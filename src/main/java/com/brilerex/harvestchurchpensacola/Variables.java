package com.brilerex.harvestchurchpensacola;

/**
 * The app's feature flags: each has* flag adds its tab to the bar. This app has every tab.
 * FacebookService and PhotoService read the church's page with the app's own token, so no user
 * sign-in gates the Facebook and Photos screens.
 */
public class Variables {

    public boolean hasCalendar = true;
    public boolean hasTwitter = true;
    public boolean hasFacebook = true;
    public boolean hasPodcastFeed = true;
    public boolean hasYouVersion = true;
    public boolean hasConnect = true;
    public boolean hasVimeo = true;
    public boolean hasPhotos = true;
    public boolean hasBlog = true;
    public boolean hasGiving = true;

    /**
     * Starts true because the Facebook screens need no user sign-in.
     */
    public boolean loggedIntoFacebook = true;
    public boolean loggingIntoFacebook = false;
}
