/*
 * Robolectric tests that drive the clipboard bridge and the referrer receiver against the
 * simulated application context. They check the effects through the platform clipboard, the toast
 * shadow and the package manager. The bridge tests use the shared instance from GetInstance, given
 * a context through SetContext before copying or toasting. The receiver tests send broadcasts and
 * read back what getReferrer returns for the same context.
 */
package vegas.panther.spv;

import static org.junit.Assert.*;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;
import com.bratelio.clipboardmanager.ClipboardManager;
import com.valvovo.PantherReferrerReceiver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reads the clip from the platform clipboard service rather than from the bridge class that
     * shares its simple name, so the assertions see what the bridge actually stored there.
     */
    private ClipData clip() {
        return context.getSystemService(android.content.ClipboardManager.class).getPrimaryClip();
    }

    @Test
    public void copiesAndToasts() {
        ClipboardManager.GetInstance().SetContext(context);
        ClipboardManager.GetInstance().CopyToClipboard("hi");
        assertEquals("Copied Text", clip().getDescription().getLabel());
        assertEquals("hi", clip().getItemAt(0).getText());
        ClipboardManager.GetInstance().ShowToastMessage("yo");
        assertEquals("yo", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void arithmeticWraps() {
        ClipboardManager bridge = new ClipboardManager();
        assertEquals(20, bridge.Mul(4, 5));
        assertEquals(-3, bridge.Sub(2, 5));
        // Integer.MAX_VALUE plus 1 overflows in two's complement to Integer.MIN_VALUE, so Add is
        // expected to wrap rather than throw or saturate.
        assertEquals(Integer.MIN_VALUE, bridge.Add(Integer.MAX_VALUE, 1));
    }

    @Test
    public void newestBridgeIsSharedWithTheContext() {
        new ClipboardManager().SetContext(context);
        ClipboardManager second = new ClipboardManager();
        // GetInstance returns the instance constructed last, not the one that was given the
        // context, yet copying through it still reaches the clipboard.
        assertSame(second, ClipboardManager.GetInstance());
        second.CopyToClipboard("shared");
        assertEquals("shared", clip().getItemAt(0).getText());
    }

    @Test
    public void keepsDecodedReferrerFromBroadcast() {
        assertNull(PantherReferrerReceiver.getReferrer(context));
        context.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source%3Dmail%26utm_medium%3Dcpc"));
        // Robolectric delivers broadcasts on the main looper, which must be idled before the
        // receiver has run; the stored referrer is the URL-decoded extra.
        ShadowLooper.idleMainLooper();
        assertEquals("utm_source=mail&utm_medium=cpc", PantherReferrerReceiver.getReferrer(context));
    }

    @Test
    public void otherOrNoActionStoresNothing() {
        PantherReferrerReceiver receiver = new PantherReferrerReceiver();
        receiver.onReceive(context, new Intent("other").putExtra("referrer", "a"));
        receiver.onReceive(context, new Intent().putExtra("referrer", "a"));
        assertNull(PantherReferrerReceiver.getReferrer(context));
    }

    @Test
    public void appDeclaresItsPermission() throws Exception {
        assertEquals(Manifest.permission.RECEIVE_ADM_MESSAGE, context.getPackageManager()
                .getPackageInfo("vegas.panther.spv", PackageManager.GET_PERMISSIONS).permissions[0].name);
    }
}
