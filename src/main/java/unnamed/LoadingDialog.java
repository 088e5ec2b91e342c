/*
 * Creates a dialog whose only content is an indeterminate ProgressBar built in code, with no
 * layout file, using the theme passed in.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A spinner shown while a request runs. The theme (R.style.dialog) gives it no title and a
 * transparent window.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(new ProgressBar(context));
        // Only the code that started the request closes it.
        setCanceledOnTouchOutside(false);
    }
}
