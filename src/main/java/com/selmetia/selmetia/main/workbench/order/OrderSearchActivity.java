/*
 * Lets the user type a search term and lists the matching orders. Either the keyboard action or
 * the search button calls doSearch, which clears the field, requests Order.search and fills the
 * shared adapter with one OrderHolder per result, or with a single empty placeholder. Each
 * OrderHolder renders one order and maps its numeric state to a label and color. Tapping a row
 * logs the action and opens the order detail screen with the bean converted to JSON.
 */
package com.selmetia.selmetia.main.workbench.order;
import com.selmetia.selmetia.utils.recycler.ID;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter$Holder;
import com.selmetia.selmetia.utils.recycler.EmptyHolder$Bean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.Order;
import com.selmetia.selmetia.api.UserAction;
import com.selmetia.selmetia.base.PBActivity;
import com.selmetia.selmetia.base.PBRecyclerActivity;
import com.selmetia.selmetia.util.CalendarUtil;
import com.selmetia.selmetia.util.UIUtil;
import com.selmetia.selmetia.util.image.IconFontUtil;
import com.selmetia.selmetia.utils.AlertUtil;
import com.selmetia.selmetia.utils.DebugUtil;
import com.selmetia.selmetia.utils.image.ImageLoader;
import com.selmetia.selmetia.utils.recycler.EmptyHolder;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter;

import java.util.List;

import org.json.JSONObject;

/**
 * 模糊搜索页面
 */
public class OrderSearchActivity extends PBRecyclerActivity {


  /**
   * Needs no extras; the page starts with an empty input and a blank placeholder row.
   */
  public static void start(Context context) {
    context.startActivity(new Intent(context, OrderSearchActivity.class));
  }


