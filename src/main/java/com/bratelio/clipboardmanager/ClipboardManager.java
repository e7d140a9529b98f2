/*
 * Wraps the Android clipboard and toast APIs behind one shared instance. Its context is static and
 * set through SetContext. It also offers three integer arithmetic helpers.
 */
package com.bratelio.clipboardmanager;

import android.content.ClipData;
import android.content.Context;
import android.widget.Toast;

public class ClipboardManager {

    private static Context _context;
    private static ClipboardManager _instance;

    /**
     * Every construction replaces the shared instance, so GetInstance returns the most recently
     * built object.
     */
    public ClipboardManager () {
        _instance = this;
    }

    public void SetContext(Context con) {
        _context = con;
    }

    public static ClipboardManager GetInstance() {
        if(_instance == null) {
            _instance = new ClipboardManager();
        }
        return _instance;
    }

    /**
     * SetContext must have stored a context first; the clip is labeled "Copied Text" and holds s
     * as plain text.
     */
    public void CopyToClipboard(String s) {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) _context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("Copied Text", s));
    }

    public void ShowToastMessage(String s)
    {
        Toast.makeText(_context, s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Java int arithmetic wraps on overflow instead of throwing.
     */
    public int Add(int a, int b) {
        return a + b;
    }

    public int Mul(int a, int b) {
        return a * b;
    }

    public int Sub(int a, int b) {
        return a - b;
    }
}
