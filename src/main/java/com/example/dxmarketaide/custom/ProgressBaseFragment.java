/*
 * A fragment base that sends form-encoded POST requests to ParamConstant.BASE_URL, with the saved
 * token in a header. Each request runs on a new thread while an optional progress dialog shows.
 * The reply comes back on the main thread through RequestCallbackData, in the order onStart, then
 * onSuccess or onError, then onFinish.
 */
package com.example.dxmarketaide.custom;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

public class ProgressBaseFragment extends Fragment {

    /**
     * Shared parameter map that subclasses can fill before a request; requestPostToken copies
     * whatever map it is given.
     */
    public Map<String, String> mapParam = new HashMap<>();

    /**
     * onStart runs on the calling thread before the request starts; the other three methods run on
     * the main thread.
     */
    public interface RequestCallbackData {
        void onStart();

        void onSuccess(String body);

        void onFinish();

        void onError();
    }

    // 表单 POST 到服务器，请求头带 token；后台线程请求，主线程回调
    public void requestPostToken(final String path, Map<String, String> params, boolean showProgress, final RequestCallbackData callback) {
        // Copied so the caller may change or reuse its map while the background thread encodes it;
        // a null map throws here, before onStart.
        final Map<String, String> form = new HashMap<>(params);
        // Read from the shared preferences once per request, defaulting to empty, and sent as a
        // header named token.
        final String token = (String) SPUtil.getData(getContext(), "token", "");
        final ProgressDialog dialog = showProgress ? ProgressDialog.show(getContext(), null, "加载中...") : null;
        final Handler handler = new Handler(Looper.getMainLooper());
        callback.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                try {
                    StringBuilder builder = new StringBuilder();
                    for (Map.Entry<String, String> entry : form.entrySet()) {
                        // Joins pairs as key=value with '&', each part URL-encoded in UTF-8, in
                        // HashMap iteration order. A null value makes the encoder throw, which
                        // ends in onError. Example: {phone=138 0} gives phone=138+0.
                        builder.append(builder.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                                .append("=").append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(ParamConstant.BASE_URL + path).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("token", token);
                    connection.getOutputStream().write(builder.toString().getBytes("UTF-8"));
                    // The \A delimiter makes next() return the whole body as one token. An HTTP
                    // error status makes getInputStream throw, and an empty body makes next()
                    // throw, so both reach onError.
                    body = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String result = body;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // Any exception above leaves result null. Any body that was read goes to
                        // onSuccess, including an error payload sent with a success status.
                        if (result == null) {
                            callback.onError();
                        } else {
                            callback.onSuccess(result);
                        }
                        callback.onFinish();
                    }
                });
            }
        }).start();
    }
}
