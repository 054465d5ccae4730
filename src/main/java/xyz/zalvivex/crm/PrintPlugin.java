/*
 * Exposes a SimplePrint method that renders caller-supplied HTML in an off-screen WebView, with
 * JavaScript off and navigation blocked, and sends it to the system print dialog. The WebView is
 * built on the UI thread, and printing starts only once the page has finished loading.
 */
package xyz.zalvivex.crm;

import android.content.Context;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "SimplePrint")
public class PrintPlugin extends Plugin {
  // Holds the off-screen WebView while its document is being printed.
  private WebView printView;

  @PluginMethod
  public void printHtml(PluginCall call) {
    String html = call.getString("html");
    // Falls back to a default job name when the caller sends none.
    String name = call.getString("name", "Документ");

    if (html == null || html.isEmpty()) {
      call.reject("Пустой документ");
      return;
    }

    getActivity().runOnUiThread(() -> {
      WebView webView = new WebView(getContext());
      webView.getSettings().setJavaScriptEnabled(false);

      webView.setWebViewClient(new WebViewClient() {
        private boolean printed = false;

        // Blocks any navigation away from the loaded document.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
          return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
          // onPageFinished can fire more than once, so the flag limits each call to one print job.
          if (printed) return;
          printed = true;

          PrintManager printManager = (PrintManager) getActivity().getSystemService(Context.PRINT_SERVICE);
          PrintDocumentAdapter adapter = view.createPrintDocumentAdapter(name);

          // Default attributes leave page size and margins to the print dialog.
          PrintAttributes attributes = new PrintAttributes.Builder().build();
          printManager.print(name, adapter, attributes);
          // Resolves once the job is handed to the print service, not when printing completes.
          call.resolve();
        }
      });

      printView = webView;
      webView.loadDataWithBaseURL("https://app.example/", html, "text/html", "UTF-8", null);
    });
  }
}
