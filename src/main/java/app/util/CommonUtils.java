/*
 * Static helpers, mostly independent of one another, cover several areas: message-channel handler
 * registration, icon tinting, byte and stream copying, and SQL column lookup. They also convert
 * between push-message objects and plain maps, read media and audio metadata, and load class
 * labels from a ZIP appended to a model file. The class keeps no fields, so the helpers share no
 * state, and the few dependencies are direct calls. For example, readAllBytes hands its chunk
 * queue to concatChunks, getColumnIndexOrThrow builds on findColumnIndex and findColumnIndexExact,
 * and loadLabelsFromModel releases each attempt's handles through closeAssetResources.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.AudioDeviceInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MicrophoneInfo;
import android.media.metrics.LogSessionId;
import android.media.metrics.MediaMetricsManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.system.ErrnoException;
import android.system.Os;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.datastore.preferences.protobuf.EntrySet;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

import intrinsics.Intrinsics;
import sequences.SequencesKt;
import webview.AssetManagerApi;
import webview.AssetManagerHandler;
import pigeon.PigeonCodec;
import pigeon.ProxyApiRegistrar;
import common.Dimens;
import coroutines.DeferredValue;
import text.RegexUtils;
import concurrent.ListenableFuture;
import futures.CallbackToFutureAdapter;
import player.FutureResolver;
import plugin.BinaryMessenger;
import plugin.MessageCodec;
import camerax.DeviceOrientationApi;
import camerax.DeviceOrientationHandler;
import channel.MessageChannel;
import messaging.LimitedInputStream;
import messaging.RemoteMessage;
import messaging.Notification;
import tuples.Pair;
import collections.ArraysKt;
import collections.CollectionsKt;
import collections.CollectionsKt2;
import collections.MapsKt;
import strings.StringUtil;
import sqlite.SqlStatement;
import shape.Transform;
import metadata.ImageMetadata;
import collection.ArrayMap;
import collection.SimpleMap;
import collection.EntryIterator;
import compare.NumericOrderComparator;
import fonts.SignatureFetcher;
import emoji.SignatureFetcher28;
import emoji.EmojiCompatConfig;
import emoji.FontProviderLoader;
import provider.FontRequest;
import logging.Logger;
import player.PlayerHolder;
import analytics.LogSession;
import analytics.PlaybackSession;
import analytics.MetricsComponent;
import impl.WorkManagerImpl;
import impl.EnqueueRunnable;
import imaging.ByteOrderedDataOutputStream;
import exif.ByteOrderedDataInputStream;
import view.ViewCompat;

/**
 * Holds one abstract method, applyTransform, which subclasses must implement; all other members
 * except enqueueUniqueWork are static and need no instance.
 */
public abstract class CommonUtils {

    public abstract void applyTransform(Transform transform, float first, float second);

    /**
     * Enqueues one request as unique work under the given name and conflict policy, returning the
     * Operation produced by EnqueueRunnable.enqueue().
     */
    public Operation enqueueUniqueWork(String uniqueWorkName, ExistingWorkPolicy existingWorkPolicy, WorkRequest request) {
        Intrinsics.checkNotNullParameter(uniqueWorkName, "uniqueWorkName");
        Intrinsics.checkNotNullParameter(existingWorkPolicy, "existingWorkPolicy");
        Intrinsics.checkNotNullParameter(request, "request");
        // EnqueueRunnable is handed a list of requests, so the single request is wrapped in a
        // one-element list.
        List requests = CollectionsKt2.singletonListOf(request);
        // This downcast means the method only works when the concrete receiver is a
        // WorkManagerImpl; any other subclass throws ClassCastException here.
        WorkManagerImpl workManager = (WorkManagerImpl) this;
        return new EnqueueRunnable(workManager, uniqueWorkName, existingWorkPolicy, requests, 0).enqueue();
    }

    /**
     * Derives the button's interaction flags from two facts: whether it already has a click
     * listener and whether a long-click listener is supplied. It is focusable if either exists,
     * clickable and pressable only with a click listener, and long-clickable only with the
     * long-click listener.
     */
    public static void updateClickableState(CheckableImageButton button, View.OnLongClickListener onLongClickListener) {
        boolean hasOnClickListeners;
        WeakHashMap weakHashMap = ViewCompat.viewMap;
        hasOnClickListeners = button.hasOnClickListeners();
        // Focus follows either listener, so a button with only a long-click action can still
        // receive focus.
        boolean focusable = (onLongClickListener != null) || hasOnClickListeners;
        button.setFocusable(focusable);
        button.setClickable(hasOnClickListeners);
        button.setPressable(hasOnClickListeners);
        button.setLongClickable(onLongClickListener != null);
        // The values 1 and 2 are View.IMPORTANT_FOR_ACCESSIBILITY_YES and _NO, so a button with no
        // listener of either kind is hidden from accessibility services.
        button.setImportantForAccessibility(!focusable ? 2 : 1);

    }

    /**
     * Binds three named message channels on the messenger to handlers built from the given API;
     * passing null instead clears the handler on each of those channels. Each AssetManagerHandler
     * gets a distinct index, 0 to 2, that pairs it with the channel it is attached to, so the
     * indices and channel names must stay matched.
     */
    public static void setUpAssetManagerChannels(BinaryMessenger binaryMessenger, AssetManagerApi assetManagerApi) {
        Intrinsics.checkNotNullParameter(binaryMessenger, "binaryMessenger");
        ProxyApiRegistrar registrar;
        // The codec comes from the API's registrar when both exist; otherwise a new PigeonCodec(1)
        // is used, which also covers the teardown case where assetManagerApi is null.
        MessageCodec codec =
                assetManagerApi != null && (registrar = assetManagerApi.registrar) != null
                        ? registrar.getCodec()
                        : new PigeonCodec(1);
        MessageChannel instanceChannel =
                new MessageChannel(binaryMessenger,
                        "dev.flutter.pigeon.webview_flutter_android.FlutterAssetManager.instance",
                        codec,
                        null);
        // A null API sets a null handler rather than leaving a handler from an earlier call
        // registered on the channel.
        if (assetManagerApi != null) {
            instanceChannel.setMessageHandler(
                    new AssetManagerHandler(assetManagerApi, 0));
        } else {
            instanceChannel.setMessageHandler(null);
        }
        MessageChannel listChannel =
                new MessageChannel(binaryMessenger,
                        "dev.flutter.pigeon.webview_flutter_android.FlutterAssetManager.list",
                        codec,
                        null);
        if (assetManagerApi != null) {
            listChannel.setMessageHandler(new AssetManagerHandler(assetManagerApi, 1));
        } else {
            listChannel.setMessageHandler(null);
        }
        MessageChannel filePathChannel =
                new MessageChannel(
                        binaryMessenger,
                        "dev.flutter.pigeon.webview_flutter_android.FlutterAssetManager.getAssetFilePathByName",
                        codec,
                        null);
        if (assetManagerApi != null) {
            filePathChannel.setMessageHandler(new AssetManagerHandler(assetManagerApi, 2));
        } else {
            filePathChannel.setMessageHandler(null);
        }
    }

