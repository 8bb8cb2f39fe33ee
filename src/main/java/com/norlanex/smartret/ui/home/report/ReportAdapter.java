/*
 * Feeds an expandable list with one group per report and exactly one detail row under each. A
 * group row shows the report's month and switches its background colour and arrow icon by
 * expansion state. The detail row shows five report totals, using a placeholder string for any
 * missing or empty value, plus the logged-in user's number from SmartUser. Both row kinds reuse
 * the recycled convertView when one is offered and look up their views by id on every call.
 */
package com.norlanex.smartret.ui.home.report;

import android.app.Application;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.norlanex.core.model.SmartUser;
import com.norlanex.smartret.R;
import com.norlanex.smartret.model.ReportModel;

import java.util.List;

public class ReportAdapter extends BaseExpandableListAdapter {
    /**
     * Stored as given, not copied, so the adapter reads whatever the caller's list holds at draw
     * time.
     */
    private List<ReportModel.Report> reports;
    private LayoutInflater inflater;
    Application application;
    public ReportAdapter(Application application, List<ReportModel.Report> reports) {
        this.reports = reports;
        this.application=application;
        // The Application supplies both the inflater and every string, colour and drawable used
        // below.
        inflater = (LayoutInflater) application.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A new holder is built on every call, even for a recycled row; the holder already in the
        // row's tag is never read back.
        ChildHolder childHolder = new ChildHolder();
        final String loginMsisdnNumber = SmartUser.getInstance().getLoginMsisdnNumber();
        // msisdn_msg is formatted with the login number as its argument, and Html.fromHtml turns
        // any markup in the result into styled text.
        Spanned msisdn = Html.fromHtml(application.getResources().getString(R.string.msisdn_msg, loginMsisdnNumber));

        // Only a freshly inflated row gets the number text; a recycled row keeps the text it was
        // given when it was first inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_report_child_row, parent, false);
            childHolder.tv_msisdn_ret=convertView.findViewById(R.id.tv_ret_msisdn);
            childHolder.tv_msisdn_ret.setText(msisdn);

        }
        childHolder.tv_tot_act_val=convertView.findViewById(R.id.tv_tot_act_val);
        childHolder.tv_mnp_act_val=convertView.findViewById(R.id.tv_mnp_act_val);
        childHolder.tv_tot_recharge_val=convertView.findViewById(R.id.tv_tot_recharge_val);
        childHolder.tv_data_recharge_val=convertView.findViewById(R.id.tv_data_recharge_val);
        childHolder.tv_scheme_engine_val=convertView.findViewById(R.id.tv_scheme_engine_val);
        // groupPosition indexes reports directly; the list asks only for positions below
        // getGroupCount, which is reports.size().
        ReportModel.Report report = reports.get(groupPosition);
        // A null report, or one without detail, shows the placeholder in all five fields.
        if (report != null && report.getReportDetail() != null) {
            // Each of the five fields follows the same rule: for example, a total activation of
            // "12" is shown as 12, while null or "" shows string_placeholder_value. Every branch
            // sets text, so a recycled row never keeps an older month's value.
            if (report.getReportDetail().getTotalActivation() != null && report.getReportDetail().getTotalActivation().length() > 0) {
                childHolder.tv_tot_act_val.setText(report.getReportDetail().getTotalActivation());
            } else {
                childHolder.tv_tot_act_val.setText(application.getResources().getString(R.string.string_placeholder_value));
            }
            if (report.getReportDetail().getMnpActivation() != null && report.getReportDetail().getMnpActivation().length() > 0) {
                childHolder.tv_mnp_act_val.setText(report.getReportDetail().getMnpActivation());
            } else {
                childHolder.tv_mnp_act_val.setText(application.getResources().getString(R.string.string_placeholder_value));
            }
            if (report.getReportDetail().getTotalRecharges() != null && report.getReportDetail().getTotalRecharges().length() > 0) {
                childHolder.tv_tot_recharge_val.setText(report.getReportDetail().getTotalRecharges());
            } else {
                childHolder.tv_tot_recharge_val.setText(application.getResources().getString(R.string.string_placeholder_value));
            }
            if (report.getReportDetail().getTotalDataRecharge() != null && report.getReportDetail().getTotalDataRecharge().length() > 0) {
                childHolder.tv_data_recharge_val.setText(report.getReportDetail().getTotalDataRecharge());
            } else {
                childHolder.tv_data_recharge_val.setText(application.getResources().getString(R.string.string_placeholder_value));
            }
            if (report.getReportDetail().getTotalSchemeEarnings() != null && report.getReportDetail().getTotalSchemeEarnings().length() > 0) {
                childHolder.tv_scheme_engine_val.setText(report.getReportDetail().getTotalSchemeEarnings());
            } else {
                childHolder.tv_scheme_engine_val.setText(application.getResources().getString(R.string.string_placeholder_value));
            }
        } else {
            childHolder.tv_tot_act_val.setText(application.getResources().getString(R.string.string_placeholder_value));
            childHolder.tv_mnp_act_val.setText(application.getResources().getString(R.string.string_placeholder_value));
            childHolder.tv_tot_recharge_val.setText(application.getResources().getString(R.string.string_placeholder_value));
            childHolder.tv_data_recharge_val.setText(application.getResources().getString(R.string.string_placeholder_value));
            childHolder.tv_scheme_engine_val.setText(application.getResources().getString(R.string.string_placeholder_value));
        }
            // Stores the holder on the row, replacing whatever tag a recycled row carried.
            convertView.setTag(childHolder);

