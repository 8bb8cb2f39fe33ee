/*
 * Base fragment for MVP screens. It keeps the host BaseActivity from onAttach to onDetach and
 * forwards UI, navigation and permission calls to it, dropping them once the host is finishing or
 * this fragment is not added. Set-up runs in onViewCreated through two chains of hooks,
 * onInitialize to onInitialize2 and initViews to initViews7 to setUp, so a subclass may override
 * any link. Its own PausableHandler backs runIfActive and follows the fragment's pause, resume and
 * destroy, and setupActionBar runs on every resume.
 */
package com.norlanex.core.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Unbinder;

import com.norlanex.core.custom.dialogue.CustomBottomSheetDialogFragment;
import com.norlanex.core.listener.ConfirmListener;
import com.norlanex.core.listener.RetryListener;
import com.norlanex.core.permission.PermissionCallback;
import com.norlanex.core.prefs.PreferenceStore;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.core.utils.PausableHandler;
import com.norlanex.core.utils.ErrorMessageResolver;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public abstract class BaseFragment extends Fragment implements MvpView {

    // Subclasses override either name of each hook.
    protected void initViews(View view) {
        // Overriding initViews without calling super skips initViews7 and setUp.
        initViews7(view);
    }

    protected void initViews7(View view) {
        setUp(view);
    }

    protected void setUp(View view) {
    }

    public void onInitialize() {
        // Overriding onInitialize without calling super skips onInitialize2.
        onInitialize2();
    }

    public void onInitialize2() {
    }

    /** FLAG_SECURE on the host window keeps the screen out of screenshots while set. */
    public void setSecureFlag(Boolean isSecureFlag) {
        // Acts on the host activity's window, so the flag stays set after this fragment leaves
        // until something clears it. A null flag or no activity changes nothing.
        if (getActivity() != null && isSecureFlag != null) {
            if (isSecureFlag) {
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
            } else {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
    }

    /**
     * Null unless the host is a BaseActivity, and cleared in onDetach, which turns every gated
     * forward into a no-op.
     */
    private BaseActivity baseActivity;
    protected Logger logger;
    protected String logTag = "BaseFragment ##::##";
    /**
     * Created in onCreate and discarded in onDestroy, so runIfActive must not be called before
     * onCreate.
     */
    private PausableHandler runnableQueue;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) context;
            this.baseActivity = baseActivity;
            baseActivity.onFragmentAttached();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger = Logger.getLogger(getClass().getName());
        runnableQueue = new PausableHandler();
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        runnableQueue.discardQueue();
        super.onDestroy();
    }

    /** Views bound by ButterKnife in onCreateView; unbound in onDestroy. */
    public void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    @Override
    public void onDetach() {
        baseActivity = null;
        super.onDetach();
    }

    @Override
    public void onError(String errorMessage) {
        if (isFragmentActive())
            baseActivity.onError(errorMessage);
    }

    @Override
    public void onPause() {
        super.onPause();
        runnableQueue.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        runnableQueue.resume();
        // The action bar is set up after the queue resumes, every time this fragment returns to
        // the foreground.
        setupActionBar();
    }

    /** Screens that set the host's action bar (title and icon) override this; it runs on resume. */
    public void setupActionBar() {
    }

    /**
     * Called by the host when a back-stack pop brings this fragment on top again without a new
     * onResume (it was only covered by an added fragment): its action bar is set up again.
     */
    public void onBackStackResumed() {
        setupActionBar();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInitialize();
        initViews(view);
    }

    @Override
    public void showLoading() {
        if (isFragmentActive())
            baseActivity.showLoading();
    }

    public void replaceFragment(int containerViewId, Fragment fragment, String tag) {
        if (isFragmentActive())
            baseActivity.replaceFragment(containerViewId, fragment, tag);
    }

    public boolean hasNetworkConnection() {
        if (isFragmentActive()) {
            return baseActivity.hasNetworkConnection();
        }
        // Inactive fragments report no connection, even when the device is online.
        return false;
    }

    public void popBackStackByName(String tag) {
        if (isFragmentActive())
            baseActivity.popBackStackByName(tag);

    }

    public void addFragment(int containerViewId, Fragment fragment, Boolean addToBackStack, String tag) {
        if (isFragmentActive())
            baseActivity.addFragment(containerViewId, fragment, addToBackStack, tag);
    }

    @Override
    public void showAlert(String title, String message) {
        if (isFragmentActive())
            baseActivity.showAlert(title, message);
    }

    @Override
    public void hideLoading() {
        if (isFragmentActive())
            baseActivity.hideLoading();
    }

    public void showKeyboard(View v) {
        if (isFragmentActive()) {
            baseActivity.showKeyboard(v, baseActivity);
        }
    }

    /**
     * Throws the checked exception instead of returning a manager while inactive.
     */
    protected FragmentManager getChildFragmentManagerOrThrow() throws IllegalAccessException {
        if (isFragmentActive()) {
            return getChildFragmentManager();
        } else {
            throw new IllegalAccessException("Trying to access childFragmentManager while activity is null from class");
        }
    }

    public void showAlertWithListener(String title, String message, final ConfirmListener confirmListener) {
        if (isFragmentActive()) {
            // The anonymous listener forwards both callbacks unchanged; a null confirmListener
            // fails only when the dialog calls back.
            baseActivity.showAlertWithListener(title, message, new ConfirmListener() {
                @Override
                public void onConfirm() {
                    confirmListener.onConfirm();
                }

                @Override
                public void onCancel() {
                    confirmListener.onCancel();
                }
            });
        }
    }

    @Override
    public void showToast(String message) {
        if (isFragmentActive())
            baseActivity.showToast(message);
    }

    @Override
    public void showToastResource(int messageId) {
        if (isFragmentActive())
            baseActivity.showToastResource(messageId);
    }

    public PreferenceStore getPrefs() {
        // Not gated and not tied to the host; it reads PrefsManager's store directly.
        return PrefsManager.getPreferenceStore();
    }

    public void popFragmentBackStack() {
        if (isFragmentActive())
            baseActivity.popFragmentBackStack();
    }

    /**
     * Queues on this fragment's own handler, which pauses with the fragment rather than with the
     * activity.
     */
    protected void runIfActive(Runnable runnable) {
        if (isFragmentActive())
            runnableQueue.runOrPost(runnable);
    }

    protected BaseActivity getBaseActivity() {
        return baseActivity;
    }

    protected FragmentManager getParentFragmentManagerOrThrow() throws IllegalAccessException {
        if (isFragmentActive()) {
            // Returns the activity's support FragmentManager, which for a nested fragment is not
            // its parent manager.
            return baseActivity.requireFragmentManager();
        } else {
            throw new IllegalAccessException("Trying to access parentFragmentManager while activity is null from class " + "");
        }
    }

    protected boolean isFragmentActive() {
        return baseActivity != null && !baseActivity.isFinishing() && isAdded();
    }

    protected void showConfirmDialog(String message, boolean isFailed, RetryListener retryListener) {
        if (isFragmentActive()) {

            baseActivity.showConfirmDialog(message, isFailed, retryListener);
        }
    }

    @Override
    public String translate(String text) {
        return ErrorMessageResolver.getErrorMessage(text, baseActivity);
    }

    /**
     * Unlike setSecureFlag, a null flag here clears FLAG_SECURE, because only Boolean.TRUE sets
     * it.
     */
    public void setActivitySecureFlag(Boolean isSecureFlag) {
        if (baseActivity != null && baseActivity.getWindow() != null) {
            if (Boolean.TRUE.equals(isSecureFlag)) {
                baseActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
            } else {
                baseActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
    }

    protected void logInfo(String message) {
        logger.info(logTag + " " + message);
    }

    protected CustomBottomSheetDialogFragment createCustomDialog(FragmentTransaction transaction, String title, String message, int imageResId, String buttonTitle) {
        return CommonUtils.showCustomDialogueFragment(transaction, title, message, imageResId, buttonTitle);
    }

    /**
     * The host keeps only the latest callback, so of two overlapping requests only the later
     * caller is notified.
     */
    public void requestAppPermissions(ArrayList<String> permissions, String tag, PermissionCallback callback) {
        if (isFragmentActive())
            baseActivity.requestAppPermissions(permissions, tag, callback);
    }

    public void showToastOnUi(String message, int gravity) {
        if (isFragmentActive())
            baseActivity.showToastOnUi(message, gravity);
    }

}
