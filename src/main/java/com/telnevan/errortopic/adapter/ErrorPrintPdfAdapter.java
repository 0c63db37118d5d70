/*
 * Hands an existing PDF file to the Android print framework. onLayout reports a single document
 * named after the file. onWrite copies the file's bytes unchanged into the printer's descriptor.
 */
package com.telnevan.errortopic.adapter;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Hands a PDF file as it is to the print system.
 */
public class ErrorPrintPdfAdapter extends PrintDocumentAdapter {

    private String filePath;

    public ErrorPrintPdfAdapter(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal,
                         LayoutResultCallback callback, Bundle extras) {
        // If the job is already cancelled, the framework is told so and no document info is built.
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        // No page count is set, so it is left unknown. The content type marks the file as a
        // document.
        PrintDocumentInfo info = new PrintDocumentInfo.Builder(new File(filePath).getName())
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .build();
        // True tells the framework the content changed, so it goes on to request a write.
        callback.onLayoutFinished(info, true);
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal,
                        WriteResultCallback callback) {
        // Try-with-resources closes both streams whether the copy finishes or throws.
        try (InputStream in = new FileInputStream(filePath);
             OutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // The whole file has been written, so all pages are reported as done, whatever range
            // was requested.
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        } catch (IOException e) {
            // Any read or write error ends the job as failed, with the exception's message.
            callback.onWriteFailed(e.getMessage());
        }
    }
}