    /**
     * Follows the same registration scheme as the asset-manager setup, for five orientation
     * channels with handler indices 0 to 4; a null API clears all five handlers.
     */
    public static void setUpDeviceOrientationChannels(BinaryMessenger binaryMessenger, DeviceOrientationApi deviceOrientationApi) {
        Intrinsics.checkNotNullParameter(binaryMessenger, "binaryMessenger");
        // Unlike the asset-manager setup, the registrar is read without a null check, so a
        // non-null API must carry a registrar.
        MessageCodec codec =
                deviceOrientationApi != null
                        ? deviceOrientationApi.registrar.getCodec()
                        : new PigeonCodec(4);
        MessageChannel constructorChannel =
                new MessageChannel(
                        binaryMessenger,
                        "dev.flutter.pigeon.camera_android_camerax.DeviceOrientationManager.pigeon_defaultConstructor",
                        codec,
                        null);
        if (deviceOrientationApi != null) {
            constructorChannel.setMessageHandler(
                    new DeviceOrientationHandler(deviceOrientationApi, 0));
        } else {
            constructorChannel.setMessageHandler(null);
        }
        MessageChannel startListeningChannel =
                new MessageChannel(
                        binaryMessenger,
                        "dev.flutter.pigeon.camera_android_camerax.DeviceOrientationManager.startListeningForDeviceOrientationChange",
                        codec,
                        null);
        if (deviceOrientationApi != null) {
            startListeningChannel.setMessageHandler(
                    new DeviceOrientationHandler(deviceOrientationApi, 1));
        } else {
            startListeningChannel.setMessageHandler(null);
        }
        MessageChannel stopListeningChannel =
                new MessageChannel(
                        binaryMessenger,
                        "dev.flutter.pigeon.camera_android_camerax.DeviceOrientationManager.stopListeningForDeviceOrientationChange",
                        codec,
                        null);
        if (deviceOrientationApi != null) {
            stopListeningChannel.setMessageHandler(
                    new DeviceOrientationHandler(deviceOrientationApi, 2));
        } else {
            stopListeningChannel.setMessageHandler(null);
        }
        MessageChannel displayRotationChannel =
                new MessageChannel(
                        binaryMessenger,
                        "dev.flutter.pigeon.camera_android_camerax.DeviceOrientationManager.getDefaultDisplayRotation",
                        codec,
                        null);
        if (deviceOrientationApi != null) {
            displayRotationChannel.setMessageHandler(
                    new DeviceOrientationHandler(deviceOrientationApi, 3));
        } else {
            displayRotationChannel.setMessageHandler(null);
        }
        MessageChannel uiOrientationChannel =
                new MessageChannel(
                        binaryMessenger,
                        "dev.flutter.pigeon.camera_android_camerax.DeviceOrientationManager.getUiOrientation",
                        codec,
                        null);
        if (deviceOrientationApi != null) {
            uiOrientationChannel.setMessageHandler(
                    new DeviceOrientationHandler(deviceOrientationApi, 4));
        } else {
            uiOrientationChannel.setMessageHandler(null);
        }
    }

