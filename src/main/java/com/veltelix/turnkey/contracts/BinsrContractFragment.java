/*
 * Builds a two-page PDF by rendering filled-in HTML assets in a WebView and snapshotting each one.
 * newInstance puts the model and signature in static fields. onCreateView reads the first page
 * asset, fills its placeholders with model values, the checkbox script and the signature, and
 * loads it. Each finished page load posts a BinsrRenderTask. That task captures the page, advances
 * pageIndex and prepares the next page through the package-private fields and methods here, so the
 * fragment and the task share all page state.
 */
package com.veltelix.turnkey.contracts;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.crashlytics.android.Crashlytics;
import com.veltelix.turnkey.BaseFragment;
import com.veltelix.turnkey.PdfPageWriter;
import com.veltelix.turnkey.R;
import com.veltelix.turnkeycore.Model.BinsrModel;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;

public final class BinsrContractFragment extends BaseFragment {
  /**
   * Static, so newInstance's values are shared by every instance and by BinsrRenderTask, and a
   * later newInstance call overwrites them.
   */
  private static String initials = "";
  static String signature = "";
  static String sellerSignature = "";
  WebView webView;
  String html;
  Context context;
  Handler handler;
  Runnable renderTask;

  private PdfPageWriter pdfExporter = new PdfPageWriter();
  int pageIndex = 0;
  /**
   * Set by BinsrRenderTask after the last page; once true, onPageFinished posts no further
   * snapshot.
   */
  boolean finished = false;
  String pdfPath = "";
  private static BinsrModel model;

  private ArrayList<Method> modelMethods = new ArrayList<>();
  ArrayList<String> pageAssets = new ArrayList<>();

  public BinsrContractFragment() {}

  /**
   * The values go into static fields while the Bundle stays empty; they must be set before
   * onCreateView runs.
   */
  public static BinsrContractFragment newInstance(BinsrModel model, String sig, String init) {
    Bundle args = new Bundle();
    BinsrContractFragment.model = model;
    BinsrContractFragment.signature = sig;
    BinsrContractFragment.initials = init;
    BinsrContractFragment fragment = new BinsrContractFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup parent,  Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_create_binsr_contract_pdf, parent, false);
    super.onCreate(savedInstanceState);

    Method[] methods = model.getClass().getMethods();
    for (Method method : methods) {
      modelMethods.add(method);
    }

    for (int i = 0; i < 2; i++) {
      pageAssets.add("html/binsr" + String.valueOf(i + 1) + ".html");
    }

    context = getHostContext();
    webView = (WebView) view.findViewById(R.id.webViewContract);

    // inject the info into the html
    html = readAssetText(pageAssets.get(pageIndex));
    replaceNamedFields();
    html = html.replace("#TKREPLACESCRIPT", buildOnPageLoadScript());
    // add in the signature
    html = html.replace("#TKSig", signature);

