/*
 * Runs the agent step that pairs a live photo with an OTP check before the CAF status screen
 * opens. bindViews embeds an ImageCaptureFragment. The resend button sends an OTP through
 * OtpPresenter only once that capture reports it can proceed. The OTP is typed or comes from an
 * SMS Retriever broadcast. Before verification, the code checks that the device location is real
 * and close enough to the customer's stored location. Presenter callbacks drive the resend
 * countdown, navigation, or a forced return to login.
 */
package com.norlanex.activation.ui.dkyc.fn.agentdeclaration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.textfield.TextInputEditText;
import com.norlanex.activation.R;
import com.norlanex.activation.model.ActivationSession;
import com.norlanex.activation.ui.common.BaseClassActivation;
import com.norlanex.activation.ui.dkyc.fn.customerdeclaration.OtpPresenter;
import com.norlanex.activation.ui.dkyc.fn.customerdeclaration.OtpPresenterImpl;
import com.norlanex.activation.ui.dkyc.fn.customerdeclaration.OtpView;
import com.norlanex.core.base.BaseActivity;
import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.dbhelper.sqlite.SmartDbManager;
import com.norlanex.core.listener.ConfirmListener;
import com.norlanex.core.listener.NavigationListener;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.AppSetup;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.core.utils.DelayedViewEnabler;
import com.norlanex.core.utils.GpsLocationTracker;
import com.norlanex.core.utils.SmsBroadcastReceiver;
import com.norlanex.ekyc.camera.utility.CameraFileUtils;
import com.norlanex.ekyc.camera.utility.ImageCaptureFragment;
import com.norlanex.login.BooleanFlags;
import com.norlanex.login.ui.idea.LoginActivity;
import com.norlanex.login.ui.idea.otp.OtpFragment;

import java.io.File;

import org.apache.log4j.Logger;

public class AgentDeclarationOtpFragment extends BaseFragment implements OtpView, View.OnClickListener {
	private Logger otpLogger = Logger.getLogger(OtpFragment.class.getSimpleName());
	TextInputEditText otpInput;
	ImageButton proceedButton, altNumberButton;
	TextView headingView;
	private View rootView;
	private Button resendOtpButton;
	private TextView timerView;
	/**
	 * Created and attached in onCreateView; the text watcher and click handlers call it, so they
	 * rely on onCreateView having run.
	 */
	private OtpPresenter<OtpView> presenter;
	private SmsBroadcastReceiver smsReceiver;
	// Countdown shown before the OTP can be requested again
	CountDownTimer resendTimer = null;
	private NavigationListener callback;
	RelativeLayout numberLayout;
	/**
	 * Assigned in addLivePhotoFragment and read by the resend click handler to find the capture
	 * fragment.
	 */
	FragmentManager childFragmentManager;

	public AgentDeclarationOtpFragment() {
	}
	/**
	 * Names the photo after the login number, so for number N the capture writes Img_agentN.png in
	 * the document directory. Using replace means a repeated call swaps in a fresh capture
	 * fragment rather than stacking a second one.
	 */
	private void addLivePhotoFragment() {
		String msisdnNumber = SmartUser.getInstance().getLoginMsisdnNumber();
		final String image_name = String.format("Img_agent%s", msisdnNumber);
		final String liveImagePath = CameraFileUtils.getDocumentDir(getBaseActivity()) + File.separator + image_name + ".png";
		childFragmentManager = getChildFragmentManager();
		FragmentTransaction ft = childFragmentManager.beginTransaction();
		Fragment fragment = ImageCaptureFragment.newInstance(liveImagePath, "ACT", "agent", "NA", ActivationSession.getInstance().getCustomerLiveImagePath());

		ft.replace(R.id.llLivePhotoContainer, fragment);
		ft.commit();
	}

	/**
	 * An empty result only logs. A non-empty one is written in and the field is locked against
	 * edits. The location check and verification then start at once, without a tap on proceed.
	 */
	private void fillOtp(String otpFromSms){
		if(otpFromSms.length()>0) {
			otpInput.setText(otpFromSms);
			otpInput.setEnabled(false);
			verifyLocationAndSubmit();
		}
		else
		{
			otpLogger.info("Unable to use parsed OTP");
		}
	}

