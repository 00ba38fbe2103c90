package com.brilerex.harvestchurchpensacola;

import java.util.AbstractList;
import java.util.List;

/**
 * The sermon series as the Media screens read them. PodcastService reads the feed and fills the
 * lists; this name shares them, and each series' artwork is the bitmap that PodcastService keeps
 * beside it in MainActivity.seriesBitmapArray. It is not declared as a service of its own, so
 * the feed is read once, by the PodcastService that startServices starts.
 */
public class VimeoSeriesService extends PodcastService {

    /**
     * A read-only live view: each get reads the current seriesBitmapArray, and item i is the
     * second entry of series i.
     */
    public static List<Object> seriesImageBitmaps = new AbstractList<Object>() {
        @Override
        public Object get(int index) {
            return MainActivity.seriesBitmapArray.get(index)[1];
        }

        @Override
        public int size() {
            return MainActivity.seriesBitmapArray.size();
        }
    };
}
