/*
 * Shows work-description templates in a dialog and filters them by category. setDate fills both
 * the full list and the shown list, and initWidget binds the title, the five category tabs and a
 * RecyclerView whose adapter gets the shown list. Each tab click rebuilds the shown list from the
 * full list, sets the count in the title, passes the list to the adapter and highlights that tab.
 * The fragment registers with EventManager under TAG in onCreate, unregisters in onDestroy, and
 * dismisses itself when event 104 arrives.
 */
package com.selmetia.selmetia.ui.activity.creatework;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.BaseDialogFragment;
import com.selmetia.selmetia.entity.WorkDescTemplate;
import com.selmetia.selmetia.event.EventManager;
import com.selmetia.selmetia.event.IEventHandler;
import com.selmetia.selmetia.ui.activity.creatework.adapter.WorkDescTemplateAdapter;
import com.selmetia.selmetia.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class WorkDescTemplateFragment extends BaseDialogFragment implements IEventHandler{
    /**
     * TAG is static, so every instance shares it. onCreate sets it to the simple class name, and
     * it is the key for both register and unregister.
     */
    protected static String TAG;
    private View mRootView;

    private TextView tvTitle;
    private TextView typeAll;
    private TextView typeChild;
    private TextView typeYoung;
    private TextView typeLove;
    private TextView typeFriendship;
    /**
     * The TYPE_ values are indexes into list. They must follow the order in which initWidget adds
     * the tabs, because changeBackground compares them with the loop index.
     */
    private static final int TYPE_ALL = 0;
    private static final int TYPE_CHILD = 1;
    private static final int TYPE_YOUNG = 2;
    private static final int TYPE_LOVE = 3;
    private static final int TYPE_FRIENDSHIP = 4;

    private RecyclerView rvWorkDesc;
    private WorkDescTemplateAdapter mAdapter;
    private List<TextView> list = new ArrayList<>();
    /**
     * mDescriptionTemplates keeps the full set from setDate. mDescriptionTemplatesShow is the
     * filtered subset that the adapter displays.
     */
    private List<WorkDescTemplate> mDescriptionTemplates = new ArrayList<>();
    private List<WorkDescTemplate> mDescriptionTemplatesShow = new ArrayList<>();

    public static WorkDescTemplateFragment getInstance(){
        WorkDescTemplateFragment fragment = new WorkDescTemplateFragment();
        return fragment;
    }

    /**
     * setDate may run before the view exists. updateTitle then does nothing, and initWidget sets
     * the title later from the full list's size. Both lists are refilled with addAll, so later
     * changes to the caller's list do not reach this dialog.
     */
    public void setDate(List<WorkDescTemplate> data){
        mDescriptionTemplates.clear();
        mDescriptionTemplates.addAll(data);
        mDescriptionTemplatesShow.clear();
        mDescriptionTemplatesShow.addAll(data);
        updateTitle(mDescriptionTemplates.size());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TAG must be set before register below, because register uses it as the key.
        TAG = getClass().getSimpleName();
        setStyle(STYLE_NORMAL, R.style.DialogFragment);
        EventManager.getInstance().register(TAG, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_work_desc_template;
    }

    @Override
    protected void initWidget() {
        tvTitle = (TextView) findById(R.id.tv_title);
        // Covers the case where setDate ran before the title view was found.
        updateTitle(mDescriptionTemplates.size());
        typeAll  = (TextView)findById(R.id.type_all);
        typeChild  = (TextView)findById(R.id.type_child);
        typeYoung  = (TextView)findById(R.id.type_young);
        typeLove  = (TextView)findById(R.id.type_love);
        typeFriendship  = (TextView)findById(R.id.type_friendship);
        try{
            list.add(typeAll);
            list.add(typeChild);
            list.add(typeYoung);
            list.add(typeLove);
            list.add(typeFriendship);
        }catch (NullPointerException e){
            ToastUtil.show("您点击的太快啦，请重试~");
            dismiss();
        }
        setOnClick(R.id.type_all);
        setOnClick(R.id.type_child);
        setOnClick(R.id.type_young);
        setOnClick(R.id.type_love);
        setOnClick(R.id.type_friendship);
        setOnClick(R.id.img_btn_close);

        rvWorkDesc = (RecyclerView) findById(R.id.rv_desc_template);
        // The adapter is built on mDescriptionTemplatesShow, the same list that every tab click
        // clears and refills.
        mAdapter = new WorkDescTemplateAdapter(getContext(),mDescriptionTemplatesShow);
        rvWorkDesc.setAdapter(mAdapter);
        rvWorkDesc.setLayoutManager(new LinearLayoutManager(getContext()));
        rvWorkDesc.addItemDecoration(new WorkDescTemplateAdapter.Divider(getContext()));
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.img_btn_close:
                dismiss();
                break;
            case R.id.type_all:
                // The all tab restores the whole set without filtering.
                mDescriptionTemplatesShow.clear();
                mDescriptionTemplatesShow.addAll(mDescriptionTemplates);
                updateTitle(mDescriptionTemplatesShow.size());
                mAdapter.setData(mDescriptionTemplatesShow);
                changeBackground(TYPE_ALL);
                break;
            case R.id.type_child:
                mDescriptionTemplatesShow.clear();
                // A template is kept when its categories contain the tab's fixed label. For
                // example, with 10 templates of which 3 match, the shown list holds 3 and the
                // title shows 3.
                for(int i = 0;i<mDescriptionTemplates.size();i++){
                    if(mDescriptionTemplates.get(i).categories.contains("儿童")){
                        mDescriptionTemplatesShow.add(mDescriptionTemplates.get(i));
                    }
                }
                updateTitle(mDescriptionTemplatesShow.size());
                mAdapter.setData(mDescriptionTemplatesShow);
                changeBackground(TYPE_CHILD);
                break;
            case R.id.type_young:
                mDescriptionTemplatesShow.clear();
                for(int i = 0;i<mDescriptionTemplates.size();i++){
                    if(mDescriptionTemplates.get(i).categories.contains("青春")){
                        mDescriptionTemplatesShow.add(mDescriptionTemplates.get(i));
                    }
                }
                updateTitle(mDescriptionTemplatesShow.size());
                mAdapter.setData(mDescriptionTemplatesShow);
                changeBackground(TYPE_YOUNG);
                break;
            case R.id.type_love:
                mDescriptionTemplatesShow.clear();
                for(int i = 0;i<mDescriptionTemplates.size();i++){
                    if(mDescriptionTemplates.get(i).categories.contains("爱情")){
                        mDescriptionTemplatesShow.add(mDescriptionTemplates.get(i));
                    }
                }
                updateTitle(mDescriptionTemplatesShow.size());
                mAdapter.setData(mDescriptionTemplatesShow);
                changeBackground(TYPE_LOVE);
                break;
            case R.id.type_friendship:
                mDescriptionTemplatesShow.clear();
                for(int i = 0;i<mDescriptionTemplates.size();i++){
                    if(mDescriptionTemplates.get(i).categories.contains("友情")){
                        mDescriptionTemplatesShow.add(mDescriptionTemplates.get(i));
                    }
                }
                updateTitle(mDescriptionTemplatesShow.size());
                mAdapter.setData(mDescriptionTemplatesShow);
                changeBackground(TYPE_FRIENDSHIP);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, using the same static TAG.
        EventManager.getInstance().unregister(TAG);
    }
    /**
     * The tab at index type gets the greyLine text colour and the xxlight background. Every other
     * tab gets textxLight and the lightblack background. For example, type 2 highlights only the
     * third tab added, typeYoung.
     */
    private void changeBackground(int type){
        try{
            for(int i = 0;i<list.size();i++){
                if(i != type){
                    list.get(i).setTextColor(getResources().getColor(R.color.textxLight));
                    list.get(i).setBackground(getResources().getDrawable(R.drawable.round_rectangle_lightblack_r20));
                }else {
                    list.get(i).setTextColor(getResources().getColor(R.color.greyLine));
                    list.get(i).setBackground(getResources().getDrawable(R.drawable.round_rectangle_xxlight_r20));
                }
            }
        }catch (NullPointerException e){
            ToastUtil.show("您点击的太快啦，请重试~");
            dismiss();
        }
    }

    /**
     * The null check lets setDate run before initWidget. A count of 5 becomes the text 5 followed
     * by the fixed suffix.
     */
    private void updateTitle(int count){
        if (tvTitle != null) {
            tvTitle.setText(TextUtils.concat(count + "", "条文字"));
        }
    }

    @Override
    public boolean handleEvent(int event, Bundle data) {
        boolean handled = false;
        switch (event) {
            case 104:
                dismiss();
                handled = true;
                break;
        }

        return handled;
    }
}
