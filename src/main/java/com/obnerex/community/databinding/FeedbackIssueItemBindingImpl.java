/*
 * Binds one checkbox row to an issue item. executeBindings pushes the item's label and selected
 * state into the checkbox. The inverse listener writes the user's check changes back into the
 * item, so the two stay in step both ways. setItem and invalidateAll set bits in mDirtyFlags and
 * request a rebind. executeBindings copies and clears those bits under the lock, then updates only
 * what they select: bit 0x1 is a new item, and bit 0x2 is a full pass that also attaches the
 * listener.
 */
package com.obnerex.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

public class FeedbackIssueItemBindingImpl extends FeedbackIssueItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // Inverse Binding Event Handlers

    private InverseBindingListener text1androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.isSelected
            //         is com.google.android.material.checkbox.MaterialCheckBox.isChecked()
            boolean checked = text1.isChecked();
            // item
            com.obnerex.community.feedbackui.model.FeedbackViewModel.IssueItem item = mItem;
            // item != null
            boolean itemJavaLangObjectNull = false;

            itemJavaLangObjectNull = (item) != (null);
            // With no item bound, the user's check change is dropped and the checkbox alone holds
            // the new state.
            if (itemJavaLangObjectNull) {
                item.setSelected(((boolean) (checked)));
            }
        }
    };

    public FeedbackIssueItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for one slot, so bindings[0] is the checkbox that becomes the text1
        // field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private FeedbackIssueItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[0]
            );
        this.text1.setTag(null);
        setRootTag(root);
        // The initial full invalidation schedules the first pass, which is also the pass that
        // attaches the inverse listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces any pending bits, but 0x2 still reaches every block in
                // executeBindings because the 0x3 mask covers it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or invalidation until executeBindings clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the item variable belongs to this layout; any other id returns false so the caller
        // knows it was not applied.
        if (com.obnerex.community.BR.item == variableId) {
            setItem((com.obnerex.community.feedbackui.model.FeedbackViewModel.IssueItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.obnerex.community.feedbackui.model.FeedbackViewModel.IssueItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR keeps bits already pending. After the constructor's 0x2, setItem gives 0x3, so
            // the first pass still attaches the listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.obnerex.community.BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter called during this pass sets
            // fresh bits and triggers another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemLabel = 0;
        boolean itemIsSelectedItemBooleanTrueFalse = false;
        com.obnerex.community.feedbackui.model.FeedbackViewModel.IssueItem item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // read item.label
                itemLabel = com.obnerex.community.feedbackui.IssuesSceneKt.getLabel(item);
                // getLabel above is called even for a null item. Only the isSelected read is
                // guarded, so a null item leaves the checkbox unchecked.
                if (item != null) {
                    // read item.isSelected
                    itemIsSelectedItemBooleanTrueFalse = item.isSelected();
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.text1, itemIsSelectedItemBooleanTrueFalse);
            this.text1.setText(itemLabel);
        }
        // A plain item change (0x1) keeps the listener from the earlier full pass, which is enough
        // because the listener reads mItem each time it fires.
        if ((dirtyFlags & 0x2L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.text1, (android.widget.CompoundButton.OnCheckedChangeListener)null, text1androidCheckedAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
