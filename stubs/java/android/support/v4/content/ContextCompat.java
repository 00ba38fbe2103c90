/*
 * Stand-in for the part of the support library's ContextCompat that support-v4 r7 lacks.
 */
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    public static int getColor(Context context, int id) {
        return context.getResources().getColor(id);
    }
}
