// Stand-in for AppCompat's menu item whose action view can expand and collapse.
package menu;

public interface ExpandableMenuItem {
    boolean collapseActionView();
}
