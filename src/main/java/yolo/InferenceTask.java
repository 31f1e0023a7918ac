/*
 * Rebuilds a Predictor's pipeline when an inference result arrives, doing nothing until the
 * predictor has a binding. It closes and clears the old result holder and session, clears the
 * shared ProcessorState and releases the predictor. Only then does it create a new pipeline from
 * the predictor's config and source. The built output is published as a one-element unmodifiable
 * list, followed by a change notification.
 */
package yolo;

import pipeline.InferenceListener;
import pipeline.InferenceResult;
import pipeline.InputSource;
import pipeline.Model;
import pipeline.ResultHolder;
import pipeline.Session;
import util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public final class InferenceTask implements InferenceListener {
    public final Predictor controller;
    public final ProcessorState state;

    public InferenceTask(Predictor controller, ProcessorState state) {
        this.controller = controller;
        this.state = state;
    }

    @Override
    public final void runInference(InferenceResult result) {
        Predictor controller = this.controller;
        if (controller.getBinding() == null) {
            return;
        }
        Logger.log();
        ResultHolder holder = controller.resultHolder;
        if (holder != null) {
            holder.close();
            controller.resultHolder = null;
        }
        Session session = controller.session;
        if (session != null) {
            session.close();
            controller.session = null;
        }
        state.clear();
        controller.release();
        // Rebuild the pipeline and publish its single result
        Object[] results = new Object[1];
        Model model = (Model) controller.config;
        InputSource source = controller.source;
        // Throws NullPointerException for a missing source before any pipeline is created.
        source.getClass();
        results[0] = (controller.pipeline = controller.createPipeline(model, source)).build();
        ArrayList list = new ArrayList<>(1);
        Object item = results[0];
        Objects.requireNonNull(item);
        list.add(item);
        controller.update(Collections.unmodifiableList(list));
        controller.notifyChanged();
    }
}
