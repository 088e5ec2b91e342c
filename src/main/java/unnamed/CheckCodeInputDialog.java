/*
 * Verifies a voucher code against one of two back-end families (the douyin_life and meituan
 * endpoints), shows what the code redeems, and then redeems it. The code is either typed on the
 * on-screen keypad or passed in from a scan. newInstance stores the scanned text, and
 * onViewCreated registers for EventBus events, creates the Gson parser and calls submitScanCode to
 * send the first prepare request. Replies come back on the main looper through RequestHandler,
 * which routes them by request path to the handle* methods; those fill the result views and set
 * consumeMode through showCardInfo and then showPackageInfo. Redeeming may first wait for a
 * target-user or table-selection event, then a consume request whose reply leads to
 * showConsumeSuccess, while a 120-second countdown dismisses the dialog unless the fragment is
 * paused.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melritia.doorman.MainApplication;
import com.melritia.doorman.R;
import com.melritia.doorman.domain.CardCategoryOptionInfo;
import com.melritia.doorman.domain.CommodityInfo;
import com.melritia.doorman.domain.DouyinCertificateInfo;
import com.melritia.doorman.domain.DouyinConsumeInfoData;
import com.melritia.doorman.domain.DouyinPrepareInfo;
import com.melritia.doorman.domain.DouyinPrepareInfoData;
import com.melritia.doorman.domain.MeituanConsumeInfoData;
import com.melritia.doorman.domain.MeituanDealInfo;
import com.melritia.doorman.domain.MeituanPrepareInfoData;
import com.melritia.doorman.domain.MeituanPrepareScanInfoData;
import com.melritia.doorman.domain.PostMessage;
import com.melritia.doorman.domain.TableInfo;
import com.melritia.doorman.domain.TablePackageCommodityInfo;
import com.melritia.doorman.domain.TablePackageInfo;
import com.melritia.doorman.domain.TablePackageTimeDataInfo;
import com.melritia.doorman.domain.TableRegionInfo;
import com.melritia.doorman.domain.TableRegionSelectParamInfo;
import com.melritia.doorman.domain.UserInfo;
import com.melritia.doorman.widget.KeyboardView;
import com.melritia.doorman.widget.MySimpleDraweeView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fields below are shared by the click handler, the request callbacks and the EventBus
 * subscribers. All of these run on the main thread, because the handler uses the main looper and
 * the subscribers use ThreadMode.MAIN.
 */
public class CheckCodeInputDialog extends BaseDialogFragment implements View.OnClickListener {
    public static final String TAG = CheckCodeInputDialog.class.getSimpleName();
    /**
     * Empty means the code is typed by hand. newInstance sets it before the view exists, and
     * submitScanCode reads it.
     */
    public String scanCode = "";//扫描二维码的内容
    /**
     * Holds the code under verification, built key by key on the keypad or copied from scanCode.
     * It is sent in every prepare request and again in the meituan consume request.
     */
    public String code = "";
    public LinearLayout checkCodeAllLayout;
    public LinearLayout checkCodeSuccessLayout;
    public SimpleDraweeView qrCodeImage;
    public LinearLayout checkCodeInputCheckLayout;
    public LinearLayout checkCodeInputResultLayout;
    public TextView checkCodeInputText;
    public Button checkCodeSuccessButton;
    public TextView checkCodeSuccessText;

    public LinearLayout skuGroupNameInfoLayout;
    public LinearLayout skuGroupGoodsLayout;
    public LinearLayout skuGroupGoodsItemLayout;
    public LinearLayout skuGroupTimeLayout;
    public LinearLayout skuGroupRegionLimitLayout;
    public LinearLayout skuCardInfoLayout;
    public Button closeButton;
    public TextView tipText;
    public TextView skuNameText;
    public TextView skuPriceText;
    public TextView skuGroupNameText;
    public TextView skuGroupLengthText;
    public TextView skuGroupTimeText;
    public TextView skuGroupRegionLimitText;
    public TextView skuCardNameText;
    public TextView skuCardChargeText;
    public KeyboardView keyboardView;
    public Button submitConsumeButton;

