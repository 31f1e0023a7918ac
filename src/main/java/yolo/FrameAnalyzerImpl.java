/*
 * Frame analyzer that either forwards each frame to another analyzer (mode 0) or, in any other
 * mode, runs a YOLOView's per-frame path. In the YOLOView path it copies the crop of a YUV_420_888
 * frame into an NV21 buffer, encodes that to JPEG and decodes it into a Bitmap. It then applies
 * frame-skip or time-interval throttling before calling the view's InferenceEngine. The prediction
 * is stored on the view, passed to its result callback and, subject to separate output throttling,
 * turned into a map for the frame-output callback. Counters and timestamps live on the shared
 * YOLOView, and in that mode the frame is closed before each normal return.
 */
package yolo;

import checks.Intrinsics;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.util.Log;

import app.yolo.CameraSetupTask;
import app.yolo.InferenceEngine;
import app.yolo.YOLOResult;
import app.yolo.YOLOStreamConfig;
import app.yolo.YOLOView;
import tuples.Pair;

import java.io.ByteArrayOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * mode selects both the behaviour and the type expected of target: 0 means target is a
 * FrameAnalyzer, and any other value means a YOLOView; a mismatch fails with ClassCastException on
 * the first frame.
 */
public final class FrameAnalyzerImpl implements FrameAnalyzer {
    public final int mode;
    public final Object target;

