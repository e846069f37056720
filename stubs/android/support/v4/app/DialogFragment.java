// Stand-in for the support library's DialogFragment, built on the platform android.app.DialogFragment that hosts every support fragment.
package android.support.v4.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class DialogFragment extends Fragment implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {

    public void show(FragmentManager manager, String tag) {
        host().show(manager.mFm, FragmentManager.tag(tag));
    }

    public void dismiss() {
        host().dismiss();
    }

    public Dialog getDialog() {
        return host().getDialog();
    }

    public void setCancelable(boolean cancelable) {
        host().setCancelable(cancelable);
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return host().superCreateDialog(savedInstanceState);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        host().superDismiss(dialog);
    }
}
