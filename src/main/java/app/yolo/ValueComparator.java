package app.yolo;

import android.util.Rational;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.ArrayList;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Comparator with three modes: 0 orders indices by their list value, highest first;
 * 1 orders rationals by closeness to a target ratio, closest first;
 * otherwise orders toggle group buttons by checked state, pressed state and child index.
 */
public final class ValueComparator implements Comparator {

    /**
     * Mode selector. target must match it: an ArrayList of Float for 0, a Rational for 1, and a
     * MaterialButtonToggleGroup otherwise. A mismatch throws ClassCastException.
     */
    public final int type;
    public final Object target;

    public ValueComparator(Object b, int id) {
        this.type = id;
        this.target = b;
    }

    @Override
    public final int compare(Object t, Object u) {

        switch (type) {
            case 0:
                final ArrayList list = (ArrayList) target;

                // Compares u's value against t's, so higher values sort first. compareValues
                // orders a null value below any float. An index outside the list throws.
                int p = ((Number)u).intValue();
                final Float up = (Float) list.get(p);

                p = ((Number)t).intValue();
                final Float tp = (Float) list.get(p);

                return ComparisonsKt.compareValues(up, tp);

            case 1:
                final Rational rationalA = (Rational)t;
                final Rational rationalB = (Rational)u;
                final Rational ratio = (Rational)target;
                final float va = rationalA.floatValue();
                final float vr = ratio.floatValue();
                // Closeness is the smaller value divided by the larger, so 1 means an exact match.
                // Example: target 16/9≈1.778 and 4/3≈1.333 give 0.75. Comparing closenessB to closenessA puts the
                // closest first.
                final float closenessA = (va > vr) ? (vr / va) : (va / vr);
                final float vb = rationalB.floatValue();
                final float vrb = ratio.floatValue();
                final float closenessB = (vb > vrb) ? (vrb / vb) : (vb / vrb);
                return Float.compare(closenessB, closenessA);

            default:
                final MaterialButton revisedT = (MaterialButton)t;
                final MaterialButton revisedU = (MaterialButton)u;
                final MaterialButtonToggleGroup group = (MaterialButtonToggleGroup)target;

                // Boolean ordering puts false first, so unchecked buttons lead, then unpressed
                // ones, then ascending child index. A button outside the group gets index -1 and
                // sorts first among ties.
                Comparable comparableT = Boolean.valueOf(revisedT.isChecked());
                Comparable comparableU = Boolean.valueOf(revisedU.isChecked());
                int result = comparableT.compareTo(comparableU);
                if (result == 0) {
                    comparableT = Boolean.valueOf(revisedT.isPressed());
                    comparableU = Boolean.valueOf(revisedU.isPressed());
                    result = comparableT.compareTo(comparableU);
                    if (result == 0) {
                        comparableT = Integer.valueOf(group.indexOfChild(revisedT));
                        comparableU = Integer.valueOf(group.indexOfChild(revisedU));
                        result = comparableT.compareTo(comparableU);
                    }
                }
                return result;
        }
    }
}
