/*
 * Sets up the sign-in screen: onCreate pads the fragment container by the system bar insets,
 * reuses or adds a headless presenter fragment under a fixed tag, and on a fresh start picks the
 * first screen from the launching intent's extras. Both entitlement fetches hand their answer to
 * one handler, which writes the user's two entitlement numbers into the app state and saves it. A
 * getter exposes the presenter fragment, and a setter stores a login fragment.
 */
package com.draratec.tgcplus.teachcoplus.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication;
import com.draratec.tgcplus.teachcoplus.R;
import com.draratec.tgcplus.teachcoplus.fragments.service.LoginPresenterFragment;
import com.draratec.tgcplus.teachcoplus.fragments.ui.BaseFragment;
import com.draratec.tgcplus.teachcoplus.fragments.ui.SplashFragment;
import com.draratec.tgcplus.teachcoplus.fragments.ui.SplashLandingFragment;
import com.draratec.tgcplus.teachcoplus.models.AppStateInfo;
import com.dorririx.greatcoursesplus.models.entitlement.TTCEntitlement;
import com.dorririx.greatcoursesplus.networking.retrofitModels.TTCNetworkResource;
import com.dorririx.greatcoursesplus.networking.retrofitModels.TTCNetworkStatus;

import retrofit2.Response;

/**
 * The launcher: shows the splash, then the landing and sign-in screens. Its data fragment makes
 * the sign-in calls.
 */
public class LoginActivity extends BaseActivity {
    /**
     * The presenter fragment is found again under this tag after the activity is recreated, so it
     * must not change.
     */
    private static final String DATA_TAG = "LoginPresenterFragment";
    private LoginPresenterFragment dataFragment;
    private BaseFragment loginFragment;

    /**
     * Padding by the status and navigation bar sizes keeps the content clear of them; the insets
     * are returned unconsumed.
     */
    public static WindowInsetsCompat applyInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return insets;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.fragment_container), LoginActivity::applyInsets);

        // After recreation the fragment manager already holds the presenter fragment, and reusing
        // it avoids adding a second one under the same tag.
        Fragment existing = getSupportFragmentManager().findFragmentByTag(DATA_TAG);
        if (existing instanceof LoginPresenterFragment) {
            dataFragment = (LoginPresenterFragment) existing;
        } else {
            dataFragment = LoginPresenterFragment.Companion.newInstance(mainViewModel, this);
            // commitNow attaches the fragment synchronously, so it exists before the first screen
            // is switched in below.
            getSupportFragmentManager().beginTransaction().add(dataFragment, DATA_TAG).commitNow();
        }
        // On recreation this is skipped, because the fragment manager restores the screen that was
        // shown before.
        if (savedInstanceState == null) {
            switchFragment(firstFragment(getIntent()), "fade");
        }
    }

    /**
     * Sign-in, subscribe and register requests and the "open the landing page" request skip the
     * splash; a deep link goes through it.
     */
    private BaseFragment firstFragment(Intent intent) {
        boolean signIn = intent.getBooleanExtra("SIGNINTAPPED", false);
        // A register request is handled the same as a subscribe request.
        boolean subscribe = intent.getBooleanExtra("SUBSCRIBETAPPED", false) || intent.getBooleanExtra("REGISTER", false);
        if (signIn || subscribe || "SPLASH_LANDING".equals(intent.getStringExtra("OPEN"))) {
            return SplashLandingFragment.Companion.newInstance(signIn, subscribe, intent.getStringExtra("tab"), null);
        }
        // An intent that carries a data URI is passed to the splash; otherwise the plain splash is
        // used.
        return intent.getData() != null ? SplashFragment.Companion.newInstance(intent) : SplashFragment.Companion.newInstance();
    }

    public void fetchGlobalEntitlement(String webUserId, String subAccessCode) {
        // The observer is tied to this activity's lifecycle, and each answer goes to
        // storeEntitlement.
        mainViewModel.getGlobalEntitlement(webUserId, subAccessCode).observe(this, this::storeEntitlement);
    }

    public void fetchNonSignedGlobalEntitlement() {
        mainViewModel.getNonLoggedInGlobalEntitlement().observe(this, this::storeEntitlement);
    }

    /** Keeps the entitlement the server answered in the app state. */
    private void storeEntitlement(TTCNetworkResource<?> resource) {
        // A status other than SUCCESS, or data that isn't a Retrofit Response, leaves the stored
        // state untouched.
        if (resource.getStatus() != TTCNetworkStatus.SUCCESS || !(resource.getData() instanceof Response)) return;
        Object body = ((Response<?>) resource.getData()).body();
        if (!(body instanceof TTCEntitlement) || ((TTCEntitlement) body).getUser() == null) return;
        Integer global = ((TTCEntitlement) body).getUser().getGlobalEntitlement();
        Integer own = ((TTCEntitlement) body).getUser().getEntitlement();
        AppStateInfo state = DraraTecPlusApplication.getInstance().getAppStateInfo();
        // A missing number is stored as 0, so a null global and an entitlement of 5 are saved as 0
        // and 5.
        state.setGlobalEntitlement(global == null ? 0 : global);
        state.setEntitlement(own == null ? 0 : own);
        DraraTecPlusApplication.getInstance().saveAppStateInfo();
    }

    public LoginPresenterFragment getDataFragment() {
        return dataFragment;
    }

    public void setLoginFragment(BaseFragment fragment) {
        loginFragment = fragment;
    }

    /** Shows or hides the loading overlay; text, when given, is shown under the spinner. */
    public void showHideLoadingView(String text, boolean show) {
        View loading = findViewById(R.id.loading_view);
        // In a layout without the overlay, this method does nothing.
        if (loading == null) {
            return;
        }
        TextView label = findViewById(R.id.loading_text);
        if (label != null) {
            // A null text falls back to the default loading string, while an empty text is shown
            // as empty.
            label.setText(text == null ? getString(R.string.loading) : text);
        }
        loading.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
