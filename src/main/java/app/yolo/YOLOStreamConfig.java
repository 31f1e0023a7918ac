/*
 * Stores eight boolean include flags and four nullable Integer limits: maxFPS, throttleIntervalMs,
 * inferenceFrequency and skipFrames. The class only holds these values; the flags and limits are
 * read here for nothing but equality, hashing and printing. equals compares all twelve fields,
 * hashCode mixes them in the same order, and toString prints them in constructor order.
 */
package app.yolo;

import app.hashing.HashOutline;

import kotlin.jvm.internal.Intrinsics;

public final class YOLOStreamConfig {
    public final boolean includeClassifications;
    public final boolean includeDetections;
    public final boolean includeFps;
    public final boolean includeMasks;
    public final boolean includeOBB;
    public final boolean includeOriginalImage;
    public final boolean includePoses;
    public final boolean includeProcessingTimeMs;
    public final Integer inferenceFrequency;
    public final Integer maxFPS;
    public final Integer skipFrames;
    /**
     * The limits are Integers rather than ints, so each may be null. equals treats two nulls as
     * equal, and hashCode counts null as 0.
     */
    public final Integer throttleIntervalMs;

    /**
     * Nothing is validated. Any flag combination and any Integer, including null, zero or a
     * negative value, is stored as given.
     */
    public YOLOStreamConfig(boolean includeDetections, boolean includeClassifications, boolean includeProcessingTimeMs, boolean includeFps, boolean includeMasks, boolean includePoses, boolean includeOBB, boolean includeOriginalImage, Integer maxFPS, Integer throttleIntervalMs, Integer inferenceFrequency, Integer skipFrames) {
        this.includeDetections = includeDetections;
        this.includeClassifications = includeClassifications;
        this.includeProcessingTimeMs = includeProcessingTimeMs;
        this.includeFps = includeFps;
        this.includeMasks = includeMasks;
        this.includePoses = includePoses;
        this.includeOBB = includeOBB;
        this.includeOriginalImage = includeOriginalImage;
        this.maxFPS = maxFPS;
        this.throttleIntervalMs = throttleIntervalMs;
        this.inferenceFrequency = inferenceFrequency;
        this.skipFrames = skipFrames;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof YOLOStreamConfig)) {
            return false;
        }
        YOLOStreamConfig config = (YOLOStreamConfig) other;
        // Flags compare with ==, and limits compare through the null-safe Intrinsics.areEqual, so
        // two separately boxed 30s are equal and null equals only null.
        return this.includeDetections == config.includeDetections && this.includeClassifications == config.includeClassifications && this.includeProcessingTimeMs == config.includeProcessingTimeMs && this.includeFps == config.includeFps && this.includeMasks == config.includeMasks && this.includePoses == config.includePoses && this.includeOBB == config.includeOBB && this.includeOriginalImage == config.includeOriginalImage && Intrinsics.areEqual(this.maxFPS, config.maxFPS) && Intrinsics.areEqual(this.throttleIntervalMs, config.throttleIntervalMs) && Intrinsics.areEqual(this.inferenceFrequency, config.inferenceFrequency) && Intrinsics.areEqual(this.skipFrames, config.skipFrames);
    }

    @Override
    public final int hashCode() {
        // Starts from the first flag times 31. Boolean.hashCode gives 1231 for true and 1237 for
        // false, so true yields 38161.
        int hash = Boolean.hashCode(this.includeDetections) * 31;
        // Each later flag is folded in by HashOutline.mixBoolean with multiplier 31, in the same
        // order equals checks them.
        hash = HashOutline.mixBoolean(this.includeClassifications, hash, 31);
        hash = HashOutline.mixBoolean(this.includeProcessingTimeMs, hash, 31);
        hash = HashOutline.mixBoolean(this.includeFps, hash, 31);
        hash = HashOutline.mixBoolean(this.includeMasks, hash, 31);
        hash = HashOutline.mixBoolean(this.includePoses, hash, 31);
        hash = HashOutline.mixBoolean(this.includeOBB, hash, 31);
        hash = HashOutline.mixBoolean(this.includeOriginalImage, hash, 31);
        // Each limit adds its value (0 for null) and then multiplies by 31, so maxFPS 30 adds 30
        // first. The last limit is added without a final multiply.
        hash = (hash + (this.maxFPS == null ? 0 : this.maxFPS.hashCode())) * 31;
        hash = (hash + (this.throttleIntervalMs == null ? 0 : this.throttleIntervalMs.hashCode())) * 31;
        hash = (hash + (this.inferenceFrequency == null ? 0 : this.inferenceFrequency.hashCode())) * 31;
        return hash + (this.skipFrames != null ? this.skipFrames.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Prints the fields in constructor order, and a null limit appears as the text null, as in
        // maxFPS=null.
        StringBuilder builder = new StringBuilder("YOLOStreamConfig(includeDetections=");
        builder.append(this.includeDetections);
        builder.append(", includeClassifications=");
        builder.append(this.includeClassifications);
        builder.append(", includeProcessingTimeMs=");
        builder.append(this.includeProcessingTimeMs);
        builder.append(", includeFps=");
        builder.append(this.includeFps);
        builder.append(", includeMasks=");
        builder.append(this.includeMasks);
        builder.append(", includePoses=");
        builder.append(this.includePoses);
        builder.append(", includeOBB=");
        builder.append(this.includeOBB);
        builder.append(", includeOriginalImage=");
        builder.append(this.includeOriginalImage);
        builder.append(", maxFPS=");
        builder.append(this.maxFPS);
        builder.append(", throttleIntervalMs=");
        builder.append(this.throttleIntervalMs);
        builder.append(", inferenceFrequency=");
        builder.append(this.inferenceFrequency);
        builder.append(", skipFrames=");
        builder.append(this.skipFrames);
        builder.append(")");
        return builder.toString();
    }
}
