package com.veltelix.turnkey.contracts;

import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.Toast;

import com.veltelix.turnkey.PdfPageWriter;
import com.veltelix.turnkey.ReviewOfferFragment;
import com.veltelix.turnkey.ViewUtils;

final class ContractRenderTask implements Runnable {
  private final ContractFragment fragment;

  ContractRenderTask(ContractFragment parent) {
    fragment = parent;
  }

  @Override
  public void run() {
    // Get the snapshot of the WebView and put it on the pdf page
    fragment.webView.setDrawingCacheEnabled(true);
    Bitmap bitmap = ViewUtils.getBitmapFromView(fragment.webView, fragment.context);
    fragment.webView.setDrawingCacheEnabled(false);
    PdfPageWriter.drawViewOnPage(bitmap, fragment.webView);
    // continue to next page if exists, else write the pdf
    PdfPageWriter.finishPage();
    fragment.webView.loadUrl("about:blank");

    // pageIndex now names the next page. Reaching pageAssets.size() means all eleven pages have
    // been drawn.
    fragment.pageIndex++;

    if (fragment.pageIndex == fragment.pageAssets.size()) {
      // everything of the pdf built, write the document and send to another fragment
      PdfPageWriter.writeDocument("ContractPdf", fragment.getHostContext());
      // Built from the same base name passed to writeDocument, so change both together.
      fragment.pdfPath = Environment.getExternalStorageDirectory().getPath() + "/ContractPdf.pdf";
      fragment.finished = true;
      fragment.handler.removeCallbacks(fragment.renderTask);
      // The parent must be a ReviewOfferFragment, or the cast below throws.
      Toast.makeText(fragment.context, "Contract Created!", Toast.LENGTH_SHORT).show();
      ((ReviewOfferFragment) fragment.getParentFragment()).openSendOffer(fragment.pdfPath);
    } else {
      fragment.html = fragment.readAssetText(fragment.pageAssets.get(fragment.pageIndex));
      ContractFragment.replaceNamedFields(fragment);
      fragment.html = fragment.html.replace("#TKREPLACESCRIPT", ContractFragment.buildOnPageLoadScript(fragment));
      // add in the signature
      fragment.html = fragment.html.replace("#TKSig", ContractFragment.signature);
      fragment.html = fragment.html.replace("#TKInit", ContractFragment.initials);
      // Cancels a still-pending post of this task. The next page's load schedules a new one.
      fragment.handler.removeCallbacks(fragment.renderTask);
      fragment.loadHtml(fragment.html);
    }
  }
}
