/*
 * Feeds a ListView with a flat list of SectionItem entries in which header entries and data
 * entries are mixed in order. getView picks a layout for each entry: section headers use HelpVo
 * texts, and USSD, SMS and SIVR rows show code, description and user. HELPLINE entries replace
 * whatever view was built for them with a helpline layout whose call button opens a call dialog
 * for the entry's code. Each call inflates a fresh view and builds its holder, so convertView is
 * never reused.
 */
package com.norlanex.common.view.ui.home.help;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norlanex.common.view.R;
import com.norlanex.common.view.model.HelpModel;
import com.norlanex.common.view.model.HelpVo;
import com.norlanex.common.view.model.SectionItem;
import com.norlanex.core.utils.CommonUtils;

import java.util.ArrayList;

public class HelpAdapter extends BaseAdapter {
	/**
	 * Overwritten by each helpline row built in getView, so it only ever refers to the most recent
	 * helpline view.
	 */
	HelplineViewHolder helplineHolder;
    ArrayList<SectionItem> items;
    /**
     * Per instance, obtained from this adapter's context.
     */
    private LayoutInflater inflater = null;
    Context context;
 
    /**
     * The inflater is taken from the context passed in here, and the same context is used later
     * for call dialogs.
     */
    public HelpAdapter(Context context, ArrayList<SectionItem> data) {
    	this.context = context;
        this.items = data;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Looks up the three header text views of the dse_help layout once, right after inflation.
     */
    static class SectionViewHolder {
        TextView sectionTitle;
        TextView sectionSubTitle;
        TextView newSectionTitle;

        SectionViewHolder(View parent) {
            sectionTitle = (TextView) parent.findViewById(R.id.tv_ussd);
            sectionSubTitle = (TextView) parent.findViewById(R.id.tv_description);
            newSectionTitle = (TextView) parent.findViewById(R.id.tv_user);
        }
    }

    /**
     * Looks up the code, description and user text views of the dse_help_row layout.
     */
    static class RowViewHolder {
        TextView code;
        TextView description;
        TextView user;

        RowViewHolder(View parent) {
            code = (TextView) parent.findViewById(R.id.tv_ussd_val);
            description = (TextView) parent.findViewById(R.id.tv_description_val);
            user = (TextView) parent.findViewById(R.id.tv_user_val);
        }
    }

    /**
     * Looks up the helpline code, description and call button of the dse_helpline layout.
     */
    static class HelplineViewHolder {
        TextView code;
        TextView description;
        ImageButton callButton;

        HelplineViewHolder(View parent) {
            code = (TextView) parent.findViewById(R.id.tv_hl_ussd);
            description = (TextView) parent.findViewById(R.id.tv_hl_description);
            callButton = (ImageButton) parent.findViewById(R.id.iv_hl_user);
        }
    }
 
    @Override
    public int getCount() {
        return items.size();
    }
 
    /**
     * Returns the position rather than the SectionItem, so callers must index items themselves to
     * reach the entry.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }
 
    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * A null entry skips every branch and returns convertView unchanged. Otherwise the layout is
     * chosen from the entry itself, not from the recycled view.
     */
    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        View vi = convertView;

		final SectionItem item = items.get(position);

        if (item != null) {

            // Headers get their three texts only when they are HelpVo instances; any other section
            // item keeps the layout's own texts.
            if (item.isSection()) {
                vi = inflater.inflate(R.layout.dse_help, parent, false);
                SectionViewHolder holder = new SectionViewHolder(vi);
                if (item instanceof HelpVo) {
                    holder.sectionTitle.setText(((HelpVo) item).getSectionTitle());
                    holder.sectionSubTitle.setText(((HelpVo) item).getSectionSubTitle());
                    holder.newSectionTitle.setText(((HelpVo) item).getNewSectionTitle());
                }
            } else {
                vi = inflater.inflate(R.layout.dse_help_row, null);

                RowViewHolder holder = new RowViewHolder(vi);
                String code = "";
                String description = "";
                String user = "";

                // Each of the three row types offers the same getters, so each is cast and read in
                // turn. A non-section entry of any other type shows three empty strings.
                if (item instanceof HelpModel.USSDCODE) {
                    code = ((HelpModel.USSDCODE) item).getCode();
                    description = ((HelpModel.USSDCODE) item).getDescptn();
                    user = ((HelpModel.USSDCODE) item).getUser();
                } else if(item instanceof HelpModel.SM) {
                    code = ((HelpModel.SM) item).getCode();
                    description = ((HelpModel.SM) item).getDescptn();
                    user = ((HelpModel.SM) item).getUser();
                }else if(item instanceof HelpModel.SIVR) {
                    code = ((HelpModel.SIVR) item).getCode();
                    description = ((HelpModel.SIVR) item).getDescptn();
                    user = ((HelpModel.SIVR) item).getUser();
                }

                holder.code.setText(code);

                holder.description.setText(description);

                holder.user.setText(user);

            }
            // This check comes after the section or row branch, so a HELPLINE entry first gets a
            // row view, which is then discarded for the helpline layout.
            if (item instanceof HelpModel.HELPLINE) {
                vi = inflater.inflate(R.layout.dse_helpline, null);
                helplineHolder = new HelplineViewHolder(vi);
                String code = ((HelpModel.HELPLINE) item).getCode();
                String description = ((HelpModel.HELPLINE) item).getDescptn();

                helplineHolder.code.setText(code);

                helplineHolder.description.setText(description);

                // The call button is enabled with a listener only for a non-null, non-empty code.
                // Otherwise it is disabled and gets no listener.
                if (((HelpModel.HELPLINE) item).getCode() != null && ((HelpModel.HELPLINE) item).getCode().length() > 0) {
                    helplineHolder.callButton.setEnabled(true);
                    helplineHolder.callButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The code is read again at click time and must still be non-null
                            // before it is passed to the call dialog.
                            if (((HelpModel.HELPLINE) item).getCode() != null) {
                                CommonUtils.showCallDialog(((HelpModel.HELPLINE) item).getCode(), context);
                            }
                        }
                    });
                }else{
                    helplineHolder.callButton.setEnabled(false);
                }
            }
        }
        
        return vi;
    }
}
