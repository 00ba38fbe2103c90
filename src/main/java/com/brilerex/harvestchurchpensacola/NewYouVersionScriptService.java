package com.brilerex.harvestchurchpensacola;

/**
 * Loads the live sermon from the notes link that NewYouVersionService found, as SermonService
 * does, and tells the notes screen with SERMON_NOTES_NEW_RETRIEVED. When the page cannot be read
 * it asks MainActivity to try SermonService instead (CHOOSE_SERMON).
 */
public class NewYouVersionScriptService extends SermonService {

    /**
     * Same page and parsing as SermonService; only the two broadcast names differ.
     */
    @Override
    String retrievedAction() {
        return "SERMON_NOTES_NEW_RETRIEVED";
    }

    @Override
    String failedAction() {
        return "CHOOSE_SERMON";
    }
}