    /**
     * Returns true when bytes begins with every byte of prefix; a null prefix or one longer than
     * bytes gives false, and an empty prefix gives true. Example: for bytes {1,2,3}, prefix {1,2}
     * gives true, while prefix {1,3} stops at index 1 and gives false.
     */
    public static boolean bytesStartWith(byte[] bytes, byte[] prefix) {
        if (prefix == null || bytes.length < prefix.length) {
            return false;
        }
        for (int i = 0; i < prefix.length; i++) {
            if (bytes[i] != prefix[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads the whole stream into one array by filling a queue of growing chunks and joining them
     * with concatChunks once the stream ends. The total is capped at 2147483639 bytes; if that
     * many were read and the stream still yields another byte, it throws OutOfMemoryError instead
     * of returning a truncated array.
     */
    public static byte[] readAllBytes(LimitedInputStream inputStream) throws IOException {
        int bufSize;
        ArrayDeque deque;
        deque = new ArrayDeque(20);
        // highestOneBit(0) is 0, so this evaluates to min(8192, max(128, 0)) = 128 for the first
        // chunk.
        bufSize = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2));
        int totalLength = 0;
        while (totalLength < 2147483639) {
            // The chunk is trimmed so the running total can never pass the cap.
            int bytesToRead = Math.min(bufSize, 2147483639 - totalLength);
            byte[] buf = new byte[bytesToRead];
            // The chunk is queued before it is filled, so a partly filled last chunk is still
            // present when concatChunks runs.
            deque.add(buf);
            int bytesRead = 0;
            while (bytesRead < bytesToRead) {
                int count = inputStream.read(buf, bytesRead, bytesToRead - bytesRead);
                // At end of stream the current chunk may be only partly filled; concatChunks
                // copies just totalLength bytes, so unused tail space is dropped.
                if (count == -1) {
                    return concatChunks(deque, totalLength);
                }
                bytesRead += count;
                totalLength += count;
            }
            // Chunk sizes grow fourfold below 4096 bytes and double from there: 128, 512, 2048,
            // 8192, 16384, 32768 and so on.
            long nextSize = (long) bufSize * (bufSize < 4096 ? 4 : 2);
            // Clamps the long product back into int range before the next chunk is allocated.
            if (nextSize > 2147483647L) {
                bufSize = Integer.MAX_VALUE;
            } else if (nextSize < -2147483648L) {
                bufSize = Integer.MIN_VALUE;
            } else {
                bufSize = (int) nextSize;
            }
        }
        // The outer loop only exits without returning once the cap is reached; one extra read then
        // checks whether any data remains.
        if (inputStream.read() != -1) {
            throw new OutOfMemoryError("input is too large to fit in a byte array");
        }

        return CommonUtils.concatChunks(deque, 2147483639);
    }

    /**
     * Packs a throwable into three strings in fixed order: its toString, its simple class name,
     * and a line with the cause and the full stack trace from Log.getStackTraceString.
     */
    public static ArrayList exceptionDetails(Throwable t) {
        ArrayList values = new ArrayList(3);
        values.add(t.toString());
        values.add(t.getClass().getSimpleName());
        values.add("Cause: " + t.getCause() + ", Stacktrace: " + Log.getStackTraceString(t));
        return values;
    }

    /**
     * Shifts inputs 0 through 4 up by one, giving 1 through 5; any other value, negatives
     * included, maps to 0. Example: 3 gives 4, 7 gives 0.
     */
    public static int mapOrientationIndex(int i) {
        switch (i) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            default:
                return 0;
        }
    }

    /**
     * Tints the button's drawable with the given list and mode. When the list is stateful, the
     * color is resolved once against the combined drawable states of layout and button, and the
     * drawable receives a single-color list. A later state change therefore needs another call to
     * update the tint.
     */
    public static void applyIconTint(TextInputLayout textInputLayout, CheckableImageButton checkableImageButton, ColorStateList colorStateList, PorterDuff.Mode mode) {
        Drawable drawable = checkableImageButton.getDrawable();
        if (drawable != null) {
            // mutate() gives this button its own drawable state so the tint is not shared with
            // other users of the same drawable.
            drawable = drawable.mutate();
            if (colorStateList != null && colorStateList.isStateful()) {
                int[] layoutState = textInputLayout.getDrawableState();
                int[] buttonState = checkableImageButton.getDrawableState();
                int length = layoutState.length;
                // The merged states are the layout's states followed by the button's; the color is
                // looked up for that combination, with the list's default color as fallback.
                int[] mergeStates = Arrays.copyOf(layoutState, layoutState.length + buttonState.length);
                System.arraycopy(buttonState, 0, mergeStates, length, buttonState.length);
                drawable.setTintList(ColorStateList.valueOf(colorStateList.getColorForState(mergeStates, colorStateList.getDefaultColor())));
            } else {
                drawable.setTintList(colorStateList);
            }
            if (mode != null) {
                drawable.setTintMode(mode);
            }
        }
        // mutate() may return a new instance, and the button is updated only in that case so it
        // shows the tinted copy; with no drawable this compares null with null and does nothing.
        if (checkableImageButton.getDrawable() != drawable) {
            checkableImageButton.setImageDrawable(drawable);
        }
    }

    /**
     * Adapts the deferred value into a ListenableFuture through CallbackToFutureAdapter; the
     * resolver is given the deferred value and the fixed argument 24.
     */
    public static ListenableFuture asFuture(DeferredValue deferredValue) {
        return CallbackToFutureAdapter.getFuture(
                new FutureResolver(deferredValue, 24));
    }

    /**
     * Closes the raw descriptor with Os.close; an ErrnoException is logged and swallowed, so the
     * caller gets no failure signal.
     */
    public static void closeFileDescriptor(FileDescriptor fd) {
        try {
            Os.close(fd);
        } catch (ErrnoException e) {
            Log.e("ExifInterfaceUtils", "Error closing fd.", e);
        }
    }

    /**
     * Null is ignored, and checked exceptions from close are swallowed, while runtime exceptions
     * are rethrown so unchecked failures still reach the caller.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e2) {
            }
        }
    }

    /**
     * Releases the handles in the order channel, stream, descriptor. Each is null-checked and
     * closed in its own try, so one failing close does not stop the others. msg only labels the
     * log line, and loadLabelsFromModel calls this from a finally block after every path attempt.
     */
    public static void closeAssetResources(AssetFileDescriptor assetFileDescriptor, FileInputStream fileInputStream, FileChannel fileChannel, String msg) {
        Log.d("YOLOFileUtils\uD83D\uDCC1\uD83D\uDCC1", "Appended ZIP: Closing resources (" + msg + ").");
        if (fileChannel != null) {
            try {
                fileChannel.close();
            } catch (IOException e) {
                Log.e("YOLOFileUtils\uD83D\uDCC1\uD83D\uDCC1", "Error closing FileChannel", e);
            }
        }
        if (fileInputStream != null) {
            try {
                fileInputStream.close();
            } catch (IOException e2) {
                Log.e("YOLOFileUtils\uD83D\uDCC1\uD83D\uDCC1", "Error closing FileInputStream", e2);
            }
        }
        if (assetFileDescriptor != null) {
            try {
                assetFileDescriptor.close();
            } catch (IOException e3) {
                Log.e("YOLOFileUtils\uD83D\uDCC1\uD83D\uDCC1", "Error closing AssetFileDescriptor", e3);
            }
        }
    }

    /**
     * Looks a column up by exact name, then by the name wrapped in backticks, and, only on API 25
     * and below, by a suffix match against qualified names. Example: name "id" finds "id", then
     * "`id`", and on those older versions also "t.id" or "`t.id`". Returns -1 when nothing
     * matches.
     */
    public static final int findColumnIndex(SqlStatement sqlStatement, String name) {
        Intrinsics.checkNotNullParameter(sqlStatement, "<this>");
        int i = findColumnIndexExact(sqlStatement, name);
        if (i >= 0) {
            return i;
        }
        int backtickedIndex = findColumnIndexExact(sqlStatement, "`" + name + "`");
        if (backtickedIndex >= 0) {
            return backtickedIndex;
        }
        // Above N_MR1 the suffix search is skipped entirely; an empty name also returns -1 here
        // instead of reaching the suffix match.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1 || name.length() == 0) {
            return -1;
        }
        int columnCount = sqlStatement.getColumnCount();
        String requiredSuffix = ".".concat(name);
        String backtickSuffix = "." + name + "`";
        for (int j = 0; j < columnCount; j++) {
            String columnName = sqlStatement.getColumnName(j);
            // The length test requires at least two characters beyond the name, room for a
            // qualifier and the dot, as in "a.id" for "id". A backticked match must also start
            // with a backtick. The first matching column in index order wins.
            if (columnName.length() >= name.length() + 2 &&
                    (RegexUtils.endsWith(columnName, requiredSuffix) ||
                            (columnName.charAt(0) == '`' && RegexUtils.endsWith(columnName, backtickSuffix)))) {
                return j;
            }
        }
        return -1;
    }

