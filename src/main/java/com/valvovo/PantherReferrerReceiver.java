/*
 * Handles the install referrer broadcast by URL-decoding its referrer extra as UTF-8. The result
 * is stored in the private "referrer" preferences file, which getReferrer reads back, returning
 * null until a value exists. Exceptions in onReceive are swallowed.
 */
package com.valvovo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.net.URLDecoder;

public class PantherReferrerReceiver extends BroadcastReceiver {
    private static String TAG = "PantherReferrerReceiver";
    String rawReferrer;
    String referrer;
    String finalReferrer;

    public static String getReferrer(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("referrer", Context.MODE_PRIVATE);
        return prefs.getString("referrer", null);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "PantherReferrerReceiver onReceive");
        try {
            // This is guarded on its own, so a null intent only skips this log line.
            Log.d(TAG, "onReceive intent: " + intent.getStringExtra("referrer"));
        } catch (Exception e) {}
        try {
            if (intent != null && intent.getAction().equals("com.android.vending.INSTALL_REFERRER")) {
                rawReferrer = intent.getStringExtra("referrer");
                if(rawReferrer != null) {
                    try {
                        // Malformed escapes such as a lone "%" make decode throw
                        // IllegalArgumentException, and the raw string is then stored unchanged.
                        referrer = URLDecoder.decode(rawReferrer, "UTF-8");
                    } catch (IllegalArgumentException e) {
                        referrer = rawReferrer;
                    }
                    Log.d(TAG, "Got referrer " + referrer + "raw: " + rawReferrer);
                    SharedPreferences prefs = context.getSharedPreferences("referrer", Context.MODE_PRIVATE);
                    // commit writes synchronously, so the value is persisted before onReceive
                    // returns.
                    prefs.edit().putString("referrer", referrer).commit();
                } else {
                    SharedPreferences prefs = context.getSharedPreferences("referrer", Context.MODE_PRIVATE);
                    // Without a referrer extra, the stored value is rewritten with itself; if none
                    // exists, it falls back to the referrer field.
                    prefs.edit().putString("referrer", prefs.getString("referrer", referrer)).commit();
                }
            } else {
                SharedPreferences prefs = context.getSharedPreferences("referrer", Context.MODE_PRIVATE);
            }
        } catch (Exception e) {}
    }
}
