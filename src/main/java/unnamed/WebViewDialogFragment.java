/*
 * Dialog fragment that hosts a WebView. newInstance stores the URL and layout type in the
 * arguments bundle, onCreateView builds the WebView and loads the URL, onStart sizes the window by
 * type, and onDestroyView tears the WebView down. Because the URL and type live in the arguments
 * and not in fields, the fragment manager restores them when it recreates the fragment.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melritia.doorman.R;

/**
 * A web page in a dialog (BaseActivity.showWebViewDialog, OpenUrlEvent), e.g. the door-opening help
 * page. Links open inside the dialog. type 1 fills the screen; any other type (the help page passes
 * 0) takes 90% of the width and 85% of the height.
 */
public class WebViewDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Argument keys shared by newInstance and the getters; the two sides must use the same
     * strings.
     */
    public static final String ARG_URL = "url";
    public static final String ARG_TYPE = "type";
    public static final int TYPE_FULL_SCREEN = 1;

    /**
     * Set in onCreateView and set back to null in onDestroyView, so it is non-null only while the
     * view exists; FrontDeskTest reads it to check the loaded URL.
     */
    public WebView webView;

    public static WebViewDialogFragment newInstance(String url, int type) {
        WebViewDialogFragment fragment = new WebViewDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    public String getUrl() {
        // Returns null when no arguments were attached, such as when the fragment was built with
        // the plain constructor and not newInstance.
        return getArguments() == null ? null : getArguments().getString(ARG_URL);
    }

    public int getType() {
        // Defaults to 0 without arguments, which selects the windowed size in onStart.
        return getArguments() == null ? 0 : getArguments().getInt(ARG_TYPE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run in onCreate, before the dialog is created; STYLE_NO_TITLE removes the
        // dialog's title area.
        setStyle(STYLE_NO_TITLE, R.style.dialog);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_view_dialog, container, false);
        view.findViewById(R.id.close_dialog).setOnClickListener(this);
        webView = view.findViewById(R.id.web_view_wv);
        // help pages are script-driven (hash routes)
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient makes the WebView load clicked links itself; without a client they
        // would go to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getUrl();
        // A null or blank URL leaves the WebView empty, with no load attempted.
        if (!AppUtils.isBlank(url)) {
            webView.loadUrl(url);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // The size is set in onStart because the dialog's window only exists once the dialog has
        // been created; the null checks cover a fragment used without a dialog.
        if (dialog != null && dialog.getWindow() != null) {
            if (getType() == TYPE_FULL_SCREEN) {
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                // Truncating casts: on a 1000 x 2000 px display the window becomes (int)(1000 *
                // 0.9f) = 900 by (int)(2000 * 0.85f) = 1700 px.
                dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.9f),
                        (int) (getResources().getDisplayMetrics().heightPixels * 0.85f));
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // Loading is stopped and the WebView is removed from its parent before destroy,
            // because a WebView should be out of the view tree when it is destroyed; nulling the
            // field then drops the reference to the dead view.
            webView.stopLoading();
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        // Only the close button is given this listener, so the id check only screens out other
        // views.
        if (view.getId() == R.id.close_dialog) {
            dismiss();
        }
    }
}