    /**
     * Linear scan by case-sensitive equality that returns the first matching index, so with
     * duplicate column names the lowest index wins; returns -1 when none matches.
     */
    public static final int findColumnIndexExact(SqlStatement sqlStatement, String name) {
        Intrinsics.checkNotNullParameter(sqlStatement, "<this>");
        Intrinsics.checkNotNullParameter(name, "name");
        int columnCount = sqlStatement.getColumnCount();
        for (int i = 0; i < columnCount; i++) {
            if (name.equals(sqlStatement.getColumnName(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Joins queued chunks into an array of exactly i bytes, removing chunks from the deque as it
     * goes. If the first chunk already has length i, it is returned as-is. Otherwise Arrays.copyOf
     * pads it to i or truncates it. Example: chunks of 128 and 512 with i = 300 copy 128 bytes,
     * then 172 from the second; with i = 50 the first chunk is cut to 50 and the loop never runs.
     */
    public static byte[] concatChunks(ArrayDeque deque, int i) {
        byte[] current;
        // An empty deque gives an empty array whatever i is.
        if (deque.isEmpty()) {
            return new byte[0];
        }
        current = (byte[]) deque.remove();
        if (current.length == i) {
            return current;
        }
        int remaining = i - current.length;
        current = Arrays.copyOf(current, i);
        while (remaining > 0) {
            byte[] next = (byte[]) deque.remove();
            int copyLength = Math.min(remaining, next.length);
            // i - remaining is the write position, the count of bytes already filled.
            System.arraycopy(next, 0, current, i - remaining, copyLength);
            remaining -= copyLength;
        }
        return current;
    }

    /**
     * Maps an index to an ImageView scale type; 4 and every value outside 0 to 6 fall through to
     * CENTER.
     */
    public static ImageView.ScaleType toScaleType(int i) {
        switch (i) {
            case 0:
                return ImageView.ScaleType.FIT_XY;
            case 1:
                return ImageView.ScaleType.FIT_START;
            case 2:
                return ImageView.ScaleType.FIT_CENTER;
            case 3:
                return ImageView.ScaleType.FIT_END;
            case 5:
                return ImageView.ScaleType.CENTER_CROP;
            case 6:
                return ImageView.ScaleType.CENTER_INSIDE;
            default:
                return ImageView.ScaleType.CENTER;
        }
    }

    /**
     * Accepts int[] or long[]. An int[] is widened element by element into a new long[], and a
     * long[] is returned as the same instance. Anything else, null included, gives null.
     */
    public static long[] toLongArray(Serializable serializable) {
        long[] longArray = null;

        if (!(serializable instanceof int[])) {
            return serializable instanceof long[] ? (long[]) serializable : null;
        }
        int[] array = (int[]) serializable;

        longArray = new long[array.length];
        for (int i = 0; i < array.length; i++) {
            longArray[i] = array[i];
        }

        return longArray;

    }

    /**
     * Puts the coordinate's x, y and z, boxed as Double, into a three-element list in that order.
     */
    public static ArrayList coordinatesToList(MicrophoneInfo.Coordinate3F coordinate3F) {
        return CollectionsKt2.arrayListOf(Double.valueOf(coordinate3F.x), Double.valueOf(coordinate3F.y), Double.valueOf(coordinate3F.z));
    }

    /**
     * Copies until end of stream in reads of up to 8192 bytes; neither stream is flushed or closed
     * here.
     */
    public static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buf = new byte[8192];
        int bytesRead;
        while ((bytesRead = inputStream.read(buf)) != -1) {
            outputStream.write(buf, 0, bytesRead);
        }
    }

    /**
     * Copies exactly i bytes in pieces of at most 8192. Each read must return the full requested
     * piece; a short read throws IOException, and pieces already written stay written. Zero or
     * negative i copies nothing.
     */
    public static void copyBytes(ByteOrderedDataInputStream inputStream, ByteOrderedDataOutputStream outputStream, int i) throws IOException {
        byte[] buf = new byte[8192];
        int bytesToCopy = i;
        while (bytesToCopy > 0) {
            int maxReadSize = Math.min(bytesToCopy, 8192);
            int bytesRead = inputStream.read(buf, 0, maxReadSize);
            if (bytesRead != maxReadSize) {
                throw new IOException("Failed to copy the given amount of bytes from the inputstream to the output stream.");
            }
            bytesToCopy -= bytesRead;
            outputStream.write(buf, 0, bytesRead);
        }

    }

    /**
     * Looks up content providers for the emoji-font load action and keeps the first whose app is a
     * system app. It then builds a font request naming that provider and carrying its package's
     * signing signatures. Returns null if no such provider exists or its package cannot be found.
     */
    public static EmojiCompatConfig createEmojiFontConfig(Context context) {
        // API 28 and above use SignatureFetcher28; older versions use the base fetcher.
        SignatureFetcher signatureFetcher = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? new SignatureFetcher28(6) : new SignatureFetcher(6);
        PackageManager packageManager = context.getPackageManager();
        Dimens.checkNotNull(packageManager, "Package manager required to locate emoji font provider");
        Intent queryIntent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        List<ResolveInfo> emojiProviders = packageManager.queryIntentContentProviders(queryIntent, 0);
        ProviderInfo emojiProvider = null;
        for (ResolveInfo info : emojiProviders) {
            ProviderInfo providerInfo = info.providerInfo;
            if (providerInfo != null) {
                ApplicationInfo appInfo = providerInfo.applicationInfo;
                // Bit 1 is ApplicationInfo.FLAG_SYSTEM, so providers from non-system apps are
                // skipped.
                if (appInfo != null && (appInfo.flags & 1) == 1) {
                    emojiProvider = info.providerInfo;
                    break;
                }
            }
        }


        FontRequest fontRequest = null;
        if (emojiProvider != null) {
            String authority = emojiProvider.authority;
            String packageName = emojiProvider.packageName;
            try {
                Signature[] signatures = signatureFetcher.getSigningSignatures(packageManager, packageName);
                ArrayList dimension3DS = new ArrayList();
                int length = signatures.length;
                for (int i = 0; i < length; i++) {
                    dimension3DS.add(signatures[i].toByteArray());
                }
                // All signatures go into one inner list, so the request carries a single
                // certificate set holding every signature of the package.
                List certs = Collections.singletonList(dimension3DS);
                fontRequest = new FontRequest(authority, packageName, "emojicompat-emoji-font", certs, null, null);
            } catch (PackageManager.NameNotFoundException e) {
                // A missing package is logged with Log.wtf; fontRequest stays null and the method
                // returns null.
                Log.wtf("emoji2.text.DefaultEmojiConfig", e);
            }
        }
        if (fontRequest != null) {
            return new EmojiCompatConfig(new FontProviderLoader(context, fontRequest));
        }
        return null;
    }

    /**
     * Builds a map of the device's properties, copying each array-valued property into an
     * ArrayList. address is only queried on API 28 and later and is null on older versions.
     */
    public static Map audioDeviceToMap(AudioDeviceInfo audioDeviceInfo) {
        Intrinsics.checkNotNullParameter(audioDeviceInfo, "device");
        String address = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            address = audioDeviceInfo.getAddress();
        }

        return MapsKt.mapOf(new Pair[]{new Pair("id", audioDeviceInfo.getId()), new Pair("productName", audioDeviceInfo.getProductName()), new Pair("address", address), new Pair("isSource", audioDeviceInfo.isSource()), new Pair("isSink", audioDeviceInfo.isSink()), new Pair("sampleRates", new ArrayList(ArraysKt.toList(audioDeviceInfo.getSampleRates()))), new Pair("channelMasks", new ArrayList(ArraysKt.toList(audioDeviceInfo.getChannelMasks()))), new Pair("channelIndexMasks", new ArrayList(ArraysKt.toList(audioDeviceInfo.getChannelIndexMasks()))), new Pair("channelCounts", new ArrayList(ArraysKt.toList(audioDeviceInfo.getChannelCounts()))), new Pair("encodings", new ArrayList(ArraysKt.toList(audioDeviceInfo.getEncodings()))), new Pair("type", audioDeviceInfo.getType())});

    }

    /**
     * Uses findColumnIndex with all its fallbacks; on failure the exception message lists every
     * column name of the statement in index order, so a mismatched name can be compared with what
     * exists.
     */
    public static final int getColumnIndexOrThrow(SqlStatement sqlStatement, String name) {
        int columnIndex;
        Intrinsics.checkNotNullParameter(sqlStatement, "stmt");
        columnIndex = findColumnIndex(sqlStatement, name);
        if (columnIndex >= 0) {
            return columnIndex;
        }
        int columnCount = sqlStatement.getColumnCount();
        ArrayList names = new ArrayList(columnCount);
        for (int i = 0; i < columnCount; i++ ) {
            names.add(sqlStatement.getColumnName(i));
        }
        String columnsInfo = CollectionsKt.joinToString(names, null, null, null, null, 63);
        throw new IllegalArgumentException("Column '" + name + "' does not exist. Available columns: [" + columnsInfo + "]");

    }

    /**
     * Turns a bit set into names joined by "|", testing bit 4 first, then 1, then 2, so output
     * order is fixed. Example: 7 gives "IMAGE_CAPTURE|PREVIEW|VIDEO_CAPTURE", 5 gives
     * "IMAGE_CAPTURE|PREVIEW", and 0 gives an empty string; other bits are ignored.
     */
    public static String captureModeToString(int i) {
        ArrayList modes = new ArrayList();
        if ((i & 4) != 0) {
            modes.add("IMAGE_CAPTURE");
        }
        if ((i & 1) != 0) {
            modes.add("PREVIEW");
        }
        if ((i & 2) != 0) {
            modes.add("VIDEO_CAPTURE");
        }
        StringBuilder sb = new StringBuilder();
        Iterator iterator = modes.iterator();
        // The separator is appended only between items, never after the last one.
        if (iterator.hasNext()) {
            while (true) {
                sb.append((CharSequence) iterator.next());
                if (!iterator.hasNext()) {
                    break;
                }
                sb.append((CharSequence) "|");
            }
        }
        return sb.toString();

    }

    /**
     * Returns a Long unchanged, widens an Integer to Long, and returns null for null or any other
     * type; the loop body returns on its first pass.
     */
    public static Long toLongOrNull(Object obj) {
        Long l;
        Integer num;
        if (obj instanceof Long) {
            l = (Long) obj;
        } else {
            l = null;
        }
        do {
            if (l != null) {
                return l;
            }
            if (obj instanceof Integer) {
                num = (Integer) obj;
            } else {
                num = null;
            }
            if (num != null) {
                return Long.valueOf(num.intValue());
            }
            return null;
        } while (true);
    }

    /**
     * Converts a map shaped as {"message": {...}} into a RemoteMessage. "message" and "to" must be
     * present or NullPointerException is thrown, and an empty "to" throws
     * IllegalArgumentException. Optional fields are copied into bundle keys, and every value is
     * cast, so a wrong type throws ClassCastException.
     */
    public static RemoteMessage mapToRemoteMessage(Map map) {
        Object obj = map.get("message");
        Objects.requireNonNull(obj);
        Map message = (Map) obj;
        obj = message.get("to");
        Objects.requireNonNull(obj);
        String to = (String) obj;
        Bundle bundle = new Bundle();
        ArrayMap data = new ArrayMap(0);
        if (TextUtils.isEmpty(to)) {
            throw new IllegalArgumentException("Invalid to: ".concat(String.valueOf(to)));
        }
        bundle.putString("google.to", to);
        String collapseKey = (String) message.get("collapseKey");
        String messageId = (String) message.get("messageId");
        String messageType = (String) message.get("messageType");
        // ttl must arrive as an Integer and is stored in the bundle as its decimal string.
        Integer ttl = (Integer) message.get("ttl");
        Map data2 = (Map) message.get("data");

        if (collapseKey != null) {
            bundle.putString("collapse_key", collapseKey);
        }
        if (messageType != null) {
            bundle.putString("message_type", messageType);
        }
        if (messageId != null) {
            bundle.putString("google.message_id", messageId);
        }
        if (ttl != null) {
            bundle.putString("google.ttl", String.valueOf(ttl));
        }
        // Entries of "data" are copied into the ArrayMap; each key and value is later cast to
        // String.
        if (data2 != null) {
            data.clear();
            data.putAll(data2);
        }

        // Data entries go in first and the bundle is added after, so a data key equal to one of
        // the bundle keys, such as "collapse_key", is overwritten by the bundle value.
        Bundle bundle2 = new Bundle();
        EntrySet set = (EntrySet) data.entrySet();


        EntryIterator iterator3 = (EntryIterator) set.iterator();
        while (iterator3.hasNext()) {
            Object v = iterator3.next();
            bundle2.putString((String) ((Map.Entry) v).getKey(),
                    (String) ((Map.Entry) v).getValue());
        }
        bundle2.putAll(bundle);
        bundle.remove("from");
        return new RemoteMessage(bundle2);
    }

    /**
     * Tries to read class labels from a metadata JSON file inside a ZIP appended to the model
     * file. For each path variant it opens the file directly or as an asset, reads the tail, and
     * finds the last local-header signature. It then reads ZIP entries from there and returns the
     * first non-empty label list, or null if every variant fails.
     */
    public static ArrayList loadLabelsFromModel(Context context, String modelPath) {
        ArrayList arrayList;

        arrayList = null;
        String originalAttemptForLog = modelPath;
        // The candidate list is the path with ".tflite" appended, unless it already ends with that
        // extension in any case, followed by the path as given; distinct drops the duplicate.
        // Example: "model" gives ["model.tflite", "model"], while "model.TFLITE" gives just
        // ["model.TFLITE"].
        List distinct = CollectionsKt.distinct(CollectionsKt2.listOf(new String[]{RegexUtils.endsWith(originalAttemptForLog.toLowerCase(Locale.ROOT), ".tflite") ? modelPath : modelPath + ".tflite", originalAttemptForLog}));
        AssetManager assetManager = context.getAssets();
        for (String originalAttempt : (List<String>) distinct) {
            String filePathForNativeLoading = originalAttempt;
            // Strips the 15-character asset-root prefix and then the 7-character "assets/" prefix,
            // in that order, so a path carrying both loses both.
            if (RegexUtils.startsWith(filePathForNativeLoading, "flutter_assets/")) {
                filePathForNativeLoading = filePathForNativeLoading.substring(15);
                Intrinsics.checkNotNullExpressionValue(filePathForNativeLoading, "substring(...)");
            }
            if (RegexUtils.startsWith(
                    filePathForNativeLoading, "assets/")) {
                filePathForNativeLoading = filePathForNativeLoading.substring(7);
                Intrinsics.checkNotNullExpressionValue(filePathForNativeLoading, "substring(...)");
            }
            android.util.Log.d("YOLOFileUtils\uD83D\uDCC1\uD83D\uDCC1",
                    StringUtil.join(
                            "Appended ZIP: Attempting to load labels using path: ",
                            filePathForNativeLoading, " (original attempt: ",
                            originalAttempt,
                            ")")
            );
            FileInputStream fileInputStream = null;
            FileChannel fileChannel = null;
            AssetFileDescriptor assetFileDescriptor = null;

            try {
                File file = new File(filePathForNativeLoading);
                long dataStartOffset = 0;
                long declaredLength = 0;

                // Relative paths, and absolute paths that do not exist, are opened as app assets;
                // only an existing absolute path is read as a plain file.
                if (!file.isAbsolute() || !file.exists()) {
                    android.util.Log.d("YOLOFileUtils\uD83D\uDCC1\uD83D\uDCC1",
                            "Appended ZIP: Accessing via Asset path: " +
                                    filePathForNativeLoading);
                    try {
                        // openFd requires the asset to be stored uncompressed. On failure this
                        // attempt is abandoned, and continue still runs the finally block that
                        // closes whatever was opened.
                        assetFileDescriptor = assetManager.openFd(filePathForNativeLoading);
                        fileInputStream = new FileInputStream(assetFileDescriptor.getFileDescriptor());
                        fileChannel = fileInputStream.getChannel();
                        declaredLength = assetFileDescriptor.getDeclaredLength();
                        // An asset descriptor points into a larger containing file, so every
                        // position is offset by the start offset; a plain file keeps offset 0.
                        dataStartOffset = assetFileDescriptor.getStartOffset();
                    } catch (IOException openError) {
                        android.util.Log.w("YOLOFileUtils\uD83D\uDCC1\uD83D\uDCC1",
                                "Appended ZIP: Failed to open AssetFileDescriptor for: " +
                                        filePathForNativeLoading + " (attempt: " + originalAttempt + ")", openError
                        );
                        continue;
                    }
                } else {
                    android.util.Log.d("YOLOFileUtils\uD83D\uDCC1\uD83D\uDCC1",
                            "Appended ZIP: Accessing via File path: " +
                                    filePathForNativeLoading);
                    fileInputStream = new FileInputStream(file);
                    fileChannel = fileInputStream.getChannel();
                    declaredLength = fileChannel.size();
                }

                // A file of 4 bytes or fewer cannot hold even one four-byte signature and is
                // rejected.
                if (fileChannel != null && declaredLength > 4) {
                    android.util.Log.d("YOLOFileUtils\uD83D\uDCC1\uD83D\uDCC1",
                            "Appended ZIP: Path=" + filePathForNativeLoading +
                                    " (attempt: " + originalAttempt + "), Size=" + declaredLength + ", StartOffset=" + dataStartOffset
                    );

                    // Reads at most the last 65792 bytes. Example: declared length 3,000,000 with
                    // start offset 1,000 reads 65,792 bytes from channel position 1,000 +
                    // 2,934,208 = 2,935,208. A 40,000-byte file is read whole from its start
                    // offset.
                    long bytesToRead = Math.min(declaredLength, 65536 +
                            256);

                    long startOffsetInChannel = dataStartOffset + (declaredLength -
                            bytesToRead);
                    android.util.Log.d("YOLOFileUtils\uD83D\uDCC1\uD83D\uDCC1",
                            "Appended ZIP: Reading tail. Channel Abs Position: " + startOffsetInChannel + ", Length: " + bytesToRead
                    );

                    // bytesToRead never exceeds 65792, so it always fits the int cast.
                    ByteBuffer footerBuffer = ByteBuffer.allocate((int) bytesToRead);

                    fileChannel.position(startOffsetInChannel);

                    // A single read may fill less than the buffer, so only bytesReadCount bytes
                    // are searched below.
                    int bytesReadCount = fileChannel.read(footerBuffer);

                    if (bytesReadCount <= 4) {
                        android.util.Log.w("YOLOFileUtils\uD83D\uDCC1\uD83D\uDCC1",
                                "Appended ZIP: Could not read enough bytes from the tail section (" +
                                        bytesReadCount + " bytes) for " + filePathForNativeLoading +
                                        " (attempt: " + originalAttempt + ")."
                        );
                        continue;
                    }
                    footerBuffer.flip();
                    // The signature constant is compared as a little-endian int, which is ZIP's
                    // byte order.
                    footerBuffer.order(ByteOrder.LITTLE_ENDIAN);

                    // Scan backwards for the last local file header signature (PK\3\4).
                    int searchOffset = bytesReadCount - 4;
                    // Starting at bytesReadCount - 4 keeps each four-byte read within the filled
                    // bytes; if no match is found the index ends at -1.
                    while (searchOffset >= 0 && footerBuffer.getInt(searchOffset) != 67324752) {
                        --searchOffset;
                    }

                    if (searchOffset == -1) {
                        android.util.Log.w("YOLOFileUtils\uD83D\uDCC1\uD83D\uDCC1",
                                "Appended ZIP: PK\\03\\04 signature not found in the tail " +
                                        bytesReadCount + " bytes of " + filePathForNativeLoading +
                                        " (attempt: " +
                                        originalAttempt + ")"
                        );
                        continue;
                    }

                    // The buffer index is turned into an absolute channel position by adding the
                    // tail's start. Because the scan takes the last signature, reading begins at
                    // the final local header found in the tail.
                    long localHeaderEntryOffset = startOffsetInChannel + searchOffset;
                    android.util.Log.d("YOLOFileUtils\uD83D\uDCC1\uD83D\uDCC1",
                            "Appended ZIP: Found last PK header signature at absolute offset in channel: " +
                                    localHeaderEntryOffset);

                    fileChannel.position(localHeaderEntryOffset);

                    // The streams start at the channel position set just above, so ZipInputStream
                    // treats that header as the start of an archive. Closing these streams at the
                    // end of the block also closes the underlying channel.
                    try (InputStream channelStream = Channels.newInputStream(fileChannel);
                         BufferedInputStream bufferedStream = new BufferedInputStream(channelStream);
                         ZipInputStream zipStream = new ZipInputStream(bufferedStream)) {
                        android.util.Log.d("YOLOFileUtils\uD83D\uDCC1\uD83D\uDCC1",
                                "Appended ZIP: Reading entries from positioned stream...");

                        while (true) {
                            ZipEntry entry = zipStream.getNextEntry();
                            if (entry == null) {
                                break;
                            }

                            android.util.Log.v("YOLOFileUtils\uD83D\uDCC1\uD83D\uDCC1",
                                    "Appended ZIP: Found entry: " + entry
                            );

                            String entryName = entry.getName();
                            android.util.Log.v("YOLOFileUtils\uD83D\uDCC1\uD83D\uDCC1",
                                    "Appended ZIP: Found entry: " + entryName
                            );

                            // Directories and entries with any other name are skipped; only the
                            // two fixed metadata file names are read.
                            if (entry.isDirectory()) {
                                continue;
                            }

                            if (!Intrinsics.areEqual(entryName, "TFLITE_ULTRALYTICS_METADATA.json") &&
                                    !Intrinsics.areEqual(entryName, "metadata.json")) {
                                continue;
                            }

                            android.util.Log.i("YOLOFileUtils\uD83D\uDCC1\uD83D\uDCC1",
                                    "Appended ZIP: Found metadata file in ZIP: " + entryName
                            );

                            ByteArrayOutputStream contents = new ByteArrayOutputStream();
                            byte[] chunk = new byte[4096];

                            int chunkLength;
                            // Reads the current entry to its end; ZipInputStream.read returns -1
                            // at the end of each entry, not of the archive.
                            while ((chunkLength = zipStream.read(chunk)) > 0) {
                                contents.write(chunk, 0, chunkLength);
                            }

                            byte[] jsonBytes = contents.toByteArray();
                            Intrinsics.checkNotNullExpressionValue(jsonBytes, "toByteArray(...)");
                            Charset charset = StandardCharsets.UTF_8;
                            Intrinsics.checkNotNullExpressionValue(charset, "UTF_8");
                            String json = new String(jsonBytes, charset);

                            try {
                                JSONObject metadata = new JSONObject(json);
                                // "names" must be a JSON object; a file without it only logs a
                                // warning and the loop moves on to the next entry.
                                if (metadata.has("names")) {
                                    JSONObject names = metadata.getJSONObject("names");
                                    ArrayList labels = new ArrayList();
                                    Iterator keys = names.keys();
                                    Intrinsics.checkNotNullExpressionValue(keys, "keys(...)");

                                    List sortedKeys = SequencesKt.toList(SequencesKt.asSequence(keys));
                                    try {
                                        // Keys are ordered with NumericOrderComparator; if it
                                        // throws NumberFormatException they fall back to natural
                                        // string order. Example: in natural order the keys "0",
                                        // "1", "2", "10" come out as 0, 1, 10, 2.
                                        sortedKeys = CollectionsKt.sortedWith(sortedKeys, new NumericOrderComparator(4));
                                    } catch (NumberFormatException notNumeric) {
                                        sortedKeys = CollectionsKt.sorted(
                                                (Iterable) sortedKeys
                                        );
                                    }

                                    for (String key : (List<String>) sortedKeys) {
                                        String label = names.getString(key);
                                        Intrinsics.checkNotNullExpressionValue(label, "getString(...)");

                                        labels.add(label);
                                    }


                                    // An empty "names" object leaves arrayList null, so scanning
                                    // continues with the next entry.
                                    if (!labels.isEmpty()) {
                                        android.util.Log.i(
                                                "YOLOFileUtils\uD83D\uDCC1\uD83D\uDCC1",
                                                "Labels loaded (Appended ZIP): " +
                                                        labels.size()
                                        );

                                        arrayList = labels;
                                        // Leaves only the entry loop; the path loop is left
                                        // further below once arrayList is set.
                                        break;
                                    }
                                } else {
                                    android.util.Log.w(
                                            "YOLOFileUtils\uD83D\uDCC1\uD83D\uDCC1",
                                            "Appended ZIP: Metadata file '" + entryName + "' has no 'names'."
                                    );
                                }
                            } catch (JSONException jsonError) {
                                // A parse failure in one metadata file is logged and the remaining
                                // entries are still examined.
                                android.util.Log.e(
                                        "YOLOFileUtils\uD83D\uDCC1\uD83D\uDCC1",
                                        "Appended ZIP: Failed to parse JSON from '" +
                                                entryName + "'", jsonError
                                );
                            }
                        }
                    }

                    // A result ends the search over path variants; otherwise the next candidate is
                    // tried.
                    if (arrayList != null) {
                        android.util.Log.i("YOLOFileUtils\uD83D\uDCC1\uD83D\uDCC1",
                                "Appended ZIP: Successfully loaded labels using path: " +
                                        filePathForNativeLoading + " (attempt: " +
                                        originalAttempt + ")"
                        );
                        break;
                    } else {
                        android.util.Log.w("YOLOFileUtils\uD83D\uDCC1\uD83D\uDCC1",
                                "Appended ZIP: Metadata JSON file not found or failed to parse for " +
                                        filePathForNativeLoading + " (attempt: " + originalAttempt +
                                        ")."
                        );
                    }
                } else {
                    android.util.Log.w("YOLOFileUtils\uD83D\uDCC1\uD83D\uDCC1",
                            "Appended ZIP: Invalid file size or channel for " +
                                    filePathForNativeLoading + " (attempt: " + originalAttempt +
                                    ")"
                    );
                }
            } catch (IOException ioError) {
                // An IOException from opening, positioning or reading ends only this attempt; the
                // loop moves on to the next path.
                android.util.Log.w("YOLOFileUtils\uD83D\uDCC1\uD83D\uDCC1",
                        "Appended ZIP: IOException during attempt for " + filePathForNativeLoading + " (original attempt: " +
                                originalAttempt + ")", ioError
                );
            } catch (Exception error) {
                // Any other exception is also confined to this attempt and logged as an error.
                android.util.Log.e("YOLOFileUtils\uD83D\uDCC1\uD83D\uDCC1",
                        "Appended ZIP: General error during attempt for " +
                                filePathForNativeLoading + " (original attempt: " +
                                originalAttempt + ")", error
                );
            } finally {
                // Runs after every attempt, including those left by continue or break, so each
                // attempt's handles are released before the next is opened.
                closeAssetResources(assetFileDescriptor, fileInputStream, fileChannel,
                        StringUtil.join("End of attempt for ", filePathForNativeLoading,
                                " (attempt: ", originalAttempt, ")"));
            }
        }

        // A null return means no variant produced labels.
        if (arrayList == null) {
            android.util.Log.w("YOLOFileUtils\uD83D\uDCC1\uD83D\uDCC1",
                    "Appended ZIP: Failed to load labels after trying all path variants for original: " +
                            originalAttemptForLog
            );
        }

        return arrayList;
    }

    /**
     * Finds the first track whose MIME type starts with "image/" and stores its rotation and
     * display size in the metadata. Raw width and height are swapped for 90 or 270 degrees;
     * example: raw 4000 by 3000 at 90 degrees gives width 3000 and height 4000. With no image
     * track, or on an exception, the metadata is left unchanged and the exception is only logged.
     */
    public static void readHeifMetadata(ImageMetadata imageMetadata, MediaExtractor mediaExtractor) {
        try {
            int trackCount = mediaExtractor.getTrackCount();
            for (int i = 0; i < trackCount; i++) {
                MediaFormat trackFormat = mediaExtractor.getTrackFormat(i);
                String mime = trackFormat.getString("mime");
                if (mime != null && mime.startsWith("image/")) {
                    // A missing rotation key is treated as 0 degrees.
                    int rotationDegrees = trackFormat.containsKey("rotation-degrees") ?
                            trackFormat.getInteger("rotation-degrees") : 0;
                    int height = imageMetadata.rawHeight;
                    int rawWidth = imageMetadata.rawWidth;
                    int width = (rotationDegrees == 90 || rotationDegrees == 270) ? height : rawWidth;
                    if (rotationDegrees == 90 || rotationDegrees == 270) {
                        height = rawWidth;
                    }
                    imageMetadata.width = width;
                    imageMetadata.height = height;
                    imageMetadata.rotationDegrees = rotationDegrees;
                    return;
                }
            }
        } catch (Exception e) {
            Log.e("MediaMetadataReader", "Failed to decode HEIF image using MediaExtractor", e);
        }
    }

    /**
     * Recomputes the tint for the current combined states, layout first and then button, and
     * installs a single-color tint on a mutated drawable. It does nothing when the button has no
     * drawable or the list is null or not stateful. Unlike applyIconTint, it never changes the
     * tint mode and always sets the drawable back on the button.
     */
    public static void applyIconTintState(TextInputLayout textInputLayout, CheckableImageButton checkableImageButton, ColorStateList colorStateList) {
        Drawable drawable = checkableImageButton.getDrawable();
        if (checkableImageButton.getDrawable() == null || colorStateList == null || !colorStateList.isStateful()) {
            return;
        }
        int[] layoutState = textInputLayout.getDrawableState();
        int[] buttonState = checkableImageButton.getDrawableState();
        int length = layoutState.length;
        int[] mergeStates = Arrays.copyOf(layoutState, layoutState.length + buttonState.length);
        System.arraycopy(buttonState, 0, mergeStates, length, buttonState.length);
        int colorForState = colorStateList.getColorForState(mergeStates, colorStateList.getDefaultColor());
        Drawable mutate = drawable.mutate();
        mutate.setTintList(ColorStateList.valueOf(colorForState));
        checkableImageButton.setImageDrawable(mutate);
    }

    /**
     * Creates a playback metrics session when the media metrics system service exists, optionally
     * adds it as a listener on the player's analytics collector, and returns a LogSession pairing
     * its session id with playerName. Without the service, the id is LOG_SESSION_ID_NONE and
     * nothing is added.
     */
    public static LogSession createAnalyticsSession(Context context, PlayerHolder playerHolder, boolean registerListener, String playerName
    ) {
        MetricsComponent analyticsCollector;
        PlaybackSession metricsListener;
        LogSession logSession;
        MediaMetricsManager mediaMetricsManager = (MediaMetricsManager) context.getSystemService("media_metrics");
        if (mediaMetricsManager == null) {
            metricsListener = null;
        } else {
            metricsListener = new PlaybackSession(context, mediaMetricsManager.createPlaybackSession());
        }
        if (metricsListener == null) {
            Logger.w("ExoPlayerImpl", "MediaMetricsService unavailable.");
            logSession = new LogSession(LogSessionId.LOG_SESSION_ID_NONE, playerName);
        } else {
            // With registerListener false the session is still created and its id returned, but it
            // is not added to the collector's listeners.
            if (registerListener) {
                analyticsCollector = playerHolder.analyticsCollector;
                analyticsCollector.listeners.add(metricsListener);
            }
            logSession = new LogSession(metricsListener.session.getSessionId(), playerName);
        }
        return logSession;
    }

    /**
     * Flattens a RemoteMessage into nested HashMaps. The result holds top-level fields and a
     * "data" map that is present even when empty. "ttl" and "sentTime" default to 0, and a
     * "notification" map with an "android" sub-map appears only when the message has a
     * notification. Absent optional fields are left out rather than mapped to null.
     */
    public static HashMap remoteMessageToMap(RemoteMessage remoteMessage) {
        int ttl;
        HashMap messageMap = new HashMap();
        HashMap dataMap = new HashMap();
        if (remoteMessage.bundle.getString("collapse_key") != null) {
            messageMap.put("collapseKey", remoteMessage.bundle.getString("collapse_key"));
        }
        if (remoteMessage.bundle.getString("from") != null) {
            messageMap.put("from", remoteMessage.bundle.getString("from"));
        }
        if (remoteMessage.bundle.getString("google.to") != null) {
            messageMap.put("to", remoteMessage.bundle.getString("google.to"));
        }
        if (remoteMessage.getMessageId() != null) {
            messageMap.put("messageId", remoteMessage.getMessageId());
        }
        if (remoteMessage.bundle.getString("message_type") != null) {
            messageMap.put("messageType", remoteMessage.bundle.getString("message_type"));
        }

        // getData is cast to SimpleMap and ArrayMap, so it must be of that type; its entries are
        // copied into a fresh HashMap.
        if (!((SimpleMap) remoteMessage.getData()).isEmpty()) {
            for (Map.Entry entry : (Set<Map.Entry>) ((ArrayMap) remoteMessage.getData()).entrySet()) {
                dataMap.put((String) entry.getKey(), entry.getValue());
            }
        }

        messageMap.put("data", dataMap);
        // The TTL may be stored as an Integer or as a decimal string, the form mapToRemoteMessage
        // writes; an unparsable string is logged and becomes 0, and any other type also yields 0.
        Object ttlValue = remoteMessage.bundle.get("google.ttl");
        if (ttlValue instanceof Integer) {
            ttl = ((Integer) ttlValue).intValue();
        } else {
            if (!(ttlValue instanceof String)) {
                ttl = 0;
            } else {
                try {
                    ttl = Integer.parseInt((String) ttlValue);
                } catch (NumberFormatException e) {
                    Log.w("FirebaseMessaging", "Invalid TTL: " + ttlValue);
                    ttl = 0;
                }
            }
        }
        messageMap.put("ttl", Integer.valueOf(ttl));
        // Sent time accepts a Long or a decimal string; a missing or unparsable value stays 0.
        Object sentTimeValue = remoteMessage.bundle.get("google.sent_time");
        long sentTime = 0;
        if (sentTimeValue instanceof Long) {
            sentTime = ((Long) sentTimeValue).longValue();
        } else if (sentTimeValue instanceof String) {
            try {
                sentTime = Long.parseLong((String) sentTimeValue);
            } catch (NumberFormatException e2) {
                Log.w("FirebaseMessaging", "Invalid sent time: " + sentTimeValue);
            }
        }
        messageMap.put("sentTime", Long.valueOf(sentTime));
        if (remoteMessage.getNotification() != null) {

            HashMap notificationMap = new HashMap();
            HashMap androidMap = new HashMap();
            Notification notification = remoteMessage.getNotification();
            if (notification.title != null) {
                notificationMap.put("title", notification.title);
            }
            if (notification.titleLocKey != null) {
                notificationMap.put("titleLocKey", notification.titleLocKey);
            }
            if (notification.titleLocArgs != null) {
                notificationMap.put("titleLocArgs", Arrays.asList(notification.titleLocArgs));
            }
            if (notification.body != null) {
                notificationMap.put("body", notification.body);
            }
            if (notification.bodyLocKey != null) {
                notificationMap.put("bodyLocKey", notification.bodyLocKey);
            }
            if (notification.bodyLocArgs != null) {
                notificationMap.put("bodyLocArgs", Arrays.asList(notification.bodyLocArgs));
            }

            if (notification.channelId != null) {
                androidMap.put("channelId", notification.channelId);
            }
            if (notification.clickAction != null) {
                androidMap.put("clickAction", notification.clickAction);
            }
            if (notification.color != null) {
                androidMap.put("color", notification.color);
            }
            if (notification.icon != null) {
                androidMap.put("smallIcon", notification.icon);
            }
            // The image URL is parsed into a Uri and turned back into a string; the null check on
            // the parsed value decides whether the key is written.
            if ((notification.imageUrl != null ? Uri.parse(notification.imageUrl) : null) != null) {
                androidMap.put("imageUrl", (notification.imageUrl != null ? Uri.parse(notification.imageUrl) : null).toString());
            }
            if (notification.link != null) {
                androidMap.put("link", notification.link.toString());
            }
            if (notification.notificationCount != null) {
                androidMap.put("count", notification.notificationCount);
            }
            if (notification.notificationPriority != null) {
                androidMap.put("priority", notification.notificationPriority);
            }
            if (notification.sound != null) {
                androidMap.put("sound", notification.sound);
            }
            if (notification.ticker != null) {
                androidMap.put("ticker", notification.ticker);
            }
            if (notification.visibility != null) {
                androidMap.put("visibility", notification.visibility);
            }
            if (notification.tag != null) {
                androidMap.put("tag", notification.tag);
            }


            // The "android" sub-map is attached even when it is empty.
            notificationMap.put("android", androidMap);
            messageMap.put("notification", notificationMap);
        }
        return messageMap;
    }
}
