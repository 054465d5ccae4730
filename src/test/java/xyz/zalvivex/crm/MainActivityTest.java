/*
 * Robolectric tests drive MainActivity's print plug-in the way the page would. printHtml posts a
 * bridge message to the androidBridge interface, then returns the last script evaluated in the
 * main WebView, which is the fromNative answer or null when nothing has answered yet. Each test
 * gets a freshly set-up activity from the field initialisers. The print test reads the activity's
 * plugins map and the plug-in's printView by reflection, so renaming either field breaks it.
 */
package xyz.zalvivex.crm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.getcapacitor.BridgeActivity;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
  /**
   * The bridge WebView is the content view's first child because onCreate installs it with
   * setContentView.
   */
  private final WebView page = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

  /**
   * The answer shows callbackId 7 as the string "7", because the stub quotes optString of the id.
   */
  private String printHtml(String options) throws Exception {
    ((BridgeActivity) shadowOf(page).getJavascriptInterface("androidBridge")).postMessage(
        "{callbackId: 7, pluginId: 'SimplePrint', methodName: 'printHtml', options: " + options + "}");
    return shadowOf(page).getLastEvaluatedJavascript();
  }

  @Test
  public void startShowsBridgeWebViewWithEntryForThePage() {
    assertSame(activity, shadowOf(page).getJavascriptInterface("androidBridge"));
  }

  @Test
  public void emptyHtmlIsRejected() throws Exception {
    // An empty html option must be rejected at once, with the rejection text carried in
    // error.message.
    assertTrue(printHtml("{html: ''}").contains("\"7\", success: false, error: {message: \"Пустой документ\"}"));
  }

  @Test
  public void htmlIsPrintedAndResolvedOnceThoughThePageFinishesTwice() throws Exception {
    // Null means no answer has been evaluated yet, because the call stays pending until the print
    // page finishes loading.
    assertNull(printHtml("{html: '<p>Счёт</p>'}"));
    Map<String, Object> plugins = ReflectionHelpers.getField(activity, "plugins");
    WebView view = ReflectionHelpers.getField(plugins.get("SimplePrint"), "printView");
    var loaded = shadowOf(view).getLastLoadDataWithBaseURL();
    assertEquals("<p>Счёт</p>", loaded.data);
    // The base URL and disabled JavaScript in the print view show how the plug-in loads the
    // markup. The test pins both values.
    assertEquals("https://app.example/", loaded.baseUrl);
    assertFalse(view.getSettings().getJavaScriptEnabled());
    WebViewClient client = shadowOf(view).getWebViewClient();
    // The first onPageFinished resolves the pending call. The answer goes through runOnUiThread,
    // which runs at once here on the Robolectric main thread.
    client.onPageFinished(view, null);
    assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("success: true"));
    // Evaluating a marker script lets the next assertion detect any second answer, which would
    // replace the marker as the last evaluated script.
    page.evaluateJavascript("marker", null);
    client.onPageFinished(view, null);
    assertEquals("marker", shadowOf(page).getLastEvaluatedJavascript());
    // A single PrintManager log entry after two finishes shows that the second finish repeated
    // nothing that logs under that tag.
    assertEquals(1, ShadowLog.getLogsForTag("PrintManager").size());
  }
}
