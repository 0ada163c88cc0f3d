/*
 * Base for the app's screens: onCreate captures the hosting BaseActivity, the application's URL
 * configuration and a logging HTTP client that calls back into this fragment, and onViewCreated
 * obtains a fragment-scoped MainViewModel. Network callbacks and event hooks are empty defaults
 * for subclasses to override, while dialog OK and cancel clicks go either to logout or to
 * OnSimpleErrorClick. getBaseActivity is null until onCreate runs.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication;
import com.draratec.tgcplus.teachcoplus.activities.BaseActivity;
import com.draratec.tgcplus.teachcoplus.interfaces.ISimpleErrorDialog;
import com.draratec.tgcplus.teachcoplus.models.SimpleErrorDialogInfo;
import com.draratec.tgcplus.teachcoplus.utils.FontScaleHelper;
import com.draratec.tgcplus.teachcoplus.viewModels.MainViewModel;
import com.draratec.tgcplus.teachcoplus.viewModels.TTCMainViewModelFactory;

import androidx.lifecycle.ViewModelProvider;

import okhttp3.Call;

import unnamed.UrlConfig;
import unnamed.LoggingHttpClient;
import unnamed.MainRepository;
import unnamed.NetworkCallback;
import unnamed.TvPlatform;

public abstract class BaseFragment extends Fragment implements ISimpleErrorDialog, NetworkCallback {
    public MainViewModel mainViewModel;

    public abstract int getLayoutResId();

    private BaseActivity mBaseActivity;
    private LayoutInflater wrappedInflater;
    public UrlConfig url;
    public LoggingHttpClient networkGateway;

    public BaseActivity getBaseActivity() {
        return mBaseActivity;
    }

    @Override
    public void onDataReceived(String url, int id, String response) {

    }

    public String getTagName() {
        return this.getClass().getName();
    }

    @Override
    public void onTagResponse(String callType, String url, int id, String response) {
    }

    @Override
    public void onCallFailed(Call status, Exception ex) {
    }

    public void OnSimpleErrorClick(int dialogEventId) {
    }

    public void showErrorDialog(SimpleErrorDialogInfo dialogInfo) {
        // Delegates to the hosting activity; when the fragment is detached getActivity is null and
        // nothing is shown, and any exception, such as a host that is not a BaseActivity, goes to
        // Error.handleException instead of propagating.
        try {
            BaseActivity baseActivity = (BaseActivity) getActivity();
            if (baseActivity != null) {
                baseActivity.showErrorDialog(dialogInfo);
            }
        } catch (Exception ex) {
            com.draratec.tgcplus.teachcoplus.utils.Error.handleException("showErrorDialog", ex, this);
        }
    }

    /**
     * This and the following hooks do nothing by default; subclasses override the ones they react
     * to.
     */
    public void updateDownloadEvent() {
    }

    ;

    public void handleNetworkStateChange(boolean isConnected) {
    }

    ;

    public void updateCoursesAfterConnectionChanged(boolean isCategoriesFragment) {
    }

    ;

    public void networkStateChange(boolean isConnected) {
    }

    ;

    public void mediaMountEvent(Intent mediaIntent) {
    }

    ;

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        View view = getView();
        if (view != null) {
            // Posting defers the insets request until after the current layout pass, so insets are
            // reapplied against the new configuration.
            view.post(view::requestApplyInsets);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBaseActivity = (BaseActivity) getActivity();
        url = DraraTecPlusApplication.getInstance().url;
        // requireContext throws if the fragment is not attached; the client is handed this
        // fragment as its NetworkCallback.
        networkGateway = new LoggingHttpClient(this, requireContext(), DraraTecPlusApplication.getBlockUrlInterceptor());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating through a clone bound to the wrapped context lets the layout pick up
        // FontScaleHelper's font scaling; attachToRoot is false because the fragment manager adds
        // the view.
        wrappedInflater = inflater.cloneInContext(FontScaleHelper.INSTANCE.wrapContext(requireContext()));
        return wrappedInflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (DraraTecPlusApplication.getInstance().isStoredConfiguration()) {
            // The force-upgrade check runs only once a configuration is stored, and is skipped for
            // CategoriesFragment.
            if (getBaseActivity() != null && !(this instanceof CategoriesFragment)) {
                getBaseActivity().checkForForceUpgrade();
            }
        }
    }

    @Override
    public void onDialogCancelClick(int dialogEventId) {
        // The activity's dialog state is reset before acting; event id -100 logs the user out and
        // every other id goes to OnSimpleErrorClick, the same as in onDialogOkClick.
        getBaseActivity().resetSimpleErrorDialog();
        if (dialogEventId == -100) {
            getBaseActivity().appLogout();
        } else {
            OnSimpleErrorClick(dialogEventId);
        }
    }

    @Override
    public void onDialogOkClick(int dialogEventId) {
        getBaseActivity().resetSimpleErrorDialog();
        if (dialogEventId == -100) {
            getBaseActivity().appLogout();
        } else {
            OnSimpleErrorClick(dialogEventId);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TTCMainViewModelFactory factory = new TTCMainViewModelFactory(new MainRepository(view.getContext(), TvPlatform.Android));
        ViewModelProvider holder = new ViewModelProvider(getViewModelStore(), factory, getDefaultViewModelCreationExtras());
        String canonicalName = MainViewModel.class.getCanonicalName();
        if (canonicalName != null) {
            // This key matches the one ViewModelProvider.get(Class) builds, so the same stored
            // instance is returned as a plain get on this fragment's ViewModelStore would give;
            // the factory is used only when none exists yet.
            String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
            MainViewModel existingViewModel = holder.get(key, MainViewModel.class);
            this.mainViewModel = existingViewModel;
        } else {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
    }
}
