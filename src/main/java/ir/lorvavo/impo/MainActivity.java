/*
 * Saves PDF bytes handed over from the Flutter side into the public Downloads folder and returns a
 * Uri for the saved file. On Android 10 and later it inserts a pending MediaStore Downloads entry,
 * streams the bytes into it and then publishes it. On older versions it writes a file directly,
 * picking a free name and registering it with the media scanner. Each path removes its partial
 * entry or file on failure. The channel handler set up in configureFlutterEngine is the caller
 * that turns the result or the error into a channel reply.
 */
package ir.lorvavo.impo;

import kotlin.jvm.internal.Intrinsics;

import text.RegexUtils;

import util.Utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import base.BaseActivity;
import base.FlutterEngine;

import common.MethodChannel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class MainActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Besides the plug-ins, the Dart side reaches savePdf on a channel named after the package:
     * the answer is the saved report's Uri as text, or SAVE_FAILED with the failure's message.
     */
    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        new MethodChannel(flutterEngine.getBinaryMessenger(), getPackageName()).setMethodCallHandler((call, result) -> {
            if (!"savePdf".equals(call.method)) {
                result.notImplemented();
                return;
            }
            try {
                // A missing argument reaches savePdf as null. Any Exception it throws is reported
                // as SAVE_FAILED, including IOExceptions that sneakyThrow rethrows unchecked.
                result.success(savePdf(call.argument("fileName"), call.argument("bytes")).toString());
            } catch (Exception e) {
                result.error("SAVE_FAILED", e.getMessage(), null);
            }
        });
    }

    public final Uri savePdf(String fileName, byte[] bytes) {
        try {
            // API 29 and above must go through MediaStore; the branch below writes to the public
            // directory path directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = getContentResolver();
                ContentValues values = new ContentValues();
                values.put("_display_name", fileName);
                values.put("mime_type", "application/pdf");
                values.put("relative_path", Environment.DIRECTORY_DOWNLOADS);
                // A pending entry stays hidden from other apps until is_pending is reset to 0
                // after the bytes are written.
                values.put("is_pending", 1);
                Uri insertedUri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
                if (insertedUri == null) {
                    throw new IOException("Could not create the report in Downloads");
                }
                try {
                    OutputStream outputStream = resolver.openOutputStream(insertedUri);
                    if (outputStream == null) {
                        throw new IOException("Could not open the report for writing");
                    }
                    try {
                        outputStream.write(bytes);
                    } catch (Throwable t) {
                        Utils.closeFinally(outputStream, t);
                        throw t;
                    }
                    Utils.closeFinally(outputStream, null);
                    values.clear();
                    values.put("is_pending", 0);
                    // Publishing must change exactly one row; any other count is treated as
                    // failure, so the entry is deleted by the catch below.
                    if (resolver.update(insertedUri, values, null, null) != 1) {
                        throw new IOException("Could not publish the report in Downloads");
                    }
                    return insertedUri;
                } catch (Exception ex) {
                    // Remove the half-written pending entry before rethrowing
                    try {
                        // A failing delete is swallowed so the original exception, not the cleanup
                        // error, reaches the caller.
                        resolver.delete(insertedUri, null, null);
                    } catch (Exception unused) {
                    }
                    throw ex;
                }
            }
            File downloadsDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // mkdirs is only tried when the directory is missing, so an existing Downloads folder
            // is never an error.
            if (!downloadsDirectory.isDirectory() && !downloadsDirectory.mkdirs()) {
                throw new IOException("Could not create the Downloads directory");
            }
            File pdfFile = new File(downloadsDirectory, fileName);
            int suffixNumber = 1;
            // createNewFile creates the file only if no file of that name exists, so existing
            // downloads are never overwritten. For "report.pdf" the loop tries "report (1).pdf",
            // then "report (2).pdf", and so on. A name without ".pdf", such as "notes", becomes
            // "notes (1).pdf".
            while (!pdfFile.createNewFile()) {
                Intrinsics.checkNotNullParameter(fileName, "<this>");
                String baseName = RegexUtils.endsWith(fileName, ".pdf")
                        ? fileName.substring(0, fileName.length() - 4)
                        : fileName;
                String indexedFileName = baseName + " (" + suffixNumber + ").pdf";
                pdfFile = new File(downloadsDirectory, indexedFileName);
                suffixNumber++;
            }
            try {
                FileOutputStream outputStream = new FileOutputStream(pdfFile);
                try {
                    outputStream.write(bytes);
                } catch (Throwable t) {
                    Utils.closeFinally(outputStream, t);
                    throw t;
                }
                Utils.closeFinally(outputStream, null);
            } catch (Exception ex) {
                // The created, possibly partly written file is removed so no broken PDF is left
                // behind under the chosen name.
                pdfFile.delete();
                throw ex;
            }
            // Registers the new file with the media index; no completion callback is needed.
            MediaScannerConnection.scanFile(this, new String[]{pdfFile.getPath()}, new String[]{"application/pdf"}, null);
            // The authority is the package name plus ".fileProvider" and must match a FileProvider
            // declared with that authority, otherwise getUriForFile throws.
            Uri uriForFile = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", pdfFile);
            Intrinsics.checkNotNullExpressionValue(uriForFile, "getUriForFile(...)");
            return uriForFile;
        } catch (IOException ex) {
            // Lets savePdf throw IOException without declaring it; the channel handler still
            // catches it as an Exception.
            throw sneakyThrow(ex);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The RuntimeException return type lets callers write "throw sneakyThrow(e)" so the
        // compiler sees the branch end. The method itself never returns.
        throw (T) thrown;
    }
}
