/*
 * Loads one day's transactions for a selected msisdn, either from a cached JSON file or from one
 * of two remote calls, and turns the stored result into display lists. fetchTransactions compares
 * a stored call counter with a server-supplied limit and picks between the network and the cache.
 * checkSync reads the cache only when the file exists and its sync flag is false; otherwise it
 * falls back to the network. A successful non-empty network response is written to the cache,
 * clears the flag, bumps the counter, lands in allTransactions and is signalled through
 * view.setDataLoaded(true). After that signal, callers pull lists with loadFilteredRecharges,
 * loadRechargesByType or getWrrTransactions, all of which read allTransactions.
 */
package com.norlanex.smartret.ui.home.vtopup.transaction;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.norlanex.core.base.BaseActivity;
import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.dbhelper.sqlite.SmartDbManager;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.core.utils.ErrorMessageResolver;
import com.norlanex.core.utils.FileUtils;
import com.norlanex.smartret.common.AppConstants;
import com.norlanex.smartret.mfp.VodaServiceFactory;
import com.norlanex.smartret.model.AllTransactionModel;
import com.norlanex.smartret.model.CustomerRecharge;
import com.norlanex.smartret.model.WRRTransactions;
import com.norlanex.smartret.ui.home.vtopup.recharge.RechargeResult;
import com.norlanex.smartret.util.SyncFlagManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class AllTransactionFragment extends BaseFragment {
    static String inputParamsKey = "input_params";
    /**
     * Replaced by the load methods only when the model has rows; otherwise they leave it as it was
     * and return the list the previous call built, or null if none was built.
     */
    public List<CustomerRecharge> recharges;
    public List<WRRTransactions> wrrTransactions;
    /**
     * Set in onCreate by casting this, so the concrete fragment must implement TransactionView or
     * onCreate throws ClassCastException.
     */
    TransactionView view;
    String selectedTransType, selectedDate, selectedMsisdn, selectedServiceType, selectedStatus;
    SmartUser user;
    private Logger log = Logger.getLogger(getClass());
    /**
     * Last model accepted from the network or the cache; the three list builders read only this
     * field, so they return nothing new until a load has set it.
     */
    private AllTransactionModel allTransactions;

    /**
     * A row matches according to transType: App and AllMob types need the given status and source
     * type MOB, AllTransaction needs only the status, purchase keeps any service type except RC
     * and RCREV whatever the status, and every other type keeps only RC rows. For example,
     * transType "purchase" rejects an RCREV row and accepts a row whose service type is "X".
     */
    private boolean matchesFilter(String transType, String status, AllTransactionModel model, int i) {
        String sourceType = CommonUtils.valueOrDash(model.getRetToSubTrans().get(i).getSOURCETYPE());
        String serviceType = CommonUtils.valueOrDash(model.getRetToSubTrans().get(i).getSERVICETYPE());
        String transferStatus = CommonUtils.valueOrDash(model.getRetToSubTrans().get(i).getTRANSFERSTATUS());

        if (transType.equalsIgnoreCase("AppTransaction") || transType.equalsIgnoreCase("AllMobTransaction")) {
            if (transferStatus.equalsIgnoreCase(status)) {
                if (sourceType.equalsIgnoreCase("MOB")) {
                    return true;
                }
            }
        } else if (transType.equalsIgnoreCase("AllTransaction")) {
            return transferStatus.equalsIgnoreCase(status);
        } else if (transType.equalsIgnoreCase("purchase")) {
            if (!(serviceType.equalsIgnoreCase("RC")) && !(serviceType.equalsIgnoreCase("RCREV"))) {
                return true;
            }
        } else {
            if (serviceType.equalsIgnoreCase("RC")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Primary remote path, used for the Idea operator: sends date, msisdn, user type, device IMEI,
     * a fixed channel name and service type. The loader shown here is hidden inside each callback,
     * but only when the activity is still alive.
     */
    private void fetchAllTransactions(String selectedServiceType, String selectedMsisdn, String selectedDate) {
        showLoading();
        VodaServiceFactory.getInstance(getBaseActivity().getApplication()).getSecondaryService().getAllTransactions(selectedDate, selectedMsisdn, user.getUserType(), CommonUtils.getImei(getBaseActivity().getApplication()), "SMART_RET", selectedServiceType, new ApiCallback<AllTransactionModel>() {
            @Override
            public void onError(String error) {
                Activity activity = getBaseActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // View and toast updates must run on the main thread, so the callback posts its
                // work with runOnUiThread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        // Cleared on both the error and success paths that reach the UI thread.
                        user.setServiceCalled(false);
                        view.setDataLoaded(false);
                        showToast(error);
                    }
                });
            }

            @Override
            public void onSuccess(final AllTransactionModel result) {
                final BaseActivity activity = getBaseActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        user.setServiceCalled(false);
                        // On this path the response must also report success;
                        // fetchTransactionsByRet does not check this flag.
                        if (result != null && result.getSuccess()) {
                            if (result instanceof AllTransactionModel) {
                                AllTransactionModel model = (AllTransactionModel) result;
                                if (model.getRetToSubTrans() != null && model.getRetToSubTrans().size() > 0) {
                                    Gson gson = new Gson();
                                    // The sync flag is cleared only if the file write succeeds, so
                                    // a failed write makes the next check fetch again. Empty
                                    // results are never written, so an earlier cache survives
                                    // them. File and flag are keyed per date and msisdn.
                                    if (FileUtils.writeJsonFile(activity.getApplication(), AppConstants.ideaTransactionsKey + "_" + selectedDate + "_" + selectedMsisdn, gson.toJson(result))) {
                                        SyncFlagManager.getInstance().setFlag(activity.getPrefs(), AppConstants.ideaTransactionsKey + "_" + selectedDate + "_" + selectedMsisdn, false);
                                    }
                                    String serviceCount = CommonUtils.valueOrDash(model.getTimeInterval());
                                    // The server's maxTransHit is stored as the network/cache
                                    // threshold that fetchTransactions reads.
                                    getPrefs().putString("trans_service_max_count", serviceCount);
                                    // Each successful non-empty fetch adds one to the counter that
                                    // fetchTransactions compares with the stored maximum.
                                    int currenServiceCount = getPrefs().getInt("trans_service_count", 0);
                                    currenServiceCount = currenServiceCount + 1;
                                    getPrefs().putInt("trans_service_count", currenServiceCount);
                                    // False marks the rows as coming from the network, so the load
                                    // methods will insert MOB rows into the local database.
                                    user.setCacheDataAvailable(false);
                                    allTransactions = model;
                                    view.setDataLoaded(true);
                                } else {
                                    view.setDataLoaded(false);
                                }
                            }
                        } else {
                            view.setDataLoaded(false);
                            // A resolved message from the exception code is shown only when a
                            // result came back and the fragment is active; a null result gets the
                            // generic error.
                            if (result != null && isFragmentActive())
                                showToast(ErrorMessageResolver.getErrorMessage(result.getExceptionCode(), activity));
                            else showToast(AppConstants.errorLoadingData);
                        }
                    }
                });
            }
        });
    }

    /**
     * Secondary remote path, used for consolidated users and non-Idea operators; it sends only
     * msisdn and date. Code 7517 means no transactions for this ret number and can arrive either
     * as the error string or as the exception code of a successful response.
     */
    private void fetchTransactionsByRet(final String selectedDate, final String selectedMsisdn) {
        showLoading();
        VodaServiceFactory.getInstance(getBaseActivity().getApplication()).getSecondaryService().getVodaTransactions(selectedMsisdn, selectedDate, new ApiCallback<AllTransactionModel>() {
            @Override
            public void onError(String error) {
                final Activity activity = getBaseActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        user.setServiceCalled(false);
                        view.setDataLoaded(false);
                        // Only the exact string 7517 (ignoring case) gets the specific message;
                        // any other error text is shown as it is.
                        if (error.equalsIgnoreCase("7517")) {
                            showToast("Transaction is not available for this ret number");
                        } else showToast(error);
                    }
                });
            }

            @Override
            public void onSuccess(AllTransactionModel model) {
                BaseActivity activity = getBaseActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                final AllTransactionModel result = model;
                final BaseActivity destActivity = (BaseActivity) activity;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        user.setServiceCalled(false);
                        if (result != null) {
                            // A 7517 response is treated as no data and returns before anything is
                            // cached, so an existing cache file and flag are left unchanged.
                            if (result.getExceptionCode() != null && result.getExceptionCode().equalsIgnoreCase("7517")) {
                                showToast("Transaction is not available for this ret number -" + result.getExceptionCode());
                                view.setDataLoaded(false);
                                return;
                            }
                            if (result instanceof AllTransactionModel) {
                                AllTransactionModel model = (AllTransactionModel) result;
                                if (model.getRetToSubTrans() != null && model.getRetToSubTrans().size() > 0) {
                                    Gson gson = new Gson();
                                    // The ret cache file and its sync flag are keyed per date and
                                    // msisdn, so each selection has its own cache entry.
                                    if (FileUtils.writeJsonFile(destActivity.getApplication(), AppConstants.vodaTransactionsKey + "_" + selectedDate + "_" + selectedMsisdn, gson.toJson(result))) {
                                        SyncFlagManager.getInstance().setFlag(destActivity.getPrefs(), AppConstants.vodaTransactionsKey + "_" + selectedDate + "_" + selectedMsisdn, false);
                                    }
                                    String serviceCount = CommonUtils.valueOrDash(model.getTimeInterval());
                                    // Same threshold and counter bookkeeping as the primary path.
                                    getPrefs().putString("trans_service_max_count", serviceCount);
                                    int currenServiceCount = getPrefs().getInt("trans_service_count", 0);
                                    currenServiceCount = currenServiceCount + 1;
                                    getPrefs().putInt("trans_service_count", currenServiceCount);
                                    user.setCacheDataAvailable(false);
                                    allTransactions = model;
                                    view.setDataLoaded(true);
                                } else {
                                    view.setDataLoaded(false);
                                }
                            }
                        } else {
                            // A null result gets the generic error, and the loaded flag is reset.
                            view.setDataLoaded(false);
                            showToast(AppConstants.errorLoadingData);
                        }
                    }
                });
            }
        });
    }

    // Places each debit reversal directly before the transaction it reverses.
    private List<CustomerRecharge> mergeReversals(List<CustomerRecharge> recharges) {
        // A null or empty input is returned as it is.
        if (recharges == null || recharges.isEmpty()) return recharges;
        List<CustomerRecharge> daList = new ArrayList<>();
        Map<String, CustomerRecharge> reverseMap = new LinkedHashMap<>();
        Map<String, CustomerRecharge> successMap = new LinkedHashMap<>();
        List<CustomerRecharge> unmatchedList = new ArrayList<>();

        // A row counts as a reversal only if it has a valid reversal id and its service type
        // appears in the user's comma-separated debit list; every other row is keyed by its
        // transaction id.
        List<String> allowedTypes = CommonUtils.splitCommaList(user.getDebitValues());

        for (int i = 0; i < recharges.size(); i++) {
            CustomerRecharge cr = recharges.get(i);
            if (CommonUtils.isValidString(cr.getReversalId()) && allowedTypes.contains(cr.getServiceType())) {
                // LinkedHashMap keeps first-insertion order, but a repeated key replaces the
                // value, so of several rows sharing a transaction id or reversal id only the last
                // one survives.
                reverseMap.put(cr.getReversalId(), cr);
            } else {
                successMap.put(cr.getTrxID(), cr);
            }
        }

        // With no reversals the original list is returned untouched, including any rows the maps
        // would have collapsed.
        if (reverseMap.isEmpty()) return recharges;

        Set<String> reverseKeys = reverseMap.keySet();
        Iterator<String> iterator = successMap.keySet().iterator();
        // Matched pairs come out in transaction order, reversal first. Example: rows A(trx 1),
        // B(trx 2), R(reversal 1) give successMap {1:A, 2:B} and reverseMap {1:R}; key 1 adds R
        // then A, key 2 sends B to unmatched, so the result is [R, A, B].
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (reverseKeys.contains(key)) {
                CustomerRecharge reverseRecord = reverseMap.get(key);
                CustomerRecharge successRecord = successMap.get(key);
                daList.add(reverseRecord);
                daList.add(successRecord);
                // reverseKeys is a live view of reverseMap, so removing the matched key here
                // leaves only reversals with no matching transaction.
                reverseMap.remove(key);
            } else {
                unmatchedList.add(successMap.get(key));
            }
        }

        if (!reverseMap.isEmpty()) {
            Set<String> unmatchedReverseKeys = reverseMap.keySet();
            Iterator<String> iterator1 = unmatchedReverseKeys.iterator();
            while (iterator1.hasNext()) {
                String key = iterator1.next();
                // Reversals whose transaction is absent are appended after all the pairs.
                daList.add(reverseMap.get(key));
            }
        }

        // Unmatched transactions go last, so the final order is grouped by match state rather than
        // by time.
        daList.addAll(unmatchedList);

        return daList;
    }

    /**
     * Keeps a row when the lowercased chip text contains the row's lowercased status as a
     * substring. For example, chip "Success,Failed" keeps rows with status "SUCCESS" or "FAILED".
     * Unlike loadRechargesByType, this method copies the reversal id and runs mergeReversals.
     */
    protected List<CustomerRecharge> loadFilteredRecharges(String chipSelected, String selectedMsisdn) {
        String chipSelectedLower = chipSelected.toLowerCase();
        AllTransactionModel model = allTransactions;
        if (model != null && model.getRetToSubTrans() != null) {
            int size = model.getRetToSubTrans().size();
            if (size > 0) {
                recharges = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    CustomerRecharge recharge = null;
                    String transferStatus = CommonUtils.valueOrDash(model.getRetToSubTrans().get(i).getTRANSFERSTATUS());
                    String sourceType = CommonUtils.valueOrDash(model.getRetToSubTrans().get(i).getSOURCETYPE());
                    if (transferStatus != null && CommonUtils.isValidString(transferStatus) && chipSelectedLower.contains(transferStatus.toLowerCase())) {
                        recharge = new CustomerRecharge();
                        String receivermsisdn = CommonUtils.valueOrDash(model.getRetToSubTrans().get(i).getRECEIVERMSISDN());
                        String transferVal = CommonUtils.valueOrDash(model.getRetToSubTrans().get(i).getTRANSFERVALUE());
                        String transferId = CommonUtils.valueOrDash(model.getRetToSubTrans().get(i).getTRANSFERID());
                        String servicetype = CommonUtils.valueOrDash(model.getRetToSubTrans().get(i).getSERVICETYPE());
                        String timestamp = CommonUtils.valueOrDash(model.getRetToSubTrans().get(i).getTRANSFERDATETIME());
                        recharge.setCustomerMsisdn(receivermsisdn);
                        // The id is the row's index in the server list, not its position in the
                        // filtered list.
                        recharge.setId(i);
                        recharge.setRechargeAmount(transferVal);
                        recharge.setReversed("N");
                        recharge.setTrxID(transferId);
                        recharge.setUserType(user.getUserType());
                        recharge.setUserMsisdn(user.getLoginMsisdnNumber());
                        recharge.setStatus(CommonUtils.valueOrDash(model.getRetToSubTrans().get(i).getTRANSFERSTATUS()));
                        recharge.setServiceType(servicetype);
                        recharge.setTransType("AllTransaction");
                        recharge.setRechargeTime(timestamp);
                        recharge.setSourceType(sourceType);
                        recharge.setReversalId(model.getRetToSubTrans().get(i).getREVERSALID());
                        recharges.add(recharge);
                        if (sourceType.equalsIgnoreCase("MOB")) {
                            // Rows are inserted only when the model came from the network; cache
                            // loads set the flag to true and skip the insert.
                            if (!user.isCacheDataAvailable()) {
                                SmartDbManager.getInstance(getBaseActivity()).getHelper().getVtopupTransactionDao().insertTransaction(receivermsisdn, transferVal, transferId, transferStatus, user.getUserType(), user.getLoginMsisdnNumber(), "AllTransaction", servicetype, timestamp, "", selectedMsisdn);
                            }
                        }
                    }
                }
            }
        }
        // If the model had no rows, this merges the list left by the previous call.
        return mergeReversals(recharges);
    }

    /**
     * Note the argument order below: matchesFilter receives selectedTransType as its type and this
     * method's transType as the status to compare. No reversal id is copied and no merge is done
     * here.
     */
    protected List<CustomerRecharge> loadRechargesByType(String transType, String selectedTransType, String selectedMsisdn) {
        String transferVal;
        String transferId;
        String servicetype;
        String timestamp;
        int i;
        String transferStatus;
        String sourceType;
        AllTransactionModel model = allTransactions;
        if (model != null && model.getRetToSubTrans() != null) {
            int size = model.getRetToSubTrans().size();
            if (size > 0) {
                recharges = new ArrayList<>();
                for (i = 0; i < size; i++) {

                    // Passes allTransactions rather than the local copy; they are the same
                    // reference at this point.
                    if (matchesFilter(selectedTransType, transType, allTransactions, i)) {

                        CustomerRecharge recharge = new CustomerRecharge();
                        String receivermsisdn = CommonUtils.valueOrDash(model.getRetToSubTrans().get(i).getRECEIVERMSISDN());
                        transferVal = CommonUtils.valueOrDash(model.getRetToSubTrans().get(i).getTRANSFERVALUE());
                        transferId = CommonUtils.valueOrDash(model.getRetToSubTrans().get(i).getTRANSFERID());
                        servicetype = CommonUtils.valueOrDash(model.getRetToSubTrans().get(i).getSERVICETYPE());
                        timestamp = CommonUtils.valueOrDash(model.getRetToSubTrans().get(i).getTRANSFERDATETIME());
                        sourceType = CommonUtils.valueOrDash(model.getRetToSubTrans().get(i).getSOURCETYPE());
                        recharge.setCustomerMsisdn(receivermsisdn);
                        recharge.setId(i);
                        recharge.setRechargeAmount(transferVal);
                        recharge.setReversed("N");
                        recharge.setTrxID(transferId);
                        recharge.setUserType(user.getUserType());
                        recharge.setUserMsisdn(user.getLoginMsisdnNumber());
                        transferStatus = CommonUtils.valueOrDash(model.getRetToSubTrans().get(i).getTRANSFERSTATUS());
                        // For purchase rows the server status is replaced: "close" becomes SUCCESS
                        // and any other value, including a dash, becomes FAILED.
                        if (selectedTransType.equalsIgnoreCase("purchase")) {
                            if (transferStatus.equalsIgnoreCase("close")) {
                                transferStatus = "success".toUpperCase();
                            } else {
                                transferStatus = "FAILED".toUpperCase();
                            }
                        }
                        recharge.setStatus(transferStatus);
                        recharge.setServiceType(servicetype);
                        // The row keeps the selected type, while the database insert below always
                        // records "AllTransaction" together with the rewritten status.
                        recharge.setTransType(selectedTransType);
                        recharge.setRechargeTime(timestamp);
                        recharge.setSourceType(sourceType);
                        recharges.add(recharge);
                        if (sourceType.equalsIgnoreCase("MOB")) {
                            if (!user.isCacheDataAvailable()) {
                                SmartDbManager.getInstance(getBaseActivity()).getHelper().getVtopupTransactionDao().insertTransaction(receivermsisdn, transferVal, transferId, transferStatus, user.getUserType(), user.getLoginMsisdnNumber(), "AllTransaction", servicetype, timestamp, "", selectedMsisdn);
                            }
                        }
                    }

                }
            }
        }
        return recharges;
    }

    /**
     * Builds reversal rows whose status equals the argument (ignoring case) and whose service type
     * is RCREV. The list is replaced only when the model has rows.
     */
    List<WRRTransactions> getWrrTransactions(String status) {
        AllTransactionModel model = allTransactions;
        if (model != null && model.getRetToSubTrans() != null) {
            int size = model.getRetToSubTrans().size();
            if (size > 0) {
                wrrTransactions = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    WRRTransactions recharge = null;
                    String transferStatus = CommonUtils.valueOrDash(model.getRetToSubTrans().get(i).getTRANSFERSTATUS());
                    String servicetype = CommonUtils.valueOrDash(model.getRetToSubTrans().get(i).getSERVICETYPE());

                    if (transferStatus.equalsIgnoreCase(status) && servicetype.equalsIgnoreCase("rcrev")) {
                        recharge = new WRRTransactions();
                        String receivermsisdn = CommonUtils.valueOrDash(model.getRetToSubTrans().get(i).getRECEIVERMSISDN());

                        String transferVal = CommonUtils.valueOrDash(model.getRetToSubTrans().get(i).getTRANSFERVALUE());
                        // The sender value is divided by 100 and turned into a double string; for
                        // example, a value that parses to 2550.0 becomes "25.5".
                        String senderTransferVal = String.valueOf(CommonUtils.parseDoubleSafe(model.getRetToSubTrans().get(i).getSENDERTRANSFERVALUE()) / 100.0);
                        String transferId = CommonUtils.valueOrDash(model.getRetToSubTrans().get(i).getTRANSFERID());
                        String timestamp = CommonUtils.valueOrDash(model.getRetToSubTrans().get(i).getTRANSFERDATETIME());
                        recharge.setCustomerMsisdn(receivermsisdn);
                        recharge.setId(i);
                        recharge.setRechargeAmount(transferVal);
                        recharge.setReverseAmount(senderTransferVal);
                        recharge.setTrxID(transferId);
                        recharge.setUserType(user.getUserType());
                        recharge.setUserMsisdn(user.getLoginMsisdnNumber());
                        recharge.setStatus(CommonUtils.valueOrDash(model.getRetToSubTrans().get(i).getTRANSFERSTATUS()));
                        recharge.setRechargeTime(timestamp);
                        wrrTransactions.add(recharge);
                    }
                }
            }
        }
        return wrrTransactions;
    }

    /**
     * Consolidated users always use the ret cache and path; otherwise only the Idea operator uses
     * the primary one. The service type is dropped on the ret path.
     */
    public void checkSync(String selectedServiceType, String selectedMsisdn, String selectedOperator, String selectedDate) {
        if (user.isConsolated()) {
            checkSyncOther(selectedMsisdn, selectedDate);
        } else if (selectedOperator.equalsIgnoreCase("Idea"))
            checkSyncIdea(selectedServiceType, selectedMsisdn, selectedDate);
        else checkSyncOther(selectedMsisdn, selectedDate);
    }

    public void checkSyncIdea(final String selectedServiceType, final String selectedMsisdn, final String selectedDate) {
        // The flag defaults to true, so a date and msisdn pair never fetched before counts as
        // needing a sync.
        boolean isSyncNeeded = getPrefs().getBoolean(AppConstants.ideaTransactionsKey + "_" + selectedDate + "_" + selectedMsisdn, true);
        // The primary cache key holds the date and msisdn, so each selection has its own file.
        boolean ifJsonExist = FileUtils.jsonFileExists(getBaseActivity().getApplication(), AppConstants.ideaTransactionsKey + "_" + selectedDate + "_" + selectedMsisdn);
        log.info("checkSyncNeeded: All Transaction Data " + AppConstants.ideaTransactionsKey);

        // The cache is used only when the file exists and the flag was cleared after a successful
        // write.
        if (ifJsonExist && !isSyncNeeded) {
            log.info("checkSyncNeeded All Transaction Data: No Need to Sync with server");
            user.setServiceCalled(false);
            String jsonString = FileUtils.readJsonFile(getBaseActivity().getApplication(), AppConstants.ideaTransactionsKey + "_" + selectedDate + "_" + selectedMsisdn);
            log.info("checkSyncNeeded All Transaction Data : jsonString " + jsonString);
            final AllTransactionModel model = new Gson().fromJson(jsonString, AllTransactionModel.class);
            // A cached model that fails to parse or reports no success shows the error without
            // falling back to the network.
            if (model != null && model.getSuccess()) {
                allTransactions = model;
                user.setCacheDataAvailable(true);
                view.setDataLoaded(true);
            } else {
                user.setCacheDataAvailable(false);
                view.setDataLoaded(false);
                showToast(AppConstants.errorLoadingData);
            }
        } else {
            log.info("checkSyncNeeded All Transaction Data: Need to Sync with server");
            fetchAllTransactions(selectedServiceType, selectedMsisdn, selectedDate);
        }
    }

    public void checkSyncOther(String selectedMsisdn, String selectedDate) {
        // Same decision as checkSyncIdea, but for the ret cache keys.
        boolean isSyncNeeded = getPrefs().getBoolean(AppConstants.vodaTransactionsKey + "_" + selectedDate + "_" + selectedMsisdn, true);
        boolean ifJsonExist = FileUtils.jsonFileExists(getBaseActivity().getApplication(), AppConstants.vodaTransactionsKey + "_" + selectedDate + "_" + selectedMsisdn);
        log.info("checkSyncNeeded: All Transaction Data " + AppConstants.vodaTransactionsKey + "_" + selectedDate);

        if (ifJsonExist && !isSyncNeeded) {
            log.info("checkSyncNeeded All Transaction Data: No Need to Sync with server");
            user.setServiceCalled(false);
            String jsonString = FileUtils.readJsonFile(getBaseActivity().getApplication(), AppConstants.vodaTransactionsKey + "_" + selectedDate + "_" + selectedMsisdn);
            log.info("checkSyncNeeded All Transaction Data : jsonString " + jsonString);
            final AllTransactionModel model = new Gson().fromJson(jsonString, AllTransactionModel.class);
            // Unlike the Idea path, any non-null cached model is accepted here, whether or not it
            // reports success.
            if (model != null) {
                allTransactions = model;
                user.setCacheDataAvailable(true);
                view.setDataLoaded(true);
            } else {
                user.setCacheDataAvailable(false);
                view.setDataLoaded(false);
                showToast(AppConstants.errorLoadingData);
            }
        } else {
            log.info("checkSyncNeeded All Transaction Data: Need to Sync with server");
            // The msisdn and date are passed in the reverse order to match
            // fetchTransactionsByRet's signature.
            fetchTransactionsByRet(selectedDate, selectedMsisdn);
        }
    }

    public void fetchTransactions(String selectedServiceType, String selectedMsisdn, String selectedOperator, String selectedDate) {
        int serviceTransactionCount = getPrefs().getInt("trans_service_count", 0);
        // The limit defaults to 4 until a fetch stores the server value, and the test uses <=.
        // Counts 0 through 4 therefore go to the network, and after the fifth success the counter
        // reaches 5 and later calls take the cache path.
        if (serviceTransactionCount <= CommonUtils.parseIntOrZero(getPrefs().getString("trans_service_max_count", "4"))) {
            // Same routing as checkSync, but it skips the cache check and goes straight to the
            // network.
            if (user.isConsolated()) {
                fetchTransactionsByRet(selectedDate, selectedMsisdn);
            } else if (selectedOperator.equalsIgnoreCase("Idea")) {
                fetchAllTransactions(selectedServiceType, selectedMsisdn, selectedDate);
            } else {
                fetchTransactionsByRet(selectedDate, selectedMsisdn);
            }
        } else {
            checkSync(selectedServiceType, selectedMsisdn, selectedOperator, selectedDate);
        }
    }

    @Override
    protected void initViews7(View view) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The user object is shared, so its serviceCalled and cacheDataAvailable flags set here
        // are visible to other code that reads the same instance.
        user = SmartUser.getInstance();
        view = (TransactionView) this;
    }

    @Override
    public void onInitialize2() {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    interface TransactionListener {
        void onRechargeSelected(RechargeResult recharge, boolean success);
    }

    /**
     * setDataLoaded(true) means allTransactions is ready for the list builders; false follows
     * errors, empty results and unreadable cache.
     */
    public interface TransactionView {
        void setDataLoaded(boolean isLoaded);
    }


}
