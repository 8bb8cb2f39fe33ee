/*
 * Shows the FAQ screen in a fragment, either from a locally stored JSON file or from the server.
 * On onStart, loadFaq reads the "faq" preference flag; it parses the stored file only when that
 * file exists and the flag is false, and otherwise calls fetchFaqFromServer. A successful fetch
 * with entries is written back to the file, and on a successful write the "faq" sync status is set
 * to false before the list is shown. User id, circle and type are captured in onCreateView, so
 * they are set before onStart triggers a fetch. A custom group-click handler keeps at most one
 * question open at a time.
 */
package com.norlanex.common.view.ui.home.faq;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.norlanex.common.view.R;
import com.norlanex.common.view.common.ErrorMessages;
import com.norlanex.common.view.mfp.SupportAdapterProvider;
import com.norlanex.common.view.model.FaqModel;
import com.norlanex.common.view.util.SyncStatusManager;
import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.ActionBarIcon;
import com.norlanex.core.utils.ErrorMessageResolver;
import com.norlanex.core.utils.FileUtils;

import org.apache.log4j.Logger;

public class FaqFragment extends BaseFragment {
	private Logger faqLogger = Logger.getLogger(getClass());
	/**
	 * Position of the last group that was clicked, or -1 before any click. It is read only by the
	 * group-click handler.
	 */
	private int selectedGroup = -1;
	private String title;
	private boolean showBackIcon = false;
	ExpandableListView faqList;
	FaqAdapter adapter;
	private String userId;
	private String userCircle;
	private String userType;

	/**
	 * The preference defaults to true, so the server is used when the flag was never written, even
	 * if a cached file exists.
	 */
	private void loadFaq(){

		boolean needToSyc = getPrefs().getBoolean("faq", true);
		if(FileUtils.jsonFileExists(getBaseActivity().getApplication(), "faq") && !needToSyc){
			logger.info( "checkSyncNeeded: No Need to Sync with server");
			String jsonString = FileUtils.readJsonFile(getBaseActivity().getApplication(), "faq");
			logger.info( "checkSyncNeeded: jsonString "+ jsonString);
			FaqModel model = new Gson().fromJson(jsonString, FaqModel.class);
			showFaq( model);
		} else {
			logger.info( "checkSyncNeeded: Need to Sync with server");
			fetchFaqFromServer();
		}
	}

	/**
	 * A null model or a null list leads to the generic load-error toast and leaves faqList without
	 * a new adapter. An empty but non-null list still installs an adapter that shows no rows.
	 */
	private void showFaq(FaqModel faqModel){

		if(faqModel != null && faqModel.getFaq() != null) {
			adapter = new FaqAdapter(faqModel.getFaq());
			adapter.initialize((LayoutInflater) getBaseActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE), getBaseActivity());
			faqList.setAdapter(adapter);
		}else{
			showToast( ErrorMessages.dataLoadError);
		}
	}

	private void loadUserInfo(){
		SmartUser smartUser = SmartUser.getInstance();
		userId = smartUser.getUserId();
		userCircle = smartUser.getUserCircle();
		userType = smartUser.getUserType();
	}

	/**
	 * Puts only "title" into the arguments, so showBackIcon stays false unless a caller adds that
	 * key itself.
	 */
	public static FaqFragment newInstance(String title) {
		FaqFragment f = new FaqFragment();
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		f.setArguments(bundle);
		return f;
	}

	/**
	 * The loading indicator shown here is hidden in both callbacks, but only when the fragment
	 * still has an activity.
	 */
	private void fetchFaqFromServer()
	{
		showLoading();
		SupportAdapterProvider.getInstance(getBaseActivity().getApplication()).createAdapter().fetchFaq(userId, userCircle, userType, new ApiCallback<FaqModel>() {

			@Override
			public void onError(final String message) {
				// The callback may arrive after the fragment has left its activity, so the UI work
				// is skipped in that case; when there is an activity, the work is posted to its UI
				// thread.
				if(null!=getBaseActivity()) {
					getBaseActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							hideLoading();
							showToast(message);
						}
					});
				}
			}

			@Override
			public void onSuccess(final FaqModel faqModel) {
				if(null!=getBaseActivity()) {
					getBaseActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							hideLoading();
							// The cache and display path needs a non-null model, a true success
							// flag and at least one entry. A null model gives the generic error.
							// Any other failure, including a successful model with an empty list,
							// shows the message resolved from the model's exception code.
							if (faqModel != null && faqModel.getSuccess() && faqModel.getFaq() != null && faqModel.getFaq().size() > 0) {
								// The sync flag is cleared only when the file write reports
								// success, so a failed write leaves the next load still going to
								// the server.
								if(FileUtils.writeJsonFile(getBaseActivity().getApplication(), "faq", new Gson().toJson(faqModel))){
									SyncStatusManager.getInstance().updateSyncStatus(getPrefs(), "faq", false);
								}
								showFaq(faqModel);
							}else if(faqModel == null){
								showToast(ErrorMessages.dataLoadError);
							}else{
								showToast(ErrorMessageResolver.getErrorMessage(faqModel.getExceptionCode(), getBaseActivity() ));
							}
						}
					});
				}
			}
		});

	}

	@Override
	public void setupActionBar() {

		// The hamburger icon is the default; the back icon appears only when the arguments carried
		// showBackIcon as true.
		if(!showBackIcon) {
			getBaseActivity().setActionBarTitle(title,ActionBarIcon.HAMBURGER);
		} else {
			getBaseActivity().setActionBarTitle(title,ActionBarIcon.BACK);
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both values are optional, so the title stays null when it is missing and showBackIcon
		// keeps its default of false.
		if(getArguments() != null && getArguments().getString("title") != null){
			title = getArguments().getString("title");
		}
		if(getArguments() != null && getArguments().containsKey("showBackIcon")){
			showBackIcon = getArguments().getBoolean("showBackIcon");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_faq_list, container, false);
		faqList = (ExpandableListView) rootView.findViewById(R.id.elv_faq);
		// Listview Group click listener
		faqList.setGroupIndicator(null);
		// The handler toggles the group itself instead of relying on the list's default behaviour.
		faqList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
										int groupPosition, long id) {

				if (parent.isGroupExpanded(groupPosition)) {
					parent.collapseGroup(groupPosition);
				} else {
					parent.expandGroup(groupPosition);
				}

				faqList.setSelectedGroup(groupPosition);
				// keep only one group open at a time
				if(selectedGroup != -1){
					// This closes the earlier group only when a different one is tapped. Example:
					// with group 2 open, tapping 5 expands 5, collapses 2 and stores 5. Tapping 5
					// again just collapses it.
					if(groupPosition != selectedGroup){
						faqList.collapseGroup(selectedGroup);
					}
				}
				selectedGroup = groupPosition;

				// Returning true tells ExpandableListView the click is handled, so it does not
				// toggle the group a second time.
				return true;
			}
		});

		logger = Logger.getLogger(getClass());
		// This runs before onStart, so fetchFaqFromServer has the user fields when loadFaq needs
		// the server.
		loadUserInfo();

		return rootView;
	}

	@Override
	protected void initViews(View rootView) {

	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so returning to the fragment rebuilds the adapter from the file or
		// the server.
		loadFaq();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
}
