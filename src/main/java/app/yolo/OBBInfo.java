package app.yolo;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Geometry derived once from an OBB in the constructor; the fields never change afterwards.
 */
public final class OBBInfo {

    /** Source oriented bounding box. */
    public final OBB obb;
    /** 
    * The 4 corners of the OBB after rotation, starting from
    * (-w/2, -h/2) → (w/2, -h/2) → (w/2, h/2) → (-w/2, h/2) in
    * the original local frame.
    */
    public final ArrayList polygon;
    /** Area (width * height, ignoring rotation). */
    public final float area;
    /** Axis-aligned bounding rectangle that tightly wraps the polygon. */
    public final RectF aabb;

    public OBBInfo(OBB obb) {

        Intrinsics.checkNotNullParameter(obb, "obb");

        this.obb = obb;

        // Compute rotated polygon corners
        this.polygon = obb.getCorners();

        // Compute area (width * height)
        this.area = obb.width * obb.height;

        // Compute AABB from the rotated polygon corners
        float minX = Float.POSITIVE_INFINITY;
        float maxX = Float.NEGATIVE_INFINITY;
        float minY = Float.POSITIVE_INFINITY;
        float maxY = Float.NEGATIVE_INFINITY;

        // Example: center (0,0), w=4, h=2, angle π/2 turns the corners into (1,-2), (1,2), (-1,2),
        // (-1,-2). The bounds are then -1..1 in x and -2..2 in y, up to float rounding.
        for (final PointF corner : (ArrayList<PointF>) obb.getCorners()) {
            minX = corner.x < minX ? corner.x : minX;
            maxX = corner.x > maxX ? corner.x : maxX;
            minY = corner.y < minY ? corner.y : minY;
            maxY = corner.y > maxY ? corner.y : maxY;
        }

        // RectF takes left, top, right, bottom.
        this.aabb = new RectF(minX, minY, maxX, maxY);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof OBBInfo)) return false;
        OBBInfo other = (OBBInfo) obj;
        if  (!(Intrinsics.areEqual(this.obb, other.obb) &&
                Intrinsics.areEqual(this.polygon, other.polygon) &&
                Float.compare(this.area, other.area) == 0 &&
                Intrinsics.areEqual(this.aabb, other.aabb))
        ) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = this.obb.hashCode();
        result = result * 31 + this.polygon.hashCode();
        result = result * 31 + Float.hashCode(this.area);
        result = result * 31 + this.aabb.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "OBBInfo(obb=" + this.obb + ", polygon=" + this.polygon + ", area=" + this.area + ", aabb=" + this.aabb + ")";
    }
}
