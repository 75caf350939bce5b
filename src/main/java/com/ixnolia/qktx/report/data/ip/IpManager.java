/*
 * Fetches the device's public IP address from a remote endpoint on a background thread and
 * delivers it to a callback through a Handler. registerListener starts the thread, and getOutNetIP
 * performs the blocking HTTP GET and parses the reply. The private callBack helper posts the
 * result to the thread whose Looper the Handler was bound to when this object was created. Any
 * failure reports the string "0" instead of an address.
 */
package com.ixnolia.qktx.report.data.ip;

import android.os.Handler;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

//获取外网ip
public class IpManager {
    String getIpUrl = "http://pv.sohu.com/cityjson";

    AcquireIpCallBack acquireIpCallBack;
    /**
     * The no-argument Handler binds to the creating thread's Looper, so the instance must be
     * constructed on a thread that has one.
     */
    Handler handler = new Handler();

    public void registerListener(final AcquireIpCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                getOutNetIP(getIpUrl, callBack);
            }
        }).start();
    }

    /**
     * 获取外网地址
     */
    public void getOutNetIP(String ipUrl, AcquireIpCallBack callBack) {
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(ipUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setReadTimeout(5 * 1000);
            urlConnection.setConnectTimeout(5 * 1000);
            urlConnection.setDoInput(true);
            urlConnection.setUseCaches(false);
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = urlConnection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                StringBuilder builder = new StringBuilder();
                String tempStr;
                while ((tempStr = reader.readLine()) != null) {
                    builder.append(tempStr);
                }
                reader.close();
                urlConnection.disconnect();
                Log.e("netip", builder.toString());

                // The reply has text around a JSON object, so this cuts from the first '{' through
                // the first '}'. A reply with no braces makes indexOf return -1, and the resulting
                // exception reports "0".
                String json = builder.substring(builder.indexOf("{"), builder.indexOf("}") + 1);
                JSONObject object = new JSONObject(json);
                String cip = object.getString("cip");
                callBack(callBack, cip);
                return;
            }
            // A non-200 response reports "0".
            callBack(callBack, "0");
        } catch (Exception e) {
            e.printStackTrace();
            callBack(callBack, "0");
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /**
     * Posts the delivery so the listener runs on the Handler's thread rather than on the network
     * thread.
     */
    private void callBack(final AcquireIpCallBack callBack, final String ip) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.callBack(ip);
            }
        });
    }

    public interface AcquireIpCallBack {
        void callBack(String ip);
    }
}
