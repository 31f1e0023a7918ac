/*
 * Value class holding one inference result: the original image shape, per-task outputs (boxes,
 * masks, probs, keypoints, obb), optional annotated and original bitmaps, timing and class names.
 * The second constructor fills omitted arguments with defaults picked by a bit mask and always
 * leaves originalImage null. copy rebuilds a result with new bitmaps. equals, hashCode and
 * toString cover all eleven fields, so two results are equal only when every field matches.
 */
package app.yolo;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class YOLOResult {
    public final Bitmap annotatedImage;
    public final List boxes;
    public final List keypointsList;
    public final Masks masks;
    public final List names;
    public final Bitmap originalImage;
    public final List obb;
    public final Probs probs;
    public final ImageShape origShape;
    /**
     * fps is boxed and may be null, while speed is a plain double that is always present.
     */
    public final Double fps;
    public final double speed;

    public YOLOResult(ImageShape origShape, List boxes, Masks masks, Probs probs, List keypointsList, List obb, Bitmap annotatedImage, double speed, Double fps, Bitmap originalImage, List names) {
        // Only the four list arguments are checked here. origShape is not, yet hashCode
        // dereferences it, so it must be non-null for hashing.
        Intrinsics.checkNotNullParameter(boxes, "boxes");
        Intrinsics.checkNotNullParameter(keypointsList, "keypointsList");
        Intrinsics.checkNotNullParameter(obb, "obb");
        Intrinsics.checkNotNullParameter(names, "names");
        this.origShape = origShape;
        this.boxes = boxes;
        this.masks = masks;
        this.probs = probs;
        this.keypointsList = keypointsList;
        this.obb = obb;
        this.annotatedImage = annotatedImage;
        this.speed = speed;
        this.fps = fps;
        this.originalImage = originalImage;
        this.names = names;
    }

    // Each bit set in defaultsMask replaces the matching argument with its default value.
    public YOLOResult(ImageShape origShape, List boxes, Masks masks, Probs probs, ArrayList keypointsList, List obb, Bitmap annotatedImage, double speed, Double fps, List names, int defaultsMask) {
        // For example, mask 18 (2 and 16) gives empty boxes and keypoints and keeps masks, probs,
        // obb and annotatedImage as passed. No bit replaces origShape, speed, fps or names, and
        // originalImage is always null.
        this(origShape, (defaultsMask & 2) != 0 ? EmptyList.INSTANCE : boxes, (defaultsMask & 4) != 0 ? null : masks, (defaultsMask & 8) != 0 ? null : probs, (defaultsMask & 16) != 0 ? EmptyList.INSTANCE : keypointsList, (defaultsMask & 32) != 0 ? EmptyList.INSTANCE : obb, (defaultsMask & 64) != 0 ? null : annotatedImage, speed, fps, null, names);
    }

    /**
     * Keeps every field of result except the bitmaps. Bit 64 keeps result's annotatedImage instead
     * of the one passed, and originalImage always comes from the argument, even when null.
     */
    public static YOLOResult copy(YOLOResult result, Bitmap annotatedImage, Bitmap originalImage, int defaultsMask) {
        ImageShape origShape = result.origShape;
        List boxes = result.boxes;
        Masks masks = result.masks;
        Probs probs = result.probs;
        List keypointsList = result.keypointsList;
        List obb = result.obb;
        Bitmap image = (defaultsMask & 64) != 0 ? result.annotatedImage : annotatedImage;
        double speed = result.speed;
        Double fps = result.fps;
        List names = result.names;
        result.getClass();
        return new YOLOResult(origShape, boxes, masks, probs, keypointsList, obb, image, speed, fps, originalImage, names);
    }

    public final Bitmap getAnnotatedImage() {
        return this.annotatedImage;
    }

    public final double getSpeed() {
        return this.speed;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof YOLOResult)) {
            return false;
        }
        final YOLOResult other = (YOLOResult) o;
        // speed is compared with Double.compare, so NaN equals NaN and 0.0 differs from -0.0,
        // unlike ==.
        return Intrinsics.areEqual(this.origShape, other.origShape) && Intrinsics.areEqual(this.boxes, other.boxes) && Intrinsics.areEqual(this.masks, other.masks) && Intrinsics.areEqual(this.probs, other.probs) && Intrinsics.areEqual(this.keypointsList, other.keypointsList) && Intrinsics.areEqual(this.obb, other.obb) && Intrinsics.areEqual(this.annotatedImage, other.annotatedImage) && Double.compare(this.speed, other.speed) == 0 && Intrinsics.areEqual(this.fps, other.fps) && Intrinsics.areEqual(this.originalImage, other.originalImage) && Intrinsics.areEqual(this.names, other.names);
    }

    @Override
    public final int hashCode() {
        // Builds a 31-based polynomial over the fields in constructor order, where each nullable
        // field adds 0 when null. The lists and origShape are dereferenced directly.
        int m = (this.boxes.hashCode() + (this.origShape.hashCode() * 31)) * 31;
        m = (m + (this.masks == null ? 0 : this.masks.hashCode())) * 31;
        m = (m + (this.probs == null ? 0 : this.probs.hashCode())) * 31;
        m = (this.keypointsList.hashCode() + m) * 31;
        m = (this.obb.hashCode() + m) * 31;
        m = (m + (this.annotatedImage == null ? 0 : this.annotatedImage.hashCode())) * 31;
        // Double.hashCode is bit-based, which keeps it consistent with the Double.compare test in
        // equals.
        m = (Double.hashCode(this.speed) + m) * 31;
        m = (m + (this.fps == null ? 0 : this.fps.hashCode())) * 31;
        m = (m + (this.originalImage != null ? this.originalImage.hashCode() : 0)) * 31;
        return this.names.hashCode() + m;
    }

    @Override
    public final String toString() {
        return "YOLOResult(origShape=" + this.origShape + ", boxes=" + this.boxes + ", masks=" + this.masks + ", probs=" + this.probs + ", keypointsList=" + this.keypointsList + ", obb=" + this.obb + ", annotatedImage=" + this.annotatedImage + ", speed=" + this.speed + ", fps=" + this.fps + ", originalImage=" + this.originalImage + ", names=" + this.names + ")";
    }
}
