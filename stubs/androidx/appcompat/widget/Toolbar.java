// Stand-in for AppCompat's Toolbar: its expanded-item presenter (under its short name).
package androidx.appcompat.widget;

import toolbar.ExpandedItemPresenter;

public class Toolbar {
    public ExpandedItemPresenter y0;
}
