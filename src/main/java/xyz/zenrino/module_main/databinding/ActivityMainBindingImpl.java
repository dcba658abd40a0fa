/*
 * Keeps the activity_main views in step with a MainViewModel by means of a bit mask of pending
 * changes. Each observable field of the view model owns a listener slot from 0 to 9 and a bit from
 * 0x1 to 0x200. Replacing the vm variable sets 0x400, and a full invalidation sets 0x800. Field
 * listeners and setVm set bits and request a rebind. executeBindings then takes and clears the
 * mask under the object lock, re-reads only the dirty values, re-registers listeners on the
 * current fields, and writes results into the views through BindHelper and setOnClickListener.
 * currentFreqIndex is a static field of MainViewModel, so it depends only on its own bit and on
 * full invalidation.
 */
package xyz.zenrino.module_main.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import xyz.zenrino.module_main.BR;
import xyz.zenrino.module_main.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    /**
     * No included layouts, so mapBindings has no include slots to fill.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array. Slots 6 to 10 are found by id, and slots 0 to
     * 5 are the views whose tags the constructor clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.privatetext, 6);
        sViewsWithIds.put(R.id.notice, 7);
        sViewsWithIds.put(R.id.privatetext2, 8);
        sViewsWithIds.put(R.id.agree, 9);
        sViewsWithIds.put(R.id.disagree, 10);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final xyz.zenrino.module_main.ui.widget.MeterView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;

    /**
     * -1 has every bit set, so hasPendingBindings reports true before the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the bindings array size, one entry per slot from 0 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 10 is the number of observable listener slots, matching cases 0 to 9 in onFieldChange.
        // The casts place slot 9 as agree, 10 as disagree, 7 as notice, 1 as picker, 6 as
        // privatetext and 8 as privatetext2.
        super(bindingComponent, root, 10
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.FrameLayout) bindings[7]
            , (com.shawnlin.numberpicker.NumberPicker) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing each bound view's tag removes the marker used to find it during mapping.
        // setRootTag then stores this binding on the root so bind(view) can find it later.
        this.mboundView0.setTag(null);
        this.mboundView2 = (xyz.zenrino.module_main.ui.widget.MeterView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.picker.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment rather than an OR. Every mask tested in executeBindings
                // includes 0x800, so any other pending bits add nothing.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, from a field, from vm or from invalidation, means views still need
            // updating.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for BR.vm, telling the caller whether this layout declares the given
        // variable. The value is cast without a check, so a non-MainViewModel object fails here.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((xyz.zenrino.module_main.vm.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable xyz.zenrino.module_main.vm.MainViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x400 appears in every mask except 0x840, so a new view model refreshes everything
            // but currentFreqIndex.
            mDirtyFlags |= 0x400L;
        }
        // Notifies observers of this binding's own vm property before requestRebind schedules
        // executeBindings.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration for that field.
        switch (localFieldId) {
            case 0 :
                return onChangeVmTuneName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmEnable((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVmRelativeOffset((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeVmBtn2((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeVmBtn3((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeVmBtn1((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeVmCurrentFreqIndex((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeVmVolume((android.databinding.ObservableField<java.lang.Float>) object, fieldId);
            case 8 :
                return onChangeVmCurrent((android.databinding.ObservableField<java.lang.Float>) object, fieldId);
            case 9 :
                return onChangeVmNumberPickerValue((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        // An unknown slot reports no change, so no rebind is triggered.
        return false;
    }
    private boolean onChangeVmTuneName(android.databinding.ObservableField<java.lang.String> VmTuneName, int fieldId) {
        // Only a whole-value change, BR._all, marks the bit. ObservableField.set reports that id.
        // Returning true makes the base class schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmEnable(android.databinding.ObservableField<java.lang.Boolean> VmEnable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Same rule as the other handlers, using bit 0x2 for vm.enable.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmRelativeOffset(android.databinding.ObservableField<java.lang.Integer> VmRelativeOffset, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmBtn2(android.databinding.ObservableField<java.lang.Integer> VmBtn2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmBtn3(android.databinding.ObservableField<java.lang.Integer> VmBtn3, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmBtn1(android.databinding.ObservableField<java.lang.Integer> VmBtn1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCurrentFreqIndex(android.databinding.ObservableField<java.lang.Integer> VmCurrentFreqIndex, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x40 belongs to the static currentFreqIndex. It is the one field bit
                    // left out of the vm-gated block in executeBindings.
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmVolume(android.databinding.ObservableField<java.lang.Float> VmVolume, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCurrent(android.databinding.ObservableField<java.lang.Float> VmCurrent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmNumberPickerValue(android.databinding.ObservableField<java.lang.Integer> VmNumberPickerValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The locals below keep their defaults (null, false, 0) for any value not re-read in this
        // pass. Each view write further down therefore uses the same mask as its read, so no view
        // receives a default by mistake.
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the mask inside one lock means a change that arrives while
            // binding sets a fresh bit for the next pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        xyz.zenrino.module_main.vm.MainViewModel vm = mVm;
        java.lang.String vmTuneName = null;
        boolean javaLangBooleanUnboxVmEnable = false;
        float vmCurrent = 0.0f;
        int vmCurrentFreqIndex = 0;
        int vmBtn1 = 0;
        int vmRelativeOffset = 0;
        int vmBtn2 = 0;
        int vmBtn3 = 0;
        android.view.View.OnClickListener vmOnClick1 = null;
        android.view.View.OnClickListener vmOnClick2 = null;
        float vmVolume = 0.0f;
        android.view.View.OnClickListener vmOnClick3 = null;
        int vmNumberPickerValue = 0;

        // 0xfbf covers every bit from 0x1 to 0x800 except 0x40. This block is skipped only when
        // currentFreqIndex alone changed.
        if ((dirtyFlags & 0xfbfL) != 0) {


            // 0xc01 is 0x800, 0x400 and 0x1 combined: a full refresh, a new vm or a tuneName
            // change. For example, with only volume dirty (0x80), 0x80 & 0xc01 is 0 and this
            // branch is skipped.
            if ((dirtyFlags & 0xc01L) != 0) {
                    android.databinding.ObservableField<java.lang.String> vmTuneNameField = null;

                    if (vm != null) {
                        // read vm.tuneName
                        vmTuneNameField = vm.tuneName;
                    }
                    // updateRegistration points slot 0 at the current field. With a null vm it
                    // registers null, dropping the listener on the old field so a replaced view
                    // model no longer triggers rebinds.
                    updateRegistration(0, vmTuneNameField);


                    if (vmTuneNameField != null) {
                        // read vm.tuneName.get()
                        vmTuneName = vmTuneNameField.get();
                    }
            }
            if ((dirtyFlags & 0xc02L) != 0) {
                    android.databinding.ObservableField<java.lang.Boolean> vmEnable = null;

                    if (vm != null) {
                        // read vm.enable
                        vmEnable = vm.enable;
                    }
                    // safeUnbox turns a missing vm or a null value into false rather than
                    // throwing.
                    updateRegistration(1, vmEnable);


                    // read safeUnbox(vm.enable.get())
                    javaLangBooleanUnboxVmEnable = android.databinding.ViewDataBinding.safeUnbox(vmEnable != null ? vmEnable.get() : null);
            }
            if ((dirtyFlags & 0xc04L) != 0) {
                    android.databinding.ObservableField<java.lang.Integer> vmRelativeOffsetField = null;

                    if (vm != null) {
                        // read vm.relativeOffset
                        vmRelativeOffsetField = vm.relativeOffset;
                    }
                    updateRegistration(2, vmRelativeOffsetField);

                    // A null vm or a null value gives 0.
                    vmRelativeOffset = android.databinding.ViewDataBinding.safeUnbox(vmRelativeOffsetField != null ? vmRelativeOffsetField.get() : null);
            }
            // Listeners are re-read only on a new vm or a full refresh. With a null vm they stay
            // null, and the setOnClickListener calls below then clear the views' listeners.
            if ((dirtyFlags & 0xc00L) != 0 && vm != null) {

                    // read vm.onClick1
                    vmOnClick1 = vm.onClick1;
                    // read vm.onClick2
                    vmOnClick2 = vm.onClick2;
                    // read vm.onClick3
                    vmOnClick3 = vm.onClick3;
            }
            if ((dirtyFlags & 0xc08L) != 0) {
                    android.databinding.ObservableField<java.lang.Integer> vmBtn2Field = null;

                    if (vm != null) {
                        // read vm.btn2
                        vmBtn2Field = vm.btn2;
                    }
                    updateRegistration(3, vmBtn2Field);

                    vmBtn2 = android.databinding.ViewDataBinding.safeUnbox(vmBtn2Field != null ? vmBtn2Field.get() : null);
            }
            if ((dirtyFlags & 0xc10L) != 0) {
                    android.databinding.ObservableField<java.lang.Integer> vmBtn3Field = null;

                    if (vm != null) {
                        // read vm.btn3
                        vmBtn3Field = vm.btn3;
                    }
                    updateRegistration(4, vmBtn3Field);


                    // read safeUnbox(vm.btn3.get())
                    vmBtn3 = android.databinding.ViewDataBinding.safeUnbox(vmBtn3Field != null ? vmBtn3Field.get() : null);
            }
            if ((dirtyFlags & 0xc20L) != 0) {
                    android.databinding.ObservableField<java.lang.Integer> vmBtn1Field = null;

                    if (vm != null) {
                        // read vm.btn1
                        vmBtn1Field = vm.btn1;
                    }
                    updateRegistration(5, vmBtn1Field);

                    // read safeUnbox(vm.btn1.get())
                    vmBtn1 = android.databinding.ViewDataBinding.safeUnbox(vmBtn1Field != null ? vmBtn1Field.get() : null);
            }
            if ((dirtyFlags & 0xc80L) != 0) {
                    android.databinding.ObservableField<java.lang.Float> vmVolumeField = null;

                    if (vm != null) {
                        // read vm.volume
                        vmVolumeField = vm.volume;
                    }
                    updateRegistration(7, vmVolumeField);

                    vmVolume = android.databinding.ViewDataBinding.safeUnbox(vmVolumeField != null ? vmVolumeField.get() : null);
            }
            // 0xd00 is 0x800, 0x400 and 0x100 combined, so only current, a new vm or a full
            // refresh reaches this branch.
            if ((dirtyFlags & 0xd00L) != 0) {
                    android.databinding.ObservableField<java.lang.Float> vmCurrentField = null;

                    if (vm != null) {
                        // read vm.current
                        vmCurrentField = vm.current;
                    }
                    updateRegistration(8, vmCurrentField);

                    vmCurrent = android.databinding.ViewDataBinding.safeUnbox(vmCurrentField != null ? vmCurrentField.get() : null);
            }
            if ((dirtyFlags & 0xe00L) != 0) {
                    android.databinding.ObservableField<java.lang.Integer> vmNumberPickerValueField = null;

                    if (vm != null) {
                        // read vm.numberPickerValue
                        vmNumberPickerValueField = vm.numberPickerValue;
                    }
                    updateRegistration(9, vmNumberPickerValueField);


                    // read safeUnbox(vm.numberPickerValue.get())
                    vmNumberPickerValue = android.databinding.ViewDataBinding.safeUnbox(vmNumberPickerValueField != null ? vmNumberPickerValueField.get() : null);
            }
        }
        // read safeUnbox(MainViewModel.currentFreqIndex.get())
        if ((dirtyFlags & 0x840L) != 0) {
                // Read from the static field, not through vm. Mask 0x840 leaves out 0x400, so
                // swapping the view model neither re-reads nor re-registers it.
                android.databinding.ObservableField<java.lang.Integer> currentFreqIndexField = xyz.zenrino.module_main.vm.MainViewModel.currentFreqIndex;
                updateRegistration(6, currentFreqIndexField);

                vmCurrentFreqIndex = android.databinding.ViewDataBinding.safeUnbox(currentFreqIndexField != null ? currentFreqIndexField.get() : null);
        }
        // Views are written only after all reads, each guarded by the mask of the value it
        // consumes. mboundView2 receives four separate inputs here and below.
        if ((dirtyFlags & 0xc80L) != 0) {

            xyz.zenrino.module_main.vm.BindHelper.volume(this.mboundView2, vmVolume);
        }
        if ((dirtyFlags & 0xd00L) != 0) {

            xyz.zenrino.module_main.vm.BindHelper.current(this.mboundView2, vmCurrent);
        }
        if ((dirtyFlags & 0x840L) != 0) {

            xyz.zenrino.module_main.vm.BindHelper.currentFreqIndex
            (this.mboundView2, vmCurrentFreqIndex);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            xyz.zenrino.module_main.vm.BindHelper.relativeOffset(this.mboundView2, vmRelativeOffset);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            // The same tuneName value feeds both text helpers, on mboundView3 and on mboundView4.
            xyz.zenrino.module_main.vm.BindHelper.textOfBtn1(this.mboundView3, vmTuneName);
            xyz.zenrino.module_main.vm.BindHelper.textOfBtn2(this.mboundView4, vmTuneName);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            xyz.zenrino.module_main.vm.BindHelper.select(this.mboundView3, vmBtn1);
        }
        // Mask 0xc00 matches the mask that read the listeners, so all three views always receive a
        // freshly read listener or null.
        if ((dirtyFlags & 0xc00L) != 0) {

            this.mboundView3.setOnClickListener(vmOnClick1);
            this.mboundView4.setOnClickListener(vmOnClick2);
            this.mboundView5.setOnClickListener(vmOnClick3);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            xyz.zenrino.module_main.vm.BindHelper.select(this.mboundView4, vmBtn2);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            xyz.zenrino.module_main.vm.BindHelper.select(this.mboundView5, vmBtn3);
        }
        // The picker's value is applied only when numberPickerValue, the vm or a full refresh is
        // dirty.
        if ((dirtyFlags & 0xe00L) != 0) {

            xyz.zenrino.module_main.vm.BindHelper.value(this.picker, vmNumberPickerValue);
        }
        // When enable and value are both dirty, enable is applied after value.
        if ((dirtyFlags & 0xc02L) != 0) {

            xyz.zenrino.module_main.vm.BindHelper.enable(this.picker, javaLangBooleanUnboxVmEnable);
        }
    }
}
