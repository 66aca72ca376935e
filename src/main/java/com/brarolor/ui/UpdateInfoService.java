/*
 * Downloads a short text from the given url and splits it on '&' into an UpdateInfo holding a
 * version, a description and a url.
 */
package com.brarolor.ui;

import android.content.Context;

import com.brarolor.mvp_model.UpdateInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateInfoService {
    private String url = "";

    public UpdateInfoService(Context context, String url) {
        this.url = url;
    }

    public UpdateInfo getUpDateInfo() throws Exception {
        String path = url;
        StringBuffer buffer = new StringBuffer();
        BufferedReader br = null;
        try {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url
                    .openConnection();
            br = new BufferedReader(new InputStreamReader(conn.getInputStream()));

            String line;
            // readLine drops line breaks, so multi-line content is joined end to end before
            // splitting.
            while ((line = br.readLine()) != null) {
                buffer.append(line);
            }

        } catch (Exception e) {
            // Read errors are printed and swallowed, so content may be empty or partial. With
            // fewer than four fields, e.g. "a&2", the indexing below throws
            // ArrayIndexOutOfBoundsException to the caller.
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        String content = buffer.toString();

        // Response format: fields separated by '&', version, description and url at indexes 1..3
        UpdateInfo info = new UpdateInfo();
        // Split runs once per field. For example, "x&1.2&notes&path" gives version "1.2",
        // description "notes" and url "path".
        info.setVersion(content.split("&")[1]);
        info.setDescription(content.split("&")[2]);
        info.setUrl(content.split("&")[3]);
        return info;
    }
}
