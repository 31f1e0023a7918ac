/*
 * Checks the corners of an oriented box and the info derived from it, running under Robolectric so
 * that PointF and RectF work off-device.
 */
package app.yolo;

import static org.junit.Assert.assertEquals;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OBBTest {
    /**
     * Allows a 1e-4 tolerance because sine and cosine of pi/2 leave tiny float residue. The cast
     * fails at once if the list holds anything but PointF.
     */
    private static void assertPoint(float x, float y, Object point) {
        assertEquals(x, ((PointF) point).x, 1e-4f);
        assertEquals(y, ((PointF) point).y, 1e-4f);
    }

    @Test
    public void cornersGoRoundTheCenter() {
        // With centre (10,5), size 4x2 and angle 0, the half sizes are 2 and 1. The corners then
        // run from (8,4) through (12,4) and (12,6) to (8,6).
        List<?> corners = new OBB(10, 5, 4, 2, 0).getCorners();
        assertPoint(8, 4, corners.get(0));
        assertPoint(12, 4, corners.get(1));
        assertPoint(12, 6, corners.get(2));
        assertPoint(8, 6, corners.get(3));
    }

    @Test
    public void infoBoundsTheRotatedPolygon() {
        // Turning a 4x2 box at the origin by pi/2 swaps its extent, so the axis-aligned bounds
        // become 2 wide and 4 tall. The area stays exactly 4*2=8.
        OBBInfo info = new OBBInfo(new OBB(0, 0, 4, 2, (float) (Math.PI / 2)));
        assertEquals(8f, info.area, 0f);
        assertPoint(1, -2, info.polygon.get(0));
        RectF box = info.aabb;
        assertEquals(-1f, box.left, 1e-4f);
        assertEquals(-2f, box.top, 1e-4f);
        assertEquals(1f, box.right, 1e-4f);
        assertEquals(2f, box.bottom, 1e-4f);
    }
}
