/*
 * Shows a small dialog fragment from its layout whose accept button dismisses it. newInstance
 * stores the caller's context in hostContext, which the shown code only keeps. Tapping outside or
 * pressing back also closes the dialog, set once it exists.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melritia.doorman.R;

public class ClubStatusPassDialog extends BaseDialogFragment implements View.OnClickListener {

    public Context hostContext;

    public static ClubStatusPassDialog newInstance(Context context) {
        ClubStatusPassDialog fragment = new ClubStatusPassDialog();
        fragment.hostContext = context;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_club_status_pass_dialog, container, false);

        view.findViewById(R.id.accept).setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        // Only the accept button is registered, so other ids fall through without effect.
        if (id == R.id.accept) {
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // By this callback the fragment's dialog has been created, so getDialog() can be
        // configured here; both outside taps and the back key cancel it.
        getDialog().setCanceledOnTouchOutside(true);//点击外部可消失
        getDialog().setCancelable(true);//true可取消，false不可取消
    }
}
