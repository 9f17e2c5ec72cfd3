package app.main.core.mvp.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cylalix.masclient.R;
import com.cylalix.masclient.mvp.bean.pojo.CheckTokenRequest;

import org.json.JSONObject;

import app.base.ui.ActivityCollector;
import app.config.AppConfig;
import app.net.ApiRequest;
import app.net.ResponseListener;
import app.util.ErrorHandler;
import app.util.StatusBarUtils;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import client.widget.dialog.loading.LoadingDialog;

/**
 * The template of every screen: the layout from {@link #getLayoutId()}, bound views, then the data
 * hook and the view hook; the screen stack, the saved session values, loading and toasts, and the
 * token check that guards actions that need a login.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /** The screen that logs the user in again when the server refuses the token. */
    public static final String LOGIN_SCREEN = "com.cylalix.masclient.mvp.ui.LoginActivity";

    public ErrorHandler toast;
    public LoadingDialog loadingDialog;
    public Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        // After the process is restored, AppConfig's statics are empty again. The session is read
        // back here before any hook uses it.
        if (savedInstanceState != null) {
            AppConfig.mobile = savedInstanceState.getString("mobile");
            AppConfig.sessionId = savedInstanceState.getString("sessionid");
            AppConfig.cryptKey = savedInstanceState.getString("sessionKey");
            AppConfig.token = savedInstanceState.getString("token");
        }
        toast = new ErrorHandler(this);
        setContentView(getLayoutId());
        // Bound after setContentView and before the hooks, so initData and initView see the views.
        unbinder = ButterKnife.bind(this);
        initData();
        initView();
        // Registered last, so a screen whose hooks threw is never in the stack.
        ActivityCollector.getInstance().activities.add(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys must match the ones read back in onCreate.
        outState.putString("mobile", AppConfig.mobile);
        outState.putString("sessionid", AppConfig.sessionId);
        outState.putString("sessionKey", AppConfig.cryptKey);
        outState.putString("token", AppConfig.token);
    }

    @Override
    protected void onDestroy() {
        ActivityCollector.getInstance().removeActivity(this);
        // Closes a loading dialog that is still showing, so its window is not leaked.
        dismissLoading();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    public abstract int getLayoutId();

    /** Sets up presenters and reads the screen's arguments; runs after the views are bound. */
    public void initData() {
    }

    /** Fills the views; runs after {@link #initData()}. */
    public void initView() {
    }

    /** Carries out an action once {@link #dispatchClick(Object)} found the login still valid. */
    public void onLoginValid(Object data) {
    }

    /**
     * Asks the server whether the login is still valid, then runs {@link #onLoginValid(Object)} with
     * the same data; an expired login leads back to the login screen.
     */
    public void dispatchClick(final Object data) {
        // The data is captured and handed to onLoginValid only after the server accepts the token.
        ApiRequest.postToServer(ApiRequest.toJson(new CheckTokenRequest()), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                onLoginValid(data);
            }

            @Override
            public void onError(int code, String message) {
                toast.show(message);
                // Only the token-error message leads to the login screen; any other error is just
                // shown.
                if (TextUtils.equals(getString(R.string.token_error), message)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("login_name", AppConfig.mobile);
                    // Opened by class name, so this class needs no reference to the login screen's
                    // class.
                    Intent intent = new Intent().setClassName(BaseActivity.this, LOGIN_SCREEN);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                    // Closes every screen in the stack, this one included. startActivity does not
                    // create the login screen at once, so it is not in the stack yet and survives.
                    finishAll();
                }
            }
        });
    }

    public void openActivity(Class<?> target, Bundle bundle) {
        Intent intent = new Intent(this, target);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        startActivity(intent);
        // Called after startActivity, so the animation applies to this transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public void openActivityForResult(Class<?> target, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, target);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        startActivityForResult(intent, requestCode);
        // Called after startActivityForResult, so the animation applies to this transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public void finishAll() {
        ActivityCollector.getInstance().finishAll();
    }

    public void showLoading(String message) {
        // Closes any earlier dialog first, so only one is ever open.
        dismissLoading();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_loading, null);
        ((TextView) view.findViewById(R.id.tipTextView)).setText(message);
        loadingDialog = new LoadingDialog(this, R.style.MyDialogStyle);
        loadingDialog.setContentView(view);
        // Back cancels the dialog; a tap outside does not.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Set to null so a second call does nothing.
            loadingDialog = null;
        }
    }
}
