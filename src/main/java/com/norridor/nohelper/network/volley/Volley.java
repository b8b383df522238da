/*
 * Builds and starts a Volley RequestQueue that uses the given cache and a BasicNetwork. If no HTTP
 * stack is passed, it picks one by platform level.
 */
package com.norridor.nohelper.network.volley;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.AndroidHttpClient;
import android.os.Build;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.norridor.nohelper.volley.toolbox.RequestCache;

public class Volley {

    public static RequestQueue newRequestQueue(Context context,
                                               RequestCache cache) {
        return newRequestQueue(context,null,cache);
    }

    /**
     * The queue is started before it is returned, so the caller can add requests at once.
     */
    public static RequestQueue newRequestQueue(Context context, HttpStack stack,
                                               RequestCache cache){

        // The user agent is packageName/versionCode, or this fallback if the package lookup fails.
        // Only the HttpClientStack branch uses it.
        String userAgent = "volley/0";
        try {
            String packageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName,0);
            userAgent = packageName + "/" + info.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
        }

        if (stack == null) {
            // HurlStack is used from Gingerbread on; older devices get a stack built on
            // AndroidHttpClient.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                stack = new HurlStack();
            } else {
                stack = new HttpClientStack(AndroidHttpClient.newInstance(userAgent));
            }
        }

        BasicNetwork basicNetwork = new BasicNetwork(stack);
        RequestQueue requestQueue = new RequestQueue(cache,basicNetwork);
        requestQueue.start();
        return requestQueue;
    }

}
