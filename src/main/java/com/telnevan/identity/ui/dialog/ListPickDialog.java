/*
 * Shows a bottom-anchored dialog that lists strings in a four-column grid and reports the user's
 * pick through OnItemClickListener. The item list arrives in the fragment arguments under "items".
 * The mode chosen by show or showMultipleSelect decides which adapter initRecyclerView installs.
 * In single mode, tapping a cell reports that string and dismisses; in multi mode, taps toggle
 * flags on WrapperString entries and the confirm button reports the selected names joined by
 * commas. The mode survives recreation through the saved state, but the listener does not, so
 * after recreation callbacks are skipped until setOnItemClickListener is called again.
 */
package com.telnevan.identity.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrolio.library.utils.StatusBarUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.telnevan.identity.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ListPickDialog extends android.support.v4.app.DialogFragment {
    private View view;
    /**
     * Plain copy of the argument strings, bound directly by the single-select adapter.
     */
    private List<String> items = new ArrayList<>();
    /**
     * Package-visible and never written to the Bundle; every call site checks it for null before
     * calling it.
     */
    OnItemClickListener onItemClickListener;
    /**
     * 1 means multi-select; any other value, including the default 0, gives single-select. It must
     * be set before the fragment is shown, because onCreateDialog reads it once to choose the
     * adapter and whether the confirm button appears.
     */
    private int type;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState!=null){
            // Restores the mode after recreation, with the current value as the fallback when the
            // key is absent.
            type = savedInstanceState.getInt("type", type);
        }
        if(getArguments()!=null){
            ArrayList<String> stringArrayList = getArguments().getStringArrayList("items");
            if(stringArrayList!=null){
                items.addAll(stringArrayList);
                // wrapperStrings is built only here, and only when the arguments carry a list, so
                // the multi-select adapter and confirm handler rely on arguments such as those set
                // by PickViewUtils.showMuliListPicker.
                wrapperStrings=  new ArrayList<>();
                for (String s : items) {
                    wrapperStrings.add(new WrapperString(s));
                }
            }
        }
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setStyle(android.support.v4.app.DialogFragment.STYLE_NO_TITLE, 0);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        view = LayoutInflater.from(getContext()).inflate(R.layout.identity_dialog_list_select, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view .findViewById(R.id.tv_dismiss).setOnClickListener((v)->{
            dismiss();
        });
        RecyclerView rvList = view.findViewById(R.id.rv_list);
        initRecyclerView(rvList);
        builder.setView(view);
        //获得底部栏高度
        LinearLayout.LayoutParams bottomParam = (LinearLayout.LayoutParams) view.findViewById(R.id.bottom_placeholder).getLayoutParams();
        // The bottom placeholder is sized to the height StatusBarUtils.getBottomKeyboardHeight
        // returns for the activity, pushing the content above it up by that amount.
        bottomParam.height = StatusBarUtils.getBottomKeyboardHeight(getActivity());
        view.findViewById(R.id.bottom_placeholder).setLayoutParams(bottomParam);
        //初始化多选确定按钮
        tv_confirm=view.findViewById(R.id.tv_confirm);
        // In single mode the confirm button is left as the layout defines it; it is only shown and
        // wired in multi mode.
        if(type==1){
            tv_confirm.setVisibility(View.VISIBLE);
            tv_confirm.setOnClickListener((v)->{
                String selectValue="";
                StringBuilder stringBuilder = new StringBuilder();
                // Collects selected names in list order with a comma after each; e.g. selecting A
                // and C out of A, B, C gives "A,C,", which the trim below turns into "A,C".
                for (WrapperString wrapperString : wrapperStrings) {
                    if(wrapperString.isSelect){
                        stringBuilder.append(wrapperString.itemName);
                        stringBuilder.append(",");
                    }
                }
                selectValue = stringBuilder.toString();
                // With nothing selected the string is empty, so a toast is shown and the dialog
                // stays open.
                if(TextUtils.isEmpty(selectValue)){
                    if(getContext()!=null) ToastUtils.errorToast(getContext(),"没有选中项");
                    return;
                }
                if(selectValue.endsWith(",")){
                    selectValue = selectValue.substring(0, selectValue.length() - 1);
                }
                if(onItemClickListener!=null)onItemClickListener.onItemClick(selectValue);
                dismiss();
            });
        }
        return builder.create();
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", type);
    }
    @Override
    public void onStart() {
        super.onStart();
        //这句的优先级比在onCreateDialog中的高
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.gravity=Gravity.BOTTOM;
            dialog.getWindow().setAttributes(params);
            // The window is stretched to the full screen, and the next setGravity call replaces
            // the BOTTOM gravity set above with LEFT|BOTTOM.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setGravity(Gravity.LEFT|Gravity.BOTTOM);
        }
    }
    /**
     * Wrappers parallel to items, each carrying a selection flag; used only in multi-select mode.
     */
    List<WrapperString> wrapperStrings;
    /**
     * Kept as a field so the multi-select click handler can rewrite its label with the current
     * count.
     */
    TextView tv_confirm;
    private void initRecyclerView(RecyclerView rvList) {
        // Both modes use a four-column grid and the same cell layout.
        rvList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        if(type==1){
            rvList.setAdapter(new CommonAdapter<WrapperString>(getContext(), R.layout.identity_dialog_list_pick,  wrapperStrings) {
                @Override
                protected void convert(ViewHolder holder,WrapperString wrapperString, int position) {
                    holder.setText(R.id.tv_item_name, wrapperString.itemName);
                    if(wrapperString.isSelect){
                        holder.setBackgroundRes(R.id.tv_item_name,R.drawable.identity_shape_list_dialog_selected_bg);
                        holder.setTextColor(R.id.tv_item_name,Color.WHITE);
                    }else{
                        holder.setBackgroundRes(R.id.tv_item_name,R.drawable.identity_shape_list_dialog_detail_bg);
                        holder.setTextColor(R.id.tv_item_name, Color.parseColor("#1a1a1a"));
                    }
                    holder.setOnClickListener(R.id.tv_item_name, (view) -> {
                        // Toggles this entry, redraws every cell so backgrounds and colours follow
                        // the flags, then recounts all selections; e.g. two selected entries give
                        // the label "确定(2)", and none restores "确定".
                        wrapperString.isSelect=!wrapperString.isSelect;
                        this.notifyDataSetChanged();
                        int count=0;
                        for (WrapperString dataValue : wrapperStrings) {
                            if(dataValue.isSelect){
                               count++;
                            }
                        }
                        tv_confirm.setText(count==0?"确定":"确定("+count+")");
                    });
                }
            });
        }else{
            // Single-select binds the plain strings, and a tap reports that string and dismisses
            // at once.
            rvList.setAdapter(new CommonAdapter<String>(getContext(), R.layout.identity_dialog_list_pick, items) {
                @Override
                protected void convert(ViewHolder holder, String s, int position) {
                    holder.setText(R.id.tv_item_name, s);
                    holder.setOnClickListener(R.id.tv_item_name, (view) -> {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(s);
                        }
                        // Runs even with no listener, so a tap always closes the dialog.
                        dismiss();
                    });
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String item);
    }

    /**
     * 显示对话框
     *
     * @param manager  fragment manager
     * @param dialogTag dialog tag
     */
    public void show(FragmentManager manager, String dialogTag, OnItemClickListener onItemClickListener) {
        // The listener is set before super.show so it is in place when the user taps; type keeps
        // its current value, which is single-select unless it was set earlier.
        this.onItemClickListener = onItemClickListener;
        super.show(manager, dialogTag);
    }
    public void showMultipleSelect(FragmentManager manager, String dialogTag, OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        // Must come before super.show, since onCreateDialog reads type when the dialog is built.
        type=1;
        super.show(manager, dialogTag);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    /**
     * Inner, non-static class holding one list entry and whether it is currently selected in multi
     * mode.
     */
    public class WrapperString{
        public String itemName;
        public boolean isSelect;

        public WrapperString(String itemName) {
            this.itemName = itemName;
        }
    }
}
