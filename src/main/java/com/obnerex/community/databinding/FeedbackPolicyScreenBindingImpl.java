/*
 * Binds the privacy policy screen. It renders a fixed string resource as HTML text and wires the
 * toolbar's navigation click to the scene's back action. setScene marks bit 0x1 and invalidateAll
 * marks bit 0x2; executeBindings clears the bits under the lock and applies only the parts they
 * select. The scene's back method is adapted to a Kotlin no-argument function through one
 * Function0Impl, which is kept in a field and reused across rebinds.
 */
package com.obnerex.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Unit;

public class FeedbackPolicyScreenBindingImpl extends FeedbackPolicyScreenBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // appBarLayout has no expression. It is registered only so it lands in slot 3 and can be
        // handed to the superclass.
        sViewsWithIds.put(com.obnerex.community.R.id.appBarLayout, 3);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView2;
    // listeners
    private Function0Impl mSceneBackKotlinJvmFunctionsFunction0;

    public FeedbackPolicyScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root, 1 the toolbar, 2 the text view, and 3 the app bar from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FeedbackPolicyScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so onFieldChange has nothing to report.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.google.android.material.textview.MaterialTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // scene is the only variable accepted; any other id returns false.
        if (com.obnerex.community.BR.scene == variableId) {
            setScene((com.obnerex.community.feedbackui.PrivacyPolicySceneDelegate) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setScene(@Nullable com.obnerex.community.feedbackui.PrivacyPolicySceneDelegate Scene) {
        this.mScene = Scene;
        synchronized(this) {
            // OR keeps a pending 0x2, so a scene set before the first pass still lets that pass
            // load the policy text.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.obnerex.community.BR.scene);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.obnerex.community.feedbackui.PrivacyPolicySceneDelegate scene = mScene;
        java.lang.String mboundView2Resources = null;
        Function0Impl sceneBackKotlinJvmFunctionsFunction0 = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // The holder is created on the first non-null scene and then reused. A null scene
                // leaves the function null, and that null is what setOnNavigationClick receives.
                if (scene != null) {
                    // read (scene)::back
                    sceneBackKotlinJvmFunctionsFunction0 = (((mSceneBackKotlinJvmFunctionsFunction0 == null) ? (mSceneBackKotlinJvmFunctionsFunction0 = new Function0Impl()) : mSceneBackKotlinJvmFunctionsFunction0).setValue(scene));
                }
        }
        // The policy text depends on no variable. It is loaded only on full passes (0x2), never on
        // a plain scene change (0x1).
        if ((dirtyFlags & 0x2L) != 0) {
            mboundView2Resources = this.mboundView2.getResources().getString(com.obnerex.community.R.string.feedback_privacy_policy);
            com.obnerex.community.feedbackui.ui.ViewBindingsKt.setHtmlText(this.mboundView2, mboundView2Resources);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.obnerex.community.feedbackui.ui.ViewBindingsKt.setOnNavigationClick(this.toolbar, (kotlin.jvm.functions.Function0<kotlin.Unit>)sceneBackKotlinJvmFunctionsFunction0);
        }
    }
    // Listener Stub Implementations
    public static class Function0Impl implements kotlin.jvm.functions.Function0<Unit> {
        private com.obnerex.community.feedbackui.PrivacyPolicySceneDelegate value;
        /**
         * Returns itself only when a scene is held, so the caller can treat null as "no handler".
         */
        public Function0Impl setValue(com.obnerex.community.feedbackui.PrivacyPolicySceneDelegate value) {
            this.value = value;
            return ((value) == (null)) ? null : this;
        }
        @Override
        public Unit invoke() {
            // Calls back on the scene last given to setValue. Because the instance is shared, a
            // later setValue redirects clicks already wired to the toolbar.
            this.value.back();
            return null;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): scene
        flag 1 (0x2L): null
    flag mapping end*/
}
