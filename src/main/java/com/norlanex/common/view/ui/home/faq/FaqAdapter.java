/*
 * Adapts a list of FAQ entries to an ExpandableListView, with one group per entry showing the
 * question and one child showing the answer. Both view methods need the inflater that initialize
 * supplies, and the group view also needs the activity for colours and arrow drawables. The colour
 * and arrow set on a group row depend on whether the list reports that group as expanded.
 */
package com.norlanex.common.view.ui.home.faq;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlanex.common.view.R;
import com.norlanex.common.view.model.FaqModel;

import java.util.ArrayList;

public class FaqAdapter extends BaseExpandableListAdapter{

	/**
	 * Positions map straight onto this list: group position N is faqs.get(N), and every group has
	 * exactly one child.
	 */
	ArrayList<FaqModel.FAQ> faqs;
	private LayoutInflater inflater;
	private Activity activity;

	public FaqAdapter(ArrayList<FaqModel.FAQ> faqs) {
		this.faqs = faqs;
	}

	/**
	 * Must run before the list first draws rows, because getChildView and getGroupView dereference
	 * inflater, and getGroupView also dereferences activity.
	 */
	public void initialize(LayoutInflater inflater, Activity activity){
		this.inflater = inflater;
		this.activity = activity;
	}

	/**
	 * Reuses the recycled view when one is given and otherwise inflates a new one, then sets only
	 * the answer text of the group's entry, so childPosition is never read.
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View righview, ViewGroup parent) {
		FaqModel.FAQ faq = faqs.get(groupPosition);
		View view = righview;
		if (view == null) {
			view = inflater.inflate(R.layout.item_faq_group,parent,false);
		}
		TextView tv_answer = (TextView) view.findViewById(R.id.textView1);
		tv_answer.setText(faq.getAnswer());
		return view;
	}

	/**
	 * Rows are built straight from faqs in the view methods, so the child and group lookups below
	 * return placeholders of null and 0.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	/**
	 * Fixed at one because each FAQ entry has a single answer shown as its only child.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		return faqs.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	/**
	 * The row is inflated with no parent only when there is no recycled view; the text, background
	 * and arrow are then set on every call, so a recycled row never keeps the previous group's
	 * state.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View view,
			ViewGroup parent) {
		FaqModel.FAQ group = faqs.get(groupPosition);
		View row = view;
		if (row == null) {
			row = inflater.inflate(R.layout.item_faq_row, null);
		}
		TextView tv_question = (TextView) row.findViewById(R.id.tv_question);
		tv_question.setText(group.getQuestion());

		ImageView iv_indicator = (ImageView) row
				.findViewById(R.id.iv_faq_indicator);
		// When expanded, the row gets colorBlue and the up arrow; when collapsed, it gets DarkBlue
		// and the down arrow.
		if (isExpanded) {
			row.setBackgroundColor(activity.getResources().getColor(R.color.colorBlue));
			iv_indicator.setImageDrawable(activity.getResources().getDrawable(R.drawable.up_tab_arrow));
		} else {
			row.setBackgroundColor(activity.getResources().getColor(R.color.DarkBlue));
			iv_indicator.setImageDrawable(activity.getResources().getDrawable(R.drawable.down_tab_arrow));
		}
		return row;

	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
		super.onGroupCollapsed(groupPosition);

	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);

	}
}
