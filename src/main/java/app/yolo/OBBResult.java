/*
 * Immutable result record that pairs an oriented box with a confidence, a class label string and
 * an integer index. Getters expose the box, label and confidence, and equality compares all four
 * fields.
 */
package app.yolo;

import kotlin.jvm.internal.Intrinsics;

import util.HashCodes;

public final class OBBResult {

    public final OBB box;
    public final float confidence;
    public final String cls;
    public final int index;

    public OBBResult(OBB obb, float confidence, String cls, int index) {
        // Throws, naming the parameter, when cls is null. The box argument is stored without that
        // check.
        Intrinsics.checkNotNullParameter(cls, "cls");
        this.box = obb;
        this.confidence = confidence;
        this.cls = cls;
        this.index = index;
    }

    public final OBB getBox() {
        return this.box;
    }

    public final String getCls() {
        return this.cls;
    }

    public final float getConfidence() {
        return this.confidence;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof OBBResult)) {
            return false;
        } else {
            OBBResult obbResult = (OBBResult)o;
            if (!Intrinsics.areEqual(this.box, obbResult.box)) {
                return false;
            } else if (Float.compare(this.confidence, obbResult.confidence) != 0) {
                return false;
            } else if (!Intrinsics.areEqual(this.cls, obbResult.cls)) {
                return false;
            } else {
                return this.index == obbResult.index;
            }
        }
    }

    @Override
    public final int hashCode() {
        int boxHash = this.box.hashCode() * 31;
        // Folds the box and confidence with multiplier 31, passes that value and cls through
        // HashCodes.combine, and adds index last. The box must be non-null here.
        int combined = HashCodes.combine((Float.hashCode(this.confidence) + boxHash) * 31, 31, this.cls);
        return Integer.hashCode(this.index) + combined;
    }

    @Override
    public final String toString() {
        return "OBBResult(box=" + this.box + ", confidence=" + this.confidence + ", cls=" + this.cls + ", index=" + this.index + ")";
    }
}
