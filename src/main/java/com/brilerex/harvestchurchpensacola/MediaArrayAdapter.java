/*
 * Adapter that binds an array of MediaDetails to list rows, showing each item's icon, title,
 * message and date and tinting one selected row. getView reuses recycled rows, keeping their child
 * views in a MediaHolder stored as the row's tag so lookups run once per inflated row;
 * setSelectedPosition changes the highlighted index and redraws the list.
 */
package com.brilerex.harvestchurchpensacola;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class MediaArrayAdapter extends ArrayAdapter<MediaDetails> {
    Context context;
    int layoutResourceId;
    MediaDetails data[] = null;
    /**
     * Starts at 0, so the first row is highlighted before any selection is made.
     */
    private int selectedPos = 0;

    public MediaArrayAdapter(Context context, int layoutResourceId,
                             MediaDetails[] data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        MediaHolder holder = null;

        if(row == null)
        {
            // The context must be an Activity, or this cast throws.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new MediaHolder();
            holder.imgIcon = (ImageView)row.findViewById(R.id.symbol);
            holder.title = (TextView)row.findViewById(R.id.title);
            holder.message = (TextView)row.findViewById(R.id.message);
            holder.date = (TextView)row.findViewById(R.id.date);

            row.setTag(holder);
        }
        else
        {
            holder = (MediaHolder)row.getTag();
        }

        MediaDetails table = data[position];
        holder.imgIcon.setImageResource(table.icon);
        holder.title.setText(table.title);
        // Both branches are needed because rows are recycled; without the reset a reused row would
        // keep the highlight. Alpha 20 of 255 gives a faint white overlay.
        if (selectedPos == position) {
            row.setBackgroundColor(Color.argb(20, 255, 255, 255));
        } else {
            row.setBackgroundColor(0);
        }
        holder.message.setText(table.message);
        holder.date.setText(table.date);

        return row;
    }

    public void setSelectedPosition(int pos){
        selectedPos = pos;
        // inform the view of this change
        notifyDataSetChanged();
    }

    public int getSelectedPosition(){
        return selectedPos;
    }

    static class MediaHolder
    {
        ImageView imgIcon;
        TextView title;
        TextView message;
        TextView date;
    }
}
