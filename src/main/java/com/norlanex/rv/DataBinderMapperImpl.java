/*
 * Maps this module's seven data binding layouts to their binding classes. getDataBinder turns a
 * layout resource id into a local index through LAYOUT_ID_MAP, checks the root view's tag against
 * the expected "layout/<name>_0" form and builds the matching binding. Ids that are not in the map
 * yield null, which leaves them to the mappers from collectDependencies. getLayoutId goes the
 * other way, from a tag back to the resource id.
 */
package com.norlanex.rv;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norlanex.rv.databinding.DeclarationBindingImpl;
import com.norlanex.rv.databinding.DeclarationPhotoOtpBindingImpl;
import com.norlanex.rv.databinding.DocCaptureBindingImpl;
import com.norlanex.rv.databinding.FragmentRvmsisdnAuthenticationBindingImpl;
import com.norlanex.rv.databinding.PasswordBinding;
import com.norlanex.rv.databinding.PhotoBinding;
import com.norlanex.rv.databinding.PoiBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps each layout resource id to a local index from 1 to 7; SparseIntArray returns 0 for absent
   * keys, so 0 is never used as an index and callers test for a value above 0.
   */
  private static final SparseIntArray LAYOUT_ID_MAP = new SparseIntArray(7);

  static {
    LAYOUT_ID_MAP.put(R.layout.fragment_rv_customer_declaration, 1);
    LAYOUT_ID_MAP.put(R.layout.fragment_rv_document, 2);
    LAYOUT_ID_MAP.put(R.layout.fragment_rv_pos_declaration, 3);
    LAYOUT_ID_MAP.put(R.layout.fragment_rvmsisdn_authentication, 4);
    LAYOUT_ID_MAP.put(R.layout.layout_doc_capture, 5);
    LAYOUT_ID_MAP.put(R.layout.layout_live_photo, 6);
    LAYOUT_ID_MAP.put(R.layout.layout_pwd_certificate, 7);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Mappers of dependency modules; layouts missing from LAYOUT_ID_MAP are resolved through
    // these.
    // The activation, common.view and eKYC module mappers are joined in the app's merged mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = LAYOUT_ID_MAP.get(layoutId);
    // A value of 0 means the id is not one of this module's layouts, so the method falls through
    // to null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root view without a tag can't be matched to a layout, so this throws instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag must match exactly, _0 suffix included; e.g. fragment_rv_customer_declaration
          // maps to 1, and the tag "layout/fragment_rv_customer_declaration_0" yields a
          // DeclarationBindingImpl, while any other tag throws.
          if ("layout/fragment_rv_customer_declaration_0".equals(tag)) {
            return new DeclarationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rv_customer_declaration is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/fragment_rv_document_0".equals(tag)) {
            return new DocCaptureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rv_document is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/fragment_rv_pos_declaration_0".equals(tag)) {
            return new DeclarationPhotoOtpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rv_pos_declaration is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/fragment_rvmsisdn_authentication_0".equals(tag)) {
            return new FragmentRvmsisdnAuthenticationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rvmsisdn_authentication is invalid. Received: " + tag);
        }
        case  5: {
          // Each case pairs one layout with one binding class, so renaming a layout means keeping
          // the tag string here, the LAYOUT_ID_MAP entry and both arrays in getLayoutId in step.
          if ("layout/layout_doc_capture_0".equals(tag)) {
            return new PoiBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_doc_capture is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/layout_live_photo_0".equals(tag)) {
            return new PhotoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_live_photo is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/layout_pwd_certificate_0".equals(tag)) {
            return new PasswordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_pwd_certificate is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns early, before the map lookup, so views[0] below is always in
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_ID_MAP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 (TYPE_NONE) has a name, "_all"; every other id gives null.
    return localId == RvConstants.TYPE_NONE ? "_all" : null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Tags are "layout/<name>_0" for this module's data binding layouts.
    String[] names = {"fragment_rv_customer_declaration", "fragment_rv_document", "fragment_rv_pos_declaration", "fragment_rvmsisdn_authentication", "layout_doc_capture", "layout_live_photo", "layout_pwd_certificate"};
    // names and ids are parallel arrays: entry i of one must belong with entry i of the other.
    int[] ids = {R.layout.fragment_rv_customer_declaration, R.layout.fragment_rv_document, R.layout.fragment_rv_pos_declaration, R.layout.fragment_rvmsisdn_authentication, R.layout.layout_doc_capture, R.layout.layout_live_photo, R.layout.layout_pwd_certificate};
    // Scans all seven entries in order; e.g. the tag "layout/layout_live_photo_0" matches at i = 5
    // and returns R.layout.layout_live_photo.
    for (int i = 0; i < names.length; i++) {
      if (("layout/" + names[i] + "_0").equals(tag)) {
        return ids[i];
      }
    }
    // 0 signals an unknown tag, null included, because equals on a string returns false for null.
    return 0;
  }
}
