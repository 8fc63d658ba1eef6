/*
 * Builds an eleven-page offer contract PDF by loading HTML assets into a WebView one at a time and
 * snapshotting each. newInstance stores the model, signature and initials in static fields.
 * onCreateView lists the page assets and loads the first page. Every finished load posts a
 * ContractRenderTask, which captures the page and increments pageIndex. For each later page, the
 * task calls readAssetText, replaceNamedFields and buildOnPageLoadScript, then loads the result
 * through loadHtml. After the last page it writes the document and hands the path to the parent
 * ReviewOfferFragment. The fragment and the task share state through package-private and static
 * fields.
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
import com.veltelix.turnkeycore.Model.MakeOfferModel;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;

public final class ContractFragment extends BaseFragment {
  /**
   * Static and set by newInstance; replaceNamedFields and buildOnPageLoadScript read it directly,
   * so every instance sees the latest model.
   */
  static MakeOfferModel model;
  private PdfPageWriter pdfExporter = new PdfPageWriter();
  ArrayList<String> pageAssets = new ArrayList<>();
  /**
   * Index into pageAssets of the page in the WebView; buildOnPageLoadScript reads it to choose
   * checkboxes, and ContractRenderTask increments it after each capture.
   */
  int pageIndex = 0;
  /**
   * Set once the last page is written; afterwards onPageFinished schedules nothing, so the
   * following about:blank load renders no extra page.
   */
  boolean finished = false;
  String pdfPath = "";
  /**
   * All public methods of the model's class, inherited ones included, filled once in onCreateView;
   * replaceNamedFields matches placeholder keys against their text.
   */
  ArrayList<Method> modelMethods = new ArrayList<>();
  Context context;
  Handler handler;

  /**
   * Static, like model; ContractRenderTask puts these into the #TKSig and #TKInit placeholders of
   * every page after the first.
   */
  static String signature = "";
  static String initials = "";
  String html;
  Runnable renderTask;
  WebView webView;

  public ContractFragment() {}

  /**
   * Only static fields carry the model and strings; the Bundle is left empty, so they must be set
   * before the view is created.
   */
  public static ContractFragment newInstance(MakeOfferModel model, String sig, String init) {
    Bundle args = new Bundle();
    ContractFragment.model = model;
    signature = sig;
    initials = init;
    ContractFragment fragment = new ContractFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView( LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_contract_pdf, parent, false);
    super.onCreate(savedInstanceState);

    Method[] methods = model.getClass().getMethods();
    for (Method method : methods) {
      modelMethods.add(method);
    }

    // Pages html/resPage1.html to html/resPage11.html, indexed 0 to 10; ContractRenderTask writes
    // the PDF when pageIndex reaches this size, 11.
    for (int i = 0; i < 11; i++) {
      pageAssets.add("html/resPage" + String.valueOf(i + 1) + ".html");
    }

    context = getHostContext();
    webView = (WebView) view.findViewById(R.id.webViewContract);

    // get initial html to begin the pdf
    html = readAssetText(pageAssets.get(pageIndex));

    // The first page loads exactly as read: no field, script, signature or initials replacement
    // runs for pageIndex 0, while ContractRenderTask does all of these for each later page.
    PdfPageWriter.resetDocument();
    loadHtml(html);
    return view;
  }

  /**
   * Joins lines with no separator, so line breaks vanish: "a\nb" becomes "ab". On failure it logs
   * the message to Crashlytics and returns the text read so far, possibly empty.
   */
  String readAssetText(String fileName) {
    StringBuilder sb = new StringBuilder();
    AssetManager assetManager = context.getAssets();
    InputStream is;
    BufferedReader reader;
    try {
      is = assetManager.open(fileName);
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
        // Each load builds a new Handler and ContractRenderTask and posts it after 100 ms. It
        // overwrites handler and renderTask, which the task reads to remove its own callback.
        if (!finished) {
          handler = new Handler();
          renderTask = new ContractRenderTask(ContractFragment.this);
          handler.postDelayed(renderTask, 100);
        }
      }
    });
    // With the asset base URL, relative references in the page resolve under the app's assets
    // folder.
    webView.loadDataWithBaseURL("file:///android_asset/", webViewContent, "text/html", "utf-8", null);
  }

  /**
   * Static and operating on the given fragment's html. For each line of contractNames.csv, it
   * finds a model method to supply the value. It must run after readAssetText has set html for the
   * page.
   */
  static void replaceNamedFields(ContractFragment fragment) {
    AssetManager am = fragment.context.getAssets();
    try {
      InputStream is = am.open("contractNames.csv");
      BufferedReader reader =
          new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
      String line;
      while ((line = reader.readLine()) != null) {
        for (Method m : fragment.modelMethods) {
          // hack way of finding the named field among the model's methods
          String methodName = m.toString().toLowerCase();
          // A line ">#TKFoo" becomes the key "foo". It matches when a method's lowercased
          // Method.toString() contains it, such as getFoo() or a longer name holding the same
          // letters.
          String other = line.replace(">#TK", "").toLowerCase();
          if (methodName.contains(other)) {
            try {
              // The method is invoked with no arguments. A non-String return, or a method that
              // takes parameters, throws and is logged, and the next method is tried. A null
              // return becomes "null". The leading ">" restores the bracket the placeholder
              // carried.
              String response = ">" + TextUtils.htmlEncode(String.valueOf((String) m.invoke(model)));
              fragment.html = fragment.html.replace(line, response);

              // remove all "Description" strings from the page
              if (other.contains("description")) {
                // Removes every literal "Description" on the page once any description key has
                // been replaced.
                fragment.html = fragment.html.replace("Description", "");
              }
              // Stops at the first method that invoked without error, so each placeholder is
              // filled from one method at most.
              break;
            } catch (Exception e) {
              Log.d("Fail replace string", e.getMessage());
            }
          }
        }
      }
      reader.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns script text that replaces #TKREPLACESCRIPT. It defines onPageLoad, which ticks
   * checkboxes by id, and registers it for window load. Only pageIndex 1, 2, 3, 4, 6, 7 and 10 add
   * ticks; every other page gets an empty onPageLoad.
   */
  static String buildOnPageLoadScript(ContractFragment fragment) {
    String scriptContent = " function onPageLoad() {";

    // check the appropriate checkboxes on page 2 of the contract
    if (fragment.pageIndex == 1) {
      if (model.getCheckboxAsIdentified() == 1) {
        scriptContent +=
            "document.getElementById(\"#TKAsIdentifiedBox\").checked = true; ";
      }

      // Earnest money form is one of three codes: 0 personal check, 1 wire transfer, 2 other; any
      // other value ticks none.
      if (model.getEarnestMoney() == 0) {
        scriptContent +=
            "document.getElementById(\"#TKEarnestMoneyPersonalCheck\").checked = true; ";
      }

      if (model.getEarnestMoney() == 1) {
        scriptContent +=
            "document.getElementById(\"#TKEarnestMoneyWireTransfer\").checked = true; ";
      }

      if (model.getEarnestMoney() == 2) {
        scriptContent +=
            "document.getElementById(\"#TKEarnestMoneyOther\").checked = true; ";
      }

      // Deposit location: 0 ticks the escrow company box and 1 ticks the broker trust box.
      if (model.getOfferDeposited() == 0) {
        scriptContent +=
            "document.getElementById(\"#TKEarnestMoneyEscrowCompany\").checked = true; ";
      }

      if (model.getOfferDeposited() == 1) {
        scriptContent +=
            "document.getElementById(\"#TKEarnestMoneyBrokerTrust\").checked = true; ";
      }

      if (model.getCheckboxCheckForKeys() == 1) {
        scriptContent +=
            "document.getElementById(\"#TKCheckForKeys\").checked = true; ";
      }

      if (model.getCheckboxAdditionalClause() == 1) {
        scriptContent +=
            "document.getElementById(\"#TKAdditionalClause\").checked = true; ";
      }

      if (model.getCheckboxBuyerContingency() == 1) {
        scriptContent +=
            "document.getElementById(\"#TKBuyerContingency\").checked = true; ";
      }

      if (model.getCheckboxWaterWell() == 1) {
        scriptContent +=
            "document.getElementById(\"#TKDomesticWaterWell\").checked = true; ";
      }

      if (model.getCheckboxHOA() == 1) {
        scriptContent +=
            "document.getElementById(\"#TKHOA\").checked = true; ";
      }

      if (model.getCheckboxLeadBasedPaint() == 1) {
        scriptContent +=
            "document.getElementById(\"#TKLeadBasedPaintDisclosure\").checked = true; ";
      }

      if (model.getCheckboxLoanAssumption() == 1) {
        scriptContent +=
            "document.getElementById(\"#TKLoanAssumption\").checked = true; ";
      }

      if (model.getCheckboxWasteWaterTreatment() == 1) {
        scriptContent +=
            "document.getElementById(\"#TKOnsiteWastewaterTreatment\").checked = true; ";
      }

      if (model.getCheckboxSellerFinancing() == 1) {
        scriptContent +=
            "document.getElementById(\"#TKSellerFinancing\").checked = true; ";
      }

      if (model.getCheckboxShortSale() == 1) {
        scriptContent +=
            "document.getElementById(\"#TKShortSale\").checked = true; ";
      }

      if (model.getCheckboxOtherAddenda() == 1) {
        scriptContent +=
            "document.getElementById(\"#TKOtherCheckBox\").checked = true; ";
      }

    }

    // check the appropriate checkboxes on page 3 of the contract
    if (fragment.pageIndex == 2) {
      if (model.getFridges() == 1) {
        scriptContent +=
            "document.getElementById(\"#TKRefrigerator\").checked = true; ";
      }

      if (model.getWashers() == 1) {
        scriptContent +=
            "document.getElementById(\"#TKWasher\").checked = true; ";
      }

      if (model.getDryers() == 1) {
        scriptContent +=
            "document.getElementById(\"#TKDryer\").checked = true; ";
      }

      if (model.getAboveGroundSpaHotTub() == 1) {
        scriptContent +=
            "document.getElementById(\"#TKAboveGroundSpaHotTub\").checked = true; ";
      }

      if (model.getCustomInclusions() == 1) {
        scriptContent +=
            "document.getElementById(\"#TKOtherAdditionalPropertyCheckbox\").checked = true; ";
      }
    }
    // check the appropriate checkboxes on page 4 of the contract
    if (fragment.pageIndex == 3) {
      // Loan type codes are not in on-screen order: 0 conventional, 1 VA, 2 FHA, 3 USDA, 4
      // assumption, 5 seller carryback, 6 other. For example, loanType 2 ticks
      // #TKFinancingTypeFHA.
      if (model.getLoanType() == 0) {
        scriptContent +=
            "document.getElementById(\"#TKFinancingTypeConventional\").checked = true; ";
      }

      if (model.getLoanType() == 2) {
        scriptContent +=
            "document.getElementById(\"#TKFinancingTypeFHA\").checked = true; ";
      }

      if (model.getLoanType() == 1) {
        scriptContent +=
            "document.getElementById(\"#TKFinancingTypeVA\").checked = true; ";
      }

      if (model.getLoanType() == 3) {
        scriptContent +=
            "document.getElementById(\"#TKFinancingTypeUSDA\").checked = true; ";
      }

      if (model.getLoanType() == 4) {
        scriptContent +=
            "document.getElementById(\"#TKFinancingTypeAssumption\").checked = true; ";
      }

      if (model.getLoanType() == 5) {
        scriptContent +=
            "document.getElementById(\"#TKFinancingTypeSellerCarryback\").checked = true; ";
      }

      if (model.getLoanType() == 6) {
        scriptContent +=
            "document.getElementById(\"#TKFinancingOther\").checked = true; ";
      }

      // Appraisal payer: 0 buyer, 1 seller, 2 other.
      if (model.getAppraisalPaid() == 0) {
        scriptContent +=
            "document.getElementById(\"#TKAppraisalFeeBuyer\").checked = true; ";
      }

      if (model.getAppraisalPaid() == 1) {
        scriptContent +=
            "document.getElementById(\"#TKAppraisalFeeSeller\").checked = true; ";
      }

      if (model.getAppraisalPaid() == 2) {
        scriptContent +=
            "document.getElementById(\"#TKAppraisalFeeOther\").checked = true; ";
      }

      // 1 ticks the Yes box and 0 ticks the No box; other values leave both unticked.
      if (model.getAppraisalFeeAppliedCOE() == 1) {
        scriptContent +=
            "document.getElementById(\"#TKAppraisalFeeAppliedCOEYes\").checked = true; ";
      }

      if (model.getAppraisalFeeAppliedCOE() == 0) {
        scriptContent +=
            "document.getElementById(\"#TKAppraisalFeeAppliedCOENo\").checked = true; ";
      }
    }
    // check the appropriate checkboxes on page 5 of the contract
    if (fragment.pageIndex == 4) {
      if (model.getCheckboxProrationsAssessments() == 1) {
        scriptContent +=
            "document.getElementById(\"#TKProrationAssessments\").checked = true; ";
      }

      if (model.getCheckboxAssessmentLiensBuyer() == 1) {
        scriptContent +=
            "document.getElementById(\"#TKBuyerLeadBasedPaint\").checked = true; ";
      }

      if (model.getCheckboxAssessmentLiensSeller() == 1) {
        scriptContent +=
            "document.getElementById(\"#TKSellerLeadBasedPaint\").checked = true; ";
      }
    }

    // check the appropriate checkboxes on page 7 of the contract
    if (fragment.pageIndex == 6) {
      // Wastewater: 0 sewer, 1 septic, 2 alternative system.
      if (model.getOnSiteWasteWater() == 0) {
        scriptContent +=
            "document.getElementById(\"#TKSewerSystem\").checked = true; ";
      }

      if (model.getOnSiteWasteWater() == 1) {
        scriptContent +=
            "document.getElementById(\"#TKSepticSystem\").checked = true; ";
      }

      if (model.getOnSiteWasteWater() == 2) {
        scriptContent +=
            "document.getElementById(\"#TKAlternativeSystem\").checked = true; ";
      }
    }
    // check the appropriate checkboxes on page 8 of the contract
    if (fragment.pageIndex == 7) {
      // #TKWarrantyRejectedBuyer is ticked either when warrantyPlan is 0 or when
      // homeWarrantyPaidRejected is 1; setting it twice has the same effect as once.
      if (model.getWarrantyPlan() == 1) {
        scriptContent +=
            "document.getElementById(\"#TKHomeWarranty\").checked = true; ";
      }

      if (model.getWarrantyPlan() == 0) {
        scriptContent +=
            "document.getElementById(\"#TKWarrantyRejectedBuyer\").checked = true; ";
      }

      if (model.getCheckboxHomeWarrantyBuyer() == 1) {
        scriptContent +=
            "document.getElementById(\"#TKHomeWarrantyBuyer\").checked = true; ";
      }

      if (model.getCheckboxHomeWarrantySeller() == 1) {
        scriptContent +=
            "document.getElementById(\"#TKHomeWarrantySeller\").checked = true; ";
      }

      // Warranty payer: 0 buyer, 1 seller, 2 split.
      if (model.getHomeWarrantyPayment() == 0) {
        scriptContent +=
            "document.getElementById(\"#TKWarrantyPaidBuyer\").checked = true; ";
      }

      if (model.getHomeWarrantyPayment() == 1) {
        scriptContent +=
            "document.getElementById(\"#TKWarrantyPaidSeller\").checked = true; ";
      }

      if (model.getHomeWarrantyPayment() == 2) {
        scriptContent +=
            "document.getElementById(\"#TKWarrantyPaidSplit\").checked = true; ";
      }

      if (model.getHomeWarrantyPaidRejected() == 1) {
        scriptContent +=
            "document.getElementById(\"#TKWarrantyRejectedBuyer\").checked = true; ";
      }
    }
    // check the appropriate checkboxes on page 11 of the contract
    if (fragment.pageIndex == 10) {
      // Last page, index 10; its ticks come from two independent flags, so both boxes can be
      // ticked together.
      if (model.getCheckboxCounterOfferAttached() == 1) {
        scriptContent +=
            "document.getElementById(\"#TKCounterOfferAttached\").checked = true; ";
      }

      if (model.getCheckboxOfferRejected() == 1) {
        scriptContent +=
            "document.getElementById(\"#TKOfferRejected\").checked = true; ";
      }
    }

    scriptContent += "}";
    // Registers onPageLoad so the ticks apply after the page loads. It uses addEventListener when
    // present, then attachEvent, then window.onload, so the script does not depend on the
    // browser's event API.
    scriptContent += "if (window.addEventListener) window.addEventListener(\"load\", onPageLoad, false); else if (window.attachEvent) window.attachEvent(\"onload\", onPageLoad); else window.onload = onPageLoad; ";

    return scriptContent;
  }
}
