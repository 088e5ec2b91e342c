/*
 * Declares three calls that each receive a BasePopupWindow: createView also takes an Activity and
 * returns a View, while attach and bind take an object and return a window.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import razerdp.basepopup.BasePopupWindow;

public interface PopupWindowBinder {

    View createView(BasePopupWindow attachedWindow, Activity activity);


    BasePopupWindow attach(BasePopupWindow attachedWindow, Object object);


    BasePopupWindow bind(BasePopupWindow attachedWindow, Object data);
}
