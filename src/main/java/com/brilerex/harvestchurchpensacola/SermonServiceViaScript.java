package com.brilerex.harvestchurchpensacola;

import java.util.ArrayList;

/**
 * The rows of the live sermon that the notes screen draws. Each row is {kind, text, text, text},
 * where kind is "title", "item bible" or "item notes".
 */
public class SermonServiceViaScript {

    /**
     * Starts empty and is replaced wholesale, never edited, when a page with rows arrives.
     */
    public static ArrayList<Object[]> sermonArrayList = new ArrayList<Object[]>();
}
