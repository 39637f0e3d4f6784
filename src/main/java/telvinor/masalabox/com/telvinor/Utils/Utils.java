/*
 * Shows a spinner that can't be cancelled and a custom alert dialog, all from one shared instance.
 * showProgressDialogue and removeProgressDialogue work as a pair around the single progress field.
 * showDialogBox builds a dialog from a layout and picks which buttons show from a type code. It
 * closes the dialog on any button press and then passes the caller's id to the listener.
 */
package telvinor.masalabox.com.telvinor.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import telvinor.masalabox.com.telvinor.R;
import telvinor.masalabox.com.telvinor.listeners.ITelvinorDialogListener;

public class Utils {

    /**
     * Holds only the most recent dialog. Each show first dismisses the one before, whose
     * reference it replaces, so no spinner is left that remove can't reach.
     */
    private ProgressDialog progress;

    public void showProgressDialogue(Context mContext) {

        // Removing first keeps at most one spinner on screen when show is called twice in a row.
        removeProgressDialogue();
        progress = new ProgressDialog(mContext, R.style.TransparentProgress);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so the back button can't hide it; only removeProgressDialogue closes it.
        progress.setCancelable(false);
        progress.show();
    }

    public void removeProgressDialogue() {

        // An IllegalArgumentException from dismiss, as when the dialog's window is no longer
        // attached, is swallowed so the caller carries on.
        if (progress != null)
            try {
                progress.dismiss();
            } catch (IllegalArgumentException iae) {

            }
    }

    private static Utils _instance = new Utils();

    public static Utils getInstance() {
        if (_instance == null) {
            _instance = new Utils();
        }

        return _instance;
    }

    public void showDialogBox(final Activity activity, String title, String message, int dialogBoxType, final int dialogue_id,
                              final ITelvinorDialogListener listener) {
        final Dialog dialog = new Dialog(activity, R.style.MyDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.telvinor_dialogue_box);

        TextView tvDialogTitle = (TextView) dialog.findViewById(R.id.alert_failure_dialog_title);
        TextView tvDialogMessage = (TextView) dialog.findViewById(R.id.alert_failure_dialog_message);
        TextView okayButton = (TextView) dialog.findViewById(R.id.alert_failure_dialog_neutral_button);
        TextView cancelButton = (TextView) dialog.findViewById(R.id.alert_failure_dialog_negative_button);

        tvDialogTitle.setText(title);
        // The title text is set but its view is always hidden, so only the message shows.
        tvDialogTitle.setVisibility(View.GONE);
        tvDialogMessage.setText(message);
        TextView positiveButton = (TextView) dialog.findViewById(R.id.alert_failure_dialog_positive_button);

        // Type 1 leaves only the okay button. Type 2 hides okay and shows positive and cancel. Any
        // other value shows all three.
        if (dialogBoxType == 1) {
            cancelButton.setVisibility(View.GONE);
            positiveButton.setVisibility(View.GONE);
        } else if (dialogBoxType == 2) {
            okayButton.setVisibility(View.GONE);
        }

        okayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each handler closes the dialog first, then passes dialogue_id so one listener
                // can tell several dialogs apart. With a null listener the press only closes the
                // dialog.
                dialog.dismiss();
                if (listener != null)
                    listener.onOkBtnClicked(dialogue_id);
            }
        });

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if(listener != null)
                    listener.onPositiveBtnClicked(dialogue_id);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if(listener != null)
                    listener.onNegativeBtnClicked(dialogue_id);
            }
        });

        // While the activity is finishing the dialog is built but never shown, so no button can
        // fire.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }
}
