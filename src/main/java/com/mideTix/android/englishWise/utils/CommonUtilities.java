/*
 * Groups static helpers around two pieces of shared state, the current loading dialog and the
 * current message dialog. showLoading and showDialog each hide the previous dialog before creating
 * the next, so these helpers keep at most one of each on screen. Server addresses and the user id
 * are read through SharedPrefManager, so they stay empty until stored. A CallAddr request can be
 * tied to the loading dialog, so cancelling the dialog cancels the request. openPdfIntent builds
 * its file path from the stored user id.
 */
package com.mideTix.android.englishWise.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;
import com.mideTix.android.englishWise.R;
import com.mideTix.android.englishWise.network.CallAddr;
import com.mideTix.android.englishWise.network.NetworkStatus;

import java.io.File;

/**
 * App-wide helpers: server addresses, network check, snackbars, the one loading dialog and the
 * one message dialog, logging, folders, fonts and opening a downloaded file.
 */
public class CommonUtilities {

    /**
     * Tells which request a reply belongs to; CallAddr passes it back to the listener unchanged.
     */
    public enum SERVICE_TYPE {CHANGE_PASSWORD, EBOOK_LIST, FORGOT_PASSWORD}

    /**
     * Only the error level exists, and _Log maps it to Log.e.
     */
    public enum logs {e}

    public enum VIEW_TYPE {TEXTVIEW, EDITTEXT, BUTTON}

    public enum TYPE_FACE {CALIBRI, ICON_FONT}

    /**
     * Not cleared on dismiss, so it can still refer to a closed dialog; this is why hideDialog
     * checks isShowing first.
     */
    public static AlertDialog dialog;
    /**
     * Null whenever no loading dialog is held; hideLoading resets it.
     */
    private static ProgressDialog progressDialog;

    public static String getDomainOneUrl(Context context) {
        return SharedPrefManager.getPrefVal(context, Constants.DOMAIN_1);
    }

    public static String getDomainTwoUrl(Context context) {
        return SharedPrefManager.getPrefVal(context, Constants.DOMAIN_2);
    }

    public static boolean _isNetworkAvailable(Context context) {
        return NetworkStatus.getInstance(context).isConnectedToInternet();
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view, the decor view still supplies a window token, so the keyboard can
        // be hidden anyway.
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    public static void showSnack(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    public static void showSnackIcon(View view, String message) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        // Reaches the Material snackbar's own message TextView to put the alert icon to the left
        // of the text, 16 px away from it.
        TextView text = snackbar.getView().findViewById(R.id.snackbar_text);
        text.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_dialog_alert, 0, 0, 0);
        text.setCompoundDrawablePadding(16);
        snackbar.show();
    }

    public static void noNetwork(View view) {
        showSnack(view, Constants.NO_INTERNET);
    }

    public static void showLoading(Context context, String message, boolean cancelable) {
        // Dismisses any earlier loading dialog first, so it is not left on screen with no
        // reference to close it.
        hideLoading();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    /** Cancelling the dialog cancels the request. */
    public static void showLoading(Context context, final CallAddr call, String message, boolean cancelable, boolean isGif) {
        showLoading(context, message, cancelable);
        // cancel(true) marks the AsyncTask cancelled and interrupts its thread; onPostExecute is
        // then not run, so no reply reaches the listener.
        progressDialog.setOnCancelListener(d -> call.cancel(true));
    }

    public static void hideLoading() {
        // The isShowing check skips a dialog that is already gone, and the reference is dropped in
        // either case.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public static void hideGifLoading() {
        hideLoading();
    }

    public static void showDialog(Context context, String title, String message) {
        showDialog(context, title, message, null, 1);
    }

    /**
     * A tap on positive goes to the listener, else it closes the dialog; buttons 1 shows positive
     * alone.
     */
    public static void showDialog(Context context, String title, String message, View.OnClickListener listener, int buttons) {
        // Closes a dialog still on screen before the new one is inflated.
        hideDialog();
        View view = LayoutInflater.from(context).inflate(R.layout.alert_dialog, null);
        ((TextView) view.findViewById(R.id.title)).setText(title);
        ((TextView) view.findViewById(R.id.text)).setText(message);
        TextView cross = view.findViewById(R.id.cross);
        // The close mark is drawn as an icon-font glyph, so it needs ICON_FONT.
        setTypeface(context, cross, VIEW_TYPE.TEXTVIEW, TYPE_FACE.ICON_FONT, 0);
        View.OnClickListener close = v -> hideDialog();
        cross.setOnClickListener(close);
        // Without a listener, positive just closes the dialog. With a listener, that listener must
        // close the dialog itself, because only cross and negative are tied to hideDialog.
        view.findViewById(R.id.positive).setOnClickListener(listener != null ? listener : close);
        View negative = view.findViewById(R.id.negative);
        negative.setOnClickListener(close);
        // For example, showDialog(context, title, message) passes 1, which hides negative; any
        // other count shows both buttons.
        negative.setVisibility(buttons == 1 ? View.GONE : View.VISIBLE);
        // Not cancelable, so the back key and taps outside leave it open; only its buttons close
        // it.
        dialog = new AlertDialog.Builder(context).setView(view).setCancelable(false).create();
        dialog.show();
    }

    public static void hideDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void sendErrorReport(Context context, SERVICE_TYPE serType, String result, Exception ex) {
        Log.e("ErrorReport", serType + " reply: " + result, ex);
    }

    public static void _Log(logs type, String tag, String message) {
        switch (type) {
            case e:
                Log.e(tag, message);
                break;
        }
    }

    public static void dirChecker(String path) {
        File dir = new File(path);
        // mkdirs also creates any missing parent folders; a folder that already exists is left
        // alone.
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
    }

    /** Style 0 is normal, 1 bold. */
    public static void setTypeface(Context context, View view, VIEW_TYPE viewType, TYPE_FACE face, int style) {
        // Any face other than CALIBRI uses the icon font. view must be a TextView or a subclass
        // such as EditText or Button, because it is cast whatever viewType is.
        String file = face == TYPE_FACE.CALIBRI ? "fonts/calibri.ttf" : "fonts/icon_font.ttf";
        ((TextView) view).setTypeface(Typeface.createFromAsset(context.getAssets(), file), style);
    }

    /** Opens fileName from the folder that DownloadAssignedTests writes in a PDF viewer. */
    public static void openPdfIntent(Context context, String fileName) {
        // For example, package p, stored user 7 and fileName a.pdf give <external
        // storage>/Android/data/p/files/7/a.pdf.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName() + "/files/" + SharedPrefManager.getPrefVal(context, Constants.USER_ID) + "/" + fileName);
        // FileProvider needs a provider declared under the authority packageName + ".provider"
        // whose paths cover this folder; otherwise getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        // Lets the viewing app read the content URI without holding storage permission itself.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Throws ActivityNotFoundException when no installed app handles PDFs.
        context.startActivity(intent);
    }
}
