/*
 * Collects a customer's personal details without eKYC: names, date of birth, gender, salutation
 * and care-of name. The form is prefilled from OCR data during setup or from a scanned Aadhaar QR,
 * and results are stored in the shared ActivationSession. initViews wires the widgets, fixes the
 * subscriber as an individual and prefills from OCR. The next button validates fields in a fixed
 * order, writes them into an EkycResponse kept in the session, and checks the birth date against a
 * 100-year limit and a minimum age. It then locks the form and asks the parent BaseClassActivation
 * to show the next fragment; the edit button unlocks the form and hides those fragments again.
 */
package com.norlanex.activation.ui.dkyc.fn.caf.personal;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.zxing.Result;
import com.norlanex.activation.R;
import com.norlanex.activation.model.AadhaarData;
import com.norlanex.activation.model.ActivationSession;
import com.norlanex.activation.ui.common.BaseClassActivation;
import com.norlanex.activation.ui.dkyc.in.datewidget.DateEditText;
import com.norlanex.common.view.util.QrScannerFragment;
import com.norlanex.common.view.util.ScanResultListener;
import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.listener.NavigationListener;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.core.utils.DateTimeUtils;
import com.norlanex.core.utils.DateUtils;
import com.norlanex.core.utils.InputSanitizer;
import com.norlanex.core.utils.SalutationHandler;
import com.norlanex.ekyc.hyperverge.HypervergeSession;
import com.norlanex.ekyc.hyperverge.model.OcrData;
import com.norlanex.ekyc.model.ekycAuth.EkycResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.log4j.Logger;

public class PersonalDetailsNonEkycFragment extends BaseFragment implements View.OnClickListener, ScanResultListener {


	TextInputEditText firstNameField, middleNameField, lastNameField, fatherHusbandNameField;
	RadioGroup subStatusGroup;
	RadioButton individualRadio;
	/**
	 * Shared singleton session, assigned in initViews; saveFormData, the salutation listener and
	 * onClick read and write it.
	 */
	private ActivationSession session;
	EkycResponse ekycResponse;
	/**
	 * The names, birth date and gender collected here are written onto this object, which is then
	 * set back on ekycResponse.
	 */
	private EkycResponse.Poi poi;
	private View rootView;
	DateEditText dobField;
	/**
	 * Start date for the date picker, reset to today each time the date button is tapped.
	 */
	private int pickerYear;
	private int pickerMonth;
	private int pickerDay;
	ImageButton nextButton,dobButton;
	private NavigationListener callbacks;
	private ImageView scanAadhaarButton, editPageButton;
	private RelativeLayout scanQrLayout;
	private Logger logger = Logger.getLogger(PersonalDetailsNonEkycFragment.class.getSimpleName());
	/**
	 * Set in initViews when the session's product type matches the netsetter string resource,
	 * ignoring case.
	 */
	private boolean isNetsetter = false;
	private TextView headingView,statusSubView;
	private ScrollView scrollView;
	private AutoCompleteTextView genderField, salutationField;

	public PersonalDetailsNonEkycFragment() {
		// Required empty public constructor
	}

	/**
	 * Runs only after every check in onClick passes. It disables the form and reveals the edit
	 * button, so the saved details stay as validated until edit is tapped. It then picks the
	 * parent's navigation by session flags: NBTM restores the outstation address fragment, the
	 * nation flag restores the previous fragment, and otherwise the FN fragment under this page's
	 * tag is restored.
	 */
	private void goToAddressFragment() {
		Fragment parent = getParentFragment();
		if (parent instanceof BaseClassActivation) {
			editPageButton.setVisibility(View.VISIBLE);
			disableFields();
			if(session.isNBTM())
				((BaseClassActivation)parent).restoreFnFragment("FragAddressFnOutstation");
			else if (session.isIndianNationSelectedForVoda())
				((BaseClassActivation)parent).restorePreviousFragment("FragmentPersonalNonEkycFN");
			else
				((BaseClassActivation)parent).restoreFnFragment("FragmentPersonalNonEkycFN");


		} else {
			// A parent of another type gets no navigation; only a log line is written.
			logger.info("Not instance of base class");
		}
	}

	/**
	 * Makes the form read-only, including the scan button and every sub-status radio child;
	 * enableFields undoes this for everything except the scan button.
	 */
	private void disableFields() {
		scanAadhaarButton.setEnabled(false);
		firstNameField.setEnabled(false);
		middleNameField.setEnabled(false);
		lastNameField.setEnabled(false);
		dobField.setEnabled(false);
		dobButton.setEnabled(false);
		fatherHusbandNameField.setEnabled(false);

		for (int i = 0; i < subStatusGroup.getChildCount(); i++) {
			subStatusGroup.getChildAt(i).setEnabled(false);
		}
		nextButton.setEnabled(false);


	}