        return convertView;
    }

    public class ChildHolder {
        @BindView(R.id.tv_tot_act_val)
        TextView tv_tot_act_val;
        @BindView(R.id.tv_mnp_act_val)
        TextView tv_mnp_act_val;
        @BindView(R.id.tv_tot_recharge_val)
        TextView tv_tot_recharge_val;
        @BindView(R.id.tv_data_recharge_val)
        TextView tv_data_recharge_val;
        @BindView(R.id.tv_scheme_engine_val)
        TextView tv_scheme_engine_val;
        @BindView(R.id.tv_ret_msisdn)
        TextView tv_msisdn_ret;

    }
    @Override
    public int getChildrenCount(int groupPosititon) {
        // Each month has exactly one child, the detail row, so childPosition is always 0 and
        // getChildView does not read it.
        return 1;
    }
    @Override
    public Object getGroup(int groupPosititon) {
        return null;
    }
    @Override
    public int getGroupCount() {
        // An empty list gives an empty view; a null list throws here.
        return reports.size();
    }
    @Override
    public long getGroupId(int groupPosititon) {
        // Every group and child id is 0, and hasStableIds returns false, so the list view does not
        // rely on these ids.
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Unlike child rows, the holder is never stored as a tag; the two views are looked up
        // again on every call.
        ParentHolder parentHolder = new ParentHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_report_parent_row, parent, false);
        }
        parentHolder.tv_month=convertView.findViewById(R.id.tv_month);
        parentHolder.iv_report_indicator=convertView.findViewById(R.id.iv_report_indicator);
        ReportModel.Report report=reports.get(groupPosition);
        // The report must not be null here, because getMonth is called on it directly.
        parentHolder.tv_month.setText(report.getMonth());
        // An expanded group gets colorBlue with the up arrow, and a collapsed one gets DarkBlue
        // with the down arrow. Both branches set both the colour and the icon, so a recycled row
        // never shows the other state.
        if (isExpanded) {
            convertView.setBackgroundColor(application.getResources().getColor(R.color.colorBlue));
            parentHolder.iv_report_indicator.setImageDrawable(application.getResources().getDrawable(R.drawable.up_tab_arrow));

        } else {
            convertView.setBackgroundColor(application.getResources().getColor(R.color.DarkBlue));
            parentHolder.iv_report_indicator.setImageDrawable(application.getResources().getDrawable(R.drawable.down_tab_arrow));

        }
        return convertView;
    }
    @Override
    public boolean hasStableIds() {
        return false;
    }
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Detail rows cannot be selected as children.
        return false;
    }

    /**
     * Holds the month label and the expand-state arrow of one group row, filled with findViewById
     * in getGroupView.
     */
    public class ParentHolder {
        @BindView(R.id.tv_month)
        TextView tv_month;
        @BindView(R.id.iv_report_indicator)
        ImageView iv_report_indicator;

    }
}