    /**
     * Picks the endpoint family. It is set by submitScanCode or updateDouyinFlag and read by both
     * consume paths and both event subscribers.
     */
    public boolean isDouyin = false;
    /**
     * Comes from the prepare reply. When it is non-null, showPackageInfo sets consumeMode to 0,
     * and its id is sent with ChooseTableEvent.
     */
    public TablePackageInfo tablePackage;
    /**
     * Seeded from MainApplication at the end of onViewCreated and replaced by
     * CheckTargetUserInfoEvent. A null user or an id of 0 counts as no user.
     */
    public UserInfo targetUser;
    /**
     * Set only by TableRegionSelectedEvent and used only in consumeMode 0, where its id becomes
     * the tableId of the consume request.
     */
    public TableInfo table;
    public TableRegionInfo tableRegion;
    /**
     * Taken from the consume reply and passed along with every AccessControlEvent.
     */
    public int openTableRelationId;
    /**
     * 1 means the code is charged to a card for the target user; 0 means it opens a table package.
     * The value is set in showCardInfo and overridden in showPackageInfo.
     */
    public int consumeMode = 0;

    public Gson gson;
    /**
     * While true, countdown ticks neither relabel the close button nor dismiss the dialog.
     */
    public boolean isPaused = false;
    /**
     * Kept from the prepare reply because consumeDouyinCode needs its verify_token and the
     * encrypted_code of its first certificate.
     */
    public DouyinPrepareInfo douyinPrepareInfo;
    public MeituanDealInfo meituanDealInfo;

    /**
     * Bound to the main looper so that reply handlers can touch views directly.
     */
    public final RequestHandler handler = new RequestHandler(Looper.getMainLooper(), this);

    /**
     * Only stores the scan text; the request it leads to is sent later from onViewCreated.
     */
    public static CheckCodeInputDialog newInstance(String scanCode) {
        CheckCodeInputDialog fragment = new CheckCodeInputDialog();
        fragment.scanCode = scanCode;
        LogUtils.log("[ExampleApp]", "fromScanCode ---------- : " + scanCode);
        return fragment;
    }

    /**
     * Holds the dialog through a WeakReference so a pending reply does not keep a dismissed dialog
     * alive. A message that arrives after the dialog is collected is dropped.
     */
    public static class RequestHandler extends Handler {
        public final WeakReference<CheckCodeInputDialog> dialogRef;

        public RequestHandler(@NonNull Looper looper, CheckCodeInputDialog dialog) {
            super(looper);
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {

            CheckCodeInputDialog dialog = dialogRef.get();
            if (dialog == null) {
                return;
            }
            // A what of 1 carries a reply and a what of 2 a failure; any other value is ignored.
            switch (msg.what) {
                // request succeeded
                case 1:
                    // The method key echoes the request path. A path not listed below is ignored
                    // without hideLoading, so the spinner would stay.
                    final String method = msg.getData().getString("method", "");
                    final String data = msg.getData().getString("data");
                    switch (method) {
                        case "message/club/douyin_life/prepare":
                        // Both douyin_life prepare variants return the same shape, so a single
                        // parser handles them.
                        case "message/club/douyin_life/scanprepare":
                            dialog.handleDouyinPrepare(data);
                            break;
                        case "message/club/meituan/prepare":
                            dialog.handleMeituanPrepare(data);
                            break;
                        case "message/club/meituan/scanprepare":
                            dialog.handleMeituanScanPrepare(data);
                            break;
                        case "message/club/douyin_life/consume":
                            dialog.handleDouyinConsume(data);
                            break;
                        case "message/club/meituan/consume":
                            dialog.handleMeituanConsume(data);
                            break;
                        // This path keeps its leading slash, matching the url that
                        // showConsumeSuccess sends.
                        case "/message/club/we_app/getQrCode":
                            dialog.handleQrCode(data);
                            break;
                    }
                    break;
                // request failed
                case 2:
                    dialog.hideLoading();
                    // Falls back to the network_error string when the bundle has no error key.
                    dialog.showToast(msg.getData().getString("error", dialog.getString(R.string.network_error)));
                    break;
            }
        }
    }