	private void enableFields() {
		firstNameField.setEnabled(true);
		middleNameField.setEnabled(true);
		lastNameField.setEnabled(true);
		dobButton.setEnabled(true);
		fatherHusbandNameField.setEnabled(true);
		for (int i = 0; i < subStatusGroup.getChildCount(); i++) {
			subStatusGroup.getChildAt(i).setEnabled(true);
		}
		nextButton.setEnabled(true);
		dobField.setEnabled(true);
	}

	/**
	 * Asks the parent to hide the fragments under this page's tag; called right after the edit
	 * button re-enables the form.
	 */
	private void goBackToPersonal(){
		Fragment parent = getParentFragment();
		if (parent instanceof BaseClassActivation) {
			((BaseClassActivation)parent).hideFnFragments("FragmentPersonalNonEkycFN");
		} else {
			logger.info("Not instance of base class");
		}
	}

	/**
	 * Accepts a birth date later than the same calendar day minus one, 100 years ago, keeping the
	 * current time of day. Calendar is lenient, so on the 1st, day 0 rolls back to the previous
	 * month's last day, while on the 15th the cutoff is the 14th of this month a century back. A
	 * date exactly at the cutoff instant is rejected.
	 */
	private boolean isDobValid(Date birthDate) {

		int minYear = Calendar.getInstance().get(Calendar.YEAR);
		minYear = minYear - 100;

		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_MONTH, Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1);
		calendar.set(Calendar.MONTH, Calendar.getInstance().get(Calendar.MONTH));
		calendar.set(Calendar.YEAR, minYear);

