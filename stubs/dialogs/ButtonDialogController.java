// Stand-in for the AppCompat alert controller: its three buttons, their messages, and the handler
// that dismisses the dialog.
package dialogs;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;

public class ButtonDialogController {
    public View firstButton;
    public View secondButton;
    public View thirdButton;
    public Message firstButtonMessage;
    public Message secondButtonMessage;
    public Message thirdButtonMessage;
    public Handler handler;
    public DialogInterface dialog;
}
