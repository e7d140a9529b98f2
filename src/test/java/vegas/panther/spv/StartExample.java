/*
 * Runs one end-to-end pass under Robolectric. It broadcasts an install referrer, then copies and
 * toasts a text through the shared bridge, and prints the stored referrer, the clipboard content,
 * the latest toast and the bridge's arithmetic results.
 */
package vegas.panther.spv;

import android.content.Context;
import android.content.Intent;
import com.bratelio.clipboardmanager.ClipboardManager;
import com.valvovo.PantherReferrerReceiver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The start, not a test: a stand-in for the Unity game and the Play Store; it prints what comes back. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();
        // The referrer extra comes from the referrer system property and defaults to an encoded
        // utm_source value, so a run can be steered with -D options.
        context.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", System.getProperty("referrer", "utm_source%3Dmail")));
        ShadowLooper.idleMainLooper();
        System.out.println("referrer: " + PantherReferrerReceiver.getReferrer(context));
        String text = System.getProperty("text", "Hello");
        // Integer.getInteger reads the system properties a and b, falling back to 6 and 7; with
        // the arithmetic checked in AppTest, the defaults print Add 13, Mul 42 and Sub -1.
        int a = Integer.getInteger("a", 6), b = Integer.getInteger("b", 7);
        ClipboardManager bridge = ClipboardManager.GetInstance();
        bridge.SetContext(context);
        bridge.CopyToClipboard(text);
        bridge.ShowToastMessage(text);
        System.out.println("clipboard: " + context.getSystemService(android.content.ClipboardManager.class).getPrimaryClip().getItemAt(0).getText()
                + "\ntoast: " + ShadowToast.getTextOfLatestToast()
                + "\nAdd " + bridge.Add(a, b) + ", Mul " + bridge.Mul(a, b) + ", Sub " + bridge.Sub(a, b));
    }
}
