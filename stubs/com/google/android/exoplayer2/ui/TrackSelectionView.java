// Stand-in for ExoPlayer's TrackSelectionView (fields under their short names): the overrides, the
// "default" and "disabled" check marks, and whether the renderer is disabled.
package com.google.android.exoplayer2.ui;

import android.util.SparseArray;
import android.widget.CheckedTextView;

public class TrackSelectionView {
    public SparseArray<Object> L = new SparseArray<>();
    public CheckedTextView x;
    public CheckedTextView y;
    public boolean O;
}
