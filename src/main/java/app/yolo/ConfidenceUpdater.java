/*
 * Runnable that writes a confidence value into the view's label with two decimals, so 0.456 shows
 * as "Confidence: 0.46".
 */
package app.yolo;

import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class ConfidenceUpdater implements Runnable {
    public final double confidence;
    public final YOLOView view;

    public ConfidenceUpdater(YOLOView view, double confidence) {
        this.view = view;
        this.confidence = confidence;
    }

    @Override
    public final void run() {
        TextView textView = this.view.confidenceLabel;
        if (textView != null) {
            // String.format uses the default locale, so the decimal separator can differ between
            // devices.
            textView.setText("Confidence: ".concat(String.format("%.2f", this.confidence)));
        } else {
            // The label is a lateinit property, and running before it is set throws.
            Intrinsics.throwUninitializedPropertyAccessException("confidenceLabel");
            throw null;
        }
    }
}
