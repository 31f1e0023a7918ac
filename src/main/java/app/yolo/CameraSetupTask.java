/*
 * Runnable that does one of two jobs on a YOLOView, chosen by action: 0 only invalidates the
 * overlay, and any other value sets the camera up. The setup path gets the camera provider from
 * the view's future and builds a preview use case. It also builds a frame analysis use case whose
 * analyzer runs on a new single-thread executor. It then picks the camera by the view's lens
 * facing, unbinds all use cases and binds the new ones to the view's lifecycle owner. Finally it
 * attaches the preview to the view's surface provider and copies the zoom limits into the view;
 * failures are logged and never rethrown.
 */
package app.yolo;

import app.camera.CameraSelection;
import app.camera.FrameAnalysis;
import yolo.FrameAnalyzerImpl;
import app.camera.PreviewUseCase;
import app.camera.UseCaseBuilder;
import app.camera.ZoomInfo;
import app.camera.config.AnalysisConfig;
import app.camera.config.CameraDetails;
import app.camera.config.CameraDetailsWrapper;
import app.camera.config.ImmutableOptions;
import app.camera.config.LensFacingFilter;
import app.camera.config.MutableOptions;
import app.camera.config.OptionKey;
import app.camera.config.OutputConfig;
import app.camera.lifecycle.BoundCamera;
import app.camera.lifecycle.CameraProviderHandle;
import app.checks.Checks;
import app.tasks.ListenableResult;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import java.util.LinkedHashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CameraSetupTask implements Runnable {
    /**
     * 0 selects the overlay redraw, and every other value runs camera setup.
     */
    public final int action;
    public final YOLOView view;

    public CameraSetupTask(YOLOView view, int action) {
        this.action = action;
        this.view = view;
    }

    @Override
    public final void run() {
        final int action = this.action;
        YOLOView yoloView = this.view;
        switch (action) {
            case 0:
                yoloView.overlayView.invalidate();
                return;
            default:
                // Boxed 0, written below as the value of the output option in both bundles and of
                // the analysis mode option.
                Integer defaultValue = 0;
                try {
                    final ListenableResult future = yoloView.cameraProviderFuture;
                    // Kotlin lateinit check. An unset future throws
                    // UninitializedPropertyAccessException, which the outer catch logs.
                    if (future == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("cameraProviderFuture");
                        throw null;
                    }
                    // Any exception from get lands in the outer catch, so setup ends before
                    // anything is unbound.
                    final CameraProviderHandle cameraProvider = (CameraProviderHandle) future.get();
                    Log.d("YOLOView", "Camera provider obtained");
                    final UseCaseBuilder builder = new UseCaseBuilder(2);
                    MutableOptions previewOptions = builder.options;
                    OptionKey outputOption = OutputConfig.OUTPUT_OPTION;
                    previewOptions.insert(outputOption, defaultValue);
                    // The preview lives in a static field of YOLOView, so it is shared across view
                    // instances and replaced on every setup.
                    YOLOView.preview = builder.buildPreview();
                    MutableOptions mutableOptionsBundle = new UseCaseBuilder(0).options;
                    mutableOptionsBundle.insert(AnalysisConfig.MODE_OPTION, defaultValue);
                    mutableOptionsBundle.insert(outputOption, defaultValue);
                    final AnalysisConfig analysisConfig = new AnalysisConfig(ImmutableOptions.from(mutableOptionsBundle));
                    // An exception thrown while validating or building the analysis config also
                    // goes to the outer catch, before any unbinding.
                    OutputConfig.validate(analysisConfig);
                    yoloView.frameAnalysis = new FrameAnalysis(analysisConfig);
                    // On a single thread, tasks the analyzer is given run one at a time, in
                    // submission order.
                    yoloView.analysisExecutor = Executors.newSingleThreadExecutor();
                    final FrameAnalysis frameAnalysis = yoloView.frameAnalysis;
                    // Re-read from the view and checked for null before the analyzer is attached.
                    Intrinsics.checkNotNull(frameAnalysis);
                    final ExecutorService executorService = yoloView.analysisExecutor;
                    Intrinsics.checkNotNull(executorService);
                    frameAnalysis.setAnalyzer(executorService, new FrameAnalyzerImpl(yoloView, 1));
                    LinkedHashSet filters = new LinkedHashSet<>();
                    int lensFacing = yoloView.lensFacing;
                    // This condition rejects a lens facing of -1.
                    Checks.checkArgument("The specified lens facing is invalid.", lensFacing != -1);
                    filters.add(new LensFacingFilter(lensFacing));
                    final CameraSelection cameraSelector = new CameraSelection(filters);
                    Log.d("YOLOView", "Unbinding all camera use cases");
                    // Unbinding runs before the lifecycle owner check. Without an owner, the
                    // camera ends up with nothing bound.
                    cameraProvider.lifecycleCameras.unbindAll();
                    // The inner try keeps binding and zoom errors apart from provider and
                    // configuration errors, which are logged by the outer catch.
                    try {
                        LifecycleOwner owner = yoloView.lifecycleOwner;
                        if (owner == null) {
                            Log.e("YOLOView", "No LifecycleOwner available. Call onLifecycleOwnerAvailable() first.");
                            return;
                        } else {
                            Log.d("YOLOView", "Binding camera use cases to lifecycle");
                            FrameAnalysis boundAnalysis = yoloView.frameAnalysis;
                            yoloView.camera = cameraProvider.bindUseCases(owner, cameraSelector, YOLOView.preview, boundAnalysis);
                            float zoom = 1.0f;
                            // onZoomChanged is only ever called here, with 1.0. The camera's real
                            // zoom read below updates currentZoom without a second callback.
                            yoloView.currentZoom = 1.0f;
                            Function1 onZoomChanged = yoloView.onZoomChanged;
                            if (onZoomChanged != null) {
                                onZoomChanged.invoke(Float.valueOf(1.0f));
                            }
                            Log.d("YOLOView", "Setting surface provider to previewView");
                            PreviewUseCase preview = YOLOView.preview;
                            if (preview != null) {
                                // The surface provider is attached after binding, to whichever
                                // preview the static field holds now.
                                preview.setSurfaceProvider(yoloView.previewView.getSurfaceProvider());
                            }
                            BoundCamera camera = yoloView.camera;
                            if (camera != null) {
                                CameraDetails cameraInfo = camera.getCameraInfo();
                                Intrinsics.checkNotNullExpressionValue(cameraInfo, "getCameraInfo(...)");
                                // The zoom state comes from the wrapper's inner details. Any other
                                // CameraDetails type fails the cast, and the inner catch logs the
                                // ClassCastException.
                                CameraDetails details = ((CameraDetailsWrapper) cameraInfo).inner;
                                ZoomInfo minState = (ZoomInfo) details.getZoomState().currentValue();
                                // Each value falls back to 1.0 when the zoom state has no current
                                // value. A null state gives min 1.0, max 1.0 and current 1.0.
                                yoloView.minZoom = minState != null ? minState.getMinZoom() : 1.0f;
                                ZoomInfo maxState = (ZoomInfo) details.getZoomState().currentValue();
                                yoloView.maxZoom = maxState != null ? maxState.getMaxZoom() : 1.0f;
                                ZoomInfo currentState = (ZoomInfo) details.getZoomState().currentValue();
                                if (currentState != null) {
                                    zoom = currentState.getZoom();
                                }
                                yoloView.currentZoom = zoom;
                                Log.d("YOLOView", "Zoom initialized - min: " + yoloView.minZoom + ", max: " + yoloView.maxZoom + ", current: " + zoom);
                            }
                            Log.d("YOLOView", "Camera setup completed successfully");
                            return;
                        }
                    } catch (Exception e) {
                        // Whatever ran before the failure, such as unbindAll or the zoom reset,
                        // stays in effect.
                        Log.e("YOLOView", "Use case binding failed", e);
                        return;
                    }
                } catch (Exception e2) {
                    Log.e("YOLOView", "Error getting camera provider", e2);
                    return;
                }
        }
    }
}