    public FrameAnalyzerImpl(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void analyze(FrameProxy frame) {
        switch (mode) {
            case 0:
                ((FrameAnalyzer) this.target).analyze(frame);
                break;
            default: {
                YOLOView view = (YOLOView) this.target;
                // Checked first so that a stopped view does no conversion work.
                if (view.isStopped) {
                    Log.d("YOLOView", "onFrame: View is stopped, skipping frame processing");
                    frame.close();
                    break;
                }
                int frameWidth = frame.width;
                int frameHeight = frame.height;
                int orientation = view.getContext().getResources().getConfiguration().orientation;
                Rect rect = frame.getCropRect();
                int width = rect.width();
                int pixelCount = rect.height() * width;
                // YUV_420_888 has 12 bits per pixel, so a 640x480 crop gives pixelCount 307200 and
                // a 460800-byte buffer: luma fills the first 307200 bytes and interleaved chroma
                // fills the remaining 153600.
                byte[] nv21 = new byte[ImageFormat.getBitsPerPixel(35) * pixelCount / 8];

                // Output step for chroma bytes: NV21 alternates V and U, so each chroma plane
                // writes every second byte.
                Integer uvPixelStride = 2;
                if (frame.image.getFormat() != 35) {
                    throw new IllegalArgumentException("Input ImageProxy must be in YUV_420_888 format.");
                } else {
                    Rect rect1 = frame.getCropRect();
                    PlaneProxy[] planes = frame.image.getPlanes();
                    Intrinsics.checkNotNull(planes, "getPlanes(...)");
                    int planeCount = planes.length;

                    // Copy Y, then interleave V and U into the NV21 buffer
                    planeLoop:
                    for(int planeIndex = 0; planeIndex < planeCount; ++planeIndex) {
                        Pair pair;
                        // Each plane maps to an (output stride, start offset) pair: Y is copied
                        // densely from 0, plane 1 (U) starts at pixelCount+1 and plane 2 (V) at
                        // pixelCount, so after the luma block V lands on even positions and U on
                        // odd ones; any further plane ends the loop.
                        switch (planeIndex) {
                            case 0:
                                pair = new Pair(1, 0);
                                break;
                            case 1:
                                pair = new Pair(uvPixelStride, pixelCount + 1);
                                break;
                            case 2:
                                pair = new Pair(uvPixelStride, pixelCount);
                                break;
                            default:
                                break planeLoop;
                        }

                        int outStride = ((Number) pair.x).intValue();
                        int outOffset = ((Number) pair.y).intValue();
                        PlaneProxy plane = planes[planeIndex];
                        ByteBuffer buffer = plane.getBuffer();
                        Intrinsics.checkNotNull(buffer, "getBuffer(...)");
                        int rowStride = plane.getRowStride();
                        int pixelStride = plane.getPixelStride();
                        Rect planeRect;
                        if (planeIndex == 0) {
                            planeRect = rect1;
                        } else {
                            // Chroma planes are subsampled by two in both directions, so the crop
                            // rectangle is halved, with odd edges rounding down.
                            planeRect = new Rect(rect1.left / 2, rect1.top / 2, rect1.right / 2, rect1.bottom / 2);
                        }

                        int planeWidth = planeRect.width();
                        int planeHeight = planeRect.height();
                        // Holds one strided source row; its rowStride length bounds copyLen.
                        byte[] rowBuf = new byte[rowStride];
                        int copyLen;
                        if (pixelStride == 1 && outStride == 1) {
                            copyLen = planeWidth;
                        } else {
                            // Reading stops at the last sample's byte rather than a full
                            // pixelStride past it, which keeps the final row from running past the
                            // buffer end; for example, width 320 with pixelStride 2 reads 639
                            // bytes.
                            copyLen = (planeWidth - 1) * pixelStride + 1;
                        }

                        for(int row = 0; row < planeHeight; ++row) {
                            // Each row is positioned absolutely from the row stride and crop, so
                            // any padding at the end of a row is skipped.
                            int rowStart = (planeRect.top + row) * rowStride;
                            ((Buffer)buffer).position(planeRect.left * pixelStride + rowStart);
                            // Fast path: a packed source copied into a packed destination moves a
                            // whole row at once.
                            if (pixelStride == 1 && outStride == 1) {
                                buffer.get(nv21, outOffset, copyLen);
                                outOffset += copyLen;
                            } else {
                                buffer.get(rowBuf, 0, copyLen);

                                for(int col = 0; col < planeWidth; ++col) {
                                    // Takes every pixelStride-th source byte and writes the bytes
                                    // outStride apart in nv21.
                                    nv21[outOffset] = rowBuf[col * pixelStride];
                                    outOffset += outStride;
                                }
                            }
                        }
                    }

                    // 17 is NV21; compressing at quality 100 and decoding the JPEG is how the NV21
                    // data becomes a Bitmap.
                    YuvImage image = new YuvImage(nv21, 17, frame.width, frame.height, (int[])null);
                    ByteArrayOutputStream jpegStream = new ByteArrayOutputStream();
                    Bitmap bitmap;
                    if (!image.compressToJpeg(new Rect(0, 0, image.getWidth(), image.getHeight()), 100, jpegStream)) {
                        bitmap = null;
                    } else {
                        byte[] jpegBytes = jpegStream.toByteArray();
                        bitmap = BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.length);
                    }

                    if (bitmap == null) {
                        Log.e("YOLOView", "Failed to convert ImageProxy to Bitmap");
                        frame.close();
                        break;
                    }

                    // Rechecked because the conversion takes time and the view can stop meanwhile;
                    // one more check follows just before inference.
                    if (view.isStopped) {
                        Log.d("YOLOView", "onFrame: View stopped during bitmap conversion, skipping inference");
                        frame.close();
                        break;
                    }

                    InferenceEngine engine = view.engine;
                    // With no engine, the frame is only closed below.
                    if (engine != null) {
                        if (view.isStopped) {
                            Log.d("YOLOView", "onFrame: View stopped before inference, skipping");
                            frame.close();
                            break;
                        }

                        long now = System.nanoTime();
                        int skipEvery = view.frameSkip;
                        // Counter-based skipping takes precedence over the time interval. With
                        // skipEvery 2, frames one and two are dropped, and the third runs and
                        // resets the counter, so one frame in three is inferred.
                        if (skipEvery > 0) {
                            ++view.skippedFrames;
                            if (view.skippedFrames <= skipEvery) {
                                Log.d("YOLOView", "Skipping inference due to frequency control");
                                frame.close();
                                break;
                            }

                            view.skippedFrames = 0;
                        } else {
                            // This interval is measured from the last inference.
                            Number number = view.inferenceInterval;
                            if (number != null) {
                                long minInterval = number.longValue();
                                // Times are in System.nanoTime units; lastInferenceTime advances
                                // only when a frame passes, so skipped frames do not extend the
                                // wait.
                                if (now - view.lastInferenceTime < minInterval) {
                                    Log.d("YOLOView", "Skipping inference due to frequency control");
                                    frame.close();
                                    break;
                                }
                                view.lastInferenceTime = now;
                            }
                        }

                        boolean landscape;
                        try {
                            boolean isLandscape;
                            // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE; in portrait
                            // the frame width and height are passed to predict swapped.
                            if (view.getContext().getResources().getConfiguration().orientation == 2) {
                                isLandscape = true;
                            } else {
                                isLandscape = false;
                            }

                            landscape = isLandscape;
                            // The engine's frontFacing flag is set from the view on every frame,
                            // so a lens change applies to the next prediction.
                            engine.frontFacing = view.lensFacing == 0;
                            YOLOResult detection;
                            if (landscape) {
                                detection = engine.predict(bitmap, frameWidth, frameHeight, true, landscape);
                            } else {
                                detection = engine.predict(bitmap, frameHeight, frameWidth, true, landscape);
                            }

                            YOLOStreamConfig config = view.streamConfig;
                            if (config != null && config.includeOriginalImage) {
                                // When the stream config asks for it, the result is copied with
                                // the decoded bitmap attached.
                                detection = YOLOResult.copy(detection, null, bitmap, 1535);
                            }

                            // lastResult and onResult receive every prediction; only the frame
                            // output below is throttled.
                            view.lastResult = detection;
                            Function1 onResult = view.onResult;
                            if (onResult != null) {
                                onResult.invoke(detection);
                            }

                            Function1 onFrameOutput = view.onFrameOutput;
                            output: {
                                if (onFrameOutput != null) {
                                    long frameTime = System.nanoTime();
                                    Number outputInterval = view.outputInterval;
                                    // Each interval, when set, is compared against the same time
                                    // elapsed since lastOutputTime, so output must pass both;
                                    // lastOutputTime and frameNumber change only when output is
                                    // actually emitted.
                                    if (outputInterval != null) {
                                        long minOutputInterval = outputInterval.longValue();
                                        if (frameTime - view.lastOutputTime < minOutputInterval) {
                                            Log.d("YOLOView", "Skipping frame output due to throttling");
                                            break output;
                                        }
                                    }

                                    Number outputIntervalMs = view.throttleInterval;
                                    if (outputIntervalMs != null) {
                                        long minOutputIntervalMs = outputIntervalMs.longValue();
                                        if (frameTime - view.lastOutputTime < minOutputIntervalMs) {
                                            Log.d("YOLOView", "Skipping frame output due to throttling");
                                            break output;
                                        }
                                    }

                                    view.lastOutputTime = System.nanoTime();
                                    Map map = view.resultToMap(detection);
                                    // The view's map is copied so that the timestamp and
                                    // frameNumber entries are added without changing it.
                                    HashMap output = new HashMap<>(map);
                                    output.put("timestamp", System.currentTimeMillis());
                                    output.put("frameNumber", view.frameNumber++);
                                    onFrameOutput.invoke(output);
                                }
                            }

                            // Queued with view.post after each successful prediction, whether or
                            // not output was emitted.
                            view.post((Runnable)(new CameraSetupTask(view, 0)));
                        } catch (Exception e) {
                            // A failed prediction is logged and swallowed, and the frame is still
                            // closed below.
                            Log.e("YOLOView", "Error during prediction", e);
                        }
                    }

                    frame.close();
                }
                break;
            }

        }
    }
}
