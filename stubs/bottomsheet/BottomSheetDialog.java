// Stand-in for Material Components' BottomSheetDialog: the flags ViewClickHandler reads (cancelable,
// close on touch outside, and whether that was read from the theme).
package bottomsheet;

import android.app.Dialog;
import android.content.Context;

public class BottomSheetDialog extends Dialog {
    public boolean S = true;
    public boolean T = true;
    public boolean U;

    public BottomSheetDialog(Context context) {
        super(context);
    }
}
