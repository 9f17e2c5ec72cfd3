/*
 * Home screen that checks for an app update, caches the splash banner and sends taps on four menu
 * entries to their screens. initView posts the version request, whose reply goes through
 * versionCallback and handleVersionInfo to showUpdateDialog, and asks BannerPresenter for type "0"
 * banners, which arrive in showBanners. When storage permission is missing, the banner address is
 * held in bannerPicUrl until onRequestPermissionsResult. Menu taps reach onViewClicked, which
 * turns the view id into an index for dispatchClick, and onLoginValid maps an index passed to it
 * to the activity to open.
 */
package com.cylalix.masclient.mvp.ui.chinarow;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylalix.masclient.R;
import com.cylalix.masclient.mvp.bean.BannerInfo;
import com.cylalix.masclient.mvp.bean.NewsInfo;
import com.cylalix.masclient.mvp.bean.pojo.AppVersionRequest;
import com.cylalix.masclient.mvp.ui.BalanceQueryActivity;
import com.cylalix.masclient.mvp.ui.EWalletChargeActivity;
import com.cylalix.masclient.mvp.ui.MonthlyTicketActivity;
import com.cylalix.masclient.mvp.ui.OrderActivity;
import com.cylalix.masclient.mvp.ui.newui.SettingActivity;

import app.main.core.mvp.base.BaseActivity;
import app.card.contract.BannerView;
import app.card.presenter.BannerPresenter;
import app.net.ApiRequest;
import app.net.ResponseListener;
import app.util.CryptoUtils;
import base.util.common.res.AppUtils;

import java.util.List;

import org.json.JSONObject;

public class NewHomeActivity extends BaseActivity implements BannerView {

    public RelativeLayout titleLeftRl;

    public String bannerPicUrl;
    /**
     * onRequestPermissionsResult matches this code to recognise the storage request.
     */
    public int storageRequestCode = 101;

