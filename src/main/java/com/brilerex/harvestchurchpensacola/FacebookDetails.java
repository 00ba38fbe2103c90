/*
 * Holds one feed post as public fields: an icon resource id, an HTML message, a date string and an
 * optional picture.
 */
package com.brilerex.harvestchurchpensacola;

import android.graphics.Bitmap;

public class FacebookDetails {
	public Bitmap img;
	public String date;
	public String message;
	public int icon; 
	
	public FacebookDetails() {}
	
	public FacebookDetails(int icon, String message, String date, Bitmap img)
    {
        this.icon = icon;
        this.message = message;
        this.date = date;
        this.img = img;
    }
}