    // Escapes a value for use inside a JSON string literal
    private static String escapeJson(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so the backslashes added for quotes are not doubled again.
        // For example, a"b\c becomes a\"b\\c.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * Used for codes typed on the keypad, and for scanned 15-digit codes that start with "10". It
     * sends the field as code.
     */
    private void prepareDouyinCode() {
        showLoading();
        String params = RequestParamsBuilder.build(getContext(),
                "\"code\":\"" + escapeJson(code) + "\"");
        sendRequest(handler, "message/club/douyin_life/prepare", params);
    }

    /**
     * Used when the scanned text contains "douyin". It sends the same text under the key qrcode.
     */
    private void scanPrepareDouyin() {
        showLoading();
        String params = RequestParamsBuilder.build(getContext(),
                "\"qrcode\":\"" + escapeJson(code) + "\"");
        sendRequest(handler, "message/club/douyin_life/scanprepare", params);
    }

    /**
     * A reply code above 0 is a server-side error, and its message is shown as is. showCardInfo
     * runs before showPackageInfo, so when a certificate carries both a card option and a package,
     * the package wins and consumeMode ends at 0.
     */
    private void handleDouyinPrepare(String data) {
        hideLoading();
        if (AppUtils.isEmpty(data)) return;
        Type type = new TypeToken<DouyinPrepareInfoData>() {
        }.getType();
        DouyinPrepareInfoData douyinPrepareInfoData = gson.fromJson(data, type);
        if (douyinPrepareInfoData.getCode() > 0) {
            showToast(douyinPrepareInfoData.getMessage());
            return;
        }
        douyinPrepareInfo = douyinPrepareInfoData.getValue();
        // With no certificates there is nothing to redeem, and the result views keep their state
        // from before this call.
        if (douyinPrepareInfo.getCertificates() == null || douyinPrepareInfo.getCertificates().size() == 0) {
            showToast(R.string.check_code_input_info_error);
            return;
        }
        // Only the first certificate is shown. consumeDouyinCode also reads index 0, so the deal
        // shown and the certificate redeemed are the same one.
        DouyinCertificateInfo certificate = douyinPrepareInfo.getCertificates().get(0);
        skuNameText.setText(certificate.getSku().getTitle());
        skuPriceText.setText(getString(R.string.card_type_store_balance, certificate.getPayAmount()));
        showCardInfo(certificate.getCardOptionInfo());
        tablePackage = certificate.getPackageInfo();
        showPackageInfo();
    }

    private void handleDouyinConsume(String data) {
        hideLoading();
        if (AppUtils.isEmpty(data)) return;
        Type type = new TypeToken<DouyinConsumeInfoData>() {
        }.getType();
        DouyinConsumeInfoData douyinConsumeInfoData = gson.fromJson(data, type);
        if (douyinConsumeInfoData.getCode() > 0) {
            showToast(douyinConsumeInfoData.getMessage());
            return;
        }
        // The id is kept so the success screen and the success button can send it with
        // AccessControlEvent.
        openTableRelationId = douyinConsumeInfoData.getValue().getOpenTableRelationId();
        showConsumeSuccess();
    }

    /**
     * Needs a successful prepare (douyinPrepareInfo with at least one certificate) and a non-null
     * targetUser, plus a table in mode 0. For mode 1 with token T, code E and user 7, the content
     * is "verify_token":"T","encrypted_code":"E","count":1,"targetUserId":7. The count is always
     * 1.
     */
    private void consumeDouyinCode() {
        showLoading();
        String content = "\"verify_token\":\"" + douyinPrepareInfo.getVerify_token() + "\"," +
                "\"encrypted_code\":\"" + douyinPrepareInfo.getCertificates().get(0).getEncrypted_code() + "\"," +
                "\"count\":" + 1;
        // Mode 1 only names the user. Mode 0 also asks the server to open the package on the
        // chosen table, through openPackage 1 and tableId.
        if (consumeMode == 1) {
            content += ",\"targetUserId\":" + targetUser.getId();
        } else {
            content += ",\"openPackage\":1,\"tableId\":" + table.getId() + ",\"targetUserId\":" + targetUser.getId();
        }
        sendRequest(handler, "message/club/douyin_life/consume", RequestParamsBuilder.build(getContext(), content));
    }

    private void prepareMeituanCode() {
        showLoading();
        String params = RequestParamsBuilder.build(getContext(),
                "\"code\":\"" + escapeJson(code) + "\"");
        sendRequest(handler, "message/club/meituan/prepare", params);
    }

    private void scanPrepareMeituan() {
        showLoading();
        String params = RequestParamsBuilder.build(getContext(),
                "\"qrcode\":\"" + escapeJson(code) + "\"");
        sendRequest(handler, "message/club/meituan/scanprepare", params);
    }

    /**
     * The typed-code prepare returns a single deal, while the scan variant below returns a list.
     */
    private void handleMeituanPrepare(String data) {
        hideLoading();

        if (AppUtils.isEmpty(data)) return;
        Type type = new TypeToken<MeituanPrepareInfoData>() {
        }.getType();
        MeituanPrepareInfoData meituanPrepareInfoData = gson.fromJson(data, type);
        if (meituanPrepareInfoData.getCode() > 0) {
            showToast(meituanPrepareInfoData.getMessage());
            return;
        }
        // A success code with no value is treated like an unknown code.
        meituanDealInfo = meituanPrepareInfoData.getValue();
        if (meituanDealInfo == null) {
            showToast(R.string.check_code_input_info_error);
            return;
        }
        skuNameText.setText(meituanDealInfo.getDeal_title());
        skuPriceText.setText(getString(R.string.card_type_store_balance, meituanDealInfo.getPayAmount()));
        showCardInfo(meituanDealInfo.getCardOptionInfo());
        tablePackage = meituanDealInfo.getPackageInfo();
        showPackageInfo();
    }

    private void handleMeituanScanPrepare(String data) {
        hideLoading();

        if (AppUtils.isEmpty(data)) return;
        Type type = new TypeToken<MeituanPrepareScanInfoData>() {
        }.getType();
        MeituanPrepareScanInfoData meituanPrepareInfoData = gson.fromJson(data, type);
        if (meituanPrepareInfoData.getCode() > 0) {
            showToast(meituanPrepareInfoData.getMessage());
            return;
        }

        // Only the first deal of the list is used. consumeMeituanCode resends the raw code, not an
        // id from this list.
        if (meituanPrepareInfoData.getValue() == null || meituanPrepareInfoData.getValue().size() == 0) {
            showToast(R.string.check_code_input_info_error);
            return;
        }

        meituanDealInfo = meituanPrepareInfoData.getValue().get(0);
        if (meituanDealInfo == null) {
            showToast(R.string.check_code_input_info_error);
            return;
        }
        skuNameText.setText(meituanDealInfo.getDeal_title());
        skuPriceText.setText(getString(R.string.card_type_store_balance, meituanDealInfo.getPayAmount()));
        showCardInfo(meituanDealInfo.getCardOptionInfo());
        tablePackage = meituanDealInfo.getPackageInfo();
        showPackageInfo();
    }

    private void handleMeituanConsume(String data) {
        hideLoading();
        if (AppUtils.isEmpty(data)) return;
        Type type = new TypeToken<MeituanConsumeInfoData>() {
        }.getType();
        MeituanConsumeInfoData meituanConsumeInfoData = gson.fromJson(data, type);
        if (meituanConsumeInfoData.getCode() > 0) {
            showToast(meituanConsumeInfoData.getMessage());
            return;
        }
        openTableRelationId = meituanConsumeInfoData.getValue().getOpenTableRelationId();
        showConsumeSuccess();
    }

    /**
     * Unlike the douyin_life consume, this request sends the raw code again instead of a token
     * from the prepare reply. The user and table rules are the same: mode 1 needs targetUser, and
     * mode 0 also needs table.
     */
    private void consumeMeituanCode() {
        showLoading();
        String content = "\"code\":\"" + escapeJson(code) + "\"," +
                "\"count\":" + 1;
        if (consumeMode == 1) {
            content += ",\"targetUserId\":" + targetUser.getId();
        } else {
            content += ",\"openPackage\":1,\"tableId\":" + table.getId() + ",\"targetUserId\":" + targetUser.getId();
        }
        sendRequest(handler, "message/club/meituan/consume", RequestParamsBuilder.build(getContext(), content));
    }

    /**
     * Always switches from the input view to the result view, even when there is no card option. A
     * card option sets consumeMode to 1 and enables the submit button; without one, consumeMode
     * and the button keep their earlier state.
     */
    private void showCardInfo(CardCategoryOptionInfo cardOptionInfo) {
        checkCodeInputResultLayout.setVisibility(View.VISIBLE);
        checkCodeInputCheckLayout.setVisibility(View.GONE);
        if (cardOptionInfo != null) {
            consumeMode = 1;
            submitConsumeButton.setText(R.string.check_code_input_consume_title_card);
            submitConsumeButton.setEnabled(true);
            skuCardInfoLayout.setVisibility(View.VISIBLE);
            skuCardNameText.setText(cardOptionInfo.getCategoryInfo().getName());
            skuCardChargeText.setText(getString(R.string.check_code_input_card_charge_v,
                    cardOptionInfo.getCharge(), FormatUtils.formatCardType(cardOptionInfo.getCategoryInfo().getCardType())));
        } else {
            skuCardInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs after showCardInfo. A package overrides consumeMode to 0 and hides the card section.
     * When there is no package, the mode and button text that showCardInfo set remain in effect.
     */
    private void showPackageInfo() {
        if (tablePackage != null) {
            consumeMode = 0;
            submitConsumeButton.setText(getString(R.string.check_code_input_consume_title,
                    FormatUtils.formatClub(MainApplication.getInstance().getClubInfo())));
            // For an unusable package, the second setText replaces the club-specific label with
            // the cannot-use text, and the button stays disabled.
            if (!FormatUtils.isPackageUsable(tablePackage)) {
                submitConsumeButton.setEnabled(false);
                submitConsumeButton.setText(R.string.check_code_input_consume_title_can_not_use);
            } else {
                submitConsumeButton.setEnabled(true);
            }
            skuCardInfoLayout.setVisibility(View.GONE);
            skuGroupNameInfoLayout.setVisibility(View.VISIBLE);
            skuGroupNameText.setText(tablePackage.getName());
            skuGroupLengthText.setText(getString(R.string.check_code_input_group_length_v, tablePackage.getLength()));
            // The commodity field is a JSON string inside the reply, so it gets a second Gson
            // parse.
            if (TextUtils.isEmpty(tablePackage.getCommodity())) {
                skuGroupGoodsLayout.setVisibility(View.GONE);
            } else {
                skuGroupGoodsLayout.setVisibility(View.VISIBLE);
                Type goodsType = new TypeToken<TablePackageCommodityInfo>() {
                }.getType();
                TablePackageCommodityInfo tablePackageCommodityInfo = gson.fromJson(
                        tablePackage.getCommodity(), goodsType);
                showGoods(tablePackageCommodityInfo);
            }
            if (tablePackage.getRegionLimits() != null && tablePackage.getRegionLimits().size() > 0) {
                skuGroupRegionLimitLayout.setVisibility(View.VISIBLE);
                // Names are joined with "、" only between entries, so A, B and C give "A、B、C".
                StringBuilder regionLimitStr = new StringBuilder();
                int count = tablePackage.getRegionLimits().size();
                for (int i = 0; i < count; i++) {
                    regionLimitStr.append(tablePackage.getRegionLimits().get(i).getName());
                    if (i < count - 1) {
                        regionLimitStr.append("、");
                    }
                }
                skuGroupRegionLimitText.setText(regionLimitStr.toString());
            } else {
                skuGroupRegionLimitLayout.setVisibility(View.GONE);
            }
            // timeData is also an embedded JSON array. An empty string, a null parse or an empty
            // list all hide the time row.
            if (TextUtils.isEmpty(tablePackage.getTimeData())) {
                skuGroupTimeLayout.setVisibility(View.GONE);
            } else {
                skuGroupTimeLayout.setVisibility(View.VISIBLE);
                Type type = new TypeToken<ArrayList<TablePackageTimeDataInfo>>() {
                }.getType();
                ArrayList<TablePackageTimeDataInfo> timeData = gson.fromJson(
                        tablePackage.getTimeData(), type);
                if (timeData != null && timeData.size() > 0) {
                    skuGroupTimeText.setText(FormatUtils.formatTimeData(timeData));
                } else {
                    skuGroupTimeLayout.setVisibility(View.GONE);
                }
            }
        } else {
            skuGroupNameInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Old rows are removed first so that a second prepare does not stack goods from an earlier
     * code. The whole goods section is hidden when the list is null or empty.
     */
    private void showGoods(TablePackageCommodityInfo tablePackageCommodityInfo) {
        skuGroupGoodsItemLayout.removeAllViews();
        if (tablePackageCommodityInfo == null || tablePackageCommodityInfo.getGoods() == null
                || tablePackageCommodityInfo.getGoods().size() == 0) {
            skuGroupGoodsLayout.setVisibility(View.GONE);
            return;
        }
        // One LayoutParams instance serves every row, giving each a 6 dp bottom margin.
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, AppUtils.dpToPx(Objects.requireNonNull(getContext()), 6.0F));
        for (CommodityInfo commodityInfo : tablePackageCommodityInfo.getGoods()) {
            // The row is inflated with attachToRoot false and added afterward with the shared
            // margin params.
            View commodityItemView = getLayoutInflater().inflate(R.layout.ui_package_commodity_item_layout, skuGroupGoodsItemLayout, false);
            MySimpleDraweeView commodityImg = commodityItemView.findViewById(R.id.commodity_img);
            // An empty picture URL gets the ic_empty placeholder instead of an empty URI.
            if (TextUtils.isEmpty(commodityInfo.getPicture())) {
                commodityImg.setImageResource(R.mipmap.ic_empty);
            } else {
                commodityImg.setImageURI(Uri.parse(commodityInfo.getPicture()));
            }
            TextView commodityName = commodityItemView.findViewById(R.id.commodity_name);
            commodityName.setText(commodityInfo.getTitle());
            TextView commodityUnit = commodityItemView.findViewById(R.id.commodity_unit);
            commodityUnit.setText(getString(R.string.check_code_input_group_goods_unit,
                    commodityInfo.getNum(), commodityInfo.getUnitName()));
            TextView commodityIngredient = commodityItemView.findViewById(R.id.commodity_ingredient);
            commodityIngredient.setText(commodityInfo.getSubTitle());

            skuGroupGoodsItemLayout.addView(commodityItemView, layoutParams);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {

        // Taps that ClickUtils.isFastClick flags are dropped before any branch runs.
        if (ClickUtils.isFastClick()) return;

        switch (v.getId()) {
            case R.id.back_to_scan_code:
                EventBus.getDefault().post(new BackToScanEvent());
                dismiss();
                break;
            // Without a user, NoTargetUserEvent is posted. In consumeMode 0,
            // CheckTargetUserInfoEvent only stores the user, so a second tap then asks for a
            // table. In mode 0 the table choice comes back as TableRegionSelectedEvent, which
            // sends the consume request; mode 1 consumes at once.
            case R.id.submit_consume_bt:
                if (targetUser == null || targetUser.getId() == 0) {
                    EventBus.getDefault().post(new NoTargetUserEvent());
                } else if (consumeMode == 0) {
                    EventBus.getDefault().post(new ChooseTableEvent(new TableRegionSelectParamInfo(
                            tablePackage.getId(), null,
                            null, true)));
                } else {
                    if (isDouyin) {
                        consumeDouyinCode();
                    } else {
                        consumeMeituanCode();
                    }
                }
                break;
            case R.id.check_code_success_bt:
                // Re-posts the access event on demand; the access-control id is 0 when no region
                // was selected.
                EventBus.getDefault().post(new AccessControlEvent(tableRegion != null?tableRegion.getAccessControlId():0, this.openTableRelationId));
                break;
            case R.id.close_dialog:
                dismiss();
                break;
            case R.id.submit_check_code_bt:
                // An empty code is rejected before classifying. Otherwise updateDouyinFlag decides
                // the endpoint from the current keypad text.
                if (code.length() == 0) {
                    showToast(R.string.check_code_input_info_code_error);
                    return;
                }
                updateDouyinFlag();
                if (isDouyin) {
                    prepareDouyinCode();
                } else {
                    prepareMeituanCode();
                }
                break;
            default:
        }
    }

    /**
     * Binds the input, result and success layouts and wires this fragment as the click listener
     * for the five buttons handled in onClick.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_check_code_input_dialog, container, false);
        checkCodeAllLayout = view.findViewById(R.id.check_code_all_ll);
        checkCodeSuccessLayout = view.findViewById(R.id.check_code_success_ll);
        checkCodeSuccessText = view.findViewById(R.id.check_code_success_tv);
        checkCodeSuccessButton = view.findViewById(R.id.check_code_success_bt);
        qrCodeImage = view.findViewById(R.id.welcome_contact_wechat);
        checkCodeInputCheckLayout = view.findViewById(R.id.check_code_input_check_ll);
        checkCodeInputResultLayout = view.findViewById(R.id.check_code_input_result_ll);
        checkCodeInputText = view.findViewById(R.id.check_code_input_tv);
        tipText = view.findViewById(R.id.check_code_input_tip);
        skuNameText = view.findViewById(R.id.sku_name);
        skuPriceText = view.findViewById(R.id.sku_price);
        skuGroupNameInfoLayout = view.findViewById(R.id.sku_group_name_info_ll);
        skuGroupNameText = view.findViewById(R.id.sku_group_name);
        skuGroupLengthText = view.findViewById(R.id.sku_group_length);
        skuGroupTimeLayout = view.findViewById(R.id.sku_group_time_ll);
        skuGroupTimeText = view.findViewById(R.id.sku_group_time);
        skuGroupRegionLimitLayout = view.findViewById(R.id.sku_group_region_limit_ll);
        skuGroupRegionLimitText = view.findViewById(R.id.sku_group_region_limit);
        skuGroupGoodsLayout = view.findViewById(R.id.sku_group_goods_ll);
        skuGroupGoodsItemLayout = view.findViewById(R.id.sku_group_goods_item_ll);
        skuCardInfoLayout = view.findViewById(R.id.sku_card_info_ll);
        skuCardNameText = view.findViewById(R.id.sku_card_name);
        skuCardChargeText = view.findViewById(R.id.sku_card_charge);
        keyboardView = view.findViewById(R.id.keyboard_view);
        closeButton = view.findViewById(R.id.close_dialog);
        Button backButton = view.findViewById(R.id.back_to_scan_code);
        submitConsumeButton = view.findViewById(R.id.submit_consume_bt);
        backButton.setOnClickListener(this);
        submitConsumeButton.setOnClickListener(this);
        checkCodeSuccessButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        view.findViewById(R.id.submit_check_code_bt).setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With both flags off, an outside touch or the back key does not close the dialog; only
        // the close and back buttons and the countdown dismiss it.
        Objects.requireNonNull(getDialog()).setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the EventBus register in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TableRegionSelectedEvent event) {
        LogUtils.log(TAG, "onMessageEvent TableRegionSelectedEvent... ...");
        // The region is stored before the table check, so it is kept even when the table is
        // rejected.
        tableRegion = event.getTableRegion();
        table = event.getTable();
        // A null table or an id of 0 means no table was chosen, and nothing is consumed.
        if (table == null || table.getId() == 0) {
            showToast(getString(R.string.check_table_empty, FormatUtils.formatClub(MainApplication.getInstance().getClubInfo())));
            return;
        }
        // The consume request is sent whenever this event arrives while the dialog is registered,
        // whatever consumeMode currently is.
        if (isDouyin) {
            consumeDouyinCode();
        } else {
            consumeMeituanCode();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CheckTargetUserInfoEvent event) {
        LogUtils.log(TAG, "onMessageEvent CheckTargetUserInfoEvent... ...");

        targetUser = event.getUserInfo();
        // In mode 0 the user is only stored; the consume for that mode is started by the table
        // event instead.
        if (consumeMode == 1) {
            if (targetUser == null || targetUser.getId() == 0) {
                showToast(R.string.check_user_empty);
                return;
            }
            // Stored on the application object as well. onViewCreated reads it back into
            // targetUser.
            MainApplication.getInstance().setTargetUser(targetUser);
            if (isDouyin) {
                consumeDouyinCode();
            } else {
                consumeMeituanCode();
            }
        }
    }

    /**
     * Replaces the whole input/result area with the success layout. In mode 1 it requests a QR
     * image for a page path built from the current club id, with is_hyaline 1, and hides the
     * success button. Mode 0 posts AccessControlEvent at once and keeps the button so the event
     * can be re-sent.
     */
    private void showConsumeSuccess() {
        checkCodeAllLayout.setVisibility(View.GONE);
        checkCodeSuccessLayout.setVisibility(View.VISIBLE);
        if (consumeMode == 1) {
            String url = "/message/club/we_app/getQrCode";
            String params = RequestParamsBuilder.build(
                    getContext(),
                    "\"page\":" + "\"pages/club/home/index?id=" + MainApplication.getInstance().getClubInfo().getId() + "\"" + "," +
                            "\"is_hyaline\":" + 1);
            sendRequest(handler, url, params);
            checkCodeSuccessText.setText(R.string.check_code_input_consume_success2);
            checkCodeSuccessButton.setVisibility(View.GONE);
        } else {
            qrCodeImage.setVisibility(View.GONE);
            checkCodeSuccessButton.setVisibility(View.VISIBLE);
            checkCodeSuccessText.setText(R.string.check_code_input_consume_success);
            EventBus.getDefault().post(new AccessControlEvent(tableRegion!=null?tableRegion.getAccessControlId():0, openTableRelationId));
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Registering here pairs with the unregister in onDestroyView. gson must be set before any
        // reply handler runs, since every handler except handleQrCode parses with it.
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        gson = new Gson();
        // Runs after the views are bound in onCreateView, because it enables or disables
        // keyboardView and may send a prepare request right away.
        submitScanCode();

        keyboardView.setOnKeyBoardClickListener(new KeyboardAdapter.OnKeyBoardClickListener() {
            @Override
            public void onKeyClick(View v, RecyclerView.ViewHolder viewHolder, int position, String key) {
                // The clear key empties the code and shows the hint text instead of an empty
                // field.
                if (position == KeyboardAdapter.KEY_CLEAR) {
                    code = "";
                    checkCodeInputText.setText(R.string.check_code_input_tip);
                } else {
                    // Keys are appended as text with no length limit; the 15-digit check happens
                    // only on submit.
                    code += key;
                    checkCodeInputText.setText(code);
                }
            }

            @Override
            public void onDeleteClick(View v, RecyclerView.ViewHolder viewHolder, int position) {
                // Deleting the last character leaves the field blank; the hint reappears only on a
                // further delete when the code is already empty. For example, "1" becomes "", then
                // a second delete shows the tip.
                if (code.length() > 0) {
                    code = code.substring(0, code.length() - 1);
                    checkCodeInputText.setText(code);
                } else {
                    checkCodeInputText.setText(R.string.check_code_input_tip);
                }
            }

            @Override
            public void onCancelClick(View v) {

            }

            @Override
            public void onConfirmClick(View v) {

            }
        });

        // Lasts 120000 ms with a tick each 1000 ms, so the close button counts down the remaining
        // seconds. For example, 45000 ms left shows 45.
        countDownTimer = new CloseCountDownTimer(120000, 1000) {
            @Override
            public void onTick(long millisUntilFinished, int progress) {
                // getString needs an attached fragment, so ticks while detached are skipped.
                if (!isPaused && CheckCodeInputDialog.this.getActivity() != null) {
                    closeButton.setText(CheckCodeInputDialog.this.getString(R.string.close_delay_time, millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {
                // dismiss needs a fragment manager, so a finish after the fragment is removed does
                // nothing.
                if (!isPaused && CheckCodeInputDialog.this.getFragmentManager() != null) {
                    CheckCodeInputDialog.this.dismiss();
                }
            }
        };
        countDownTimer.start();

        // Picks up a user stored on the application object by an earlier CheckTargetUserInfoEvent.
        // It is read last, so a user already chosen counts for the first submit.
        targetUser = MainApplication.getInstance().getTargetUser();
    }

    // Douyin codes are 15 digits starting with "10"
    private void updateDouyinFlag() {
        // For example, 101234567890123 gives true, while a 14-digit code or one starting with 20
        // goes to the meituan endpoints.
        isDouyin = code.length() == 15 && code.startsWith("10");
    }

    /**
     * With no scan text, the keypad stays active for manual entry. Otherwise the keypad is
     * disabled and the endpoint is chosen: text containing "douyin" uses the douyin_life
     * scanprepare, a 15-digit code starting with "10" uses the douyin_life code prepare, and
     * anything else uses the meituan scanprepare.
     */
    private void submitScanCode() {
        if (TextUtils.isEmpty(scanCode)) {
            keyboardView.setEnabled(true);
        } else {
            checkCodeInputResultLayout.setVisibility(View.VISIBLE);
            checkCodeInputCheckLayout.setVisibility(View.GONE);
            code = scanCode;
            keyboardView.setEnabled(false);
            if (scanCode.contains("douyin")) {
                isDouyin = true;
                checkCodeInputText.setText(R.string.check_code_input_tip_dy);
                scanPrepareDouyin();
            } else {
                checkCodeInputText.setText(scanCode);
                isDouyin = scanCode.length() == 15 && scanCode.startsWith("10");
                if (isDouyin) {
                    prepareDouyinCode();
                } else {
                    scanPrepareMeituan();
                }
            }
            tipText.setText(R.string.check_code_input_tip_scan);
        }
    }

    /**
     * The reply carries the image URL as its value. A code of 0 shows the image; any other code
     * hides the image view.
     */
    private void handleQrCode(String data) {
        hideLoading();
        if (AppUtils.isEmpty(data)) return;
        PostMessage<String> postMessage = new Gson().fromJson(data, new TypeToken<PostMessage<String>>() {
        }.getType());
        if (postMessage.getCode() == 0) {
            qrCodeImage.setVisibility(View.VISIBLE);
            qrCodeImage.setImageURI(Uri.parse(postMessage.getValue()));
        } else {
            qrCodeImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.log(TAG, "onPause-----------------");
        // Stops countdown ticks from updating the close button or closing the dialog until onResume
        // runs.
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        LogUtils.log(TAG, "onResume-----------------");
        // Clears the pause before resetting the countdown, so ticks after this update the button
        // again.
        if (countDownTimer != null) {
            countDownTimer.reset(0);
        }
    }
}
