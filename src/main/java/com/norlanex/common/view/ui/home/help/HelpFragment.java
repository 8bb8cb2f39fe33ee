/*
 * Shows the help screen in a fragment as a sectioned list of USSD, SMS, helpline and SIVR entries.
 * On onStart, loadHelp uses the stored "help" JSON file only when it exists and the "help"
 * preference flag is false. Otherwise fetchHelpFromServer calls the server with the user's circle
 * and type. Both paths flatten the model through buildSections into headers and items for
 * HelpAdapter. The list view and the empty view are switched so that only one of them is visible.
 * A successful fetch is written to the file, and on a successful write the sync status for "help"
 * is set to false.
 */
package com.norlanex.common.view.ui.home.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norlanex.common.view.R;
import com.norlanex.common.view.mfp.SupportAdapterProvider;
import com.norlanex.common.view.model.HelpModel;
import com.norlanex.common.view.model.HelpVo;
import com.norlanex.common.view.model.SectionItem;
import com.norlanex.common.view.util.SyncStatusManager;
import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.ActionBarIcon;
import com.norlanex.core.utils.FileUtils;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public class HelpFragment extends BaseFragment {

	private boolean showBackIcon = false;
	private TextView emptyView;
	private ListView listView;
	private HelpAdapter adapter;
	private String title;
	private String userId;
	private String userCircle;
	private String userType;

	/**
	 * The flag defaults to true, so a missing preference sends the load to the server.
	 */
	private void loadHelp(){

		boolean needToSyc = getPrefs().getBoolean("help", true);
		if(FileUtils.jsonFileExists(getBaseActivity().getApplication(), "help") &&
				!needToSyc){
			logger.info( "checkSyncNeeded: No Need to Sync with server");
			String jsonString = FileUtils.readJsonFile(getBaseActivity().getApplication(), "help");
			logger.info( "checkSyncNeeded: jsonString "+ jsonString);
			HelpModel helpModel = new Gson().fromJson(jsonString, HelpModel.class);
			ArrayList<SectionItem> sectionItems = buildSections(helpModel);
			// buildSections never returns null, so this check comes down to whether any section
			// had a non-null list.
			if(sectionItems != null && sectionItems.size() > 0){
				adapter = new HelpAdapter(getBaseActivity(), sectionItems);
				listView.setAdapter(adapter);
				listView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
			}else{
				// On the cached path an empty result only shows a toast; the visibility of the
				// list and the empty view is left as it was.
				showToastResource(R.string.message_data_unavailable);
			}
		}else{
			logger.info( "checkSyncNeeded: Need to Sync with server");
			fetchHelpFromServer();
		}
	}

	private void loadUserInfo(){
		SmartUser smartUser = SmartUser.getInstance();
		userId = smartUser.getUserId();
		userCircle = smartUser.getUserCircle();
		userType = smartUser.getUserType();
	}

	/**
	 * Sections are added in a fixed order: USSD, SMS, helpline, SIVR. Each non-null list adds one
	 * header followed by all of its items. Example: two USSD codes and one helpline give five
	 * entries, which are a header, two codes, a header and one helpline. A null model or null
	 * details gives an empty list.
	 */
	private ArrayList<SectionItem> buildSections(HelpModel modelResponse){
		ArrayList<SectionItem> sectionItems = new ArrayList<SectionItem>();
		if(modelResponse != null) {

			// A non-null but empty list still adds its header, so the result can be non-empty with
			// no data rows.
			if (modelResponse.getDetails() != null && modelResponse.getDetails().getUSSDCODE() != null) {

				HelpVo headerVO = new HelpVo();
				headerVO.setSectionTitle(getString(R.string.USSD).toUpperCase());
				headerVO.setSectionSubTitle(getString(R.string.description).toUpperCase());
				headerVO.setNewSectionTitle(getString(R.string.user).toUpperCase());
				sectionItems.add(headerVO);
				sectionItems.addAll(modelResponse.getDetails().getUSSDCODE());

			}

			// The SMS and helpline headers set the subtitle to empty and never set
			// newSectionTitle, unlike the USSD and SIVR headers.
			if (modelResponse.getDetails() != null && modelResponse.getDetails().getSMS() != null) {
				HelpVo headerVO = new HelpVo();
				headerVO.setSectionTitle(getString(R.string.SMS_code).toUpperCase());
				headerVO.setSectionSubTitle("");
				sectionItems.add(headerVO);
				sectionItems.addAll(modelResponse.getDetails().getSMS());

			}

			if (modelResponse.getDetails() != null && modelResponse.getDetails().getHELPLINE() != null) {
				HelpVo headerVO = new HelpVo();
				headerVO.setSectionTitle(getString(R.string.helpline).toUpperCase());
				headerVO.setSectionSubTitle("");
				sectionItems.add(headerVO);
				sectionItems.addAll(modelResponse.getDetails().getHELPLINE());

			}

			if (modelResponse.getDetails() != null && modelResponse.getDetails().getSivr() != null) {
				HelpVo headerVO = new HelpVo();
				headerVO.setSectionTitle(getString(R.string.SIVR).toUpperCase());
				headerVO.setSectionSubTitle(getString(R.string.description).toUpperCase());
				headerVO.setNewSectionTitle(getString(R.string.user).toUpperCase());
				sectionItems.add(headerVO);
				sectionItems.addAll(modelResponse.getDetails().getSivr());

			}
		}

		// The caller owns the returned list; HelpAdapter keeps that list, so it must not be
		// changed after the adapter is set.
		return sectionItems;
	}

	public static HelpFragment newInstance(String title) {
		HelpFragment f = new HelpFragment();
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		f.setArguments(bundle);
		return f;
	}

	private void fetchHelpFromServer()
	{
		showLoading();
		// Unlike the FAQ fetch, this request sends only circle and type, so userId is loaded but
		// not passed here.
		SupportAdapterProvider.getInstance(getBaseActivity().getApplication()).createAdapter().fetchHelp(userCircle, userType, new ApiCallback<HelpModel>() {

			// Errors are not shown as a message; the fragment just switches to the empty view, and
			// only when an activity is still present.
			@Override
			public void onError(String message) {
				if(null!=getBaseActivity()) {
					getBaseActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							hideLoading();
							emptyView.setVisibility(View.VISIBLE);
							listView.setVisibility(View.GONE);
						}
					});
				}
			}

			@Override
			public void onSuccess(final HelpModel helpModel) {
				if(null!=getBaseActivity()) {
					getBaseActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							hideLoading();
							// Success depends only on the success flag, so a successful response
							// is cached even when its sections come out empty.
							if (helpModel != null && helpModel.getSuccess()) {
								logger.info("userInformation" + String.valueOf(helpModel));
								// The sync flag is cleared only when the file write reports
								// success, which keeps the next load going to the server after a
								// failed write.
								if(FileUtils.writeJsonFile(getBaseActivity().getApplication(), "help", new Gson().toJson(helpModel))){
									SyncStatusManager.getInstance().updateSyncStatus(getBaseActivity().getPrefs(), "help", false);
								}
								ArrayList<SectionItem> sectionItems = buildSections(helpModel);
								// The list becomes visible only when at least one header was
								// added; otherwise the empty view is shown.
								if (sectionItems != null && sectionItems.size() > 0) {
									adapter = new HelpAdapter(getBaseActivity(), sectionItems);
									listView.setAdapter(adapter);
									listView.setVisibility(View.VISIBLE);
									emptyView.setVisibility(View.GONE);
								} else {
									emptyView.setVisibility(View.VISIBLE);
									listView.setVisibility(View.GONE);
								}
							} else {
								// Loading was already hidden above, so this second call is a
								// repeat on the failure branch.
								hideLoading();
								emptyView.setVisibility(View.VISIBLE);
								listView.setVisibility(View.GONE);
							}
						}
					});
				}
			}
		});
	}


	@Override
	public void setupActionBar() {

		// The back icon replaces the hamburger only when the arguments carried showBackIcon as
		// true.
		if(!showBackIcon) {
			getBaseActivity().setActionBarTitle(title,ActionBarIcon.HAMBURGER);
		} else {
			getBaseActivity().setActionBarTitle(title,ActionBarIcon.BACK);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_help, container, false);
		// These arguments are read here rather than in onCreate, so title and showBackIcon are set
		// only once the view is created.
		if(getArguments() != null && getArguments().getString("title") != null){
			title = getArguments().getString("title");
		}
		if(getArguments() != null && getArguments().containsKey("showBackIcon")){
			showBackIcon = getArguments().getBoolean("showBackIcon");
		}
		listView = (ListView) rootView.findViewById(R.id.lv_helplist);
		emptyView = (TextView) rootView.findViewById(R.id.tvNoValue);
		logger = Logger.getLogger(getClass());
		// This runs before onStart, so userCircle and userType are set before loadHelp can call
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
		// Runs on every start, so each return to the fragment rebuilds the adapter from the file
		// or from a new fetch.
		loadHelp();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

}
