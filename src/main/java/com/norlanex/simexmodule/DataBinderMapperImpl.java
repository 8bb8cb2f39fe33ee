/*
 * Maps this module's data binding layouts to their binding classes and back. A static table turns
 * each R.layout id into a local number from 1 to 6. getDataBinder looks that number up, checks
 * that the root view's tag names the same layout, and builds the matching binding. It throws on a
 * missing or wrong tag and returns null for layouts outside the table. getLayoutId goes the other
 * way, from a tag string to an R.layout id, and convertBrIdToString turns a binding variable id
 * into its name.
 */
package com.norlanex.simexmodule;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norlanex.simexmodule.databinding.DialogVilActivationBindingImpl;
import com.norlanex.simexmodule.databinding.CustomerOtpSimexBindingImpl;
import com.norlanex.simexmodule.databinding.MpinBottomSheetBindingImpl;
import com.norlanex.simexmodule.databinding.FragmentMsisdnCustomerInfoBindingImpl;
import com.norlanex.simexmodule.databinding.PosOtpVerificationBindingImpl;
import com.norlanex.simexmodule.databinding.FragmentCustomerAadhaarSimexEkycBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean a layout not in this table.
   */
  private static final int LAYOUT_DIALOGVILACTIVATION = 1;

  private static final int LAYOUT_FRAGMENTCUSTOMEROTPSIMEX = 2;

  private static final int LAYOUT_FRAGMENTMPINSIMEX = 3;

  private static final int LAYOUT_FRAGMENTMSISDNCUSTOMERINFO = 4;

  private static final int LAYOUT_FRAGMENTPOSOTPSIMEX = 5;

  private static final int LAYOUT_LAYOUTFRAGMENTCUSTOMERAADHARSIMEXEKYC = 6;

  /**
   * LAYOUT_COUNT, 6, gives one slot of initial capacity per entry put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(SimexLayoutConstants.LAYOUT_COUNT);

  static {
    // Adding a layout needs an entry here, a constant above, a case in getDataBinder and matching
    // positions in both arrays of getLayoutId.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_vil_activation, LAYOUT_DIALOGVILACTIVATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_customer_otp_simex, LAYOUT_FRAGMENTCUSTOMEROTPSIMEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mpin_simex, LAYOUT_FRAGMENTMPINSIMEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_msisdn_customer_info, LAYOUT_FRAGMENTMSISDNCUSTOMERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pos_otp_simex, LAYOUT_FRAGMENTPOSOTPSIMEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_fragment_customer_aadhar_simex_ekyc, LAYOUT_LAYOUTFRAGMENTCUSTOMERAADHARSIMEXEKYC);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The other modules' mappers are merged by the app's mapper; only the adapters library's is
    // added here.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A layout id from outside this module is not in the table and yields 0, which skips straight
    // to returning null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view with no tag fails here; a view whose tag names another layout passes here and fails
      // in its case below.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // For example, R.layout.dialog_vil_activation maps to 1 and is accepted only with the tag
        // "layout/dialog_vil_activation_0".
        case  LAYOUT_DIALOGVILACTIVATION: {
          if("layout/dialog_vil_activation_0".equals(tag)) {
            return new DialogVilActivationBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_vil_activation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCUSTOMEROTPSIMEX: {
          if("layout/fragment_customer_otp_simex_0".equals(tag)) {
            return new CustomerOtpSimexBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_customer_otp_simex is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMPINSIMEX: {
          if("layout/fragment_mpin_simex_0".equals(tag)) {
            return new MpinBottomSheetBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mpin_simex is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMSISDNCUSTOMERINFO: {
          if("layout/fragment_msisdn_customer_info_0".equals(tag)) {
            return new FragmentMsisdnCustomerInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_msisdn_customer_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPOSOTPSIMEX: {
          if("layout/fragment_pos_otp_simex_0".equals(tag)) {
            return new PosOtpVerificationBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pos_otp_simex is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFRAGMENTCUSTOMERAADHARSIMEXEKYC: {
          if("layout/layout_fragment_customer_aadhar_simex_ekyc_0".equals(tag)) {
            return new FragmentCustomerAadhaarSimexEkycBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_fragment_customer_aadhar_simex_ekyc is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from the table, since each local id 1 to 6 has a case
    // that either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] could be read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every call that does not throw returns null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Tags are "layout/<name>_0" for this module's data binding layouts.
    String[] names = {"dialog_vil_activation", "fragment_customer_otp_simex", "fragment_mpin_simex", "fragment_msisdn_customer_info", "fragment_pos_otp_simex", "layout_fragment_customer_aadhar_simex_ekyc"};
    int[] ids = {R.layout.dialog_vil_activation, R.layout.fragment_customer_otp_simex, R.layout.fragment_mpin_simex, R.layout.fragment_msisdn_customer_info, R.layout.fragment_pos_otp_simex, R.layout.layout_fragment_customer_aadhar_simex_ekyc};
    // names and ids are parallel arrays, so position i in one must describe the same layout as
    // position i in the other. For example, "layout/fragment_mpin_simex_0" matches at i = 2 and
    // returns R.layout.fragment_mpin_simex.
    for (int i = 0; i < names.length; i++) {
      if (("layout/" + names[i] + "_0").equals(tag)) {
        return ids[i];
      }
    }
    // Unmatched tags, including null, return 0.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String[] names = {"_all", "viewModel", "viewmodel"};
    // An id of 1 gives "viewModel"; negative or too-large ids give null.
    return localId >= 0 && localId < names.length ? names[localId] : null;
  }
}
