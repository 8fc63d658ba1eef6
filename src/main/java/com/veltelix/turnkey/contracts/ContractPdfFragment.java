/*
 * Builds the exclusive-rights contract PDF from an HTML template. newInstance puts the model in a
 * static field. onCreateView reads the template from assets, fills its placeholders from the
 * model's getters through reflection, and injects a script that ticks checkboxes from the model's
 * flags. It then loads the page into a WebView. When the page finishes loading, a delayed task
 * captures the WebView as a bitmap, writes it as a single PDF page and passes the file path to the
 * parent ExclusiveRightsFragment. The method list and context must be set before readAsset and
 * fillFromCsv run, because both depend on them.
 */
package com.veltelix.turnkey.contracts;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.veltelix.turnkey.BaseFragment;
import com.veltelix.turnkey.ExclusiveRightsFragment;
import com.veltelix.turnkey.PdfPageWriter;
import com.veltelix.turnkey.R;
import com.veltelix.turnkey.ViewUtils;
import com.veltelix.turnkeycore.Model.ExclusiveRightsModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * Fragment used to read in the HTML of the contract from the assets folder, fill in the required text
 * and then create the PDF version of the contract. The path of the created PDF is then handed to the
 * parent {@link ExclusiveRightsFragment}.
 */
public final class ContractPdfFragment extends BaseFragment {

    /**
     * Static, so it is shared by every instance and replaced on each newInstance call; when it is
     * null, onCreateView returns the bare layout without building anything.
     */
    private static ExclusiveRightsModel model;


    private static String contractText = "";

    private PdfPageWriter pdfCreator = new PdfPageWriter();

    /**
     * Index into templates; only one template is ever added, so it stays 0.
     */
    private int pageIndex = 0;
    WebView webView;

    private String html;

    Handler handler;
    Runnable pollTask;
    /**
     * Set once the capture runs, so later onPageFinished calls, such as the one for about:blank,
     * do not write a second PDF.
     */
    boolean pdfCreated = false;
    String pdfPath = "";
    Context context;

    /**
     * The Bundle stays empty; the model travels through the static field, not the arguments.
     */
    public static ContractPdfFragment newInstance(ExclusiveRightsModel model1) {
        Bundle args = new Bundle();
        model = model1;
        ContractPdfFragment fragment = new ContractPdfFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public ContractPdfFragment() {
    }

    private ArrayList<Method> methods = new ArrayList<Method>();
    private ArrayList<String> templates = new ArrayList<String>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_create_binsr_contract_pdf, container, false);
        super.onCreate(savedInstanceState);
        if (model == null) {
            return rootView;
        }

        // getMethods returns every public method, inherited ones included; fillFromCsv matches the
        // placeholder names against the text form of each.
        Method[] m = model.getClass().getMethods();
        for (Method i : m) {
            methods.add(i);
        }

        templates.add("html/exclusiveRights" + ".html");
        // Must be assigned before readAsset and fillFromCsv, since both read assets through this
        // context.
        context = getHostContext();

        webView = (WebView) rootView.findViewById(R.id.webViewContract);

        html = readAsset(templates.get(pageIndex));
        fillFromCsv();

        // Builds the script injected into the page. saleOrRental values 0, 1 and 2 check one of
        // three type boxes, and any other value checks none. Each included-item flag checks its
        // box only when it equals 1. The element ids contain a literal "#".
        String toAdd = " function onPageLoad() {";
        if (model.getSaleOrRental() == 0) {
            toAdd += "document.getElementById(\"#TKTypeSale\").checked = true; ";
        }
        if (model.getSaleOrRental() == 1) {
            toAdd += "document.getElementById(\"#TKTypeRental\").checked = true; ";
        }
        if (model.getSaleOrRental() == 2) {
            toAdd += "document.getElementById(\"#TKTypeSaleAndOrRental\").checked = true; ";
        }

        if (model.getRefridgerator() == 1) {
            toAdd += "document.getElementById(\"#TKIncludedRefridgerator\").checked = true; ";
        }
        if (model.getWasher() == 1) {
            toAdd += "document.getElementById(\"#TKIncludedWasher\").checked = true; ";
        }
        if (model.getDryer() == 1) {
            toAdd += "document.getElementById(\"#TKIncludedDryer\").checked = true; ";
        }
        if (model.getSpa() == 1) {
            toAdd += "document.getElementById(\"#TKIncludedSpa\").checked = true; ";
        }
        if (model.getPool() == 1) {
            toAdd += "document.getElementById(\"#TKIncludedPool\").checked = true; ";
        }
        if (model.getIncludedOther() == 1) {
            toAdd += "document.getElementById(\"#TKIncludedOther\").checked = true; ";
        }
        toAdd += "}";


