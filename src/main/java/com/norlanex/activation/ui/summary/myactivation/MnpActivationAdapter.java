/*
 * Lists MNP activation transactions, and each row can expand into a form for resubmitting a UPC
 * number, UPC date and UPC expiry. Binding fills the summary views and wires the row buttons. Show
 * either toggles the form or, in read-only mode, asks the listener to retry. Resubmit validates
 * the dates and fields before passing them to the listener. The scan button stores the row so the
 * host can later push values into it through updateSelectedItem. The holder runs the date and time
 * pickers and checks the expiry against the user's circle limit (30 days for the JK circle, 4
 * otherwise). A substring filter narrows the shown list.
 */
package com.norlanex.activation.ui.summary.myactivation;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.norlanex.activation.R;
import com.norlanex.activation.listener.MyActivationsListener;
import com.norlanex.activation.model.MyActivationsModel;
import com.norlanex.activation.ui.common.mobileconnection.mnp.MyTimePickerDialog;
import com.norlanex.activation.voda.ui.nonEkyc.mobileConnection.mnp.TimePicker;
import com.norlanex.core.listener.ConfirmListener;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.CircleManager;
import com.norlanex.core.utils.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MnpActivationAdapter extends RecyclerView.Adapter<MnpActivationAdapter.MnpActivationViewHolder> implements Filterable {
    /**
     * Sentinel for "no row selected", matching the initial value of selectedPosition.
     */
    int noSelection = -1;
    private List<MyActivationsModel.Transaction> transactions;
    private List<MyActivationsModel.Transaction> visibleTransactions;
    private SimpleDateFormat dateFormat;
    private Context context;
    private MyActivationsListener actionListener;
    private boolean readOnly;
    private int selectedPosition = -1;
    /**
     * Holds a view reference, not a position, so updateSelectedItem writes straight into that
     * row's inputs; it is cleared after each update.
     */
    private MnpActivationViewHolder selectedHolder = null;
    /**
     * Called after every edit of a row's UPC number, together with that row's resubmit button.
     */
    private UpcTextChangeListener textChangeListener;
    public MnpActivationAdapter(List<MyActivationsModel.Transaction> labels, Context context, MyActivationsListener listener, boolean readOnly, UpcTextChangeListener textChangeListener) {
        this.transactions = labels;
        this.visibleTransactions = labels;
        this.dateFormat = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
        this.context = context;
        this.actionListener = listener;
        this.readOnly = readOnly;
        this.textChangeListener = textChangeListener;
    }

    // Remembers the row whose UPC fields will be filled by updateSelectedItem
    private void selectItem(MnpActivationViewHolder mnpActivationViewHolder, int position, View view) {
        // The holder and position are stored before the listener's onCancel is called, so whatever
        // the host does next can rely on the selection being set.
        selectedHolder = mnpActivationViewHolder;
        selectedPosition = position;
        actionListener.onCancel();
    }


    @Override
    public void onBindViewHolder(MnpActivationViewHolder holder, int position) {
        MyActivationsModel.Transaction transaction = visibleTransactions.get(position);
        // Runs first on every bind. An expanded row has its three UPC inputs cleared each time it
        // is rebound, so notifyItemChanged on an open row wipes anything typed.
        holder.bindExpandedState(transaction);
        if (transaction != null) {

            if (transaction.getCustomerNumber() != null)
                holder.mobileNumberView.setText(transaction.getCustomerNumber());
            else holder.mobileNumberView.setText("--");

            if (transaction.getActivationStatus() != null)
                if (transaction.getActivationStatus().equalsIgnoreCase("Negatively Televerified"))
                    holder.statusView.setText("Negatively TV");
                else
                    holder.statusView.setText(transaction.getActivationStatus().equalsIgnoreCase("TCAccepted") ? "Number Activated" : transaction.getActivationStatus());
            else holder.statusView.setText("--");
            if (transaction.getSubmissionDateTime() != null) {
                Date date = new Date(transaction.getSubmissionDateTime());
                holder.dateTimeView.setText(dateFormat.format(date));
            } else holder.dateTimeView.setText("--");
            if (transaction.getFrcAmount() != null)
                holder.frcAmountView.setText(transaction.getFrcAmount());
            else holder.frcAmountView.setText("--");
            if (transaction.getConnectionType() != null)
                holder.numberTypeView.setText(transaction.getConnectionType());
            else holder.numberTypeView.setText("--");
            // Shown as "<n> attempts left", for example "2 attempts left".
            if (transaction.getAttemptLeft() != null)
                holder.attemptsView.setText(transaction.getAttemptLeft() + " attempts left");
            else holder.attemptsView.setText("--");
            // Unlike the plain activation list, only an activation status of "Failed" (ignoring
            // case) overrides the FRC status, and no colours are set here.
            if (transaction.getActivationStatus() != null && transaction.getActivationStatus().equalsIgnoreCase("Failed"))
                holder.frcStatusView.setText("Failed");
            else {
                if (transaction.getFrcStatus() != null) {
                    holder.frcStatusView.setText(transaction.getFrcStatus());

                } else holder.frcStatusView.setText("--");
            }

            // A non-null reason is enough to show the block, even if it is empty.
            if (transaction.getRejectionReason() != null) {
                holder.rejectionLayout.setVisibility(View.VISIBLE);
                holder.rejectionReasonView.setText("Rejection Reason:" + transaction.getRejectionReason());
            } else {
                holder.rejectionLayout.setVisibility(View.GONE);
            }
        } else {
            holder.mobileNumberView.setText("--");
            holder.statusView.setText("--");
            holder.dateTimeView.setText("--");
            holder.frcAmountView.setText("--");
            holder.numberTypeView.setText("--");
            holder.frcStatusView.setText("--");
        }


        // Limits the UPC number to 8 characters. setFilters replaces any filters already on the
        // field, so doing this on every bind does not stack them.
        holder.upcNumberInput.setFilters(
                new InputFilter[]{
                        new InputFilter.LengthFilter(8)});

        holder.showMnpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In read-only mode the row never expands and the button only forwards a retry.
                // Otherwise the expanded flag on the model is flipped and the row is rebound,
                // which shows or hides the form through bindExpandedState.
                if (readOnly)
                    actionListener.onRetry();
                else {
                    boolean expanded = transaction.isExpanded();
                    transaction.setExpanded(!expanded);
                    // The position is the one captured when this row was bound.
                    notifyItemChanged(position);

                }
            }
        });

        holder.resubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validateExpiryDate shows its own alert on failure. A UPC starting with "c" or
                // "C" is refused next, and only then are all three fields checked.
                if(holder.validateExpiryDate()) {
                    if (holder.upcNumberInput.getText().toString().toLowerCase().startsWith("c")) {
                        holder.showAlert(context.getResources().getString(R.string.alert), context.getResources().getString(R.string.msg_corporate_not_allow));
                    } else if (CommonUtils.isValidString(holder.upcNumberInput.getText().toString())
                            && CommonUtils.isValidString(holder.upcDateInput.getText().toString())
                            && CommonUtils.isValidString(holder.upcExpiryInput.getText().toString())) {
                        // On success the listener gets the transaction, its bound position and the
                        // raw input strings, and the form collapses through a rebind.
                        actionListener.onTransactionSelected(transaction, position,
                                holder.upcNumberInput.getText().toString(),
                                holder.upcDateInput.getText().toString(),
                                holder.upcExpiryInput.getText().toString());
                        transaction.setExpanded(false);
                        notifyItemChanged(position);
                    } else {
                        // No notifyItemChanged here, so the row is not rebound and the values
                        // already typed survive while the alert is shown.
                        transaction.setExpanded(true);
                        holder.showAlert(context.getResources().getString(R.string.alert), context.getResources().getString(R.string.validation_mnp));
                    }
                }
            }
        });


        // Replaces the holder's own click listener set in the constructor, whose onClick does not
        // handle this button.
        holder.imageScanButton.setOnClickListener(view -> {
            selectItem(holder, position, view);
        });


    }

    @Override
    public MnpActivationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_mnp_activation_list_item, parent, false);
        return new MnpActivationViewHolder(view);
    }

    /**
     * Writes the values only when a row is still selected, then always clears the selection. A
     * second call without a new scan selection changes nothing.
     */
    public void updateSelectedItem(String upc, String number, String upcExpiry, String upcDate) {
        if (selectedHolder != null) {
            if (selectedPosition != noSelection) {
                selectedHolder.upcNumberInput.setText(upc);
                selectedHolder.upcExpiryInput.setText(upcExpiry);
                selectedHolder.upcDateInput.setText(upcDate);
            }
        }
        selectedPosition = noSelection;
        selectedHolder = null;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                List<MyActivationsModel.Transaction> result;
                // Same matching as the plain activation list. Here there is no null-entry check,
                // so every element is dereferenced.
                if (charSequence.toString().isEmpty()) {
                    result = transactions;
                } else {
                    List<MyActivationsModel.Transaction> filteredList = new ArrayList<>();
                    for (MyActivationsModel.Transaction data : transactions) {
                        if (CommonUtils.isValidString(data.getFrcAmount())) {
                            if ((data.getCustomerNumber() != null && data.getCustomerNumber().contains(charSequence.toString()))
                                    || data.getFrcAmount().contains(charSequence.toString()))
                                filteredList.add(data);
                        } else {
                            if (data.getCustomerNumber() != null && data.getCustomerNumber().contains(charSequence.toString()))
                                filteredList.add(data);

                        }
                    }
                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the shown list on the UI thread and redraws every row.
                visibleTransactions = (ArrayList<MyActivationsModel.Transaction>) filterResults.values;
                notifyDataSetChanged();
            }
        };
        return filter;
    }

    @Override
    public int getItemCount() {
        // No null guard, so the list passed to the constructor must not be null.
        return visibleTransactions.size();
    }

    protected interface UpcTextChangeListener {
        void onUpcNumberChanged(Editable upcNumber, Button resubmitButton);
    }

    public class MnpActivationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public Button showMnpButton, resubmitButton;
        public TextView mobileNumberView;
        public TextView statusView;
        public TextView dateTimeView;
        public TextView frcAmountView;
        public TextView numberTypeView;
        public TextView frcStatusView;
        public TextView rejectionReasonView;
        public TextView attemptsView;
        public LinearLayout rejectionLayout;
        public LinearLayout mnpLayout;
        public TextInputEditText upcNumberInput;
        public TextInputEditText upcDateInput;
        public TextInputEditText upcExpiryInput;
        private ImageButton upcCalendarButton;
        private ImageButton upcValidityCalendarButton;
        private ImageButton imageScanButton;
        private String upcDate;
        private int hourOfDay;
        private int minuteOfHour;
        private int secondOfMinute;
        private String expiryDate;
        private int year;
        private int month;
        private int dayOfMonth;
        private String expiryDateTime;
        private String upcDateTime;
        private boolean upcDateSelected = false;

        public MnpActivationViewHolder(View itemView) {
            super(itemView);
            showMnpButton = itemView.findViewById(R.id.btnShowMnp);
            resubmitButton = itemView.findViewById(R.id.btn_resubmit_mnp_request);
            mobileNumberView = itemView.findViewById(R.id.tv_mobile_no);
            statusView = itemView.findViewById(R.id.tv_status);
            dateTimeView = itemView.findViewById(R.id.tv_date_time);
            frcAmountView = itemView.findViewById(R.id.tv_frc_amount);
            numberTypeView = itemView.findViewById(R.id.tv_number_type);
            frcStatusView = itemView.findViewById(R.id.tv_frc_status);
            rejectionReasonView = itemView.findViewById(R.id.tv_rejection_reason);
            attemptsView = itemView.findViewById(R.id.tv_Attempts);
            rejectionLayout = itemView.findViewById(R.id.llRejectionReason);
            mnpLayout = itemView.findViewById(R.id.llMnp);
            upcNumberInput = itemView.findViewById(R.id.etMNPUpc);
            upcDateInput = itemView.findViewById(R.id.etUpcDate);
            upcExpiryInput = itemView.findViewById(R.id.etUpcExpDate);
            upcCalendarButton = itemView.findViewById(R.id.ibUpcCalender);
            upcValidityCalendarButton = itemView.findViewById(R.id.ibUpcValidityCalender);
            imageScanButton = itemView.findViewById(R.id.ibImageScan);


            upcCalendarButton.setOnClickListener(this);
            upcValidityCalendarButton.setOnClickListener(this);
            imageScanButton.setOnClickListener(this);

            // Only afterTextChanged forwards anything. It passes the live Editable and this row's
            // resubmit button on each keystroke, and also when bindExpandedState clears the field.
            upcNumberInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    textChangeListener.onUpcNumberChanged(editable, resubmitButton);
                }
            });


        }

        /**
         * Reads the model's expanded flag, so the form's visibility follows the transaction rather
         * than the recycled holder.
         */
        private void bindExpandedState(MyActivationsModel.Transaction transaction) {
            boolean visible = transaction.isExpanded();
            mnpLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (visible) {
                upcDateInput.getText().clear();
                upcExpiryInput.getText().clear();
                upcNumberInput.getText().clear();
             }
        }

        // Checks that the UPC expiry lies after the UPC date and within the circle's allowed number of days
        private boolean validateExpiryDate()
        {
            // Must match the text the pickers write: day/month/year, a 12-hour time with seconds,
            // then AM or PM. Any text that does not parse, including an empty field, fails with
            // the generic MNP validation alert.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
            Date expiryDateValue = null;
            Date upcDateValue = null;
            int remainingDays;
            String upcDateString = upcDateInput.getText().toString();
            String expiryDateString = upcExpiryInput.getText().toString();
            try {
                upcDateValue = sdf.parse(upcDateString);
                expiryDateValue = sdf.parse(expiryDateString);

            }catch (ParseException e){
                e.printStackTrace();
                showAlert(context.getString(R.string.alert_title),
                        context.getString(R.string.validation_mnp));
                return false;
            }
            try{
                long diff = expiryDateValue.getTime() - upcDateValue.getTime();
                // Whole days, truncated: an expiry 4 days 23 hours after the UPC date gives 4, so
                // it passes the non-JK limit of 4 days, while 5 days gives 5 and fails.
                remainingDays = (int) (diff / (1000 * 60 * 60 * 24));
                // Rejects identical strings, an expiry earlier than the UPC date, and a negative
                // day count, all with the same expiry-time alert.
                if(upcDateString.equalsIgnoreCase(expiryDateString)  || upcDateValue.getTime()>expiryDateValue.getTime() || remainingDays<0)
                {
                    showAlert(context.getString(R.string.alert_title),
                            context.getString(R.string.upc_expiry_time));
                    return false;
                }else if(CircleManager.getInstance().isJkCircle(SmartUser.getInstance().getUserCircle()))
                {
                    // The JK circle allows up to 30 whole days. Every other circle allows up to 4.
                    if(remainingDays>30)
                    {
                        showAlert(context.getString(R.string.alert_title),
                                context.getString(R.string.dear_customer_upc_expiry_date_JK_circle));
                        return false;
                    }
                }
                else if(remainingDays>4)
                {
                    showAlert(context.getString(R.string.alert_title),
                            context.getString(R.string.dear_customer_upc_expiry_date_other_circle));
                    return false;
                }
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            return true;
        }

        /**
         * Disables the field after setting it, so the date fields can only be changed through the
         * picker buttons.
         */
        private void setFixedText(final TextInputEditText input, String text) {
            input.setText(text);
            input.setEnabled(false);
            input.clearFocus();
        }

        private void showDatePicker(final TextInputEditText input, boolean upc) {
            Calendar calendar = Calendar.getInstance();
            // Seeds the dialog with the current time. The hour, minute and second fields are
            // passed to MyTimePickerDialog below; the callback's parameters shadow these fields.
            hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
            minuteOfHour = calendar.get(Calendar.MINUTE);
            secondOfMinute = calendar.get(Calendar.SECOND);
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            dayOfMonth = calendar.get(Calendar.DATE);
            final SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");

            MyTimePickerDialog timePickerDialog = new MyTimePickerDialog(context, upc, new MyTimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker picker, int hourOfDay, int minute, int second, String amPm, int year, int month, int dayOfMonth, boolean is24Hour) {
                    if (!is24Hour) {
                        // Converts a 24-hour picker value to 12-hour text: 15 becomes 03 PM, 12
                        // stays 12 PM, and 9 becomes 09 AM.
                        if (hourOfDay >= 12) {
                            amPm = "PM";
                            if (hourOfDay > 12) {
                                hourOfDay -= 12;
                            }
                        } else {
                            amPm = "AM";
                        }
                    }
                    if (upc) {
                        // The month is incremented because the callback's month is treated as
                        // zero-based, as in Calendar. Day and month are not zero-padded: day 5
                        // with month index 2 gives "5/3/" followed by the year. The dd/MM patterns
                        // still parse this.
                        upcDate = dayOfMonth + "/" + (month + 1) + "/" + year;
                        upcDateTime = dayOfMonth + "/" + (month + 1) + "/" + year + " "
                                + String.format("%02d", hourOfDay) + ":"
                                + String.format("%02d", minute) + ":"
                                + String.format("%02d", second) + " " + amPm.toUpperCase();
                        setFixedText(input, upcDateTime);

                        String timeText = String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute) + ":"
                                + String.format("%02d", second) + " " + amPm.toUpperCase();
                        try {
                            // Parsing the date alone puts the calendar at midnight of the UPC day.
                            // If parsing fails, it keeps the time read when the dialog opened.
                            calendar.setTime(df.parse(upcDate));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Expiry is prefilled with the UPC date plus the circle's validity period
                        if (CircleManager.getInstance().isJkCircle(SmartUser.getInstance().getUserCircle()))
                            calendar.add(Calendar.DAY_OF_MONTH, 30);
                        else
                            calendar.add(Calendar.DAY_OF_MONTH, 4);
                        // The expiry is the shifted day plus the UPC's own time of day. With the
                        // 4-day limit this lands exactly 4 whole days after the UPC date, which
                        // passes validateExpiryDate.
                        String expiryText = df.format(calendar.getTime()) + " " + timeText;
                        upcExpiryInput.setText(expiryText);
                        // The expiry field is disabled directly, without clearing focus as
                        // setFixedText does. A later expiry pick still overwrites it through
                        // setFixedText.
                        upcExpiryInput.setEnabled(false);
                    } else {
                        expiryDate = dayOfMonth + "/" + (month + 1) + "/" + year;
                        expiryDateTime = dayOfMonth + "/" + (month + 1) + "/" + year + " "
                                + String.format("%02d", hourOfDay) + ":"
                                + String.format("%02d", minute) + ":"
                                + String.format("%02d", second) + " " + amPm.toUpperCase();
                        setFixedText(input, expiryDateTime);
                    }

                }
            }, hourOfDay, minuteOfHour, secondOfMinute, false);
            timePickerDialog.show();
        }

        @Override
        public void onClick(View view) {
            // The upcDateSelected flag records which picker was opened last. The first picker
            // fills both the UPC date and a derived expiry; the second sets only the expiry.
            if (view == upcCalendarButton) {
                upcDateSelected = true;
                showDatePicker(upcDateInput, true);
            } else if (view == upcValidityCalendarButton) {
                upcDateSelected = false;
                showDatePicker(upcExpiryInput, false);
            }
        }

        private void showAlert(String title, String msg) {
            // Both callbacks are empty, so the dialog only informs and dismissing it changes
            // nothing.
            CommonUtils.showPositiveDialog(context, title, msg, new ConfirmListener() {
                @Override
                public void onConfirm() {

                }

                @Override
                public void onCancel() {

                }
            });
        }
    }
}
