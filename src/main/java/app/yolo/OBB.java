/*
 * Oriented bounding box given by a center, a full width and height, and a rotation angle in
 * radians. getCorners turns it into four rotated points around that center. equals and hashCode
 * both compare all five floats with Float semantics.
 */
package app.yolo;

import android.graphics.PointF;

import java.util.ArrayList;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class OBB {

    /** Center x */
    public final float centerX;
    /** Center y */
    public final float centerY;
    /** Full width (in local frame) */
    public final float width;
    /** Full height (in local frame) */
    public final float height;
    /** Rotation in radians */
    public final float angle;

    public OBB(float centerX, float centerY, float width, float height, float angle) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.width   = width;
        this.height  = height;
        this.angle   = angle;
    }

    /**
     * Builds a new list of four PointF on each call. The corners come in the order (-w/2,-h/2),
     * (w/2,-h/2), (w/2,h/2), (-w/2,h/2), each rotated about the origin and then shifted to the
     * center.
     */
    public final ArrayList getCorners() {
        // Corners in the local frame, then rotated and moved to the center
        PointF[] corners = new PointF[4];
        // Halving the sizes makes the local corners symmetric about the origin, so rotating them
        // turns the box about its own center.
        float halfWidth = this.width / 2;
        float halfHeight = this.height / 2;
        corners[0] = new PointF(-halfWidth, -halfHeight);
        corners[1] = new PointF(halfWidth, -halfHeight);
        corners[2] = new PointF(halfWidth, halfHeight);
        corners[3] = new PointF(-halfWidth, halfHeight);
        Iterable localCorners = ArraysKt.asList(corners);
        double rotation = this.angle;
        float cos = (float) Math.cos(rotation);
        float sin = (float) Math.sin(rotation);
        ArrayList rotated = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(localCorners, 10));
        for (PointF corner : (Iterable<PointF>) localCorners) {
            float x = corner.x;
            float y = corner.y;
            // Applies the 2D rotation x' = x·cos − y·sin and y' = x·sin + y·cos, then adds the
            // center. For example, w=4, h=2, angle π/2 and center (10,10) map corner (-2,-1) to
            // about (11,8).
            rotated.add(new PointF(cos * x - sin * y + this.centerX, y * cos + x * sin + this.centerY));
        }
        return rotated;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof OBB)) return false;
        OBB other = (OBB) obj;
        // Float.compare is used rather than == so that NaN fields match and 0.0 differs from -0.0,
        // which agrees with Float.hashCode below.
        if (Float.compare(this.centerX, other.centerX) != 0 ||
                Float.compare(this.centerY, other.centerY) != 0 ||
                Float.compare(this.width, other.width) != 0 ||
                Float.compare(this.height, other.height) != 0 ||
                Float.compare(this.angle, other.angle) != 0) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the same 31-multiplier fold over the five fields, in the same order that equals
        // checks them.
        int result = Float.hashCode(this.centerX);
        result = result * 31 + Float.hashCode(this.centerY);
        result = result * 31 + Float.hashCode(this.width);
        result = result * 31 + Float.hashCode(this.height);
        result = result * 31 + Float.hashCode(this.angle);
        return result;
    }

    @Override
    public final String toString() {
        return "OBB(cx=" + this.centerX + ", cy=" + this.centerY + ", w=" + this.width + ", h=" + this.height + ", angle=" + this.angle + ")";
    }
}