	private void bindViews() {
		otpInput = (TextInputEditText) rootView.findViewById(R.id.et_otp);
		resendOtpButton = (Button) rootView.findViewById(R.id.bt_otp_agent);
		proceedButton = (ImageButton) rootView.findViewById(R.id.bt_proceed_agents_sub_declaration);
		headingView = (TextView) rootView.findViewById(R.id.tvHeading);
		timerView = (TextView) rootView.findViewById(R.id.tvTimer);
		altNumberButton = (ImageButton) rootView.findViewById(R.id.ibAltNum);
		numberLayout = (RelativeLayout) rootView.findViewById(R.id.rl_num);
		// Sets the starting state: alternate-number row hidden, proceed disabled, and the input's
		// enabled state decided by onVerifyFailed.
		numberLayout.setVisibility(View.GONE);
		disableSubmit();
		onVerifyFailed();
		proceedButton.setOnClickListener(this);
		resendOtpButton.setOnClickListener(this);
		addLivePhotoFragment();
	}

	/**
	 * Receives the outcome of the SMS consent screen; only an accepted consent that carries data
	 * yields a message to parse.
	 */
	private void onConsentResult(ActivityResult result)
	{
		if (result.getResultCode() == Activity.RESULT_OK) {
			Intent intent = result.getData();
			if (intent != null) {
				String message = intent.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
				String otpFromSms = CommonUtils.extractFourDigits(message);
				fillOtp(otpFromSms);
			}
		}
	}

	private void openCafStatus() {
		// Stops the countdown so its ticks no longer touch this fragment's views after navigation.
		if(resendTimer!=null){
			resendTimer.cancel();
			timerView.setVisibility(View.GONE);
		}
		Fragment parent = getParentFragment();
		if (parent instanceof BaseClassActivation) {
			if (ActivationSession.getInstance().isIndianNationSelectedForVoda())
				((BaseClassActivation) parent).loadVodaCafStatus();
			else
				((BaseClassActivation) parent).loadVodaFnCafStatus();
		} else
			logger.info("Not instance of base class");
	}

