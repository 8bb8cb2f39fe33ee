/*
 * Connects the activation module's layout resources to their generated binding classes. A static
 * block fills two tables keyed by layout resource id: one gives a local index from 1 to 5, the
 * other gives the layout name. getDataBinder switches on the index and checks the root view's tag
 * before building a binding. getLayoutId uses both tables to turn a tag back into a resource id.
 * Bindings from other modules come from the mappers listed by collectDependencies.
 */
package com.norlanex.activation;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norlanex.activation.databinding.BottomsheetAgentDeleteBindingImpl;
import com.norlanex.activation.databinding.FragmentTooMsisdnAuthenticationBinding;
import com.norlanex.activation.databinding.CommonDocCaptureLayoutBindingImpl;
import com.norlanex.activation.databinding.TooDemographicDetailsBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local indexes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can
   * stand for a layout this mapper does not know.
   */
  private static final int LAYOUT_BOTTOMSHEETAGENTDELETE = 1;

  private static final int LAYOUT_BOTTOMSHEETAGENTEDITRIGHT = 2;

  private static final int LAYOUT_COMMONDOCCAPTURELAYOUT = 3;

  private static final int LAYOUT_FRAGMENTTOODEMOGRAPHICDETAILS = 4;

  private static final int LAYOUT_FRAGMENTTOOMSISDNAUTHENTICATION = 5;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  /** Resource names of the layouts above, for getLayoutId. */
  private static final android.util.SparseArray<String> RESOURCE_NAMES = new android.util.SparseArray<>(5);

  static {
    // Both tables must hold the same keys, since getLayoutId walks the index table and looks up
    // names in the other one.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norlanex.activation.R.layout.bottomsheet_agent_delete, LAYOUT_BOTTOMSHEETAGENTDELETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norlanex.activation.R.layout.bottomsheet_agent_edit_right, LAYOUT_BOTTOMSHEETAGENTEDITRIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norlanex.activation.R.layout.common_doc_capture_layout, LAYOUT_COMMONDOCCAPTURELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norlanex.activation.R.layout.fragment_too_demographic_details, LAYOUT_FRAGMENTTOODEMOGRAPHICDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norlanex.activation.R.layout.fragment_too_msisdn_authentication, LAYOUT_FRAGMENTTOOMSISDNAUTHENTICATION);
    RESOURCE_NAMES.put(com.norlanex.activation.R.layout.bottomsheet_agent_delete, "bottomsheet_agent_delete");
    RESOURCE_NAMES.put(com.norlanex.activation.R.layout.bottomsheet_agent_edit_right, "bottomsheet_agent_edit_right");
    RESOURCE_NAMES.put(com.norlanex.activation.R.layout.common_doc_capture_layout, "common_doc_capture_layout");
    RESOURCE_NAMES.put(com.norlanex.activation.R.layout.fragment_too_demographic_details, "fragment_too_demographic_details");
    RESOURCE_NAMES.put(com.norlanex.activation.R.layout.fragment_too_msisdn_authentication, "fragment_too_msisdn_authentication");
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id yields 0 here and falls through to the final null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Every known layout needs a root tag; a missing tag is an error rather than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BOTTOMSHEETAGENTDELETE: {
          // Each case accepts only the tag of its own layout's variant 0 and throws otherwise, so
          // no case falls through into the next.
          if ("layout/bottomsheet_agent_delete_0".equals(tag)) {
            return new BottomsheetAgentDeleteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottomsheet_agent_delete is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETAGENTEDITRIGHT: {
          if ("layout/bottomsheet_agent_edit_right_0".equals(tag)) {
            return new com.norlanex.activation.databinding.BottomsheetAgentEditRightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottomsheet_agent_edit_right is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONDOCCAPTURELAYOUT: {
          if ("layout/common_doc_capture_layout_0".equals(tag)) {
            return new CommonDocCaptureLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_doc_capture_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTOODEMOGRAPHICDETAILS: {
          if ("layout/fragment_too_demographic_details_0".equals(tag)) {
            return new TooDemographicDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_too_demographic_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTOOMSISDNAUTHENTICATION: {
          if ("layout/fragment_too_msisdn_authentication_0".equals(tag)) {
            return new FragmentTooMsisdnAuthenticationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_too_msisdn_authentication is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Handles a layout given as several root views. With no views it returns null. Otherwise, for a
   * known layout, the first view must carry a tag, and after that check every id still yields
   * null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Returns a new list on each call, holding the base-adapter mapper followed by the mappers of
   * three other app modules.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.norlanex.common.view.DataBinderMapperImpl());
    result.add(new com.norlanex.ekyc.DataBinderMapperImpl());
    result.add(new com.norlanex.simexmodule.DataBinderMapperImpl());
    return result;
  }

  /**
   * The activation bindings use ZERO_CODE for "_all" and SIX_CODE for their one variable, the view
   * model.
   */
  @Override
  public String convertBrIdToString(int localId) {
    if (localId == ActivationConstants.ZERO_CODE) {
      return "_all";
    }
    // Any id other than these two yields null.
    return localId == ActivationConstants.SIX_CODE ? "viewModel" : null;
  }

  /**
   * Layout id for a root tag "layout/<name>_0" of one of the layouts above, 0 for any other tag.
   */
  @Override
  public int getLayoutId(String tag) {
    // Rejects null and any tag lacking the "layout/" prefix or the "_0" suffix before parsing.
    if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
      return 0;
    }
    // Strips the 7-character prefix and the 2-character suffix. For example,
    // "layout/common_doc_capture_layout_0" becomes "common_doc_capture_layout", which the loop
    // finds in RESOURCE_NAMES, returning R.layout.common_doc_capture_layout.
    String name = tag.substring("layout/".length(), tag.length() - 2);
    // A linear scan over the five keys of the index table; a name that matches no listed layout
    // returns 0.
    for (int i = 0; i < INTERNAL_LAYOUT_ID_LOOKUP.size(); i++) {
      int layoutId = INTERNAL_LAYOUT_ID_LOOKUP.keyAt(i);
      if (name.equals(RESOURCE_NAMES.get(layoutId))) {
        return layoutId;
      }
    }
    return 0;
  }
}
