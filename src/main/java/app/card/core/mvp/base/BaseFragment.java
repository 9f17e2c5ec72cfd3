/*
 * Gives fragments a fixed order of creation. onAttach keeps the context and makes a toast helper.
 * onCreateView inflates the layout, binds it with ButterKnife, then runs loadArguments, initData
 * and initView before returning the view. Loading dialogs go through the host screen.
 */
package app.card.core.mvp.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.cylalix.masclient.R;

import app.main.core.mvp.base.BaseActivity;
import app.util.ErrorHandler;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The template of every fragment: the layout from {@link #getLayoutId()}, bound views, then the
 * arguments, data and view hooks; toasts, loading through the host screen, and opening screens.
 */
public abstract class BaseFragment extends Fragment {
    public Context context;
    public ErrorHandler messageTip;
    public Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Made on each attach, so the helper always uses the current host's context.
        messageTip = new ErrorHandler(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding first lets the three hooks below use the bound views.
        unbinder = ButterKnife.bind(this, view);
        loadArguments();
        initData();
        initView();
        return view;
    }

    @Override
    public void onDestroy() {
        // unbinder is still null when onCreateView never ran, so the check avoids a failure on
        // destroy.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    public abstract int getLayoutId();

    /** Reads the fragment's arguments. */
    public void loadArguments() {
    }

    public void initData() {
    }

    public void initView() {
    }

    public void showLoading(String message) {
        // A host that is not a BaseActivity, or no host at all after detach (null fails
        // instanceof), shows no loading.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading(message);
        }
    }

    public void dismissLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissLoading();
        }
    }

    public void openActivity(Class<?> target, Bundle bundle) {
        Intent intent = new Intent(getActivity(), target);
        if (bundle != null) {
            // Target screens find their arguments nested under the key "bundle".
            intent.putExtra("bundle", bundle);
        }
        startActivity(intent);
        // requireActivity throws if the fragment is no longer attached.
        requireActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
