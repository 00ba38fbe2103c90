package com.brilerex.harvestchurchpensacola;

import android.content.Context;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.HashMap;

public class SermonFragment extends Fragment implements AdapterView.OnItemClickListener,View.OnTouchListener{

    ProgressBar sermonSpinner;
    EditText note;
    int currentNote;
    LinearLayout notesView;
    /**
     * Static, so saved notes outlive this fragment instance and are shared by all of them.
     */
    public static HashMap<String,String> notesMap=new HashMap<String,String>();/*Used to track each set of notes across sermon*/
    public static boolean takingNote=false;


    public void refreshingAfterElapsedTime()
    {
        // The spinner and layout may not exist yet; in that case the refresh is only logged.
        try{
            sermonSpinner.bringToFront();
            sermonSpinner.setVisibility(ProgressBar.VISIBLE);
            RelativeLayout myLayout = (RelativeLayout) getActivity().findViewById(R.id.addToScrollActual);
            myLayout.removeAllViews();
        }catch(Exception e){
            Log.v("Spinner & RL Not Playing Nice","Spinner & RL must not have been created yet");
        }
    }
    public void hideLoadingWheel(){
        sermonSpinner.setVisibility(ProgressBar.INVISIBLE);
    }
    public void backIntercepted()
    {
        // Notes are stored only when column 2 of the current sermon row is non-empty; otherwise
        // the typed text is dropped.
        if(!SermonServiceViaScript.sermonArrayList.get(currentNote)[2].toString().matches("")) {
            String notesKey=Html.fromHtml(SermonServiceViaScript.sermonArrayList.get(currentNote)[2].toString()).toString();
            // The key is the HTML-decoded title with every space removed, so "Sunday Service" and
            // "SundayService" map to the same notes entry.
            notesKey = notesKey.replace(" ", "");
            notesMap.put(String.valueOf(notesKey), note.getText().toString());/*Get notes string & put it into map*/
        }
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(note.getWindowToken(), 0);
        AlphaAnimation alpha = new AlphaAnimation(1.0F, 0.0F);
        alpha.setDuration(400);
        notesView.startAnimation(alpha);
        // The 400 ms delay matches the fade length, so the panel is hidden and cleared only after
        // it has faded out, and takingNote stays true until then.
        notesView.postDelayed(new Runnable() {

            @Override
            public void run() {
                notesView.setVisibility(LinearLayout.INVISIBLE);
                note.setText("");
                takingNote=false;
            }
        },400);
    }
    public void backInterceptedWithoutNote()
    {
            Button backButton = (Button)getActivity().findViewById(R.id.backToMediaButton);
            // Reuses the back button's own click handler rather than duplicating its navigation.
            backButton.performClick();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
    public static void fixBackgroundRepeat(View view) {
        Drawable bg = view.getBackground();
        if (bg != null) {
            if (bg instanceof BitmapDrawable) {
                BitmapDrawable bmp = (BitmapDrawable) bg;
                // Mutating first keeps the tile mode from reaching other views that share the same
                // bitmap state.
                bmp.mutate(); // make sure that we aren't sharing state anymore
                bmp.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        // Returning false leaves the touch unconsumed so the view still handles it.
        return false;
    }
    /* Checks if external storage is available for read and write */
    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts; a read-only mount returns false.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }
    public File getSermonStorageDir(String text,String title) throws FileNotFoundException {
        // Get the title's folder inside the public "Sermons" directory.
        File file = new File(Environment.getExternalStoragePublicDirectory(
                "Sermons"), title);
        file.mkdirs();
        file.mkdirs();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd-yyyy");
        String dateString = simpleDateFormat.format(new Date(System
                .currentTimeMillis()));
        // The file is named by the current date, so saving twice for the same title on one day
        // overwrites the earlier file.
        File writetoFile=new File(file,dateString);
        try{
            FileOutputStream writeFile = new FileOutputStream(writetoFile);
            OutputStreamWriter writeStream = new OutputStreamWriter(writeFile);

            writeStream.write(text);
            writeStream.flush();
            writeStream.close();
        }catch(Exception e)
        {
            // A failed write is ignored
        }
        // The path is returned whether or not the write succeeded.
        return writetoFile;
    }

    public void checkForActive()// makes the addToScroll layout visible
    {
        RelativeLayout addTo=null;
        addTo = (RelativeLayout) getActivity().findViewById(R.id.addToScroll);
        addTo.setVisibility(View.VISIBLE);
    }
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Log.v("Destroying Sermon","Triggered");
    }
}
