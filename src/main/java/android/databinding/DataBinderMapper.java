/*
 * Resolves data-binding objects for this app's layouts. getDataBinder turns a layout id and its
 * inflated root view into the matching generated binding. getLayoutId turns a root view's tag
 * string back into a layout id, and convertBrIdToString turns a bindable property id into its
 * name. The activity_main layout exists in default, large and xlarge variants that share one
 * layout id, so for it the binding class is picked from the root view's tag, not from the id.
 */
package android.databinding;

import android.view.View;

import com.solmedor.R;
import com.solmedor.databinding.ActivityImageViewBinding;
import com.solmedor.databinding.ActivityIntroBinding;
import com.solmedor.databinding.ActivityMainBindingImpl;
import com.solmedor.databinding.ActivityMainBindingLargeImpl;
import com.solmedor.databinding.ActivityMainBindingXlargeImpl;
import com.solmedor.databinding.ActivityMySaveBinding;
import com.solmedor.databinding.FragmentMyDownloadBinding;
import com.solmedor.databinding.FragmentVideoBinding;
import com.solmedor.databinding.ItemImageListBinding;
import com.solmedor.databinding.PopupRateusBinding;

class DataBinderMapper {
  final static int TARGET_MIN_SDK = 19;
  public DataBinderMapper() {
  }
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Layouts other than activity_main have one variant, so their generated bind method is called
    // directly with the view; an id not listed here falls through to the null return.
    switch(layoutId) {
        case  R.layout.activity_image_view:
          return ActivityImageViewBinding.bind(view, bindingComponent);
        case  R.layout.activity_intro:
          return ActivityIntroBinding.bind(view, bindingComponent);
        case  R.layout.activity_main: {
          final Object tag = view.getTag();
          // Without a tag the three activity_main variants can't be told apart, so a null tag is
          // rejected.
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          switch(layoutId) {
            case R.layout.activity_main: {
              // Each variant's root carries a tag naming its resource folder; for example a tag of
              // layout-large/activity_main_0 selects the large implementation, and any other
              // non-null tag throws.
              if("layout-large/activity_main_0".equals(tag)) {
                  return new ActivityMainBindingLargeImpl(bindingComponent, view);
              }
              if("layout/activity_main_0".equals(tag)) {
                  return new ActivityMainBindingImpl(bindingComponent, view);
              }
              if("layout-xlarge/activity_main_0".equals(tag)) {
                  return new ActivityMainBindingXlargeImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
            }
          }
          break;
        }
        case  R.layout.activity_my_save:
          return ActivityMySaveBinding.bind(view, bindingComponent);
        case  R.layout.fragment_my_download:
          return FragmentMyDownloadBinding.bind(view, bindingComponent);
        case  R.layout.fragment_video:
          return FragmentVideoBinding.bind(view, bindingComponent);
        case  R.layout.item_image_list:
          return ItemImageListBinding.bind(view, bindingComponent);
        case  R.layout.popup_rateus:
          return PopupRateusBinding.bind(view, bindingComponent);
    }
    return null;
  }
  /**
   * Returns null for every id; only the single-view overload resolves bindings.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
    return null;
  }
  /**
   * Returns 0 for a null or unknown tag. All three activity_main tags map to the same layout id.
   */
  int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Switching on the hash narrows the search to one case, and each case still compares the full
    // string with equals because different strings can share a hash code.
    final int code = tag.hashCode();
    switch(code) {
      case 1378869810: {
        if(tag.equals("layout/activity_intro_0")) {
          return R.layout.activity_intro;
        }
        break;
      }
      case 423753077: {
        if(tag.equals("layout/activity_main_0")) {
          return R.layout.activity_main;
        }
        break;
      }
      case -875993406: {
        if(tag.equals("layout/fragment_video_0")) {
          return R.layout.fragment_video;
        }
        break;
      }
      case 210772259: {
        if(tag.equals("layout-large/activity_main_0")) {
          return R.layout.activity_main;
        }
        break;
      }
      case -141114954: {
        if(tag.equals("layout/activity_my_save_0")) {
          return R.layout.activity_my_save;
        }
        break;
      }
      case -1115809945: {
        if(tag.equals("layout/popup_rateus_0")) {
          return R.layout.popup_rateus;
        }
        break;
      }
      case 1783609218: {
        if(tag.equals("layout/fragment_my_download_0")) {
          return R.layout.fragment_my_download;
        }
        break;
      }
      case 152412805: {
        if(tag.equals("layout/activity_image_view_0")) {
          return R.layout.activity_image_view;
        }
        break;
      }
      case 729530938: {
        if(tag.equals("layout/item_image_list_0")) {
          return R.layout.item_image_list;
        }
        break;
      }
      case 1626469393: {
        if(tag.equals("layout-xlarge/activity_main_0")) {
          return R.layout.activity_main;
        }
        break;
      }
    }
    return 0;
  }
  String convertBrIdToString(int id) {
    // Ids outside the table yield null; inside it the id is the index, so 3 returns isMultiModeOn,
    // matching BR.isMultiModeOn.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
      return null;
    }
    return InnerBrLookup.sKeys[id];
  }
    private static class InnerBrLookup {
        /**
         * Entry order must match the BR constants, since convertBrIdToString indexes this array by
         * the id value.
         */
        static String[] sKeys = new String[]{
            "_all"
            ,"doSetMargin"
            ,"isChecked"
            ,"isMultiModeOn"
            ,"showPlay"
            ,"switchStatus"};
    }
}
