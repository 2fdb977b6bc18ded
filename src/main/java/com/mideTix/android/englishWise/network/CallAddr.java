/*
 * Sends one form POST with OkHttp on a background thread and delivers the reply text to
 * OnWebServiceResult on the main thread, with isCached always false. Any exception while building
 * or running the request is logged with the url and turned into an empty string, so the listener
 * sees a failure only as an empty result.
 */
package com.mideTix.android.englishWise.network;

import android.content.Context;
import android.os.AsyncTask;

import com.mideTix.android.englishWise.listeners.OnWebServiceResult;
import com.mideTix.android.englishWise.utils.CommonUtilities;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts a form off the main thread and hands the reply body to the listener; an empty string when
 * the request fails.
 */
public class CallAddr extends AsyncTask<Void, Void, String> {
    /**
     * A single client serves every request, so they share its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    String url;
    FormBody.Builder body;
    CommonUtilities.SERVICE_TYPE serType;
    OnWebServiceResult listener;

    public CallAddr(Context context, String url, FormBody.Builder body, CommonUtilities.SERVICE_TYPE serType, OnWebServiceResult listener) {
        this.url = url;
        this.body = body;
        this.serType = serType;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            Request request = new Request.Builder().url(url).post(body.build()).build();
            try (Response response = client.newCall(request).execute()) {
                // Reads the whole body as text; try-with-resources closes the response even when
                // reading throws.
                return response.body().string();
            }
        } catch (Exception e) {
            CommonUtilities._Log(CommonUtilities.logs.e, "CallAddr", url + ": " + e);
            return "";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        listener.getWebResponse(result, serType, false);
    }
}