    PdfPageWriter.resetDocument();
    loadHtml(html);
    return view;
  }

  /**
   * Replaces each placeholder line of contractNamesBinsr.csv with a model value. A line ">#TKFoo"
   * gives the key "foo", which matches any method whose lowercased Method.toString() contains it,
   * such as getFoo(). The value is HTML-encoded and put after ">", so the tag's closing bracket
   * survives. The first method that invokes without error ends the search. A non-String return or
   * a method needing arguments throws, is logged, and the search continues.
   */
  void replaceNamedFields() {
    AssetManager am = context.getAssets();
    BufferedReader reader = null;
    try {
      InputStream is = am.open("contractNamesBinsr.csv");
      reader = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
      String namedField;
      while ((namedField = reader.readLine()) != null) {
        for (Method m : this.modelMethods) {
          // hack way of finding the named field among the model's methods
          String methodName = m.toString().toLowerCase();
          String namedFieldClean = namedField.replace(">#TK", "").toLowerCase();
          if (methodName.contains(namedFieldClean)) {
            try {
              String methodResponse = (String) m.invoke(model);
              // A null return becomes the text "null" through String.valueOf.
              String toSearch = ">" + TextUtils.htmlEncode(String.valueOf(methodResponse));
              html = html.replace(namedField, toSearch);

              // remove all "Description" strings from the page
              if (namedFieldClean.contains("description")) {
                html = html.replace("Description", "");
              }
              break;
            } catch (Exception e) {
              Log.d("Fail replace string", String.valueOf(e.getMessage()));
            }
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (Exception ignored) {
        }
      }
    }
  }

  /**
   * Joins lines with no separator, so "a\nb" becomes "ab". On failure it logs to Crashlytics and
   * returns whatever was read so far.
   */
  String readAssetText(String fileName) {
    StringBuilder sb = new StringBuilder();
    AssetManager assetManager = context.getAssets();
    BufferedReader reader;
    try {
      InputStream is = assetManager.open(fileName);
      reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
      String str;
      while ((str = reader.readLine()) != null) {
        sb.append(str);
      }
      reader.close();
    } catch (Exception e) {
      Crashlytics.log(e.getMessage());
    }

    return sb.toString();
  }

  /**
   * Loads the html into the web view and schedules a snapshot of it once the page has finished loading.
   *
   * @param webViewContent html string to be loaded into the web view
   */
  public void loadHtml(String webViewContent) {
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setBuiltInZoomControls(true);
    webView.setInitialScale(100);
    webView.getSettings().setUseWideViewPort(true);
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        // Every finished load makes a new Handler and task and posts it 100 ms later, replacing
        // the fields the task uses to remove itself.
        if (!finished) {
          handler = new Handler();
          renderTask = new BinsrRenderTask(BinsrContractFragment.this);
          handler.postDelayed(renderTask, 100);
        }
      }
    });
    webView.loadDataWithBaseURL("file:///android_asset/", webViewContent, "text/html", "utf-8", null);
  }

  /**
   * Defines onPageLoad to tick checkboxes by id and attaches it to window load, falling back from
   * addEventListener to attachEvent to window.onload. For example, buyerElects 2 ticks only
   * #TKPremisesRejected. A value outside a group's handled numbers ticks nothing in that group.
   */
  static String buildOnPageLoadScript() {
    String scriptContent = " function onPageLoad() {";

    if (model.getBuyerElects() == 1) {
      scriptContent += "document.getElementById(\"#TKPremisesAccepted\").checked = true; ";
    }

    if (model.getBuyerElects() == 2) {
      scriptContent += "document.getElementById(\"#TKPremisesRejected\").checked = true; ";
    }

    if (model.getBuyerElects() == 3) {
      scriptContent += "document.getElementById(\"#TKCheckBoxItemsDisapproved\").checked = true; ";
    }

    if (model.getSellerRespondsAsFollows() == 1) {
      scriptContent += "document.getElementById(\"#TKSellerAgreesCorrection\").checked = true; ";
    }

    if (model.getSellerRespondsAsFollows() == 2) {
      scriptContent += "document.getElementById(\"#TKSellerRejection\").checked = true; ";
    }

    if (model.getSellerRespondsAsFollows() == 3) {
      scriptContent += "document.getElementById(\"#TKCheckboxSellerResponse\").checked = true; ";
    }

    if (model.getBuyerElectsCancelOrAccept() == 1) {
      scriptContent += "document.getElementById(\"#TKBuyerElectsCancel\").checked = true; ";
    }

    if (model.getBuyerElectsCancelOrAccept() == 2) {
      scriptContent += "document.getElementById(\"#TKBuyerElectsAccept\").checked = true; ";
    }

    scriptContent += "}";
    scriptContent += "if (window.addEventListener) window.addEventListener(\"load\", onPageLoad, false); else if (window.attachEvent) window.attachEvent(\"onload\", onPageLoad); else window.onload = onPageLoad; ";

    return scriptContent;
  }
}
