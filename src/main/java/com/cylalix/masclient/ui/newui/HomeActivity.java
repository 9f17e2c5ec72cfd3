/*
 * Runs the home screen. A menu grid and a settings icon lead to other screens, and a one-time
 * guide overlay points out both. The server's first banner is saved for the splash screen, and a
 * version check may open an update dialog. initView attaches the homeAdapter that initData
 * creates, so initData needs to have run first. Grid taps pass their position, and the icon passes
 * its view ID, to dispatchClick. onLoginValid maps those same values to screens. The version reply
 * reaches checkUpdate through dispatchVersion.
 */
package com.cylalix.masclient.ui.newui;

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
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylalix.masclient.R;
import com.cylalix.masclient.bean.AppVersionRequest;
import com.cylalix.masclient.mvp.bean.BannerInfo;
import com.cylalix.masclient.mvp.bean.NewsInfo;
import com.cylalix.masclient.mvp.ui.newui.SettingActivity;
import com.cylalix.masclient.ui.BalanceQueryActivity;
import com.cylalix.masclient.ui.EWalletChargeActivity;
import com.cylalix.masclient.ui.MonthlyTicketActivity;
import com.cylalix.masclient.ui.OrderActivity;

import base.util.common.res.AppUtils;

import g.n.a.h.adapters.HomeMenuAdapter;
import app.main.core.mvp.base.BaseActivity;
import app.net.ResponseListener;
import app.net.ApiRequest;
import app.card.presenter.BannerPresenter;
import app.client.core.ui.home.FirstGuideListener;
import app.client.core.ui.home.SecondGuideListener;
import app.card.contract.BannerView;
import app.util.CryptoUtils;
import app.client.core.widget.GuideView;

import java.util.List;

import org.json.JSONObject;

public class HomeActivity extends BaseActivity implements BannerView {

    public ImageView mHomeSettingIcon;
    public GridView mHomeGv;

    public HomeMenuAdapter homeAdapter;

    public GuideView firstGuide;
    public GuideView secondGuide;
    public BannerPresenter presenter;

