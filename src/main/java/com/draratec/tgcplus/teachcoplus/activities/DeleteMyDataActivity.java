/*
 * Runs a screen that walks the logged-in user through deleting their account and then asks the
 * server to delete it. Two confirmation flows share the screen. One is a single confirm panel that
 * replaces the root layout. The other is a three-step panel in which step one leads to step two
 * and step two's OK sends the request. Texts come from the app configuration when it exists and
 * from string resources filled with the stored login. Both flows call deleteAllMyData, whose
 * callback either shows step three on HTTP 200 or shows an error toast and closes the screen,
 * while the back callback steps backwards through whichever panel is showing.
 */
package com.draratec.tgcplus.teachcoplus.activities;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.draratec.tgcplus.teachcoplus.R;
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication;
import com.draratec.tgcplus.teachcoplus.utils.Tools;
import com.draratec.tgcplus.teachcoplus.widgets.FontFaceButton;

import org.json.JSONObject;

import java.io.IOException;

import draratec.com.framework.business.user.UserBusiness;
import draratec.com.framework.configs.Configuration;

import androidx.activity.OnBackPressedCallback;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import unnamed.ContentHost;

public class DeleteMyDataActivity extends ContentHost {

    private RelativeLayout confirmLayout;
    private ConstraintLayout confirmLayoutFirstStep;
    private ConstraintLayout confirmLayoutSecondStep;
    private ConstraintLayout confirmLayoutThirdStep;
    private RelativeLayout rootLayout;
    /**
     * True only while the single confirm panel is shown in place of the root layout;
     * mDeleteConfirmBtn sets it and the back callback clears it.
     */
    private Boolean isShowConfirmDialog = false;
    private FontFaceButton mCancelBtn;
    private FontFaceButton mDeleteConfirmBtn;
    private FontFaceButton mConfirmOK;
    private TextView mTitle, mConfirmTitle;
    private TextView deleteAccountFirstScreenTitleText;
    private TextView deleteAccountFirstScreenDataInfoText;
    private TextView deleteAccountFirstScreenDelOrCancelText;
    private TextView deleteAccountSecondScreenTitleText;
    private TextView deleteAccountSecondScreenDescText;
    private TextView checkYourEmailText;
    private TextView accountDeletionText, accountDeletionConfirmText, accountDeletionConfirmSubText;
    private FontFaceButton btnDelAcFirstStepOk;
    private TextView btnDelAcFirstStepCancel;
    private TextView btnDelAcSecondStepBack;
    private TextView btnDelAcSecondStepCancel;
    private FontFaceButton btnDelAcSecondStepOk;
    private TextView btnDelAcThirdStepClose;
    private Configuration configuration;
    /**
     * Read once when the activity object is constructed, before onCreate runs, so the application
     * instance and its state must already exist then; being final, it does not follow later login
     * changes.
     */
    private final String userEmail = DraraTecPlusApplication.getInstance().getAppStateInfo().getUserLogin();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_delete_my_data);

        rootLayout = findViewById(R.id.root_layout);
        confirmLayout = findViewById(R.id.confirm_layout);
        confirmLayoutFirstStep = findViewById(R.id.confirm_layout_first_step);
        confirmLayoutSecondStep = findViewById(R.id.confirm_layout_second_step);
        confirmLayoutThirdStep = findViewById(R.id.confirm_layout_third_step);
        mTitle = findViewById(R.id.deletion_title);
        accountDeletionText = findViewById(R.id.account_deletion_desc);
        mCancelBtn = findViewById(R.id.btn_delete_cancel);
        mDeleteConfirmBtn = findViewById(R.id.btn_delete_ok);
        mConfirmTitle = findViewById(R.id.deletion_confirm_title);
        accountDeletionConfirmText = findViewById(R.id.account_deletion_confirm_text);
        accountDeletionConfirmSubText = findViewById(R.id.account_deletion_confirm_subtext);
        deleteAccountFirstScreenTitleText = findViewById(R.id.delete_account_first_screen_title);
        deleteAccountFirstScreenDataInfoText = findViewById(R.id.del_ac_first_screen_delete_data_info);
        deleteAccountFirstScreenDelOrCancelText = findViewById(R.id.del_ac_first_screen_del_or_cancel);
        deleteAccountSecondScreenTitleText = findViewById(R.id.del_ac_second_screen_title);
        deleteAccountSecondScreenDescText = findViewById(R.id.del_ac_second_screen_desc);
        checkYourEmailText = findViewById(R.id.check_your_email_text);
        mConfirmOK = findViewById(R.id.btn_delete_confirm);
        btnDelAcFirstStepOk = findViewById(R.id.btn_del_ac_first_step_ok);
        btnDelAcFirstStepCancel = findViewById(R.id.btn_del_ac_first_step_cancel);
        btnDelAcSecondStepBack = findViewById(R.id.btn_del_ac_second_step_back);
        btnDelAcSecondStepCancel = findViewById(R.id.btn_del_ac_second_step_cancel);
        btnDelAcSecondStepOk = findViewById(R.id.btn_del_ac_second_step_ok);
        btnDelAcThirdStepClose = findViewById(R.id.btn_del_ac_third_step_close);

        configuration = DraraTecPlusApplication.getConfiguration();

        // With no configuration, the account deletion title and texts keep whatever the layout
        // defines for them.
        if (configuration != null) {
            String accountDeletionTextString = configuration.getAccountDeletion().getAccountDeletionText();
            accountDeletionText.setText(accountDeletionTextString);

            String accountDeletionConfirmationTitle = configuration.getAccountDeletion().getAccountDeletionConfirmationTitle();
            String accountDeletionConfirmationTextString = configuration.getAccountDeletion().getAccountDeletionConfirmationText();
            String accountDeletionConfirmationSubTextString = configuration.getAccountDeletion().getAccountDeletionConfirmationSubText();

            mConfirmTitle.setText(accountDeletionConfirmationTitle);
            accountDeletionConfirmText.setText(accountDeletionConfirmationTextString);
            accountDeletionConfirmSubText.setText(accountDeletionConfirmationSubTextString);
        }

        // Each step's title and description is a string resource with the login substituted into
        // its format argument.
        String mTempDeleteAccountFirstScreenTitleText = getString(R.string.delete_account_first_screen_title, userEmail);
        deleteAccountFirstScreenTitleText.setText(mTempDeleteAccountFirstScreenTitleText);

        String tempDeleteAccountInfo = String.format(getString(R.string.delete_account_info), userEmail);
        // Only the data-info text is parsed with this image getter, so only img tags there resolve
        // to the icons mapped in UrlImageParser.
        UrlImageParser imageGetter = new UrlImageParser(this);
        Spanned deleteAccountFirstScreenDataInfoText1 = Html.fromHtml(tempDeleteAccountInfo, imageGetter, null);
        deleteAccountFirstScreenDataInfoText.setText(deleteAccountFirstScreenDataInfoText1);

        String mTempDeleteAccountFirstScreenDelOrCancelText = getString(R.string.delete_account_first_screen_del_or_cancel);
        Spanned deleteAccountFirstScreenDelOrCancelText1 = Html.fromHtml(mTempDeleteAccountFirstScreenDelOrCancelText);
        deleteAccountFirstScreenDelOrCancelText.setText(deleteAccountFirstScreenDelOrCancelText1);

        String mTempDeleteAccountSecondScreenTitleText = getString(R.string.delete_account_second_screen_title, userEmail);
        deleteAccountSecondScreenTitleText.setText(mTempDeleteAccountSecondScreenTitleText);

        String mTempDeleteAccountSecondScreenDescText = getString(R.string.delete_account_second_screen_desc, userEmail);
        Spanned deleteAccountSecondScreenDescText1 = Html.fromHtml(mTempDeleteAccountSecondScreenDescText);
        deleteAccountSecondScreenDescText.setText(deleteAccountSecondScreenDescText1);

        String mTempCheckYourEmailText = getString(R.string.check_your_email, userEmail);
        checkYourEmailText.setText(mTempCheckYourEmailText);

        // Cancel on either step, the step-three close button and the single-panel cancel all just
        // finish the activity without sending anything.
        btnDelAcFirstStepCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Steps one and two swap visibility in place; nothing is sent until step two's OK.
        btnDelAcFirstStepOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmLayoutFirstStep.setVisibility(View.GONE);
                confirmLayoutSecondStep.setVisibility(View.VISIBLE);
            }
        });

        btnDelAcSecondStepBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmLayoutFirstStep.setVisibility(View.VISIBLE);
                confirmLayoutSecondStep.setVisibility(View.GONE);
            }
        });

        btnDelAcSecondStepCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Step two's OK sends the request, and step three is shown only after the server answers
        // 200.
        btnDelAcSecondStepOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteAllMyData();
            }
        });

        btnDelAcThirdStepClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Single-panel flow: hides the root layout behind the confirm panel and records that state
        // so back can undo it.
        mDeleteConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isShowConfirmDialog = true;
                confirmLayout.setVisibility(View.VISIBLE);
                rootLayout.setVisibility(View.GONE);
            }
        });

        mConfirmOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteAllMyData();
            }
        });

        // Back walks backwards through the confirmation steps before leaving the screen.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Checks run in order first, second, third step; on step one, back leaves the
                // screen instead of hiding a panel.
                if (confirmLayoutFirstStep.getVisibility() == View.VISIBLE) {
                    performDefaultBackPress();
                    return;
                }

                if (confirmLayoutSecondStep.getVisibility() == View.VISIBLE) {
                    confirmLayoutSecondStep.setVisibility(View.GONE);
                    confirmLayoutFirstStep.setVisibility(View.VISIBLE);
                    return;
                }

                // Back from step three returns to step two, even after a successful deletion.
                if (confirmLayoutThirdStep.getVisibility() == View.VISIBLE) {
                    confirmLayoutThirdStep.setVisibility(View.GONE);
                    confirmLayoutSecondStep.setVisibility(View.VISIBLE);
                    return;
                }

                // Reached only when none of the three step panels is visible; back then closes the
                // single confirm panel if it is open, otherwise leaves.
                if (isShowConfirmDialog) {
                    isShowConfirmDialog = false;
                    confirmLayout.setVisibility(View.GONE);
                    rootLayout.setVisibility(View.VISIBLE);
                } else {
                    performDefaultBackPress();
                }
            }

            // Disabling this callback first lets the dispatcher fall through to the next handler
            // or the default behaviour instead of re-entering handleOnBackPressed. It is
            // re-enabled afterwards so later presses come here again.
            private void performDefaultBackPress() {
                setEnabled(false);
                getOnBackPressedDispatcher().onBackPressed();
                setEnabled(true);
            }
        });
    }

    /**
     * Builds a UserBusiness on the application's shared OkHttpClient and issues deleteUser for the
     * stored web user ID. The result arrives asynchronously in OnDeleteAccountRequestCallback.
     */
    public void deleteAllMyData() {
        String webUserId = DraraTecPlusApplication.getInstance().getAppStateInfo().getWebUserID();
        UserBusiness userBusiness = new UserBusiness(DraraTecPlusApplication.getInstance(), DraraTecPlusApplication.okHttpClient);
        Call rb = userBusiness.deleteUser(webUserId, "wgoogleplay", null, new DeleteMyDataActivity.OnDeleteAccountRequestCallback());
        // A null Call is not registered; only a non-null one is recorded with the application
        // under this class's name.
        if (rb != null) {
            DraraTecPlusApplication.getInstance().addWebCall(rb, getClass().getName());
        }
    }

    /**
     * Supplies drawables for img tags in Html.fromHtml by mapping a fixed set of source names to
     * app resources.
     */
    public class UrlImageParser implements Html.ImageGetter {
        private final Context context;

        public UrlImageParser(Context context) {
            this.context = context;
        }

        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable = null;
            int drawableResId = 0;

            // Any other source leaves the ID at 0, so no drawable is loaded and null is returned.
            if (source.equals("ic_launcher_round")) {
                drawableResId = R.mipmap.ic_launcher_round;
            } if (source.equals("gc_ic_launcher_round")) {
                drawableResId = R.drawable.gc_ic_launcher_round;
            }

            if (drawableResId != 0) {
                drawable = context.getDrawable(drawableResId);
                if (drawable != null) {
                    // Html draws the image inside the drawable's bounds, so they are set here to a
                    // 65 by 65 pixel square.
                    drawable.setBounds(0, 0, 65, 65);
                }
            }

            return drawable;
        }
    }

    /**
     * Handles the deleteUser response; OkHttp invokes these methods on a worker thread, so each
     * one moves its UI work to the main thread.
     */
    public class OnDeleteAccountRequestCallback implements Callback {
        @Override
        public void onFailure(Call call, IOException e) {
            // A network failure shows the same error as a non-200 answer.
            runOnUiThread(this::showResponseError);
        }

        private void showResponseError() {
            Tools.showCustomToast(DeleteMyDataActivity.this, getString(R.string.delete_account_response_error));
            // Closing the screen on error means the user has to reopen it to try again.
            finish();
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            final String body;
            final Response finalResponse = response;
            // The body is read here on the worker thread before posting, because string() does
            // blocking I/O and consumes the body, so it can be read only once.
            body = response.body().string();

            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A body that is not JSON or has no message field only prints a stack trace;
                    // the status check below still runs.
                    try {
                        JSONObject jObj = new JSONObject(body);
                        String logMessage = jObj.getString("message");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Only exactly 200 counts as success; for example, 204 or 500 both end in the
                    // error toast and finish.
                    if (finalResponse.code() != 200) {
                        runOnUiThread(() -> showResponseError());
                    } else {
                        // Success moves from step two to step three, where the close button
                        // finishes the activity.
                        confirmLayoutSecondStep.setVisibility(View.GONE);
                        confirmLayoutThirdStep.setVisibility(View.VISIBLE);
                    }
                }

                });
        }
    }
}