    public BannerPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_home;
    }

    @Override
    public void initView() {
        checkAppVersion();
        presenter = new BannerPresenter(this);
        // "0" is the banner type that showBanners expects in its first entry.
        presenter.loadBanners("0");
    }

    @Override
    public void initData() {
        // Clears the showGuide preference once it is found true; when it is false, nothing is
        // written.
        if (CryptoUtils.getBooleanPreference(this, "showGuide")) {
            CryptoUtils.saveBooleanPreference(this, "showGuide", false);
        }
    }


    @Override
    public void showNews(List<NewsInfo> newsList) {

    }

    @Override
    public void showBanners(List<BannerInfo> bannerList) {
        if (bannerList.size() == 0 || !TextUtils.equals("0", bannerList.get(0).type)) {
            CryptoUtils.saveStringPreference(this, "banner_name", "");
        } else {
            if (TextUtils.isEmpty(bannerList.get(0).name)) {
                CryptoUtils.saveStringPreference(this, "banner_name", "");
            }
            //Android6.0 checkSelfPermission
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] needPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                int write = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (write != PackageManager.PERMISSION_GRANTED) {
                    bannerPicUrl = bannerList.get(0).pic_address;
                    requestPermissions(needPermissions, storageRequestCode);
                } else {
                    CryptoUtils.loadImage(this, bannerList.get(0).pic_address, "splash_banner.png");
                }
            } else {
                CryptoUtils.loadImage(this, bannerList.get(0).pic_address, "splash_banner.png");
            }
            CryptoUtils.saveStringPreference(this, "href", bannerList.get(0).href);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == storageRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (!TextUtils.isEmpty(bannerPicUrl)) {
                    CryptoUtils.loadImage(this, bannerPicUrl, "splash_banner.png");
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onLoginValid(Object data) {
        int index = (int) data;
        Class targetClass = null;
        switch (index) {
            case 0:
                targetClass = EWalletChargeActivity.class;
                break;
            case 1:
                targetClass = MonthlyTicketActivity.class;
                break;
            case 2:
                targetClass = OrderActivity.class;
                break;
            case 3:
                targetClass = BalanceQueryActivity.class;
                break;
            case R.id.home_setting_icon:
                targetClass = SettingActivity.class;
                break;
        }
        if (targetClass != null) {
            openActivity(targetClass, null);
        }
    }

    public void onViewClicked(View view) {
        // Maps each menu entry to the index 0 to 3 used by onLoginValid. The back area finishes
        // the activity directly and unknown ids are ignored, so neither reaches dispatchClick.
        int index;
        switch (view.getId()) {
            case R.id.ll_wallet_recharge:
                index = 0;
                break;
            case R.id.ll_month_recharge:
                index = 1;
                break;
            case R.id.ll_order_query:
                index = 2;
                break;
            case R.id.ll_balance_query:
                index = 3;
                break;
            case R.id.title_left_rl:
                finish();
                return;
            default:
                return;
        }
        dispatchClick(index);
    }


    public Dialog updateDialog;

    // 关于版本提示更新功能
    public ResponseListener versionCallback = new ResponseListener() {
        @Override
        public void onError(int code, String msg) {

        }

        @Override
        public void onSuccess(JSONObject respObj) {
            try {
                JSONObject versionObj = respObj.getJSONObject("appVersion");
                NewHomeActivity.handleVersionInfo(NewHomeActivity.this, versionObj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 检测App版本信息
     */
    public void checkAppVersion() {
        // The request is turned into JSON and posted; the reply arrives in versionCallback.
        AppVersionRequest request = new AppVersionRequest();
        String jsonString = ApiRequest.toJson(request);
        ApiRequest.postToServer(jsonString, versionCallback);
    }

    public static void handleVersionInfo(NewHomeActivity activity, JSONObject respObj) {
        activity.showUpdateDialog(respObj);
    }

    public String downloadUrl, appSize;
    public boolean needUpdate;
    public int mustUpdate;

    /**
     * 版本更新提示
     */
    public final void showUpdateDialog(JSONObject response) {
        // Compares the installed version name with version_number through AppUtils.needsUpdate;
        // when no update is needed, nothing is shown or stored. optString and optInt give "" and 0
        // for missing keys, so a reply without must_update yields an optional update.
        String versionValue = response.optString("version_number");
        String appVersion = AppUtils.getVersionName();
        Log.e("showUpdate", appVersion);
        needUpdate = AppUtils.needsUpdate(appVersion, versionValue);
        if (needUpdate) {
            // Kept in fields so the confirm listener can still read the address after this method
            // returns.
            downloadUrl = response.optString("version_href");
            String versionDesc = response.optString("app_desc");
            String versionName = response.optString("app_name");
            String versionRemark = response.optString("remarks");
            appSize = response.optString("app_size");
            mustUpdate = response.optInt("must_update");

            // The message is the remarks followed directly by the app size.
            String displayContent = versionRemark + "" + appSize + "";

            View.OnClickListener confirmListener = new View.OnClickListener() {
                // Confirm closes the dialog, opens downloadUrl with ACTION_VIEW in a new task and
                // shows a toast. A new thread then finishes this activity after a 3000 ms pause.
                @Override
                public void onClick(View v) {
                    updateDialog.cancel();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    toast.show("版本开始下载，即将关闭应用");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            NewHomeActivity.this.finish();
                        }
                    }).start();
                }
            };
            View.OnClickListener cancelListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateDialog.cancel();
                }
            };

            Dialog dialog = new Dialog(this, R.style.DialogStyle);
            dialog.setContentView(R.layout.notice_title_dialog_layout);
            TextView titleText = (TextView) dialog.findViewById(R.id.titleText);
            titleText.setText(versionName);
            TextView msgText = (TextView) dialog.findViewById(R.id.msgText);
            msgText.setText(displayContent);

            TextView yesBtn = (TextView) dialog.findViewById(R.id.confirmBtn);
            TextView noBtn = (TextView) dialog.findViewById(R.id.cancelBtn);
            yesBtn.setText("");
            yesBtn.setOnClickListener(confirmListener);
            // mustUpdate 1 hides the cancel button, and the check below blocks back-press and
            // outside taps, so the dialog can only be left through confirm. A value of 0 shows
            // cancel, wired to close the dialog; any other value leaves the cancel button as the
            // layout has it.
            if (mustUpdate == 1) {
                noBtn.setVisibility(View.GONE);
            } else if (mustUpdate == 0) {
                noBtn.setText("");
                noBtn.setOnClickListener(cancelListener);
            }

            // Stored before show so that both listeners can cancel it through the field.
            updateDialog = dialog;
            if (mustUpdate == 1) {
                updateDialog.setCanceledOnTouchOutside(false);
                updateDialog.setCancelable(false);

            }
            updateDialog.show();
        }
    }

    // end version update
}
