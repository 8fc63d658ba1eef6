/*
 * Runs on the main thread after each page load of BinsrContractFragment and branches on its
 * pageIndex. Page 0 is captured, then page 1 is filled and loaded. Page 1 is captured, the
 * document is written, and its path is handed to the parent BinsrFragment.
 */
package com.veltelix.turnkey.contracts;

import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.Toast;

import com.veltelix.turnkey.BinsrFragment;
import com.veltelix.turnkey.PdfPageWriter;
import com.veltelix.turnkey.ViewUtils;

final class BinsrRenderTask implements Runnable {
  private final BinsrContractFragment fragment;

  BinsrRenderTask(BinsrContractFragment parent) {
    fragment = parent;
  }

  @Override
  public void run() {
    switch (fragment.pageIndex) {
      case 0:
        // Get the snapshot of the WebView and put it on the pdf page
        fragment.webView.setDrawingCacheEnabled(true);
        Bitmap bitmap = ViewUtils.getBitmapFromView(fragment.webView, fragment.context);
        fragment.webView.setDrawingCacheEnabled(false);
        PdfPageWriter.drawViewOnPage(bitmap, fragment.webView);

        PdfPageWriter.finishPage();
        fragment.webView.loadUrl("about:blank");

        // continue with the next page
        fragment.pageIndex++;

        // Page 1 is filled like page 0 in onCreateView, with the extra #TKSigSeller replacement.
        fragment.html = fragment.readAssetText(fragment.pageAssets.get(fragment.pageIndex));
        fragment.replaceNamedFields();
        fragment.html = fragment.html.replace("#TKREPLACESCRIPT", BinsrContractFragment.buildOnPageLoadScript());
        fragment.html = fragment.html.replace("#TKSig", BinsrContractFragment.signature);
        fragment.html = fragment.html.replace("#TKSigSeller", BinsrContractFragment.sellerSignature);

        // Drops this task if it is still queued; the next page's load posts a fresh one.
        fragment.handler.removeCallbacks(fragment.renderTask);
        fragment.loadHtml(fragment.html);
        break;
      case 1:
        // Get the snapshot of the WebView and put it on the pdf page
        fragment.webView.setDrawingCacheEnabled(true);
        Bitmap bit = ViewUtils.getBitmapFromView(fragment.webView, fragment.context);
        fragment.webView.setDrawingCacheEnabled(false);
        PdfPageWriter.drawViewOnPage(bit, fragment.webView);

        PdfPageWriter.finishPage();
        fragment.webView.loadUrl("about:blank");
        // everything of the pdf built, write the document and send to another fragment
        PdfPageWriter.writeDocument("BINSRContractPdf", fragment.getHostContext());
        fragment.pdfPath = Environment.getExternalStorageDirectory().getPath() + "/BINSRContractPdf.pdf";

        // Set while this task runs, so the page-finished callback from the blank load sees it and
        // posts no further snapshot.
        fragment.finished = true;

        fragment.handler.removeCallbacks(fragment.renderTask);

        Toast.makeText(fragment.context, "Contract Created!", Toast.LENGTH_SHORT).show();
        ((BinsrFragment) fragment.getParentFragment()).showContractPdf(fragment.pdfPath);
        break;
      // Any other pageIndex does nothing.
      default:
        break;
    }
  }
}
