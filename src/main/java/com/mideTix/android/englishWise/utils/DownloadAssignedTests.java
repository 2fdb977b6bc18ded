/*
 * Downloads one file on a background thread into a per-user folder on external storage. While it
 * runs, a horizontal progress dialog shows the percentage and the size received. It then opens a
 * file through CommonUtilities.openPdfIntent, or shows an error dialog if the download failed. The
 * call to execute takes the URL first and the file name second. downloadfiles returns a boolean,
 * and that decides whether onPostExecute receives the name or null. The context, URL and file name
 * are held in static fields, so each new instance or download overwrites what gotoFile and other
 * readers see.
 */
package com.mideTix.android.englishWise.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mideTix.android.englishWise.R;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.DecimalFormat;

public class DownloadAssignedTests extends AsyncTask<String, Integer, String> {
    /**
     * Holds the context from the most recent constructor call. gotoFile relies on it, so it only
     * has a context after at least one instance has been built.
     */
    static Context mContext;
    double total, fileLength;
    ProgressDialog pd;
    String ttaken;
    boolean mExternalStorageAvailable = false, mExternalStorageWriteable = false;
    public static String url;
    String size_str;
    public static String fileName;
    String path;

    public DownloadAssignedTests(Context context) {
        mContext = context;
        pd = new ProgressDialog(context);
        // The result is the external storage root, then /Android/data/<package>/files/, then the
        // value stored under USER_ID, and ends with "/". The file name is appended directly to it.
        path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + mContext.getPackageName() + "/files/" + SharedPrefManager.getPrefVal(mContext, Constants.USER_ID) + "/";
        CommonUtilities.dirChecker(path);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pd.setCancelable(false);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("Downloading....");
        pd.show();
    }

    @Override
    protected String doInBackground(String... message) {
        // message[0] is the URL and message[1] is the file name to save under.
        url = message[0];

        // Returns null on failure, so onPostExecute opens nothing.
        return downloadfiles(message) ? message[1] : null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        pd.dismiss();
        if (result == null) {
            CommonUtilities.showDialog(mContext, "Error", Constants.SOMETHING_WRONG);
            return;
        }

        // The file opened is the one named by the FILENAME preference, not the result string.
        CommonUtilities.openPdfIntent(mContext, SharedPrefManager.getPrefVal(mContext, Constants.FILENAME));
    }

    protected boolean downloadfiles(String[] message) {
        InputStream input = null;
        OutputStream output = null;
        try {
            if (!externalStorageCheck())
                return false;

            URL fileUrl = new URL(message[0]);
            // this will be useful so that you can show a tipical 0-100% progress bar
            fileLength = fileUrl.openConnection().getContentLength();
            size_str = formatter(fileLength);

            // download the file
            input = new BufferedInputStream(fileUrl.openStream());

            fileName = message[1];
            // FileOutputStream replaces any existing file with the same name in the user folder.
            output = new FileOutputStream(path + fileName);
            byte[] data = new byte[4096];
            total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                total += count;
                // For example, a fileLength of 2,000,000 and a total of 500,000 publish 25. The
                // guard skips the division when the length is unknown.
                if (fileLength > 0)
                    publishProgress((int) ((total * 100) / fileLength));
                output.write(data, 0, count);
            }

            // The finally block closes these streams again. Closing an already closed stream has
            // no effect.
            output.flush();
            output.close();
            input.close();
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (output != null) output.close();
                if (input != null) input.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        pd.setProgress(values[0]);
        String total_size = formatter(total);
        // size_str is set before the first read, so the label always shows the expected total
        // size.
        pd.setMessage("Downloading...\n" + total_size + " of " + size_str);

    }

    protected String formatter(double value) {
        DecimalFormat myFormatter = new DecimalFormat("###.##");

        // Values above 1,048,576 bytes are shown in MB with up to two decimals, so 1,536,000
        // becomes "1.46 MB". Smaller values are shown in KB, so 512,000 becomes "500 KB".
        if (value > (1024 * 1024)) {
            return myFormatter.format(value / (1024 * 1024)) + " MB";
        }

        return myFormatter.format(value / 1024) + " KB";
    }

    protected boolean externalStorageCheck() {
        //check if external storage is available
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            mExternalStorageAvailable = mExternalStorageWriteable = true;
            // Only a fully mounted state returns true. A read-only or absent medium makes
            // downloadfiles fail before any connection is opened.
            return true;

        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {

            mExternalStorageAvailable = true;
            mExternalStorageWriteable = false;

        } else {
            // Something else is wrong. It may be one of many other states, but all we need
            //  to know is we can neither read nor write
            mExternalStorageAvailable = mExternalStorageWriteable = false;
        }
        return false;
    }

    public static void gotoFile() {
        // Builds a dialog that cannot be cancelled by touching outside it or pressing back. Only
        // its three buttons close it.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View dialogView = inflater.inflate(R.layout.alert_dialog, null);

        TextView cross, title, text;

        final TextView positive, negative;
        cross = dialogView.findViewById(R.id.cross);
        title = dialogView.findViewById(R.id.title);
        text = dialogView.findViewById(R.id.text);
        positive = dialogView.findViewById(R.id.positive);
        negative = dialogView.findViewById(R.id.negative);

        CommonUtilities.setTypeface(mContext, cross, CommonUtilities.VIEW_TYPE.TEXTVIEW,
                CommonUtilities.TYPE_FACE.ICON_FONT, 0);

        title.setText("Success!!!");
        text.setText("Do you want to view the downloaded file?");

        dialogBuilder.setView(dialogView);
        final AlertDialog alert = dialogBuilder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.setCancelable(false);

        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.cancel();
                // The positive button opens the file named by the FILENAME preference, the same
                // one onPostExecute opens.
                CommonUtilities.openPdfIntent(mContext, SharedPrefManager.getPrefVal(mContext, Constants.FILENAME));
            }
        });
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });

        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });
        alert.show();
    }
}
