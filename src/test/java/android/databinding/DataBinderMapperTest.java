/*
 * Robolectric tests for the data-binding mapper. Each listed layout's root tag must map back to
 * that layout's id and give a binding rooted at that same view. The size-qualified tags of
 * activity_main must pick among three binding classes, and BR ids must convert to their names.
 * Views come from an inflater themed with the app's style.
 */
package android.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.solmedor.BR;
import com.solmedor.R;
import com.solmedor.databinding.ActivityMainBindingImpl;
import com.solmedor.databinding.ActivityMainBindingLargeImpl;
import com.solmedor.databinding.ActivityMainBindingXlargeImpl;
import com.solmedor.databinding.ItemImageListBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperTest {
    private final DataBinderMapper mapper = new DataBinderMapper();
    /**
     * Inflates through the app theme rather than the bare application context, so theme attributes
     * used in the layouts resolve.
     */
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    @Test
    public void layoutTagsMapToTheirLayouts() {
        int[] layouts = {R.layout.activity_image_view, R.layout.activity_intro, R.layout.activity_main,
                R.layout.activity_my_save, R.layout.fragment_my_download, R.layout.fragment_video,
                R.layout.item_image_list, R.layout.popup_rateus};
        for (int layout : layouts) {
            // Each layout's root carries the tag that its binding checks.
            View root = inflater.inflate(layout, null);
            // getLayoutId reads the root's tag string, such as "layout/activity_main_0", and must
            // return the layout's R id.
            assertEquals(layout, mapper.getLayoutId((String) root.getTag()));
            // A null component is passed; the binding's root must be the very view that was
            // inflated.
            assertEquals(root, mapper.getDataBinder(null, root, layout).getRoot());
        }
        // Both size-qualified activity_main tags resolve to the plain layout id.
        assertEquals(R.layout.activity_main, mapper.getLayoutId("layout-large/activity_main_0"));
        assertEquals(R.layout.activity_main, mapper.getLayoutId("layout-xlarge/activity_main_0"));
        // An unknown tag and a null tag both give 0 rather than throwing.
        assertEquals(0, mapper.getLayoutId("layout/unknown_0"));
        assertEquals(0, mapper.getLayoutId(null));
    }

    @Test
    public void mainLayoutVariantPicksItsBinding() {
        assertEquals(ActivityMainBindingImpl.class, bindMain("layout/activity_main_0").getClass());
        assertEquals(ActivityMainBindingLargeImpl.class, bindMain("layout-large/activity_main_0").getClass());
        assertEquals(ActivityMainBindingXlargeImpl.class, bindMain("layout-xlarge/activity_main_0").getClass());
        // Another layout's tag under activity_main's id throws IllegalArgumentException, while a
        // null tag throws a RuntimeException.
        assertThrows(IllegalArgumentException.class, () -> bindMain("layout/other_0"));
        assertThrows(RuntimeException.class, () -> bindMain(null));
    }

    /**
     * Inflates activity_main and then overwrites its root tag, so the mapper's choice of binding
     * class depends only on the given tag.
     */
    private ViewDataBinding bindMain(String tag) {
        View root = inflater.inflate(R.layout.activity_main, null);
        root.setTag(tag);
        return mapper.getDataBinder(null, root, R.layout.activity_main);
    }

    @Test
    public void brIdsMatchTheKeyTable() {
        assertEquals("isMultiModeOn", mapper.convertBrIdToString(BR.isMultiModeOn));
        assertEquals("switchStatus", mapper.convertBrIdToString(BR.switchStatus));
        // Id 6 has no entry in the key table, so the conversion gives null.
        assertNull(mapper.convertBrIdToString(6));
        // An unused variable id is not taken by a binding.
        ItemImageListBinding item = ItemImageListBinding.bind(inflater.inflate(R.layout.item_image_list, null), null);
        // switchStatus is not a variable of item_image_list, so setVariable returns false;
        // showPlay is one of its variables and returns true.
        assertEquals(false, item.setVariable(BR.switchStatus, true));
        assertEquals(true, item.setVariable(BR.showPlay, true));
    }
}
