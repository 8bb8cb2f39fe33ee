/*
 * Base activity for MVP screens. It implements MvpView with toasts, snackbars, alerts and a
 * progress dialog, and it carries out fragment transactions and runtime permission requests for
 * the fragments it hosts. Most UI work goes through runIfActive, which drops it once the activity
 * is finishing and otherwise hands it to a PausableHandler; that handler is paused in onPause,
 * resumed in onResume and discarded in onDestroy. requestAppPermissions goes to the
 * PermissionManager view model, whose LiveData observers launch the system dialog or the settings
 * screen and deliver results to the stored PermissionCallback. A restored instance restarts the
 * whole app instead of rebuilding.
 */
package com.norlanex.core.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.norlanex.core.R;
import com.norlanex.core.custom.CustomProgressDialog;
import com.norlanex.core.custom.dialogue.CustomBottomSheetDialogFragment;
import com.norlanex.core.listener.ConfirmListener;
import com.norlanex.core.listener.RetryListener;
import com.norlanex.core.permission.PermissionCallback;
import com.norlanex.core.permission.PermissionGrantedData;
import com.norlanex.core.permission.PermissionManager;
import com.norlanex.core.prefs.PreferenceStore;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.core.utils.ActionBarIcon;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.core.utils.PausableHandler;
import com.norlanex.core.utils.ErrorMessageResolver;

import java.util.ArrayList;
import java.util.Map;

import org.apache.log4j.Logger;

public abstract class BaseActivity extends AppCompatActivity implements MvpView {
    /**
     * Set in onCreate, so logInfo and the catch blocks that log need onCreate to have run first.
     */
    protected Logger logger;
    private String logTag = "BaseActivity ##::##";
    /**
     * Created in onCreate; every runIfActive call hands its runnable to this queue.
     */
    private PausableHandler runnableQueue;
    /**
     * Taken from ViewModelProvider in onCreate, so it is scoped to this activity and survives as
     * long as the activity's view-model store does.
     */
    private PermissionManager permissionViewModel;
    /**
     * Given by subclasses through setUnbinder and unbound in onDestroy.
     */
    private Unbinder unbinder;
    /**
     * Created on the first showProgressDialog and reused after that.
     */
    private CustomProgressDialog progressDialog;
    /**
     * The callback of the latest requestAppPermissions call. A new request overwrites it, so only
     * the most recent caller hears a result.
     */
    private PermissionCallback permissionCallback;
    private String permissionTag;

    /**
     * Connects the view model's four streams. A list of permissions to ask for launches the system
     * dialog, a settings request opens this app's details page, and both the permission result and
     * the settings result go to handlePermissionResult. Runs once from onCreate after the view
     * model exists.
     */
    private void observeViewModel() {
        permissionViewModel.getPermissionToRequest().observe(this, this::handleGrantedPermissions);
        permissionViewModel.getSettingsRequest().observe(this, this::openAppSettings);
        permissionViewModel.getPermissionResult().observe(this, this::handlePermissionResult);
        permissionViewModel.getSettingsResult().observe(this, this::handlePermissionResult);
    }

    /**
     * The raw list is copied into a String array for the launcher; an element that is not a String
     * would make toArray throw ArrayStoreException.
     */
    private void handleGrantedPermissions(ArrayList permissionGrantList) {
        launchPermissionRequest((String[]) permissionGrantList.toArray
                (new String[permissionGrantList.size()]));
    }

    /**
     * Pins the font scale at 1.0 so the system font-size setting does not enlarge text.
     * scaledDensity is reset to 1.0 times density; for example, density 2.75 gives scaledDensity
     * 2.75 whatever the user has chosen.
     */
    private void disableFontScaling() {
        Configuration configuration = getResources().getConfiguration();
        configuration.fontScale = 1.0f;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        getResources().updateConfiguration(configuration, metrics);
    }

