/*
 * Stand-in for support-v4 19.1.0's ContextCompat, which lacks getColor: it takes the jar's place
 * with the one member the app calls.
 */
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    public static int getColor(Context context, int id) {
        // Unlike the support library on API 23 and up, the theme is ignored.
        return context.getResources().getColor(id);
    }
}
