/*
 * Serves as one click listener for several unrelated views. It picks the behaviour by the kind
 * code fixed at construction and casts target to the type that kind expects, so a mismatched pair
 * fails with a ClassCastException on the first click. Kinds 0 to 5 have their own branches, and
 * any other value takes the toolbar branch.
 */
package alarm.scheduler;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Message;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.google.android.material.datepicker.l;

import dev.sytetia.plus.androidalarmmanager.AlarmActivity;

import bottomsheet.BottomSheetDialog;

import menu.ExpandableMenuItem;

import toolbar.ExpandedItemPresenter;

import dialogs.ButtonDialogController;

import action.ClickAction;

public final class ViewClickHandler implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ViewClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // Runs before target is cast, for every click of this kind.
                AlarmActivity.PressClick(view);
                AlarmActivity activity = (AlarmActivity) target;
                if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
                    activity.mediaPlayer.pause();
                }
                ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
                // Move to the back instead of finishing when this is the task's only activity.
                if (activityManager.getRunningTasks(20).get(0).numActivities == 1) {
                    activity.returnToMain = true;
                    activity.moveTaskToBack(true);
                } else {
                    activity.finish();
                }
                break;
            case 1:
                l datePicker = (l) target;
                // Flips J0 between 1 and 2 by passing the other value to U; any other J0 value
                // leaves the picker untouched.
                if (datePicker.J0 == 2) {
                    datePicker.U(1);
                } else if (datePicker.J0 == 1) {
                    datePicker.U(2);
                }
                break;
            case 2:
                BottomSheetDialog bottomSheet = (BottomSheetDialog) target;
                // Only a showing dialog with S set reacts. The close-on-touch-outside attribute is
                // read from the theme once and cached in T, and U marks it as read so later clicks
                // skip the lookup.
                if (bottomSheet.S && bottomSheet.isShowing()) {
                    if (!bottomSheet.U) {
                        TypedArray attributes = bottomSheet.getContext()
                                .obtainStyledAttributes(new int[] {android.R.attr.windowCloseOnTouchOutside});
                        bottomSheet.T = attributes.getBoolean(0, true);
                        attributes.recycle();
                        bottomSheet.U = true;
                    }
                    if (bottomSheet.T) {
                        bottomSheet.cancel();
                    }
                }
                break;
            case 3:
                ButtonDialogController dialog = (ButtonDialogController) target;
                Message message = null;
                Message buttonMessage;
                // The matching button's stored message is copied with Message.obtain and only the
                // copy is sent, so the stored one stays available for the next click.
                if (view == dialog.firstButton && (buttonMessage = dialog.firstButtonMessage) != null) {
                    message = Message.obtain(buttonMessage);
                } else if (view == dialog.secondButton && (buttonMessage = dialog.secondButtonMessage) != null) {
                    message = Message.obtain(buttonMessage);
                } else if (view == dialog.thirdButton && (buttonMessage = dialog.thirdButtonMessage) != null) {
                    message = Message.obtain(buttonMessage);
                }
                if (message != null) {
                    message.sendToTarget();
                }
                // Sent on every click of this kind, even when no button matched or the button had
                // no message.
                dialog.handler.obtainMessage(1, dialog.dialog).sendToTarget();
                break;
            case 4:
                TrackSelectionView selectionView = (TrackSelectionView) target;
                SparseArray selectionOverrides = selectionView.L;
                CheckedTextView defaultView = selectionView.y;
                CheckedTextView disableView = selectionView.x;
                // Disable and default both clear all overrides and differ only in O. A track view
                // instead clears O and replaces its group's override, so one track per group is
                // kept.
                if (view == disableView) {
                    selectionView.O = true;
                    selectionOverrides.clear();
                } else if (view == defaultView) {
                    selectionView.O = false;
                    selectionOverrides.clear();
                } else {
                    selectionView.O = false;
                    // A track view's tag is its (group, track) pair, which becomes its group's
                    // override.
                    Pair<Integer, Integer> track = (Pair<Integer, Integer>) view.getTag();
                    selectionOverrides.put(track.first, track);
                }
                // Example: after a track click, O is false and overrides hold one entry, so
                // neither box is checked; after a default click only the default box is checked.
                disableView.setChecked(selectionView.O);
                defaultView.setChecked(!selectionView.O && selectionOverrides.size() == 0);
                break;
            case 5:
                ((ClickAction) target).perform();
                break;
            default:
                // Collapses the expanded item only when both the presenter and its item exist;
                // otherwise the click does nothing.
                Toolbar toolbar = (Toolbar) target;
                ExpandedItemPresenter presenter = toolbar.y0;
                ExpandableMenuItem item = (presenter == null) ? null : presenter.expandedItem;
                if (item != null) {
                    item.collapseActionView();
                }
                break;
        }
    }
}
