/*
 * Handles clicks from a dialog's buttons, with the action code fixed at construction choosing the
 * behaviour. Action 0 applies the style from the dialog container, passes the owner's style
 * properties to the editor and hides the panel. Action 1 validates the typed name, then either
 * creates a new group or renames the current item; the save runs on a background scheduler and its
 * result is observed on the scheduler from MainThreadSchedulers. Any other action only dismisses.
 * All state is read from and written to the shared owner.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputLayout;
import com.soldebex.pdf.tools.R;

import java.util.List;

/**
 * 对话框按钮的点击处理：0 = 应用样式，1 = 保存名称，其他 = 关闭。
 */
public final class DialogClickListener implements View.OnClickListener {

    /**
     * Set once at construction: 0 and 1 pick the style and save branches, and any other value
     * picks dismiss.
     */
    public final int action;
    public final DialogOwner owner;

    public DialogClickListener(DialogOwner owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                // 应用样式并隐藏面板
                AnnotStyleUtils.applyAnnotStyle((ViewGroup) this.owner.container, this.owner.getLayoutParams());
                this.owner.styleEditor.setAnnotStyleProperties(this.owner.styleProperties);

                this.owner.styleEditor.setState(3);
                this.owner.panel.setVisibility(View.GONE);
                this.owner.refreshViews();
                return;
            }

            case 1: {
                // 新建或编辑时保存名称
                AppCompatEditText nameEditText = this.owner.nameEditText;
                // If there is no edit field or no text, nothing happens: the dialog stays open and
                // no error is shown.
                if (nameEditText != null &&
                        nameEditText.getText() != null) {

                    String itemName = this.owner.nameEditText.getText().toString();
                    // Clears any earlier error before the name is checked again.
                    this.owner.nameLayout.setErrorEnabled(false);

                    String tempName;
                    // Validation is skipped only in edit_mode when the current name is non-empty
                    // and unchanged. For example, editing "A" and saving "A" goes straight to the
                    // save, while saving "B" is checked first.
                    if (!this.owner.mode.equals("edit_mode") ||
                            (tempName = this.owner.annotProperties.name).isEmpty() ||
                            !tempName.equals(itemName)) {
                        // 校验名称：不能为空，也不能与已有分组重名
                        if (itemName.isEmpty()) {
                            // An empty name shows the required-name error and returns, so the
                            // dialog stays open.
                            TextInputLayout nameLayout = this.owner.nameLayout;
                            nameLayout.setError(nameLayout.getContext()
                                    .getString(R.string.count_measurement_name_required));
                            return;
                        }
                        List groups = this.owner.groups;
                        if (groups != null && !groups.isEmpty()) {
                            for (int rIdx = 0; rIdx < this.owner.groups.size(); ++rIdx) {
                                GroupEntry entryV2 = (GroupEntry) this.owner.groups.get(rIdx);
                                // Both sides are trimmed and compared case-sensitively, so "
                                // Group" clashes with "Group" but "group" does not.
                                if (entryV2.label.trim().equals(itemName.trim())) {
                                    TextInputLayout nameLayout = this.owner.nameLayout;
                                    nameLayout.setError(nameLayout.getContext().getString(R.string.count_measurement_group_label_already_exists));
                                    return;
                                }
                            }
                        }
                    }

                    // Any mode other than create_mode, including edit_mode, takes the rename
                    // branch below.
                    boolean createMode = this.owner.mode.equals("create_mode");
                    MultiTypeFactory factory = RxDefaults.DEFAULT_FACTORY;
                    ResultConsumer consumer = RxDefaults.DEFAULT_CONSUMER;

                    if (createMode) {
                        // 创建新的分组
                        GroupEntry derivedGroup = new GroupEntry();
                        // The owner's properties get the new name before they are snapshotted, so
                        // the new group's snapshot carries that name.
                        this.owner.annotProperties.name = itemName;
                        derivedGroup.snapshot = this.owner.annotProperties.snapshot();
                        derivedGroup.label = itemName;

                        if (this.owner.viewModel != null) {
                            // The view model is updated right away with the owner's tag name,
                            // before the background save is even subscribed.
                            this.owner.viewModel.updateItem(this.owner.annotProperties, itemName, this.owner.tagName, 0);
                        }
                        if (this.owner.serviceHolder != null) {
                            CompositeDisposable2 comp = this.owner.serviceHolder.disposables;
                            DispatchTask api = this.owner.serviceHolder.dispatchTask;
                            // Calling getClass on api throws NullPointerException if dispatchTask
                            // is null, so this fails before any work is built.
                            api.getClass();

                            DispatchTask task = new DispatchTask(15, api, derivedGroup);
                            Observable2 pub = new TaskWrapper(0, task).subscribeOn(SchedulerHolder.background);

                            SchedulerRef bg = MainThreadSchedulers.get();
                            SwitchingDisposableObserver mc = new SwitchingDisposableObserver(1, consumer, factory);
                            try {
                                // A NullPointerException from subscribing is rethrown unchanged.
                                // Any other Throwable is wrapped by ConcatHelper.withCause with
                                // the message "subscribeActual failed" and thrown.
                                pub.subscribe(new ObserveOnSingleObserver(mc, bg));
                            } catch (NullPointerException e12) {
                                throw e12;
                            } catch (Throwable e13) {
                                throw ConcatHelper.withCause(e13, "subscribeActual failed", e13);
                            }
                            // Adding the observer to the owner's disposables ties its lifetime to
                            // that container.
                            comp.add(mc);
                        }
                    } else {
                        // When callbackAdapter is null nothing is saved, but the dialog is still
                        // dismissed below.
                        if (this.owner.callbackAdapter != null) {
                            AnnotProperties originProps = this.owner.annotProperties;
                            // The old name is captured before saving, so both the storage step and
                            // the lastName check below see the previous value.
                            String origin = originProps.name;

                            ActionState controller = (ActionState) this.owner.callbackAdapter.delegate;
                            ServiceHolder2 holder = controller.serviceHolder;
                            CompositeDisposable2 comp1 = holder.disposables;

                            DispatchTask api1 = holder.dispatchTask;
                            api1.getClass();

                            DownloadStorage step = new DownloadStorage(api1, originProps, origin, itemName);
                            Observable2 data = new TaskWrapper(0, step).subscribeOn(SchedulerHolder.background);

                            SchedulerRef bg1 = MainThreadSchedulers.get();
                            SwitchingDisposableObserver mc1 = new SwitchingDisposableObserver(1, consumer, factory);
                            try {
                                data.subscribe(new ObserveOnSingleObserver(mc1, bg1));
                            } catch (NullPointerException e1) {
                                throw e1;
                            } catch (Throwable e2) {
                                throw ConcatHelper.withCause(e2, "subscribeActual failed", e2);
                            }
                            comp1.add(mc1);

                            // If the renamed item was the controller's lastName and a view model
                            // exists, lastName follows the new name and the view model is updated
                            // with defaultTag.
                            if (origin.equals(controller.lastName)) {
                                MessageViewModel vmData = controller.viewModel;
                                if (vmData != null) {
                                    controller.lastName = itemName;
                                    vmData.updateItem(originProps, itemName, controller.defaultTag, 0);
                                }
                            }
                        }
                    }
                    // Dismissal happens as soon as the save is subscribed, not when the save
                    // finishes.
                    this.owner.dismiss();
                }
                return;
            }

            default:
                this.owner.dismiss();
                return;
        }
    }
}
