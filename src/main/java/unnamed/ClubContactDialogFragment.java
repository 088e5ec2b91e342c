/*
 * Builds a contact card from the application's current ClubInfo when the view is created, so it
 * shows what was loaded at that moment and is not refreshed later. Phone, WeChat and address each
 * go through showLine, which formats a non-blank value into its string resource or hides the line.
 * If none is shown, the phone line is reused for the empty-contact text, and a missing club gives
 * the default title and that same text.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melritia.doorman.MainApplication;
import com.melritia.doorman.R;
import com.melritia.doorman.domain.ClubInfo;

/**
 * The current club's contact information (BaseActivity.showClubContactDialog): its name, phone,
 * WeChat and address, from the club info the front desk loaded. Lines without a value are hidden.
 */
public class ClubContactDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    public static ClubContactDialogFragment newInstance() {
        return new ClubContactDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar is shown, so the layout's own title view is the only heading.
        setStyle(STYLE_NO_TITLE, R.style.dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_club_contact_dialog, container, false);
        view.findViewById(R.id.close_dialog).setOnClickListener(this);
        TextView titleText = view.findViewById(R.id.club_contact_title_tv);
        TextView phoneText = view.findViewById(R.id.club_contact_phone_tv);
        TextView wechatText = view.findViewById(R.id.club_contact_wechat_tv);
        TextView addressText = view.findViewById(R.id.club_contact_address_tv);

        ClubInfo club = MainApplication.getInstance().getClubInfo();
        if (club == null) {
            titleText.setText(R.string.club_contact_title);
            phoneText.setText(R.string.club_contact_empty);
            wechatText.setVisibility(View.GONE);
            addressText.setVisibility(View.GONE);
            return view;
        }
        titleText.setText(AppUtils.isBlank(club.getTitle()) ? getString(R.string.club_contact_title) : club.getTitle());
        // WeChat: the display name with the account in brackets, or whichever of the two is set
        String wechat = club.getContactWeChat();
        if (!AppUtils.isBlank(club.getContactWeChatName())) {
            // Example: name "Desk" with account "abc" gives "Desk（abc）", and the name alone gives
            // "Desk". An account alone is kept as it is, and both blank leaves the line hidden.
            wechat = AppUtils.isBlank(wechat) ? club.getContactWeChatName() : club.getContactWeChatName() + "（" + wechat + "）";
        }
        boolean phoneShown = showLine(phoneText, R.string.club_contact_phone, club.getContact());
        boolean wechatShown = showLine(wechatText, R.string.club_contact_wechat, wechat);
        boolean addressShown = showLine(addressText, R.string.club_contact_address, club.getAddress());
        if (!phoneShown && !wechatShown && !addressShown) {
            phoneText.setVisibility(View.VISIBLE);
            phoneText.setText(R.string.club_contact_empty);
        }
        return view;
    }

    private boolean showLine(TextView textView, int format, String value) {
        if (AppUtils.isBlank(value)) {
            textView.setVisibility(View.GONE);
            return false;
        }
        textView.setVisibility(View.VISIBLE);
        // The value fills the resource's format argument, so each resource passed in must take one
        // string argument.
        textView.setText(getString(format, value));
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs after super.onStart has shown the dialog, when its window exists to be
        // resized.
        fitCardWidth();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.close_dialog) {
            // The close button is the only view whose clicks this listener receives.
            dismiss();
        }
    }
}
