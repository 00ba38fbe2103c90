/*
 * Downloads a PDF from a fixed URL into a pdf folder on external storage as an AsyncTask, and
 * offers a static helper that copies any URL into a given file on the calling thread.
 */
package com.brilerex.harvestchurchpensacola;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PDFDownloader extends AsyncTask<String, Void, File>
{
	
	 @Override
	 protected File doInBackground(String... params)
	 {
		try {
				 String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
			
				 File folder = new File(extStorageDirectory, "pdf");
				 // mkdir returns false when the folder already exists; the result is ignored, so
				 // an existing folder is reused.
				 folder.mkdir();
				
				 File file = new File(folder, "Read.pdf");

				 URL u = new URL("http://www.parish.example/Websites/parish/listening_guide.pdf");
				 HttpURLConnection c = (HttpURLConnection) u.openConnection();
				 c.setRequestMethod("GET");
				 c.connect();

				 // Copies in 1024-byte chunks; read returns -1 at end of stream, which ends the
				 // loop.
				 byte[] buffer = new byte[1024];
				 int len1 = 0;

				 InputStream in = c.getInputStream();
				 // The earlier copy is replaced only once the server answers with the file.
				 FileOutputStream fos = new FileOutputStream(file);
				 while ((len1 = in.read(buffer)) > 0)
				 {
					 fos.write(buffer, 0, len1);
				 }

				 fos.close();
				 // The result is null on both paths; success shows only as the written Read.pdf.
				 return null;
	 } catch (Exception e)
	 {
		 e.printStackTrace();
	 } 
		return null;
	 }

	 protected void onPostExecute(Object[] result)
	 {

	 }
 
	 /**
	  * Runs on the calling thread, so it must not be called from the main thread; directory is the
	  * target file itself, overwritten, and any failure is only printed.
	  */
	 public static void DownloadFile(String fileURL, File directory)
		{
		 try {
			 URL u = new URL(fileURL);
			 HttpURLConnection c = (HttpURLConnection) u.openConnection();
			 c.setRequestMethod("GET");
			 c.connect();
			 InputStream in = c.getInputStream();
			 FileOutputStream f = new FileOutputStream(directory);
			 byte[] buffer = new byte[1024];
			 int len1 = 0;
			 while ((len1 = in.read(buffer)) > 0) {
			 f.write(buffer,0, len1);
			 }
			 f.close();
		 } catch (Exception e) { e.printStackTrace(); }
		}

}
