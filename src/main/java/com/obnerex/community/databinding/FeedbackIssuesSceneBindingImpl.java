/*
 * Binds the issue-list screen. The scene supplies the list adapter and handles the next button's
 * clicks. The view model's atLeastOneIssueSelected LiveData decides whether that button is
 * enabled. Setters and LiveData notifications set bits in mDirtyFlags and request a rebind;
 * executeBindings clears the bits and recomputes only the expressions whose masks they hit. Clicks
 * go through mCallback3 into _internalCallbackOnClick, which calls onNext on whichever scene is
 * set at that moment.
 */
package com.obnerex.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FeedbackIssuesSceneBindingImpl extends FeedbackIssuesSceneBinding implements com.obnerex.community.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // header and subtitle carry no expressions. Registering their ids gives them slots 3 and 4
        // in the bindings array so the superclass can receive them.
        sViewsWithIds.put(com.obnerex.community.R.id.header, 3);
        sViewsWithIds.put(com.obnerex.community.R.id.subtitle, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FeedbackIssuesSceneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root, 1 the list, 2 the next button, and 3 and 4 come from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FeedbackIssuesSceneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot, which holds the LiveData registered at index 0.
        // The view in slot 3 is wrapped in its own header binding only if it was found; otherwise
        // null is passed.
        super(bindingComponent, root, 1
            , (bindings[3] != null) ? com.obnerex.community.databinding.FeedbackHeaderTitleBinding.bind((android.view.View) bindings[3]) : null
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.issues.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nextButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.obnerex.community.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone reaches every block below, since each mask (0xa, 0xd, 0x8) contains
                // it.
                mDirtyFlags = 0x8L;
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
        // Two variables are accepted here; any other id returns false and changes nothing.
        if (com.obnerex.community.BR.scene == variableId) {
            setScene((com.obnerex.community.feedbackui.IssuesScene) variable);
        }
        else if (com.obnerex.community.BR.viewModel == variableId) {
            setViewModel((com.obnerex.community.feedbackui.model.FeedbackViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setScene(@Nullable com.obnerex.community.feedbackui.IssuesScene Scene) {
        this.mScene = Scene;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.obnerex.community.BR.scene);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.obnerex.community.feedbackui.model.FeedbackViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.obnerex.community.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed field. Any other slot returns false, so no rebind is
                // requested for it.
                return onChangeViewModelAtLeastOneIssueSelected((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAtLeastOneIssueSelected(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelAtLeastOneIssueSelected, int fieldId) {
        // Only BR._all marks the LiveData value dirty. Returning true tells the base class to
        // schedule a rebind.
        if (fieldId == com.obnerex.community.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.obnerex.community.feedbackui.IssuesScene scene = mScene;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelAtLeastOneIssueSelected = null;
        com.obnerex.community.feedbackui.model.FeedbackViewModel viewModel = mViewModel;
        com.obnerex.community.feedbackui.IssueItemListAdapter sceneAdapter = null;
        java.lang.Boolean viewModelAtLeastOneIssueSelectedGetValue = null;

        // 0xa = scene (0x2) | full pass (0x8): the adapter is re-read only when the scene changes
        // or everything is invalidated.
        if ((dirtyFlags & 0xaL) != 0) {



                if (scene != null) {
                    // read scene.adapter
                    sceneAdapter = scene.getAdapter();
                }
        }
        // 0xd = LiveData value (0x1) | view model (0x4) | full pass (0x8). A scene-only change
        // (0x2) gives 0x2 & 0xd = 0 and leaves the button alone.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.atLeastOneIssueSelected
                    viewModelAtLeastOneIssueSelected = viewModel.isAtLeastOneIssueSelected();
                }
                // Registration runs even with null, so a new or null view model replaces the
                // previous LiveData observer in slot 0 instead of leaving it attached.
                updateLiveDataRegistration(0, viewModelAtLeastOneIssueSelected);


                if (viewModelAtLeastOneIssueSelected != null) {
                    // read viewModel.atLeastOneIssueSelected.getValue()
                    viewModelAtLeastOneIssueSelectedGetValue = viewModelAtLeastOneIssueSelected.getValue();
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            com.obnerex.community.feedbackui.ui.ViewBindingsKt.setAdapter(this.issues, sceneAdapter);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // safeUnbox turns a null Boolean into false. Having no view model, no LiveData or no
            // value yet therefore keeps the button disabled.
            this.nextButton.setEnabled(androidx.databinding.ViewDataBinding.safeUnbox(viewModelAtLeastOneIssueSelectedGetValue));
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The click listener is set only on full passes. Later scene changes need no rebinding
            // because the callback reads mScene at click time.
            this.nextButton.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.obnerex.community.feedbackui.IssuesScene scene = mScene;
        // scene != null
        boolean sceneJavaLangObjectNull = false;



        sceneJavaLangObjectNull = (scene) != (null);
        // With no scene set the click is ignored. A scene set later is used on the next click
        // without any rebind.
        if (sceneJavaLangObjectNull) {


            scene.onNext();
        }
    }
    // Listeners
    private final android.view.View.OnClickListener mCallback3;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.atLeastOneIssueSelected
        flag 1 (0x2L): scene
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
