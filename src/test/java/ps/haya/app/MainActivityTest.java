package ps.haya.app;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchShowsBundledApp() throws Exception {
        PackageInfo webView = new PackageInfo();
        webView.packageName = "webview";
        webView.versionName = "140.0";
        // Set before any activity starts, so both launches see this package name and version.
        ShadowWebView.setCurrentWebViewPackage(webView);
        var request = mock(WebResourceRequest.class);
        // One mock is reused for both launches, and only getUrl is stubbed.
        when(request.getUrl()).thenReturn(Uri.parse("https://localhost/"));
        // Each pass builds a fresh activity, so a second launch must also load and serve the page.
        for (int launch = 0; launch < 2; launch++) {
            var bridge = Robolectric.setupActivity(MainActivity.class).getBridge();
            assertEquals("https://localhost", Shadows.shadowOf(bridge.getWebView()).getLastLoadedUrl());
            var page = bridge.getLocalServer().shouldInterceptRequest(request).getData().readAllBytes();
            assertTrue(new String(page).contains("<body>Haya</body>"));
        }
    }
}