	private void redirectToLogin(final Activity activity) {
		// Shows the dialog only while the fragment is attached and the activity alive. Confirming
		// clears app data again, opens LoginActivity, finishes this activity and pops the back
		// stack; cancelling changes nothing.
		if (activity != null && !activity.isFinishing() && isAdded()) {
			ConfirmListener onAlertClick = new ConfirmListener() {
				@Override
				public void onConfirm() {
					if (!activity.isFinishing()) {
						CommonUtils.clearAppData(getBaseActivity().getApplication());
						Intent intent = new Intent(activity, LoginActivity.class);
						startActivity(intent);
						activity.finish();
						popFragmentBackStack();
					}
				}

				@Override
				public void onCancel() {

				}
			};
			CommonUtils.showConfirmDialog(getBaseActivity(), getString(R.string.alert_title), getString(R.string.message_login_from_diff_devices), onAlertClick);
		}
	}
	private void verifyLocationAndSubmit() {
		GpsLocationTracker gpsTracker = new GpsLocationTracker(getBaseActivity());
		if (gpsTracker.isLocationEnabled()) {
			Location curLocation = gpsTracker.updateLocation();
			// A fix with exactly 0.0 latitude or longitude is treated the same as no fix.
			if (curLocation != null && gpsTracker.getLongitude() != 0.0 && gpsTracker.getLatitude() != 0.0) {
				// A mock location shows an alert and stops: no coordinates are stored and no
				// verification is sent.
				if (gpsTracker.isMockLocation()) {
					BaseClassActivation parent = ((BaseClassActivation)((AgentDeclarationOtpFragment.this).getParentFragment()));
					if (parent != null) {
						parent.showAlert(getString(R.string.msg_mock_location));
					}
				} else {
					// Agent coordinates go into the session before the distance check, so they are
					// kept even when that check then fails.
					ActivationSession.getInstance().setAgentLat(gpsTracker.getLatitude());
					ActivationSession.getInstance().setAgentLong(gpsTracker.getLongitude());
					double distance = gpsTracker.distanceBetween(ActivationSession.getInstance().getCustLocation(), curLocation);
					// A distance of -1 or less means it could not be computed and is reported as a
					// location error.
					if (distance > -1) {
						// The limit defaults to 200 and is replaced by the user's configured value
						// when that parses as a number; a blank or non-numeric value keeps 200.
						double gpsLocation = 200;
						try {
							gpsLocation = Double.parseDouble(SmartUser.getInstance().getGpsLocation());
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						// With the default limit, a distance of 150 passes and sends the OTP for
						// verification, while 250 shows the distance-limit alert.
						if (distance <= gpsLocation){
							presenter.verifyOtp(SmartUser.getInstance().getLoginMsisdnNumber(), otpInput.getText().toString(), "", true);
						}
						else
							showAlert(getString(R.string.alert), getString(R.string.error_msg_distance_limit));
					} else {
						showAlert(getString(R.string.alert), getString(R.string.error_get_location));
					}
				}
			} else {
				showAlert(getString(R.string.alert), getString(R.string.error_get_location));
			}
		} else {
			// With location services off, only the settings prompt is shown; the agent must submit
			// again after turning them on.
			gpsTracker.showGpsSettingsDialog();
		}
	}

	@Override
	public void onOtpVerified() {
		final Activity activity = getBaseActivity();
		if (activity != null && !activity.isFinishing()) {
			// Posted to the UI thread because it cancels the timer, changes views and navigates.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Clears callbacks queued through DelayedViewEnabler, such as the one
					// setAutoRead schedules, before leaving this screen.
					DelayedViewEnabler.cancelPendingCallbacks();
					openCafStatus();
				}
			});
		}
	}

	@Override
	protected void initViews(View rootView) {
		// Relies on bindViews having run, since it uses headingView and otpInput. Each edit is
		// then handed to the presenter as the full current text.
		headingView.setText(getString(R.string.pos_live_pic));
		otpInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				presenter.onOtpTextChanged(s.toString());
			}
		});
	}

	@Override
	public void onOtpBlocked() {
		if (getBaseActivity() != null && !getBaseActivity().isFinishing()) {
			getBaseActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Marks the user as unregistered and logged out, wipes app data and the local
					// database, then asks the user to log in again.
					getBaseActivity().getPrefs().putBoolean("user_registered", false);
					getBaseActivity().getPrefs().putBoolean("login_status", false);
					CommonUtils.clearAppData(getBaseActivity().getApplication());
					SmartDbManager.getInstance(getBaseActivity().getApplication()).getHelper().clearAll();
					redirectToLogin(getActivity());
				}
			});
		}
	}

	@Override
	public void enableSubmit() {
		// Four characters is the minimum: "123" keeps proceed disabled, while "1234" or longer
		// enables it.
		if (otpInput.getText().length() >= 4)
			proceedButton.setEnabled(true);
		else
			disableSubmit();
	}

	@Override
	public void disableSubmit() {
		proceedButton.setEnabled(false);
	}

	/**
	 * Stops the resend timer.
	 */
	public void cancelResendTimer() {
		if (resendTimer != null)
			resendTimer.cancel();
	}

	@Override
	public void onOtpSent() {
		// hide and disable views.
		final Activity activity = getBaseActivity();
		if (activity != null && !activity.isFinishing()) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Resend stays disabled and the alternate-number button hidden until the
					// countdown ends.
					resendOtpButton.setEnabled(false);
					altNumberButton.setVisibility(View.GONE);
					// Any running countdown is cancelled before a new one starts, so two timers
					// never write to the same label.
					if (resendTimer != null) {
						resendTimer.cancel();
						startResendTimer();
					} else
						startResendTimer();
				}
			});
		}
	}

	public void startResendTimer() {
		final BaseActivity baseActivity = getBaseActivity();
		if (baseActivity != null && !baseActivity.isFinishing() && isAdded()) {
			timerView.setVisibility(View.VISIBLE);
			// Counts down 45 seconds in one-second steps. The label shows whole seconds by integer
			// division, so 44999 ms left displays 44.
			resendTimer = new CountDownTimer(45000, 1000) {
				@Override
				public void onTick(long l) {
					// Ticks can arrive after the fragment is detached, so the label is updated
					// only while attached and while the activity is alive.
					if (baseActivity != null && !baseActivity.isFinishing() && isAdded()) {
						timerView.setText(getString(R.string.str_resend_in) + (l / 1000));
					}
				}

				@Override
				public void onFinish() {
					// When the countdown ends, the alternate-number button reappears and
					// onSendFailed re-enables resend.
					timerView.setVisibility(View.GONE);
					altNumberButton.setVisibility(View.VISIBLE);
					onSendFailed();
				}
			}.start();
		}
	}

	@Override
	public void setAutoRead(boolean shouldAutoRead) {
		final BaseActivity baseActivity = getBaseActivity();
		if (baseActivity != null && !baseActivity.isFinishing()) {
			baseActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The enabled state here depends only on BooleanFlags.trueValue, the same rule
					// onVerifyFailed applies.
					if(BooleanFlags.trueValue)
					{
						otpInput.setEnabled(false);

					}
					else {
						otpInput.setEnabled(true);

					}
				}
			});
			DelayedViewEnabler.enableViewAfterDelay(otpInput, baseActivity);
		}
	}

	public void registerSmsReceiver() {
		smsReceiver = new SmsBroadcastReceiver();
		// registerForActivityResult is allowed only before the fragment is started, which is why
		// this runs from onCreate.
		ActivityResultLauncher<Intent> launcher = registerForActivityResult(
				new ActivityResultContracts.StartActivityForResult(),
				this::onConsentResult
		);
		smsReceiver.smsBroadcastReceiverListener =
				new SmsBroadcastReceiver.SmsRetrievedListener() {
					@Override
					public void onSmsRetrieved(Intent intent) {
						// Got an SMS message
						otpLogger.info("onSMSSuccess " + intent.getAction());
						Bundle extras = intent.getExtras();
						// With a consent intent, the consent screen is shown and its result
						// reaches onConsentResult; otherwise the message text is read directly
						// from the broadcast.
						Intent smsRetrieverIntent = extras.getParcelable("com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT");

						if(smsRetrieverIntent != null)
						{
							launcher.launch(smsRetrieverIntent);
						}
						else {
							String message = (String) extras.get("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
							String otpFromSms = CommonUtils.extractFourDigits(message);
							fillOtp(otpFromSms);
						}
					}
				};
		// Passing the sender permission means only broadcasters holding it can deliver to this
		// receiver.
		getBaseActivity().registerReceiver(smsReceiver, new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"),
				"com.google.android.gms.auth.api.phone.permission.SEND", null);
	}

	public void unregisterSmsReceiver() {
		// Unregistering a receiver that is not registered throws; catching every exception lets
		// onDestroy still reach super.onDestroy.
		try {
			getBaseActivity().unregisterReceiver(smsReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		callback = (NavigationListener) context;
	}

	@Override
	public void onClick(View v) {
		if (v == proceedButton) {
			verifyLocationAndSubmit();
		} else if (v == resendOtpButton) {
			otpInput.getText().clear();
			// Resend clears the field and sends an OTP only if the embedded capture fragment says
			// it can proceed; otherwise it shows the capture alert. If the container holds no
			// ImageCaptureFragment, nothing is sent.
			Fragment imageCaptureFragment = childFragmentManager.findFragmentById(R.id.llLivePhotoContainer);
			if(imageCaptureFragment instanceof ImageCaptureFragment){
				if(((ImageCaptureFragment) imageCaptureFragment).proceed())
					presenter.sendOtp(SmartUser.getInstance().getLoginMsisdnNumber(), true);
				else
					showAlert(getString(R.string.alert_title), getString(R.string.str_capture_dialog));

			}

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppSetup appSetup = new AppSetup(getBaseActivity().getBaseContext());
		appSetup.init();
		registerSmsReceiver();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		// rootView is stored before bindViews because bindViews reads the field rather than a
		// parameter. The presenter is attached before the views are bound so that later callbacks
		// have a target.
		rootView = inflater.inflate(R.layout.vil_agent_declaration_voda_fn, container, false);
		presenter = new OtpPresenterImpl<>();
		presenter.attachView(this);
		bindViews();
		return rootView;
	}

	@Override
	public void onDestroy() {
		unregisterSmsReceiver();
		super.onDestroy();
	}

	@Override
	public void onSendFailed() {
		final Activity activity = getBaseActivity();
		if (activity != null && !activity.isFinishing()) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					resendOtpButton.setEnabled(true);
				}
			});

		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onVerifyFailed() {
		if(BooleanFlags.trueValue)
		{
			otpInput.setEnabled(false);

		}
		else {
			otpInput.setEnabled(true);
		}
	}

	public static AgentDeclarationOtpFragment newInstance() {
		return new AgentDeclarationOtpFragment();
	}

	@Override
	public void onInitialize() {
	}
}