		if (birthDate.after(calendar.getTime())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Skipped when the fragment is not active. The handler fills the gender and salutation fields
	 * from the given gender and the app config. A pick updates poi's gender or the session
	 * salutation, which onClick requires before anything else, and an empty pick raises an alert
	 * instead of being stored.
	 */
	private void setupSalutation(String gender) {
		if(!isFragmentActive())
			return;
		SalutationHandler salutationHandler = new SalutationHandler(gender, genderField, salutationField, session.getAppConfigData());
		salutationHandler.setListener(new SalutationHandler.SalutationListener() {
			@Override
			public void onGenderSelected(String gender, int genderId) {
				if (CommonUtils.isValidString(gender)) {
					PersonalDetailsNonEkycFragment.this.poi.setGender(gender);
					ekycResponse.setPoi(poi);
				} else {
					showAlert(getString(R.string.alert), getString(R.string.enter_valid_gender));
				}
			}

			@Override
			public void onSalutationSelected(String salutation, int salId) {
				if (CommonUtils.isValidString(salutation)) {
					session.setSalutation(salutation);
				}else{
					showAlert(getString(R.string.alert), getString(R.string.enter_valid_salutation));
				}
			}
		});
		salutationHandler.setup();
	}

	/**
	 * Copies the trimmed names, with special characters removed, and the raw date text into poi,
	 * then stores ekycResponse in the session; onClick saves the care-of name separately.
	 */
	private void saveFormData() {
		String firstName = firstNameField.getText().toString().trim();
		String middleName = middleNameField.getText().toString().trim();
		String lastName = lastNameField.getText().toString().trim();
		poi.setFirstName(InputSanitizer.removeSpecialChars(firstName));
		poi.setLastName(InputSanitizer.removeSpecialChars(lastName));
		poi.setMiddleName(InputSanitizer.removeSpecialChars(middleName));
		poi.setDob(dobField.getText().toString());
		ekycResponse.setPoi(poi);
		session.setEkycCustomerResponse(ekycResponse);
	}


	/**
	 * Prefills from the OCR result for the document front held by HypervergeSession. Only
	 * non-empty values are written, so other fields keep what they had. A birth date is used only
	 * if it looks like dd-mm-yyyy, yyyy or dd/mm/yyyy, and it is converted to
	 * DateUtils.slashDmyFormat. setupSalutation runs even with no OCR data, with an empty gender.
	 */
	private void prefillFromOcr() {
		OcrData ocrData = HypervergeSession.getInstance().getOcrPoaFront();
		String gender="";
		if (ocrData != null) {
			String careof = ocrData.getFatherOrHusband();
			gender = ocrData.getGender();
			String dob = ocrData.getDob();
			if (CommonUtils.isValidString(dob)) {
                if(isValidDateFormat(dob)){
					dobField.setText(DateUtils.INSTANCE.convertToRequiredFormat(dob,DateUtils.slashDmyFormat));
                }
			}
			if (CommonUtils.isValidString(careof)) {
				fatherHusbandNameField.setText(InputSanitizer.removeSpecialChars(careof));
			}
			if (CommonUtils.isValidString(ocrData.getFirstName())) {
				firstNameField.setText(InputSanitizer.removeSpecialChars(ocrData.getFirstName()));
			}
			if (CommonUtils.isValidString(ocrData.getMiddleName())) {
				middleNameField.setText(InputSanitizer.removeSpecialChars(ocrData.getMiddleName()));
			}
			if (CommonUtils.isValidString(ocrData.getLastName())) {
				lastNameField.setText(InputSanitizer.removeSpecialChars(ocrData.getLastName()));
			}
		}
		setupSalutation(gender);
	}

	/**
	 * Fills the form from the Aadhaar data in the session after a QR scan; a null record only
	 * shows a toast.
	 */
	private void prefillFromAadhaar() {
		AadhaarData aadhaarData = session.getAadhaarData();
		if (aadhaarData != null) {
			String name = aadhaarData.getName().trim();
			String careOf = aadhaarData.getCo();
			String gender = aadhaarData.getGender();
			String dob = aadhaarData.getDob();

			if (CommonUtils.isValidString(name)) {
				// The trimmed name is split on whitespace and mapped by word count, with
				// non-letters removed. "A B" gives first A and last B; "A B C" adds B as the
				// middle name; "A B C D" gives first A, middle B and last "C D". A name with no
				// space fills only the first name.
				if (name.contains(" ")) {
					String[] names = name.split("\\s+");

					if (names.length == 2) {
						names[0] = names[0].replaceAll("[^a-zA-Z ]", "").trim();
						names[1] = names[1].replaceAll("[^a-zA-Z ]", "").trim();
						firstNameField.setText(names[0]);
						lastNameField.setText(names[1]);
					} else if (names.length == 3) {
						names[0] = names[0].replaceAll("[^a-zA-Z ]", "").trim();
						names[1] = names[1].replaceAll("[^a-zA-Z ]", "").trim();
						names[2] = names[2].replaceAll("[^a-zA-Z ]", "").trim();
						firstNameField.setText(names[0]);
						middleNameField.setText(names[1]);
						lastNameField.setText(names[2]);
					} else if (names.length >= 4) {
						String fName = names[0].replaceAll("[^a-zA-Z ]", "").trim();
						String mName = names[1].replaceAll("[^a-zA-Z ]", "").trim();
						String lName = "";

						for (int i = 2; i < names.length; i++) {
							lName += names[i].replaceAll("[^a-zA-Z ]", "") + " ";
						}

						firstNameField.setText(fName);
						middleNameField.setText(mName);
						lastNameField.setText(lName.trim());
					}
				} else {
					String name1 = name.replaceAll("[^a-zA-Z ]", "").trim();
					firstNameField.setText(name1);
				}
			}


			if (CommonUtils.isValidString(dob)) {
				// Dashes become slashes, so a dashed date is written as dd/mm/yyyy.
				dob = dob.replaceAll("-", "/");
				// Anything not in two-two-four digit form, such as a year alone, leaves the field
				// as it was.
				if(dob.matches("\\d{2}/\\d{2}/\\d{4}")){
					dobField.setText(dob);
				}
			}

			if (CommonUtils.isValidString(careOf)) {
				// Relation prefixes such as S/O are removed, ignoring case, before non-letters are
				// stripped, so "S/O A.B" becomes "AB".
				careOf = careOf.replaceAll("(?i)(C/O|S/O|W/O|D/O|H/O)", "").trim();
				careOf = careOf.replaceAll("[^a-zA-Z ]", "").trim();
				fatherHusbandNameField.setText(careOf);
			}
			setupSalutation(gender);
		} else {
			showToast("Invalid QR Data. Please enter details manually");
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host activity must implement NavigationListener, or this cast throws
		// ClassCastException.
		callbacks = (NavigationListener) context;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.vil_layout_personal_caf_nonekyc_fn, container, false);
		CommonUtils.hideKeyboard(rootView, getContext());
		return rootView;

	}

	@Override
	protected void initViews(View view) {

		session = ActivationSession.getInstance();
		String productType=session.getProductType();
		if(CommonUtils.isValidString(productType) &&productType.equalsIgnoreCase(getResources().getString(R.string.netsetter)) ){
			isNetsetter=true;
		}
		firstNameField = (TextInputEditText) view.findViewById(R.id.tv_first_name);
		middleNameField = (TextInputEditText) view.findViewById(R.id.tv_middle_name);
		lastNameField = (TextInputEditText) view.findViewById(R.id.tv_last_name);
		headingView = view.findViewById(R.id.tvHeading);
		headingView.setText(getString(R.string.heading_personal_details));
		fatherHusbandNameField = (TextInputEditText) view.findViewById(R.id.tv_father_husband_name);
		dobField = (DateEditText) view.findViewById(R.id.et_dob);
		dobField.setEnabled(true);
		dobButton = (ImageButton) view.findViewById(R.id.bt_dob);
		dobButton.setOnClickListener(this);
		statusSubView = view.findViewById(R.id.tvStatusSub);
		subStatusGroup = (RadioGroup) view.findViewById(R.id.rgSubStatus);
		individualRadio = (RadioButton) view.findViewById(R.id.rbIndividual);
		scrollView = (ScrollView) view.findViewById(R.id.scrollView);

		// Each visit starts as a non-corporate, individual subscriber, and the radio listener
		// below keeps it that way.
		session.setCorporateFlag("N");
		session.setSubscriberStatus("Individual");
		individualRadio.setChecked(true);

		scanAadhaarButton = (ImageView) view.findViewById(R.id.imgScanAadhaarData);
		scanQrLayout = (RelativeLayout) view.findViewById(R.id.rlScanQr);
		scanAadhaarButton.setOnClickListener(this);

		// The QR scan area is shown only when Aadhaar is selected in the session.
		if (!session.isAadhaarSelected()) {
			scanQrLayout.setVisibility(View.GONE);
		}
		ekycResponse = session.getEkycCustomerResponse();
		ekycResponse = new EkycResponse();
		poi = ekycResponse.getPoi();
		firstNameField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		lastNameField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		middleNameField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		fatherHusbandNameField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		subStatusGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Choosing corporate is undone at once and an alert is shown. Re-checking
				// individual fires this listener again with the individual id, which does nothing.
				if (checkedId == R.id.rbCorporate) {
					individualRadio.setChecked(true);
					showAlert(getString(R.string.alert), getString(R.string.msg_corporate_not_allow));
				}
			}
		});
		editPageButton = (ImageView) view.findViewById(R.id.ivEditPage);
		editPageButton.setOnClickListener(this);
		nextButton = (ImageButton) view.findViewById(R.id.btnNext);
		nextButton.setOnClickListener(this);
		genderField = view.findViewById(R.id.tvSelectGender);
		salutationField = view.findViewById(R.id.tvSelectSalutation);
		prefillFromOcr();
		dobField.listen();
	}



	/**
	 * Handles four controls: next (validate and save), the date button (picker), scan (QR dialog)
	 * and edit (unlock and go back).
	 */
	@Override
	public void onClick(View view) {
		if (view == nextButton) {
			String fName = firstNameField.getText().toString().trim();
			String mName = middleNameField.getText().toString().trim();
			String lName = lastNameField.getText().toString().trim();

			// Checks run in order and stop at the first failure. The salutation, set only through
			// the salutation listener, is checked first, and the middle name is optional. A date
			// shorter than 10 characters cannot be a full dd/mm/yyyy, and the care-of name must
			// start with a letter.
			if (!CommonUtils.isValidString(session.getSalutation())) {
				showAlert(getString(R.string.alert), getString(R.string.enter_valid_gender));
			} else if (!CommonUtils.isValidString(fName)) {
				firstNameField.requestFocus();
				// A failed field is focused and cleared so the user retypes it.
				firstNameField.getText().clear();
				showToast(getResources().getString(R.string.enter_valid_first_name));
			} else if (!CommonUtils.isValidString(lName)) {
				lastNameField.requestFocus();
				lastNameField.getText().clear();
				showToast(getResources().getString(R.string.enter_valid_last_name));
			} else if (!CommonUtils.isValidString(dobField.getText().toString()) ||
					dobField.getText().toString().length() < 10) {
				showAlert(getString(R.string.alert), getString(R.string.enter_valid_dob));
				dobField.requestFocus();
				dobField.getText().clear();
				showToast(getResources().getString(R.string.enter_valid_dob));
			}
			else if (!fatherHusbandNameField.getText().toString().trim().matches("^[A-Za-z].*$")) {
				fatherHusbandNameField.requestFocus();
				fatherHusbandNameField.getText().clear();
				showToast(getString(R.string.enter_valid_father_name));
				scrollToBottom();
			} else {
				// Names and the care-of name are saved before the date checks, so they stay in the
				// session even if the date is then rejected.
				saveFormData();

				session.setCareOfName(InputSanitizer.removeSpecialChars(fatherHusbandNameField.getText().toString().trim()));

				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
				Date strDate = null;
				try {

					// Parsed with the same dd/MM/yyyy pattern the picker writes.
					strDate = sdf.parse(dobField.getText().toString());
					if (isDobValid(strDate)) {
						// CommonUtils.isMinimumAge judges age from the date text and a reference
						// time in milliseconds.
						Date dos = DateTimeUtils.getInstance().getCurrentDate();
						boolean validAge;
						//if dos is not null use it to check age otherwise fallback to system date
						if (dos != null) {
							validAge = CommonUtils.isMinimumAge(dobField.getText().toString(), dos.getTime());
						} else {
							validAge = CommonUtils.isMinimumAge(dobField.getText().toString(), System.currentTimeMillis());
						}

						if (validAge) {
							goToAddressFragment();
						} else {
							showAlert(getString(R.string.alert_title), getString(R.string.customer_age_less));

						}
					} else {
						showAlert(getString(R.string.alert_title), getString(R.string.enter_valid_dob));
						dobField.requestFocus();

					}
				} catch (ParseException e) {
					e.printStackTrace();
					showAlert(getString(R.string.alert_title), getString(R.string.enter_valid_dob));
					dobField.requestFocus();
				}

			}
		} else if (view == dobButton) {
			// The picker opens on today, but the bounds set below limit choices to between 100 and
			// 16 years ago.
			Calendar c = Calendar.getInstance();
			pickerYear = c.get(Calendar.YEAR);
			pickerMonth = c.get(Calendar.MONTH);
			pickerDay = c.get(Calendar.DAY_OF_MONTH);

			final DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view,
									  int year, int monthOfYear, int dayOfMonth) {
					Calendar calendar = Calendar.getInstance();
					// onDateSet months are zero-based like Calendar's, so they pass straight
					// through. The result is written as dd/MM/yyyy to match the parse in the
					// next-button branch.
					calendar.set(year, monthOfYear, dayOfMonth);
					SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
					String strDate = sdf.format(calendar.getTime());
					dobField.setText(strDate);
				}
			}, pickerYear, pickerMonth, pickerDay);
			Calendar maxDate = Calendar.getInstance();
			maxDate.add(Calendar.YEAR, -16);
			Calendar minCal = Calendar.getInstance();
			minCal.add(Calendar.YEAR, -100);
			minCal.add(Calendar.MONTH, 0);
			minCal.add(Calendar.DAY_OF_MONTH, 0);
			datePickerDialog.getDatePicker().setMinDate(minCal.getTimeInMillis());


			// With a non-zero document issued date in the session, that date becomes the latest
			// selectable day if it is earlier than the 16-years-ago bound. Otherwise, and when no
			// date is stored, the 16-years-ago bound is used.
			if(ActivationSession.getInstance().getDocumentIssuedDate()!=0){
				if(new Date(ActivationSession.getInstance().getDocumentIssuedDate()*1000).before(new Date(maxDate.getTimeInMillis()*1000))) {
					datePickerDialog.getDatePicker().setMaxDate(ActivationSession.getInstance().getDocumentIssuedDate());
				} else {
					datePickerDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
				}
			} else
			datePickerDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
			datePickerDialog.show();
		} else if (view == scanAadhaarButton) {
			// The scanner reports back through onScanResult of this target fragment, with request
			// code 1.
			QrScannerFragment dialog = new QrScannerFragment();
			dialog.setTargetFragment(this, 1);
			dialog.show(getFragmentManager().beginTransaction(), "QRDialog");
		} else if (view == editPageButton) {
			// The scan button stays disabled, since enableFields does not turn it back on.
			enableFields();
            goBackToPersonal();
		}
	}

	private boolean isValidDateFormat(String date) {
		// Accepts dd-mm-yyyy, a bare four-digit year or dd/mm/yyyy; only the shape is checked, not
		// whether the day or month exist.
		return date.matches("\\d{2}-\\d{2}-\\d{4}")||date.matches("\\d{4}")||date.matches("\\d{2}/\\d{2}/\\d{4}");
	}

	private void scrollToBottom() {
		// Posted to the view's message queue, so the scroll runs after the current work, such as
		// the field's focus change and clearing.
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				scrollView.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
	}

	@Override
	public void onInitialize() {

	}

	public static PersonalDetailsNonEkycFragment newInstance() {
		return new PersonalDetailsNonEkycFragment();
	}

	@Override
	public void onScanResult(Result rawResult) {
		prefillFromAadhaar();
	}

}
