package units;

import android.content.res.Resources;
import android.util.TypedValue;

public final class Dimens {
    private Dimens() {
    }

    /** Scaled pixels to pixels on this device. */
    public static float sp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, Resources.getSystem().getDisplayMetrics());
    }
}
