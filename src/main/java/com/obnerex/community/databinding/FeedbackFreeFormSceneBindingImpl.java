/*
 * Connects the free-form feedback screen's views to a FeedbackViewModel and a
 * FreeFormSceneDelegate through the data binding runtime. Setting either variable marks a bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits, reads the
 * LiveData values it needs, and registers them in slots 0 to 3 so that their changes come back
 * through onFieldChange as more dirty bits. Edits flow the other way through the two
 * InverseBindingListeners, which write the text and the switch state into the view model's
 * MutableLiveData. Clicks reach _internalCallbackOnClick and are forwarded to the scene.
 */
package com.obnerex.community.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obnerex.community.BR;
import com.obnerex.community.R;
import com.obnerex.community.feedbackui.FreeFormSceneDelegate;
import com.obnerex.community.feedbackui.model.FeedbackViewModel;
import com.obnerex.community.feedbackui.ui.ViewBindingsKt;
import com.obnerex.community.generated.callback.OnClickListener;

public class FeedbackFreeFormSceneBindingImpl extends FeedbackFreeFormSceneBinding implements OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Maps views that have ids but no binding expression to their index in the bindings array: the
     * header include at 5 and the feedback container at 6.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 5);
        sViewsWithIds.put(R.id.freeFormFeedbackContainer, 6);
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final View.OnClickListener privacyPolicyClickListener;
    @NonNull
    private final View.OnClickListener nextClickListener;
    // listeners
    private InverseBindingListener freeFormFeedbackTextChanged = new InverseBindingListener() {
        // Fires from the text watcher attached in executeBindings; with no view model, or a null
        // freeFormFeedback, the typed text is not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of viewModel.freeFormFeedback.getValue()
            //         is viewModel.freeFormFeedback.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(freeFormFeedback);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            FeedbackViewModel viewModel = mViewModel;
            // viewModel.freeFormFeedback
            MutableLiveData<String> viewModelFreeFormFeedback = null;
            // viewModel.freeFormFeedback != null
            boolean viewModelFreeFormFeedbackJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelFreeFormFeedback = viewModel.getFreeFormFeedback();

                viewModelFreeFormFeedbackJavaLangObjectNull = (viewModelFreeFormFeedback) != (null);
                if (viewModelFreeFormFeedbackJavaLangObjectNull) {
                    viewModelFreeFormFeedback.setValue(((String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener optInToContactCheckedChanged = new InverseBindingListener() {
        // Fires when the switch changes; with no view model, or a null hasOptedInToContact, the
        // new state is dropped.
        @Override
        public void onChange() {
            // Inverse of viewModel.hasOptedInToContact.getValue()
            //         is viewModel.hasOptedInToContact.setValue((boolean) callbackArg_0)
            boolean callbackArg_0 = optInToContactSwitch.isChecked();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            FeedbackViewModel viewModel = mViewModel;
            // viewModel.hasOptedInToContact
            MutableLiveData<Boolean> viewModelHasOptedInToContact = null;
            // viewModel.hasOptedInToContact != null
            boolean viewModelHasOptedInToContactJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelHasOptedInToContact = viewModel.getHasOptedInToContact();

                viewModelHasOptedInToContactJavaLangObjectNull = (viewModelHasOptedInToContact) != (null);
                if (viewModelHasOptedInToContactJavaLangObjectNull) {
                    viewModelHasOptedInToContact.setValue(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Starts with every bit set and is replaced by 0x40 when the constructor calls invalidateAll;
     * every read and write of it is guarded by synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public FeedbackFreeFormSceneBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array, indices 0 to 6, matching the root and the six child
        // views handed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FeedbackFreeFormSceneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed LiveData slots, 0 to 3, that onFieldChange handles. The
        // array indices are 0 root, 1 text field, 2 switch, 3 privacy button, 4 next button, 5
        // header include (bound only if present) and 6 text layout.
        super(bindingComponent, root, 4
            , (TextInputEditText) bindings[1]
            , (TextInputLayout) bindings[6]
            , (bindings[5] != null) ? FeedbackHeaderTitleBinding.bind((View) bindings[5]) : null
            , (MaterialButton) bindings[4]
            , (SwitchMaterial) bindings[2]
            , (MaterialButton) bindings[3]
            );
        this.freeFormFeedback.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nextButton.setTag(null);
        this.optInToContactSwitch.setTag(null);
        this.privacyPolicyButton.setTag(null);
        // Tags the root with this binding so the binding can later be found from the view.
        setRootTag(root);
        // listeners
        this.nextClickListener = new OnClickListener(this, 2);
        this.privacyPolicyClickListener = new OnClickListener(this, 1);
        // The first pass therefore runs with bit 0x40, which also attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing: bit 0x40 is part of every mask that executeBindings
                // tests (0x6f, 0x61, 0x62, 0x64, 0x68 and 0x40), so a full pass covers any bits
                // this overwrites, except 0x10, which no view update checks.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the scene-only bit 0x10, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids other than BR.scene and BR.viewModel so the caller knows the
        // variable does not belong to this layout. A value of the wrong type throws
        // ClassCastException.
        boolean variableSet = true;
        // scene
        if (BR.scene == variableId) {
            setScene((FreeFormSceneDelegate) variable);
        }
        // viewModel
        else if (BR.viewModel == variableId) {
            setViewModel((FeedbackViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setScene(@Nullable FreeFormSceneDelegate Scene) {
        this.mScene = Scene;
        synchronized(this) {
            // No mask in executeBindings contains 0x10. A new scene takes effect because the click
            // callback reads mScene at the moment of the click.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.scene);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable FeedbackViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 is part of 0x61, 0x62, 0x64 and 0x68, so a new view model causes all four
            // LiveData fields to be read again and registered again.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 opt-in, 1 can-send, 2
        // sending and 3 feedback text. A true return tells the runtime that a rebind is needed;
        // unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHasOptedInToContact((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelCanSendFeedback((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelIsFeedbackSending((MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelFreeFormFeedback((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelHasOptedInToContact(MutableLiveData<Boolean> ViewModelHasOptedInToContact, int fieldId) {
        // Only BR._all, a change of the whole value, marks the slot dirty.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCanSendFeedback(LiveData<Boolean> ViewModelCanSendFeedback, int fieldId) {
        // Same rule as the opt-in handler, marking bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsFeedbackSending(MutableLiveData<Boolean> ViewModelIsFeedbackSending, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFreeFormFeedback(MutableLiveData<String> ViewModelFreeFormFeedback, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a change that arrives while views are
        // being updated sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FeedbackViewModel viewModel = mViewModel;
        MutableLiveData<Boolean> viewModelHasOptedInToContact = null;
        Boolean viewModelHasOptedInToContactGetValue = null;
        boolean viewModelHasOptedInToContactBooleanValue = false;
        LiveData<Boolean> viewModelCanSendFeedback = null;
        Boolean viewModelCanSendFeedbackGetValue = null;
        boolean viewModelCanSendFeedbackBooleanValue = false;
        MutableLiveData<Boolean> viewModelIsFeedbackSending = null;
        Boolean viewModelIsFeedbackSendingGetValue = null;
        boolean viewModelIsFeedbackSendingBooleanValue = false;
        MutableLiveData<String> viewModelFreeFormFeedback = null;
        String viewModelFreeFormFeedbackGetValue = null;

        // 0x6f covers bits 0 to 3, 5 and 6; a change that sets only the scene bit 0x10 skips every
        // read.
        if ((dirtyFlags & 0x6fL) != 0) {

            // For example, a change to the opt-in LiveData sets 0x1. Since 0x1 & 0x61 is nonzero
            // while 0x1 & 0x62, 0x64 and 0x68 are all zero, only this block and the setChecked
            // call below run.
            if ((dirtyFlags & 0x61L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.hasOptedInToContact
                        viewModelHasOptedInToContact = viewModel.getHasOptedInToContact();
                    }
                    // Called even when the LiveData is null, so slot 0 always follows whatever the
                    // current view model returns.
                    updateLiveDataRegistration(0, viewModelHasOptedInToContact);

                if (viewModelHasOptedInToContact != null) {
                    // read viewModel.hasOptedInToContact.getValue()
                    viewModelHasOptedInToContactGetValue = viewModelHasOptedInToContact.getValue();
                }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.hasOptedInToContact.getValue())
                    viewModelHasOptedInToContactBooleanValue = ViewDataBinding.safeUnbox(viewModelHasOptedInToContactGetValue);
            }
            if ((dirtyFlags & 0x62L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.canSendFeedback
                        viewModelCanSendFeedback = viewModel.getCanSendFeedback();
                    }
                    updateLiveDataRegistration(1, viewModelCanSendFeedback);

                if (viewModelCanSendFeedback != null) {
                    // read viewModel.canSendFeedback.getValue()
                    viewModelCanSendFeedbackGetValue = viewModelCanSendFeedback.getValue();
                }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.canSendFeedback.getValue())
                    viewModelCanSendFeedbackBooleanValue = ViewDataBinding.safeUnbox(viewModelCanSendFeedbackGetValue);
            }
            if ((dirtyFlags & 0x64L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isFeedbackSending
                        viewModelIsFeedbackSending = viewModel.isFeedbackSending();
                    }
                    updateLiveDataRegistration(2, viewModelIsFeedbackSending);

                if (viewModelIsFeedbackSending != null) {
                    // read viewModel.isFeedbackSending.getValue()
                    viewModelIsFeedbackSendingGetValue = viewModelIsFeedbackSending.getValue();
                }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isFeedbackSending.getValue())
                    viewModelIsFeedbackSendingBooleanValue = ViewDataBinding.safeUnbox(viewModelIsFeedbackSendingGetValue);
            }
            if ((dirtyFlags & 0x68L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.freeFormFeedback
                        viewModelFreeFormFeedback = viewModel.getFreeFormFeedback();
                    }
                    // Unlike the Boolean slots, the text is used as read and may stay null.
                    updateLiveDataRegistration(3, viewModelFreeFormFeedback);

                if (viewModelFreeFormFeedback != null) {
                    // read viewModel.freeFormFeedback.getValue()
                    viewModelFreeFormFeedbackGetValue = viewModelFreeFormFeedback.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // The adapter skips the update when the text already matches, which keeps the two-way
            // round trip with freeFormFeedbackTextChanged from rewriting the field on every
            // keystroke.
            TextViewBindingAdapter.setText(this.freeFormFeedback, viewModelFreeFormFeedbackGetValue);
        }
        // Bit 0x40 is set only by invalidateAll, so the listeners are attached on full passes and
        // not on each value change.
        if ((dirtyFlags & 0x40L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.freeFormFeedback, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, freeFormFeedbackTextChanged);
            this.nextButton.setOnClickListener(nextClickListener);
            CompoundButtonBindingAdapter.setListeners(this.optInToContactSwitch, (CompoundButton.OnCheckedChangeListener)null, optInToContactCheckedChanged);
            this.privacyPolicyButton.setOnClickListener(privacyPolicyClickListener);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            this.nextButton.setEnabled(viewModelCanSendFeedbackBooleanValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // Both labels are passed along with the sending state; choosing between them is left
            // to ViewBindingsKt.isFeedbackSending.
            ViewBindingsKt.isFeedbackSending(this.nextButton, viewModelIsFeedbackSendingBooleanValue, this.nextButton.getResources().getString(R.string.feedback_sending_button), this.nextButton.getResources().getString(R.string.feedback_send_button));
        }
        if ((dirtyFlags & 0x61L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.optInToContactSwitch, viewModelHasOptedInToContactBooleanValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // scene != null
        boolean sceneJavaLangObjectNull = false;
        // scene
        FreeFormSceneDelegate scene = mScene;

        // sourceId matches the ids given to the listeners in the constructor; if no scene has been
        // set, the click is ignored.
        switch(sourceId) {
            case 2: {
                sceneJavaLangObjectNull = (scene) != (null);
                if (sceneJavaLangObjectNull) {
                    scene.sendFeedback();
                }
                break;
            }
            case 1: {
                sceneJavaLangObjectNull = (scene) != (null);
                if (sceneJavaLangObjectNull) {
                    scene.showPrivacyPolicy();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.hasOptedInToContact
        flag 1 (0x2L): viewModel.canSendFeedback
        flag 2 (0x4L): viewModel.isFeedbackSending
        flag 3 (0x8L): viewModel.freeFormFeedback
        flag 4 (0x10L): scene
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