        // Registers onPageLoad through whichever load-event mechanism the page's window supports,
        // with window.onload as the last fallback.
        toAdd += "if (window.addEventListener) window.addEventListener(\"load\", onPageLoad, false); else if (window.attachEvent) window.attachEvent(\"onload\", onPageLoad); else window.onload = onPageLoad; ";

        // If the template lacks this placeholder, the checkbox script is silently left out.
        html = html.replace("#TKREPLACESCRIPT", toAdd);

        // Clears any earlier document so the PDF holds only the page captured below.
        PdfPageWriter.resetDocument();

        final String unfinishedContract = html;

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setInitialScale(100);
        webView.getSettings().setUseWideViewPort(true);

        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                // once the page is rendered, capture it into the PDF a single time
                if (!pdfCreated) {
                    handler = new Handler();

                    pollTask = new Runnable() {
                        @Override
                        public void run() {
                            webView.setDrawingCacheEnabled(true);
                            Bitmap outBitmap = ViewUtils.captureBitmap(webView, context);
                            webView.setDrawingCacheEnabled(false);
                            PdfPageWriter.drawViewOnPage(outBitmap, webView);
                            PdfPageWriter.finishPage();
                            // Blanking the view after capture fires onPageFinished again;
                            // pdfCreated, set before that callback can run, stops a repeat.
                            webView.loadUrl("about:blank");
                            PdfPageWriter.writeDocument("ERContractPdf", getHostContext());
                            // The path is built here separately from writeDocument, so the
                            // "ERContractPdf" name must match in both places.
                            pdfPath = Environment.getExternalStorageDirectory().getPath() + "/" + "ERContractPdf" + ".pdf";
                            pdfCreated = true;
                            handler.removeCallbacks(pollTask);
                            Toast.makeText(context, "Contract Created!", Toast.LENGTH_SHORT).show();
                            ((ExclusiveRightsFragment) getParentFragment()).openContractPdf(pdfPath);
                        }
                    };
                    // The 100 ms delay gives the WebView time to draw before its bitmap is
                    // captured.
                    handler.postDelayed(pollTask, 100);
                }


            }
        });



        webView.loadDataWithBaseURL("file:///android_asset/", unfinishedContract, "text/html", "utf-8", null);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cancels a capture still waiting in the queue, so it does not run against a destroyed
        // view or a detached parent.
        if (handler != null && pollTask != null) {
            handler.removeCallbacks(pollTask);
        }
        super.onDestroyView();
    }

    /**
     * Replaces each placeholder listed in the CSV asset with the value returned by the model
     * getter whose signature contains the placeholder name.
     */
    private void fillFromCsv() {
        // Each CSV line is a placeholder such as ">#TKSellerName". Stripping ">#TK" and
        // lowercasing gives "sellername", which is then looked for in the lowercased text of each
        // method signature. If a matching getter returns "X", every ">#TKSellerName" in the HTML
        // becomes ">X". The first method that matches and invokes cleanly wins. A non-String
        // result throws on the cast, and the loop moves on to the next method. A null result
        // inserts the text "null".
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;
        String line = null;
        try {
            inputStream = assetManager.open("contractNamesER.csv");
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, Charset.forName("UTF-8")));
            while ((line = reader.readLine()) != null) {
                for (Method i : methods) {
                    String methodName = "" + i.toString();

                    methodName = methodName.toLowerCase();

                    String tempLine = line.replace(">#TK", "").toLowerCase();
                    if (methodName.contains(tempLine)) {
                        try {
                            java.lang.Object result = i.invoke(model);

                            String temp = ">";

                            temp += (String) result;

                            html = html.replace(line, temp);

                            // Removes every "Description" in the whole document, not just the text
                            // near this placeholder.
                            if (tempLine.contains("description")) {
                                html = html.replace("Description", "");
                            }


                            break;
                        } catch (Exception e) {
                            Log.d("Fail replace string", e.getMessage());
                            continue;
                        }
                    }
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Only the stream is closed; the BufferedReader wraps it and needs no separate close.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Reads an asset (which is a String path) and returns the text from it
     *
     * @param assetName - The String path of the asset to read from
     * @return - The string contents of the passed in asset
     */
    private String readAsset(String assetName) {
        // Lines are joined with no separators, so the template's line breaks are lost. If an
        // exception occurs, it is logged and whatever was read so far is returned, which may be an
        // empty string.
        StringBuilder buf = new StringBuilder();
        InputStream json;
        try {
            AssetManager mgr = context.getAssets();
            json = mgr.open(assetName);

            BufferedReader in =
                    new BufferedReader(new InputStreamReader(json, "UTF-8"));
            String str;

            while ((str = in.readLine()) != null) {
                buf.append(str);
            }
            in.close();
        } catch (Exception e) {
            Crashlytics.log(e.getMessage());
        }
        return buf.toString();
    }

}
