/*
 * Maps four feedback layouts to their generated binding classes for the data binding framework.
 * When the framework supplies a root view and a layout resource id, the id is first turned into a
 * small local code, the view's tag is checked against the string expected for that layout, and the
 * matching BindingImpl is constructed. getLayoutId runs the other way, from a tag string to a
 * resource id, and convertBrIdToString turns binding variable ids into names. All lookup tables
 * are filled once in static initializers and are only read afterwards.
 */
package com.obnerex.community;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obnerex.community.databinding.FeedbackFreeFormSceneBindingImpl;
import com.obnerex.community.databinding.FeedbackIssueItemBindingImpl;
import com.obnerex.community.databinding.FeedbackIssuesSceneBindingImpl;
import com.obnerex.community.databinding.FeedbackPolicyScreenBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local codes start at 1 because a lookup miss yields 0, and they are used only as switch
     * labels below.
     */
    private static final int LAYOUT_FEEDBACKFREEFORMSCENE = 1;

    private static final int LAYOUT_FEEDBACKISSUEITEM = 2;

    private static final int LAYOUT_FEEDBACKISSUESSCENE = 3;

    private static final int LAYOUT_FEEDBACKPOLICYSCREEN = 4;

    /**
     * Keys are R.layout resource ids and values are the local codes; the static block below fills
     * in all four.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnerex.community.R.layout.feedback_free_form_scene, LAYOUT_FEEDBACKFREEFORMSCENE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnerex.community.R.layout.feedback_issue_item, LAYOUT_FEEDBACKISSUEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnerex.community.R.layout.feedback_issues_scene, LAYOUT_FEEDBACKISSUESSCENE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnerex.community.R.layout.feedback_policy_screen, LAYOUT_FEEDBACKPOLICYSCREEN);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for an unknown key, so the > 0 test sends any layout
        // outside these four straight to null; for example, R.layout.feedback_issue_item resolves
        // to 2.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // A known layout id is accepted only together with its exact tag, so a view inflated
            // from a different layout is rejected here instead of being bound to the wrong class.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_FEEDBACKFREEFORMSCENE: {
                    // Calling equals on the literal means a null-safe comparison, and a tag that
                    // is not that String simply fails the match and reaches the throw below.
                    if ("layout/feedback_free_form_scene_0".equals(tag)) {
                        return new FeedbackFreeFormSceneBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for feedback_free_form_scene is invalid. Received: " + tag);
                }
                case LAYOUT_FEEDBACKISSUEITEM: {
                    if ("layout/feedback_issue_item_0".equals(tag)) {
                        return new FeedbackIssueItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for feedback_issue_item is invalid. Received: " + tag);
                }
                case LAYOUT_FEEDBACKISSUESSCENE: {
                    if ("layout/feedback_issues_scene_0".equals(tag)) {
                        return new FeedbackIssuesSceneBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for feedback_issues_scene is invalid. Received: " + tag);
                }
                case LAYOUT_FEEDBACKPOLICYSCREEN: {
                    if ("layout/feedback_policy_screen_0".equals(tag)) {
                        return new FeedbackPolicyScreenBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for feedback_policy_screen is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids that are not in the table.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup is done.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is checked: for a known layout an untagged first view
            // throws, and otherwise the method still returns null.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag maps to 0, the same result as an unknown tag.
        if (tag == null) {
            return 0;
        }
        // This is the inverse of the tag check: "layout/feedback_issues_scene_0" yields
        // R.layout.feedback_issues_scene, while an unknown tag gives null, which is returned as 0.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Yields null for any id outside 0 to 3; the names match the BR constants.
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The base adapters library's mapper is returned as the single dependency, so the
        // framework can consult it as well as this one.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * As a nested holder class, its static table is built only on first access to sKeys.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(4);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "item");
            sKeys.put(2, "scene");
            sKeys.put(3, "viewModel");
        }
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

        static {
            sKeys.put("layout/feedback_free_form_scene_0", com.obnerex.community.R.layout.feedback_free_form_scene);
            sKeys.put("layout/feedback_issue_item_0", com.obnerex.community.R.layout.feedback_issue_item);
            sKeys.put("layout/feedback_issues_scene_0", com.obnerex.community.R.layout.feedback_issues_scene);
            sKeys.put("layout/feedback_policy_screen_0", com.obnerex.community.R.layout.feedback_policy_screen);
        }
    }
}
