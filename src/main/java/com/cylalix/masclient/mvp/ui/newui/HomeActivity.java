/*
 * Home screen of the client: it shows a grid of menu entries, fetches banner data and the latest
 * app version when its data is initialised, and reacts to both results. Grid taps and the settings
 * icon go through dispatchClick, and onLoginValid maps the value back to the screen to open. The
 * banner path may pause on a storage permission request, keeping the picture address in
 * bannerPicAddress until onRequestPermissionsResult resumes it. The version path runs from
 * requestAppVersion through versionListener to showUpdateDialog, which keeps the download address
 * and update mode in fields that the dialog's buttons read later.
 */
package com.cylalix.masclient.mvp.ui.newui;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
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

import g.n.a.h.adapters.HomeMenuAdapter;
import app.main.core.mvp.base.BaseActivity;
import app.card.presenter.BannerPresenter;
import app.card.contract.BannerView;
import app.net.ApiRequest;
import app.net.ResponseListener;
import app.util.CryptoUtils;
import app.common.text.helper.Interpolation;
import base.util.common.res.AppUtils;

import java.util.List;

import org.json.JSONObject;

public class HomeActivity extends BaseActivity implements BannerView {

    public ImageView mHomeSettingIcon;
    public GridView mHomeGv;
    public RelativeLayout titleLeftRl;
    public HomeMenuAdapter menuAdapter;
    public BannerPresenter bannerPresenter;
    /**
     * Set on every version response by comparing the installed version name with the server's; the
     * update dialog opens only when it is true.
     */
    public boolean newVersionAvailable;
    /**
     * Read by the confirm button when it is pressed, so it holds the address from the most recent
     * version response.
     */
    public String downloadUrl;
    public String appSize;
    public Dialog updateDialog;
    /**
     * Passes the grid position, not the item id, so positions 0 to 3 line up with the cases in
     * onLoginValid.
     */
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            dispatchClick(position);

        }
    };
    /**
     * Server flag: 1 hides the cancel button and makes the dialog impossible to dismiss, 0 gives a
     * working cancel button; any other value leaves the cancel button visible with no listener and
     * the dialog cancelable.
     */
    public int mustUpdate;
    public ProgressDialog progressDialog = null;
    /**
     * Holds the first banner's picture address while the storage permission request is pending, so
     * onRequestPermissionsResult can load it after the grant.
     */
    public String bannerPicAddress;
    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void initData() {

        // The version check is sent before the adapter and presenter exist; its answer arrives
        // later through versionListener.
        requestAppVersion();

        // initView hands menuAdapter to the grid, so this assignment must have run before then.
        menuAdapter = new HomeMenuAdapter(this);
        bannerPresenter = new BannerPresenter(this);
        bannerPresenter.loadBanners("0");
    }

     private Handler mHandler = new Handler() {
        // msg.obj must be an Integer progress value, otherwise the cast throws.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            progressDialog.setProgress((Integer) msg.obj);
        }
    };


    @Override
    public void initView() {
        // Clears the showGuide flag so that it reads false from now on.
        if (CryptoUtils.getBooleanPreference(this, "showGuide")) {
            CryptoUtils.saveBooleanPreference(this, "showGuide", false);
        }
        mHomeGv.setAdapter(menuAdapter);

        mHomeGv.setOnItemClickListener(itemClickListener);
    }

    /**
     * Values 0 to 3 are grid positions from itemClickListener, and the settings icon's view id
     * comes from onViewClicked; any other value opens nothing and returns early.
     */
    @Override
    public void onLoginValid(Object value) {
        int position = (int) value;
        Class<?> cls;
        switch (position) {
            case 0:
                cls = EWalletChargeActivity.class;
                break;
            case 1:
                cls = MonthlyTicketActivity.class;
                break;
            case 2:
                cls = OrderActivity.class;
                break;
            case 3:
                cls = BalanceQueryActivity.class;
                break;
            case R.id.home_setting_icon:
                cls = SettingActivity.class;
                break;
            default:
                return;

        }
        openActivity(cls, null);
    }

    @Override
    public void showNews(List<NewsInfo> data) {

    }

    @Override
    public void showBanners(List<BannerInfo> data) {
        // Only the first banner is used; an empty list, or a first entry whose type is not "0",
        // just clears banner_name and saves no href.
        if (data.size() == 0 || !TextUtils.equals("0", data.get(0).type)) {
            CryptoUtils.saveStringPreference(HomeActivity.this, "banner_name", "");
        } else {
            // A non-empty name is not stored here; only an empty name writes an empty banner_name.
            if (TextUtils.isEmpty(data.get(0).name)) {
                CryptoUtils.saveStringPreference(HomeActivity.this, "banner_name", "");
            }
            // Before Android 6.0 storage access is granted at install, so the picture loads at
            // once; from 6.0 on a runtime check decides whether to load now or request first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] mPermissionList = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    bannerPicAddress = data.get(0).pic_address;
                    requestPermissions(mPermissionList, permissionRequestCode);
                } else {
                    CryptoUtils.loadImage(HomeActivity.this, data.get(0).pic_address, "splash_banner.png");
                }
            } else {
                CryptoUtils.loadImage(HomeActivity.this, data.get(0).pic_address, "splash_banner.png");
            }
            // href is saved whichever branch ran, even while the permission request is still open.
            CryptoUtils.saveStringPreference(HomeActivity.this, "href", data.get(0).href);
        }
    }
    public int permissionRequestCode = 101;

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 101 is handled here and other codes go to the superclass; a denial, or an
        // empty result array, loads nothing.
        if (requestCode == permissionRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if( !TextUtils.isEmpty(bannerPicAddress)) {
                    CryptoUtils.loadImage(this, bannerPicAddress, "splash_banner.png");
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_setting_icon:
                // Routed through dispatchClick with the icon's view id, which onLoginValid matches
                // to open SettingActivity.
                dispatchClick(R.id.home_setting_icon);
                break;
            case R.id.title_left_rl:
                finish();
                break;
            default:
                break;
        }
    }

    public final void showUpdateDialog(org.json.JSONObject appVersion) {

        // optString returns an empty string for a missing key and optInt returns 0, so a response
        // without must_update behaves as an optional update.
        String newVersion = appVersion.optString("version_number");
        String currentVersion = AppUtils.getVersionName();
        Log.e("showUpdate", currentVersion);
        // Both version strings go to AppUtils.needsUpdate; when it answers false, nothing else in
        // this method runs.
        newVersionAvailable = AppUtils.needsUpdate(currentVersion, newVersion);
        if (newVersionAvailable) {

            downloadUrl = appVersion.optString("version_href");
            String appDesc = appVersion.optString("app_desc");
            String title = appVersion.optString("app_name");
            String content = appVersion.optString("remarks");
            appSize = appVersion.optString("app_size");
            mustUpdate = appVersion.optInt("must_update");
            String msg = Interpolation.concatAll(Interpolation.concat(content, ""), appSize, "");

            // Confirm closes the dialog, opens the download address in whichever activity handles
            // ACTION_VIEW in a new task, shows a notice, and finishes this activity about 3000 ms
            // later from a background thread.
            final View.OnClickListener confirmListener = new View.OnClickListener() {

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
                                // If the sleep is interrupted, the stack trace is printed and
                                // finish still runs, only sooner.
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            finish();
                        }
                    }).start();
                }
            };
            final View.OnClickListener cancelListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    updateDialog.cancel();

                }
            };

            Dialog dialog = new Dialog(this,
                    R.style.DialogStyle);
            dialog.setContentView(R.layout.notice_title_dialog_layout);
            ((TextView) dialog.findViewById(R.id.titleText))
                    .setText(title);

            ((TextView) dialog.findViewById(R.id.msgText)).setText(msg);
            TextView tvConfirm = (TextView) dialog
                    .findViewById(R.id.confirmBtn);
            TextView tvCancel = (TextView) dialog.findViewById(R.id.cancelBtn);
            tvConfirm.setText("");
            tvConfirm.setOnClickListener(confirmListener);
            if (mustUpdate == 1) {
                tvCancel.setVisibility(View.GONE);
            } else if (mustUpdate == 0) {
                tvCancel.setText("");
                tvCancel.setOnClickListener(cancelListener);
            }
            // Kept in updateDialog because both button listeners cancel the dialog through that
            // field when pressed.
            updateDialog = dialog;
            if (mustUpdate == 1) {
                updateDialog.setCanceledOnTouchOutside(false);
                updateDialog.setCancelable(false);
            }

            updateDialog.show();
        }

    }

    public ResponseListener versionListener = new ResponseListener() {
        // Errors are ignored, so the home screen simply shows no update prompt.
        @Override
        public void onError(int errorCode, String message) {

        }

        // A missing appVersion object, or any exception thrown by showUpdateDialog, is caught and
        // printed, and no dialog appears.
        @Override
        public void onSuccess(JSONObject response) {


            try {
                JSONObject appVersion = response.getJSONObject("appVersion");
                showUpdateDialog(appVersion);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    public void requestAppVersion() {
        // Serialises an AppVersionRequest with ApiRequest.toJson and posts it; the reply is
        // handled by versionListener.
        ApiRequest.postToServer(ApiRequest.toJson(new AppVersionRequest()), versionListener);
    }

}
