/*
 * Immutable detection record that pairs an oriented box with a score and a numeric class id, with
 * value equality over all three fields.
 */
package app.yolo;

import kotlin.jvm.internal.Intrinsics;

import text.StringBuilders;

public final class Detection {

    public final OBB obb;
    public final float score;
    public final int classId;

    public Detection(OBB obb, float score, int classId) {
        this.obb = obb;
        this.score = score;
        this.classId = classId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof Detection)) {
            return false;
        } else {
            Detection detection = (Detection)o;
            if (!Intrinsics.areEqual(this.obb, detection.obb)) {
                return false;
            } else if (Float.compare(this.score, detection.score) != 0) {
                return false;
            } else {
                return this.classId == detection.classId;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Folds the fields with multiplier 31 in declaration order. Unlike equals, this needs a
        // non-null obb.
        return ((this.obb.hashCode() * 31 + Float.hashCode(this.score)) * 31) + Integer.hashCode(this.classId);
    }

    @Override
    public final String toString() {
        return StringBuilders.appendAndBuild(new StringBuilder("Detection(obb=").append(this.obb).append(", score=").append(this.score).append(", cls="), this.classId, ")");
    }
}
