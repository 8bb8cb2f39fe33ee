/*
 * Maps this module's data-binding layouts to their generated binding classes. getDataBinder turns
 * a layout resource id into a local index 1 to 9 through layoutIds, checks the view's tag against
 * the expected "layout/<name>_0" string, and only then builds the binding. getLayoutId does the
 * reverse, from tag to resource id, and convertBrIdToString turns binding ids into variable names.
 * collectDependencies lists the mappers of other modules so that their layouts can be resolved
 * too.
 */
package com.norlanex.ekyc;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norlanex.ekyc.databinding.DeviceInfoBinding;
import com.norlanex.ekyc.databinding.DeviceDetailsBinding;
import com.norlanex.ekyc.databinding.DeviceStatusBinding;
import com.norlanex.ekyc.databinding.FragmentProofDetailsBindingImpl;
import com.norlanex.ekyc.databinding.PermanentAddressBinding;
import com.norlanex.ekyc.databinding.PosAddressDetailsBinding;
import com.norlanex.ekyc.databinding.FragmentPosAddressDetailsBindingImpl;
import com.norlanex.ekyc.databinding.RegisterDeviceAlertBinding;
import com.norlanex.ekyc.databinding.RegisterDeviceBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * SparseIntArray.get returns 0 for a missing key, so the indices start at 1 and 0 means "not a
   * layout of this module".
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(9);

  static {
    // These index values must match the case labels in getDataBinder.
    layoutIds.put(R.layout.fragment_airtel_demo_device_registration, 1);
    layoutIds.put(R.layout.fragment_airtel_demo_device_registration_status, 2);
    layoutIds.put(R.layout.fragment_airtel_demo_exception_case, 3);
    layoutIds.put(R.layout.fragment_biometric_device_registration_details, 4);
    layoutIds.put(R.layout.fragment_biometric_device_registration_status, 5);
    layoutIds.put(R.layout.fragment_pos_address_details, 6);
    layoutIds.put(R.layout.fragment_pos_permanent_address, 7);
    layoutIds.put(R.layout.fragment_proof_details, 8);
    layoutIds.put(R.layout.layout_shop_address, 9);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.norlanex.common.view.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.fragment_proof_details maps to 8, and a matching tag then yields
    // FragmentProofDetailsBindingImpl. A layout outside this table maps to 0 and the method
    // returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Every layout in this table needs a tag on its root view; a known layout without one throws
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Binding class names do not follow the layout names, e.g. index 1 builds
      // RegisterDeviceBinding and index 5 builds DeviceInfoBinding, so check this switch before
      // renaming a class.
      switch(localizedLayoutId) {
        case  1: {
          // Only this exact tag is accepted; any other tag on a known layout throws
          // IllegalArgumentException rather than returning null.
          if("layout/fragment_airtel_demo_device_registration_0".equals(tag)) {
            return new RegisterDeviceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_airtel_demo_device_registration is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/fragment_airtel_demo_device_registration_status_0".equals(tag)) {
            return new DeviceStatusBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_airtel_demo_device_registration_status is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/fragment_airtel_demo_exception_case_0".equals(tag)) {
            return new RegisterDeviceAlertBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_airtel_demo_exception_case is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/fragment_biometric_device_registration_details_0".equals(tag)) {
            return new DeviceDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_biometric_device_registration_details is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/fragment_biometric_device_registration_status_0".equals(tag)) {
            return new DeviceInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_biometric_device_registration_status is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/fragment_pos_address_details_0".equals(tag)) {
            // fragment_pos_address_details binds to FragmentPosAddressDetailsBindingImpl, and
            // layout_shop_address (case 9) binds to PosAddressDetailsBinding. Keep these two pairs
            // in step when renaming either.
            return new FragmentPosAddressDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pos_address_details is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/fragment_pos_permanent_address_0".equals(tag)) {
            return new PermanentAddressBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pos_permanent_address is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/fragment_proof_details_0".equals(tag)) {
            return new FragmentProofDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_proof_details is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/layout_shop_address_0".equals(tag)) {
            return new PosAddressDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_shop_address is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // For the multi-view variant, a null or empty array gives null. A known layout still needs a
    // tag on its first view, but no case builds a binding, so this returns null or throws on every
    // path.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Tags are "layout/<name>_0" for this module's data binding layouts.
    String[] names = {"fragment_airtel_demo_device_registration", "fragment_airtel_demo_device_registration_status", "fragment_airtel_demo_exception_case", "fragment_biometric_device_registration_details", "fragment_biometric_device_registration_status", "fragment_pos_address_details", "fragment_pos_permanent_address", "fragment_proof_details", "layout_shop_address"};
    int[] ids = {R.layout.fragment_airtel_demo_device_registration, R.layout.fragment_airtel_demo_device_registration_status, R.layout.fragment_airtel_demo_exception_case, R.layout.fragment_biometric_device_registration_details, R.layout.fragment_biometric_device_registration_status, R.layout.fragment_pos_address_details, R.layout.fragment_pos_permanent_address, R.layout.fragment_proof_details, R.layout.layout_shop_address};
    // The names and ids arrays are parallel and must stay in the same order.
    // "layout/layout_shop_address_0" matches index 8 and returns R.layout.layout_shop_address,
    // while an unmatched or null tag falls through to 0.
    for (int i = 0; i < names.length; i++) {
      if (("layout/" + names[i] + "_0").equals(tag)) {
        return ids[i];
      }
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String[] names = {"_all", "data", "details", "viewModel"};
    // Index 0 gives "_all" and 3 gives "viewModel"; negative or too-large ids give null.
    return localId >= 0 && localId < names.length ? names[localId] : null;
  }
}
