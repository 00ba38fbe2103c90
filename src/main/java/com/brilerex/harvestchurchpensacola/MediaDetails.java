/*
 * Data holder for one media entry; icon is a drawable resource id shown by MediaArrayAdapter with
 * title, message and date, while length and link are stored but not displayed.
 */
package com.brilerex.harvestchurchpensacola;

public class MediaDetails {
    public int icon;
    public String title;
    public String message;
    public String date;
    public String length;
    public String link;



    public MediaDetails(){
        super();
    }

    public MediaDetails(int icon, String title, String message, String date,
                     String length, String link) {
        super();
        this.icon = icon;
        this.title = title;
        this.message = message;
        this.date = date;
        this.link = link;
        this.length = length;
    }
}
