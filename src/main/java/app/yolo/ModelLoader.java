/*
 * Runnable that builds the predictor for the given task type from a model path and labels read
 * through the view. It then applies the view's confidence, IoU and item-count thresholds. On
 * success it posts a ModelLoadedTask carrying the predictor to the view. If anything throws, it
 * logs a warning and posts a DispatchRunnable instead. onLoaded travels in both paths, and
 * View.post means either follow-up runs on the view's UI thread, not on this task's thread.
 */
package app.yolo;

import app.errors.AppException;
import app.plugin.ModelLoadedTask;
import app.tasks.DispatchRunnable;

import android.content.Context;
import android.util.Log;

import com.ultralytics.yolo.ObjectDetector;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ModelLoader implements Runnable {
    public final boolean applyFloat16;
    public final String modelPath;
    public final Function1 onLoaded;
    public final TaskType taskType;
    public final YOLOView view;

    public ModelLoader(TaskType taskType, YOLOView view, String modelPath, boolean applyFloat16, Function1 onLoaded) {
        this.taskType = taskType;
        this.view = view;
        this.modelPath = modelPath;
        this.applyFloat16 = applyFloat16;
        this.onLoaded = onLoaded;
    }

    @Override
    public final void run() {
        InferenceEngine predictor;
        try {
            // Switches on the enum ordinal. Ordinals 0 to 4 each build one predictor class, and
            // any other ordinal throws AppException, which the catch below turns into the failure
            // path.
            switch (this.taskType.ordinal()) {
                case 0: {
                    Context context = this.view.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    // Every branch loads labels from the view for the same model path. Only the
                    // predictor class and its trailing arguments differ.
                    List labels = this.view.loadLabels(this.modelPath);
                    predictor = new ObjectDetector(context, this.modelPath, labels, this.applyFloat16, 30, null);
                    break;
                }
                case 1: {
                    Context context = this.view.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    List labels = this.view.loadLabels(this.modelPath);
                    predictor = new Classifier(context, this.modelPath, labels, this.applyFloat16, 30, null);
                    break;
                }
                case 2: {
                    Context context = this.view.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    List labels = this.view.loadLabels(this.modelPath);
                    predictor = new Segmenter(context, this.modelPath, labels, this.applyFloat16, null, null);
                    break;
                }
                case 3: {
                    Context context = this.view.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    List labels = this.view.loadLabels(this.modelPath);
                    predictor = new ObbDetector(context, this.modelPath, labels, this.applyFloat16, 0, null, 240);
                    break;
                }
                case 4: {
                    Context context = this.view.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    List labels = this.view.loadLabels(this.modelPath);
                    predictor = new PoseEstimator(context, this.modelPath, labels, this.applyFloat16, 30, null);
                    break;
                }
                default:
                    throw new AppException();
            }
            // Thresholds are read from the view once, at load time. This task does not follow
            // later changes to them.
            predictor.setConfidenceThreshold(this.view.confidenceThreshold);
            predictor.setIouThreshold(this.view.iouThreshold);
            predictor.setNumItemsThreshold(this.view.numItemsThreshold);

            // The predictor, task type, path and callback are handed on together, so the view side
            // gets everything in one posted task.
            view.post(new ModelLoadedTask(view, taskType, predictor, this.modelPath, onLoaded));
        } catch (Exception e) {
            Log.w("YOLOView", "Failed to load model: " + this.modelPath + ". Camera will run without inference.", e);
            // The failure path still passes onLoaded on, so the callback is delivered whether or
            // not a predictor was built.
            view.post(new DispatchRunnable(view, onLoaded, 4));
        }
    }
}