    /**
     * The position is passed on unchanged, so positions 0 to 3 must match the cases in
     * onLoginValid.
     */
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener(){

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            dispatchClick(position);
        }
    };
    /**
     * Holds the banner picture address while the storage permission request is pending, so
     * onRequestPermissionsResult can still load it.
     */
    public String splashPicAddress;
    public int permissionRequestCode=101;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void initData() {
        requestAppVersion();
        homeAdapter = new HomeMenuAdapter(this);
        presenter = new BannerPresenter(this);
        presenter.loadBanners("0");
    }

    @Override
    public void initView() {
        // The guide appears only while the stored flag is true. The flag is cleared before the
        // guide is built, so it appears once.
        if (CryptoUtils.getBooleanPreference(this, "showGuide")) {
            CryptoUtils.saveBooleanPreference(this, "showGuide", false);

            // Guide 1
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            ImageView settingGuideImage = new ImageView(this);
            settingGuideImage.setImageResource(R.mipmap.home_guide_icon1);
            settingGuideImage.setLayoutParams(layoutParams);

            // The first guide circles the settings icon with a 27 dp radius and places its image
            // toward the lower left.
            firstGuide = GuideView.Builder.newInstance(this)
                    .setTargetView(mHomeSettingIcon)
                    .setCustomGuideView(settingGuideImage)
                    .setDirection(GuideView.Direction.LEFT_BOTTOM)
                    .setShape(GuideView.Shape.CIRCULAR)
                    .setRadius(AppUtils.dp2px(27))
                    .setBackgroundColor(AppUtils.getColor(R.color.shadow))
                    .setOnGuideClickListener(new FirstGuideListener(this))
                    .build();

            // Guide 2
            ImageView menuGuideImage = new ImageView(this);
            menuGuideImage.setImageResource(R.mipmap.home_guide_icon2);
            DisplayMetrics dm = this.getResources().getDisplayMetrics();
            int height = dm.heightPixels;
            int width = dm.widthPixels;
            secondGuide = GuideView.Builder.newInstance(this)
                    .setTargetView(mHomeGv)
                    .setOffset(width * 3 / 4 - AppUtils.dp2px(8), height - AppUtils.dp2px(80))
                    .setCustomGuideView(menuGuideImage)
                    .setDirection(GuideView.Direction.LEFT_TOP)
                    .setShape(GuideView.Shape.CIRCULAR)
                    .setRadius(AppUtils.dp2px(55))
                    .setBackgroundColor(AppUtils.getColor(R.color.shadow))
                    .setOnGuideClickListener(new SecondGuideListener(this))
                    .build();

            // Only the first guide is shown here; secondGuide is only built.
            firstGuide.show();
        }

        mHomeGv.setAdapter(homeAdapter);

        mHomeGv.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void onLoginValid(Object obj) {

        Class activityClass=null;

        // obj must be an Integer; null or any other type fails on this cast.
        int type = (int) obj;
        switch (type){

            case 0:
                activityClass=EWalletChargeActivity.class;
                break;
            case 1:
                activityClass=MonthlyTicketActivity.class;
                break;
            case 2:
                activityClass=OrderActivity.class;
                break;
            // Resource IDs are large values, so this case does not clash with positions 0 to 3.
            case R.id.home_setting_icon:
                activityClass=SettingActivity.class;
                break;
            case 3:
                activityClass=BalanceQueryActivity.class;
                break;
        }
        // Any other value, such as a grid position above 3, opens nothing.
        if (activityClass!=null) {
            openActivity(activityClass, null);
        }
    }

    public void onViewClicked() {
        // Sends the settings icon down the same path as grid taps, using its view ID in place of a
        // position.
        dispatchClick(R.id.home_setting_icon);
    }

    @Override
    public void showBanners(List<BannerInfo> bannerInfos) {
        // Only a non-empty list whose first banner has type "0" is used. Otherwise the stored
        // banner name is cleared.
        if (bannerInfos.size()!=0&&TextUtils.equals("0",bannerInfos.get(0).type)){
            // An empty name clears the stored banner name. A non-empty name leaves the stored
            // value unchanged.
            if (TextUtils.isEmpty(bannerInfos.get(0).name)){
                CryptoUtils.saveStringPreference(this,"banner_name","");
            }
            // From API level M, writing to storage needs a runtime grant. If it is missing, the
            // image download waits for the permission answer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                //验证是否许可权限
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                    splashPicAddress = bannerInfos.get(0).pic_address;
                    requestPermissions(permissions, permissionRequestCode);
                }else {
                    CryptoUtils.loadImage(this, bannerInfos.get(0).pic_address, "splash_banner.png");
                }
            } else {
                CryptoUtils.loadImage(this, bannerInfos.get(0).pic_address, "splash_banner.png");
            }
            // The link is saved whichever way the image is loaded, even while a permission answer
            // is still pending.
            CryptoUtils.saveStringPreference(this,"href",bannerInfos.get(0).href);
        }else {
            CryptoUtils.saveStringPreference(this,"banner_name","");
        }
    }

    @Override
    public void showNews(List<NewsInfo> newsInfos) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes go to the base class. A denial, or an empty result, leaves the
        // splash image unloaded.
        if (requestCode == permissionRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (!TextUtils.isEmpty(splashPicAddress)){
                    CryptoUtils.loadImage(this,splashPicAddress,"splash_banner.png");
                }
            }

        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    public void requestAppVersion() {
        AppVersionRequest appVersion = new AppVersionRequest();
        // Posts a new AppVersionRequest as JSON, and the reply arrives in appVersionCallback.
        String params = ApiRequest.toJson(appVersion);
        ApiRequest.postToServer(params, appVersionCallback);
    }

    public ResponseListener appVersionCallback = new ResponseListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            try {
                // A reply without an appVersion object throws here and is caught, so no update
                // check runs.
                JSONObject appVersion = jsonObject.getJSONObject("appVersion");
                dispatchVersion(HomeActivity.this, appVersion);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(int code, String desc) {

        }

    };

    public String appSize;
    public int mustUpdate;
    public Dialog updateDialog;
    public boolean needUpdate;
    public String updateHref;
    public ProgressDialog progressDialog;

    {
        // The Handler made in this instance initializer reads an Integer progress from msg.obj and
        // applies it to progressDialog.
        new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int progress = (int) msg.obj; // 更新进度
                progressDialog.setProgress(progress);
            }
        };
    }

    // Compares the server version with the local one and shows the update dialog when newer
    public final void checkUpdate(JSONObject appVersion) {
        // Both versions must be non-empty, or IllegalArgumentException is thrown. Each also needs
        // at least three dot-separated numeric parts for the comparison below.
        final String versionNo = appVersion.optString("version_number");
        String localVersion = AppUtils.getVersionName();
        Log.e("showUpdate", localVersion);
        if (TextUtils.isEmpty(localVersion) || TextUtils.isEmpty(versionNo))
            throw new IllegalArgumentException("");
        String lv[] = localVersion.split("\\.");
        String rv[] = versionNo.split("\\.");
        // Compares the major, then minor, then patch numbers as integers. For example, local 1.9.3
        // against server 1.10.0 gives 1 == 1 and 9 < 10, so needUpdate is true. A plain string
        // compare would rank 1.9.3 higher. Equal versions give false.
        needUpdate = Integer.parseInt(lv[0]) < Integer.parseInt(rv[0])
                || Integer.parseInt(lv[0]) == Integer.parseInt(rv[0])
                && (Integer.parseInt(lv[1]) < Integer.parseInt(rv[1])
                || Integer.parseInt(lv[1]) == Integer.parseInt(rv[1])
                && Integer.parseInt(lv[2]) < Integer.parseInt(rv[2]));
        if (needUpdate) {
            this.updateHref = appVersion.optString("version_href");
            String description = appVersion.optString("app_desc");
            String title = appVersion.optString("app_name");
            String content = appVersion.optString("remarks");
            this.appSize = appVersion.optString("app_size");
            mustUpdate = appVersion.optInt("must_update");
            // The message shown is the remarks followed by the app_size text.
            content = content + "" + this.appSize + "";


            final View.OnClickListener confirm = new View.OnClickListener() {
                public void onClick(View v) {
                    updateDialog.cancel();
                    // NEW_TASK opens the update link in whichever app handles it, outside this
                    // activity's task.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateHref));//如果是更新apk就是apk下载地址
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    toast.show("版本开始下载，即将关闭应用");

                    // A background thread waits 3 seconds and then calls finish on this activity.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            finish();
                        }
                    }).start();

                }
            };
            final View.OnClickListener cancel = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateDialog.cancel();
                }
            };

            updateDialog = new Dialog(this, R.style.DialogStyle);
            updateDialog.setContentView(R.layout.notice_title_dialog_layout);
            TextView titleText = updateDialog.findViewById(R.id.titleText);
            titleText.setText(title);
            TextView msgText = updateDialog.findViewById(R.id.msgText);
            msgText.setText(content);
            TextView confirmBtn = updateDialog.findViewById(R.id.confirmBtn);
            TextView cancelBtn = updateDialog.findViewById(R.id.cancelBtn);
            confirmBtn.setText("");
            confirmBtn.setOnClickListener(confirm);
            // A must_update of 1 hides cancel and blocks back presses and outside taps, so confirm
            // is the only way out. A value of 0 wires cancel to close the dialog. Any other value
            // leaves cancel visible with no listener set here.
            if (mustUpdate == 1) {
                cancelBtn.setVisibility(View.GONE);
            } else if (mustUpdate == 0) {
                cancelBtn.setText("");
                cancelBtn.setOnClickListener(cancel);
            }

            if (mustUpdate == 1) {
                updateDialog.setCanceledOnTouchOutside(false);
                updateDialog.setCancelable(false);
            }

            updateDialog.show();
        }
    }
    /**
     * Static bridge that the version callback uses to reach checkUpdate on the given activity.
     */
    public static void dispatchVersion(HomeActivity activity, JSONObject jsonObject) {
        activity.checkUpdate(jsonObject);
    }
}