    /**
     * Registered in a field initializer so registration happens before the activity starts, as the
     * Activity Result API requires. The map of granted flags goes to handlePermissionsResult.
     */
    ActivityResultLauncher<String[]> permissionsLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            this::handlePermissionsResult
    );

    /**
     * Launches the app-details settings screen; the result on return goes to handleSettingsResult.
     */
    ActivityResultLauncher<Intent> settingsLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::handleSettingsResult
    );

    /**
     * Adds the fragment on top instead of swapping it in. The fragment currently in the container,
     * if any, is hidden but kept alive. The transaction goes on the back stack under the tag, so
     * popping it shows the hidden one again. While finishing, requireFragmentManager throws and
     * the request is only logged.
     */
    private void commitFragment(int containerViewId, Fragment fragment, String tag) {
        try {
            FragmentTransaction transaction = requireFragmentManager().beginTransaction();
            transaction.add(containerViewId, fragment, tag);
            Fragment currentFragment = requireFragmentManager().findFragmentById(containerViewId);
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }

            transaction.addToBackStack(tag);
            transaction.commit();
        } catch (IllegalAccessException e) {
            logger.info(e.getMessage());
        }
    }

    /**
     * The string from the view model is not used; the intent always targets this package's details
     * page.
     */
    private void openAppSettings(String s) {
        Intent settingsIntent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null)
        );
        settingsLauncher.launch(settingsIntent);
    }

    /**
     * Cancels only a dialog that is showing, and only while the activity is not finishing;
     * otherwise it does nothing.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing() && !this.isFinishing())
            progressDialog.cancel();
    }

    /**
     * A message that CommonUtils.isValidString rejects is replaced by the message_data_validation
     * string before the snackbar is shown.
     */
    private void showErrorMessage(String errorMessage) {
        if(!CommonUtils.isValidString(errorMessage))
            errorMessage = getString(R.string.message_data_validation);

        showSnackbarOnUi(errorMessage);
    }

    /**
     * With addToBackStack true, the replace is recorded under the tag so Back restores the
     * previous fragment; with false it cannot be undone by Back. A null Boolean throws
     * NullPointerException when unboxed.
     */
    private static void commitFragmentTransaction(Boolean addToBackStack, FragmentTransaction transaction, String tag, int containerViewId, Fragment fragment) {
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.replace(containerViewId, fragment, tag);
        transaction.commit();
    }

    public BaseActivity() {}

    /**
     * Only ever reached through showLoading on the UI thread. There, runOnUiThread inside
     * hideLoading runs the dismiss at once, so a dialog that is already showing is cancelled and
     * shown again rather than stacked.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this);
        }

        hideLoading();

        progressDialog.show();
    }

    /**
     * Inflates the shared custom toast layout and shows it at bottom centre for LENGTH_LONG.
     */
    private void showToastMessage(String message) {
        View view = getLayoutInflater().inflate(R.layout.layout_custom_toast_common, null);
        TextView textView = view.findViewById(R.id.tvToastText);
        textView.setText(message);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.show();
    }

    /**
     * CENTER_HORIZONTAL is always added to the caller's gravity; for example, Gravity.TOP puts the
     * toast at the top centre.
     */
    private void showToastWithGravity(String message, int gravity) {
        View view = getLayoutInflater().inflate(R.layout.layout_custom_toast_common, null);
        TextView textView = view.findViewById(R.id.tvToastText);
        textView.setText(message);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(gravity | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.show();
    }

    /**
     * A short snackbar on the content root, with its text recoloured to whiteColor.
     */
    private void showSnackbar(String message) {
        Snackbar snackbar = Snackbar.make(
                findViewById(android.R.id.content),
                message,
                Snackbar.LENGTH_SHORT
        );

        View snackbarView = snackbar.getView();
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);

        textView.setTextColor(ContextCompat.getColor(this, R.color.whiteColor));
        snackbar.show();
    }

    /**
     * A granted result passes the grant list together with the stored tag; a denied result passes
     * only whether cancel was clicked. With no stored callback the result is dropped.
     */
    private void handlePermissionResult(PermissionGrantedData permissionGrantedData) {
        if (permissionCallback != null) {
            if (permissionGrantedData.isPermissionGranted()) {
                permissionCallback.onPermissionsGranted(permissionGrantedData.getPermissionGrantList(), permissionTag);
            } else {
                permissionCallback.onPermissionsDenied(permissionGrantedData.isCancelClicked());
            }
        }

    }

    /**
     * Both launcher results are passed back to the view model together with this activity.
     */
    private void handlePermissionsResult(Map<String, Boolean> result) {
        permissionViewModel.onPermissionActivityResult(result, this);
    }

    private void handleSettingsResult(ActivityResult result) {
        permissionViewModel.onSettingActivityResult(result, this);
    }

    private void showSnackbarOnUi(String message) {
        runIfActive(() -> showSnackbar(message));
    }

    /**
     * Empty by default; hosts that draw an action bar override it, and updateActionBar delegates
     * here.
     */
    public void setActionBarTitle(String title, ActionBarIcon actionBarIcon) {

    }

    /**
     * Also empty by default, for hosts with a custom action bar.
     */
    public void setActionBarCustom(String title, ActionBarIcon leftIcon, String rightIcon) {

    }

    /** Hosts with their own action bar override this; by default it is the same as setActionBarTitle. */
    public void updateActionBar(String title, ActionBarIcon actionBarIcon) {
        setActionBarTitle(title, actionBarIcon);
    }

    /** Changes only the title, leaving the home icon as it is. */
    public void updateTitle(String title) {
        setTitle(title);
    }

    /**
     * Leaves the screen in its resting state before it moves on (logout, back to the dashboard):
     * the progress dialog is dismissed and the soft keyboard closed.
     */
    public void resetViewState() {
        hideLoading();
        // The keyboard is hidden only when some view holds focus, because CommonUtils.hideKeyboard
        // needs that view.
        View focused = getCurrentFocus();
        if (focused != null) {
            CommonUtils.hideKeyboard(focused, this);
        }
    }

    @Override
    public void showAlert(String title, String message) {
        runIfActive(() -> showAlertDialog(title, message));
    }

    private void showAlertDialog(String title, String message) {
        CommonUtils.showInfoDialog(BaseActivity.this, title, message);
    }

    /**
     * Goes through commitFragment, which adds the fragment and hides the current one instead of
     * calling FragmentTransaction.replace.
     */
    public void replaceFragment(int containerViewId, Fragment fragment, String tag) {
        runIfActive(() -> commitFragment(containerViewId, fragment, tag));
    }

    /**
     * Ignored once the activity is finishing. Otherwise it stores the callback and tag for
     * handlePermissionResult and asks the view model to check the list. Further steps come back
     * through the observers wired in observeViewModel.
     */
    public void requestAppPermissions(ArrayList<String> permissions, String tag, PermissionCallback callback) {
        if (isActivityActive()) {
            permissionCallback = callback;
            permissionTag = tag;
            permissionViewModel.checkRuntimePermission(permissions, this, tag);
        }
    }

    /**
     * Flag 1 is POP_BACK_STACK_INCLUSIVE; with a null name this empties the whole back stack, not
     * just the top entry. Any exception, including the one thrown while finishing, is only
     * printed.
     */
    public void popFragmentBackStack() {
        try {
            requireFragmentManager().popBackStack(null, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean hasNetworkConnection() {
        return CommonUtils.isNetworkAvailable(getApplicationContext());
    }

    /**
     * Flag 0 pops every entry above the one named tag but keeps that entry itself. If no entry has
     * that name, nothing is popped.
     */
    public void popBackStackByName(String tag) {

        try {
            requireFragmentManager().popBackStack(tag, 0);
        } catch (IllegalAccessException e) {
            logger.info(e.getMessage());
        }
    }

    /**
     * Unlike replaceFragment, this really replaces the container's fragment. The transaction is
     * begun here, but the back-stack choice, the replace and the commit happen inside the runnable
     * handed to runIfActive.
     */
    public void addFragment(int containerViewId, Fragment fragment, Boolean addToBackStack, String tag) {
        try {
            FragmentTransaction transaction = requireFragmentManager().beginTransaction();
            runIfActive(() -> commitFragmentTransaction(addToBackStack, transaction, tag, containerViewId, fragment));
        } catch (IllegalAccessException e) {
            logger.info(e.getMessage());
        }
    }

    @Override
    public void hideLoading() {
        // runOnUiThread lets this be called from any thread; nothing is done once the activity is
        // finishing.
        if (isActivityActive())
            runOnUiThread(this::dismissProgressDialog);
    }

    /**
     * Below API 23 permissions are granted at install time, so nothing is requested. This path
     * reports through onRequestPermissionsResult, not through permissionsLauncher.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissionsCompat(String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            BaseActivity.this.requestPermissions(permissions, requestCode);
        }

    }

    @Override
    public void showToast(String message) {
        runIfActive(() -> showToastMessage(message));

    }

    /**
     * Gate for queued UI work: nothing is queued once the activity is finishing, and otherwise the
     * runnable goes to the pausable queue.
     */
    protected void runIfActive(Runnable runnable) {
        if (isActivityActive())
            runnableQueue.runOrPost(runnable);
    }

    /**
     * Throws a checked exception while the activity is finishing, which forces callers to handle
     * that case; the callers here log it or print it.
     */
    protected FragmentManager requireFragmentManager() throws IllegalAccessException {
        if (isActivityActive()) {
            return getSupportFragmentManager();
        } else {
            throw new IllegalAccessException("Trying to access parentFragmentManager while activity is null from class " + "");
        }
    }

    public void showAlertWithListener(String title, String message, ConfirmListener confirmListener) {
        runIfActive(() -> showAlertDialogWithListener(title, message, confirmListener));
    }

    /**
     * The caller's listener is wrapped in ForwardingDialogListener, which passes both confirm and
     * cancel straight through.
     */
    private void showAlertDialogWithListener(String title, String message, ConfirmListener confirmListener) {
        CommonUtils.showPositiveDialog(this, title, message, new ForwardingDialogListener(this, confirmListener));
    }

    /**
     * Skipped once the activity is finishing; otherwise CommonUtils shows a bottom sheet titled
     * with alert_title.
     */
    protected void showConfirmDialog(String message, boolean isFailed, RetryListener retryListener) {
        if (isActivityActive()) {

            CommonUtils.showBottomSheet(this, isFailed, getString(R.string.alert_title), message, Boolean.FALSE, retryListener);
        }
    }

    /**
     * Before API 23 permissions are granted at install time, so this returns true there.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean isPermissionGranted(String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Named after the concrete subclass, so log lines show the real screen rather than
        // BaseActivity.
        logger = Logger.getLogger(this.getClass().getSimpleName());


        // A recreated activity relaunches the app and kills the current process
        if (savedInstanceState != null) {
            logger.info("Activity Recreated so restarting application");
            try {
                Intent intent = getPackageManager()
                        .getLaunchIntentForPackage(getApplicationContext().getPackageName());
                if (intent != null) {
                    startActivity(intent);
                } else {
                    logger.info("Activity Recreated and our Package not found");
                }

            } catch (Exception e) {
                logger.info("Activity Recreated and error occurred " + e.getLocalizedMessage());
            }

            // finishAffinity closes this task's activities, and System.exit ends the process, so
            // nothing after this block runs for a restored instance.
            finishAffinity();
            System.exit(0);

        }
        disableFontScaling();
        PrefsManager.init(getApplication());
        // Order matters: the queue and view model must exist before observeViewModel, and before
        // any subclass calls runIfActive after super.onCreate.
        runnableQueue = new PausableHandler();
        permissionViewModel = new ViewModelProvider(this).get(PermissionManager.class);
        observeViewModel();
    }

    /**
     * Active means only that the activity is not finishing. Paused or stopped states still count
     * as active; the pausable queue deals with those.
     */
    protected boolean isActivityActive() {
        return !isFinishing();
    }

    /**
     * Views are unbound, queued UI work is dropped, and a showing dialog is cancelled before
     * super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        runnableQueue.discardQueue();
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.cancel();
        super.onDestroy();
    }

    @Override
    public void onError(String errorMessage) {
        runIfActive(() -> showErrorMessage(errorMessage));
    }

    /**
     * Resolving the string first sends the message through showToast's finishing check and queue.
     */
    @Override
    public void showToastResource(int messageId) {
        showToast(getString(messageId));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with resume in onResume, so queued work waits while the activity is not in the
        // foreground.
        runnableQueue.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        runnableQueue.resume();
    }

    /**
     * Reads the shared store from PrefsManager using the application, which onCreate passed to
     * PrefsManager.init.
     */
    public PreferenceStore getPrefs() {
        return PrefsManager.getPreferenceStore(getApplication());
    }

    /** The same store as getPrefs. */
    public PreferenceStore getPreferenceHelper() {
        return getPrefs();
    }

    /**
     * Hook called by each base fragment and dialog in onAttach; empty here.
     */
    public void onFragmentAttached() {

    }

    /**
     * The input method service comes from the given context, not from this activity; a null view
     * does nothing.
     */
    public void showKeyboard(View view, Context context) {
        View mView = view;
        if (mView != null) {
            InputMethodManager imm =
                    (InputMethodManager) context.getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mView, 0);
        }
    }

    protected void logInfo(String message) {
        logger.info(logTag + " " + message);
    }

    public void showToastOnUi(String message, int gravity) {
        runIfActive(() -> showToastWithGravity(message, gravity));
    }

    /**
     * Extras are added only when a bundle is given.
     */
    public void startActivityWithExtras(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Needs the launcher registered at construction; the result returns through
     * handlePermissionsResult.
     */
    public void launchPermissionRequest(String[] permissions) {
        permissionsLauncher.launch(permissions);
    }

    /**
     * Posts showProgressDialog to the UI thread, so this may be called from a background thread.
     */
    @Override
    public void showLoading() {
        if (isActivityActive())
            runOnUiThread(this::showProgressDialog);
    }

    public void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    protected CustomBottomSheetDialogFragment createCustomDialog(FragmentTransaction transaction, String title, String message, int imageResId, String buttonTitle) {
        return CommonUtils.showCustomDialogueFragment(transaction, title, message, imageResId, buttonTitle);
    }

    /**
     * Turns a message id into display text through ErrorMessageResolver, with this activity as
     * context.
     */
    @Override
    public String translate(String messageId) {
        return ErrorMessageResolver.getErrorMessage(messageId, this);
    }
}