  @Override protected void initView() {
    super.initView();
    IconFontUtil.font2Icon(mIconBack);
    // Seeds the list with an empty placeholder carrying a blank message, so nothing shows as a
    // result before the first search.
    mAdapter.addItem(EmptyHolder.class, new EmptyHolder$Bean(""));
    mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {//搜索
      @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        doSearch();
        // Returning true for every action id consumes the event, so any editor action, not only
        // the search key, triggers a search.
        return true;
      }
    });
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override public int obtainLayout() {
    return R.layout.order_search
        ;
  }

  @Override public int obtainToolbarLayout() {
    return 0;
  }


  @OnClick({ R.id.icon_back, R.id.tv_search })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.icon_back: {
        super.onBackPressed();
        break;
      }

      case R.id.tv_search: {//搜索
        doSearch();
        break;
      }

      default:
        break;
    }
  }


  /**
   * Empty input shows a warning and sends no request; otherwise the term is read before the field
   * is cleared, so the request still carries it.
   */
  private void doSearch(){
    String con=mEdtSearch.getText().toString();
    if(!TextUtils.isEmpty(con)){
      mEdtSearch.setText("");
      UIUtil.hideSoftInput(this,null);
      mAdapter.reLoading();
      API.ask(Order.class).search(con).enqueue(new PBActivity.ActivityCallBack<List<Order.OrderBean>>() {
        @Override public void onSuccess(boolean isForceCallBack, List<Order.OrderBean> data)
            throws Exception {
          // A null or empty result list falls through to one placeholder row with the empty-result
          // message instead of leaving the list bare.
          if(data!=null&&!data.isEmpty()){
            mAdapter.addItems(data, OrderHolder.class);
          }else{
            mAdapter.addItem(EmptyHolder.class,new EmptyHolder$Bean("搜索结果为空"));
          }
        }



      });
    }else{
      AlertUtil.negative(this,"请输入搜索内容");
    }
  }

  @BindView(R.id.icon_back) TextView mIconBack;
  @BindView(R.id.edt_search) EditText mEdtSearch;



  /**
   * An inner, non-static class, so it can use the enclosing activity for getResources and as the
   * Context for image loading and navigation.
   */
  private class OrderHolder extends UniversalRecyclerAdapter$Holder<Order.OrderBean>
      implements View.OnClickListener {
    @ID(R.id.iv_customer_avatar) private ImageView mCustomerAvatar;
    @ID(R.id.tv_customer_name) private TextView mCustomerName;
    @ID(R.id.tv_title) private TextView mTitle;
    @ID(R.id.tv_kind) private TextView mKind;
    @ID(R.id.iv_cover) private ImageView mCover;
    @ID(R.id.tv_time) private TextView mTime;
    @ID(R.id.tv_state) private TextView mState;

    public OrderHolder(ViewGroup parent) {
      super(parent, R.layout.order_list_item0);
      itemView.setOnClickListener(this);
    }

    @Override protected void bindData(int position, Order.OrderBean bean) {
      ImageLoader.avatar(mCustomerAvatar, bean.wxCustomer.avatar_url, bean.customer.name);
      mCustomerName.setText(bean.customer.name);
      mTitle.setText(bean.series_name);
      // A missing category or a blank category name falls back to the fixed label instead of an
      // empty text.
      if (bean.dic_series_category != null && !TextUtils.isEmpty(bean.dic_series_category.name)) {
        mKind.setText(bean.dic_series_category.name);
      } else {
        mKind.setText("其他");
      }
      ImageLoader.with(OrderSearchActivity.this)
          .load(bean.series_cover_url)
          .mode(1)
          .size(mCover)
          .placeholder(R.drawable.entry_order_vc)
          .into(mCover);
      mTime.setText(CalendarUtil.date(bean.execute_time));

      // Maps the state code to a label and a text color. The primary color is used for 3001, 3004,
      // 3005, 3006 and 3007, and for 3003 when the time check passes; the rest are grey. Several
      // codes share a label, e.g. 3006 and 3007 both show the retouch label.
      switch (bean.state) {
        //新增待确认
        case 3001:
          mState.setText("待确认");
          mState.setTextColor(getResources().getColor(R.color.colorPrimary));

          break;
        //等待支付
        case 3002:
          mState.setText("等待支付");
          mState.setTextColor(getResources().getColor(R.color.textGrey));

          break;
        //等待拍摄(注意，拍摄时间要判断)
        case 3003:
          // The color for 3003 depends on CalendarUtil.compare with execute_time and 5: true gives
          // the primary color, false grey; the label is the same either way.
          if (CalendarUtil.compare(bean.execute_time, 5)) {
            mState.setTextColor(getResources().getColor(R.color.colorPrimary));
          } else {
            mState.setTextColor(getResources().getColor(R.color.textGrey));
          }
          mState.setText("等待拍摄");
          break;
        case 3004:
          mState.setText("等待上传");
          mState.setTextColor(getResources().getColor(R.color.colorPrimary));

          break;
        //待选片
        case 3005:
          mState.setText("待选片");
          mState.setTextColor(getResources().getColor(R.color.colorPrimary));
          break;
        //待精修
        case 3006:
        case 3007:
          mState.setText("待精修");
          mState.setTextColor(getResources().getColor(R.color.colorPrimary));

          break;
        //等待下载
        case 3008:
          mState.setText("等待下载");
          mState.setTextColor(getResources().getColor(R.color.textGrey));
          break;
        case 3009:
          mState.setText("待完成");
          mState.setTextColor(getResources().getColor(R.color.textGrey));
          break;
        //待评价
        case 3010:
        case 3011:
          mState.setText("待评价");
          mState.setTextColor(getResources().getColor(R.color.textGrey));
          break;
        case 3012:
        case 3013:
          mState.setText("已完成");
          mState.setTextColor(getResources().getColor(R.color.textGrey));
          break;
        case 3101:
        case 3102:
        case 3201:
        case 3202:
        case 3203:
        case 3301:
        case 3302:
          mState.setText("已关闭");
          mState.setTextColor(getResources().getColor(R.color.textGrey));
          break;
        // State 3000 is refined by schedule_order_state: 1 or 2 show the shooting label, 10 or 11
        // the payment label, and any other value, such as 0, the customer-confirm label, all in
        // grey.
        case 3000:
          switch (bean.schedule_order_state) {
            case 1:
            case 2:
              mState.setText("等待拍摄");
              mState.setTextColor(getResources().getColor(R.color.textGrey));

              break;
            case 10:
            case 11:
              mState.setText("等待支付");
              mState.setTextColor(getResources().getColor(R.color.textGrey));
              break;
            default:
              mState.setText("待客户确认");
              mState.setTextColor(getResources().getColor(R.color.textGrey));
              break;
          }
          break;
        // Codes not listed leave mState's text and color as they were before.
        default:

          break;
      }
    }

    /**
     * Records the tap with the order id before navigating, so the log entry is written even if the
     * conversion below fails.
     */
    @Override public void onClick(View v) {
      UserAction.add("【订单搜索】点击某个订单", "oid", data.id);
      try {
        // The bean goes through Gson to a JSON string and then into org.json's JSONObject, the
        // type OrderDetailActivity.start takes; a failure is only logged and the detail screen is
        // not opened.
        JSONObject json = new JSONObject(new Gson().toJson(data));
        OrderDetailActivity.start(OrderSearchActivity.this, json);
      } catch (Exception e) {
        DebugUtil.log(e);
      }
    }
  }
}
