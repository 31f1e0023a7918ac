// Stand-in for AppCompat's Toolbar presenter of an expanded action view.
package toolbar;

import menu.ExpandableMenuItem;

public class ExpandedItemPresenter {
    public ExpandableMenuItem expandedItem;
}
