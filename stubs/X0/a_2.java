// Stand-in for AppCompat's support menu item (under its short name): a MenuItem.
package X0;

import android.view.MenuItem;

public interface a_2 extends MenuItem {
}
