package com.brilerex.harvestchurchpensacola;

/**
 * The live sermon notes screen: SermonFragment's screen under the name MainActivity shows.
 */
public class SermonNotesListFragment extends SermonFragment {

    public void gotTwitterFeed() {
        gotSermon();
    }

    public void clickedRow() {
    }

    public void emailNotes() {
    }

    public void saveNotesToFile() {
    }

    public void gotNotesPermission() {
    }
}
