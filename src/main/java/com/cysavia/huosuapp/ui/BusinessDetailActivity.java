/*
 * Loads one trade listing by the id in the "bId" intent extra and shows its details, screenshots
 * and category tags, then handles buying it. The bean field stays null until the detail response
 * arrives, so both button handlers check it first. Buying requires login and a can_buy of 1. The
 * buy dialog then reports back through onTabBuy with the buyer's phone and QQ, which opens the
 * payment page. getTypeStr is a static helper that maps type ids to names, using the application's
 * cached type list or a fixed fallback table.
 */
package com.cysavia.huosuapp.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.welvivex.utils.GlideDisplay;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.adapter.BusinessDetailInfoAdapter;
import com.cysavia.huosuapp.adapter.BussinessPicAdapter;
import com.cysavia.huosuapp.base.HsApplication;
import com.cysavia.huosuapp.base.MyBaseActivity;
import com.cysavia.huosuapp.bean.BusinessDetailBean;
import com.cysavia.huosuapp.bean.GameTypeListBean;
import com.cysavia.huosuapp.bean.GameViceTypeListBean;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.pay.ChargeBussinessActivityForWap;
import com.cysavia.huosuapp.ui.cloudgame.GameDetailActivity;
import com.cysavia.huosuapp.ui.dialog.BusinessGameDialog;
import com.cysavia.huosuapp.ui.login.LoginActivity;
import com.cysavia.huosuapp.util.AppLoginControl;
import com.cysavia.huosuapp.util.DialogUtils;
import com.cysavia.huosuapp.util.MyCoverGridSpacingItemDecoration;
import com.cysavia.huosuapp.view.BusinessGameBuyInterface;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BusinessDetailActivity extends MyBaseActivity implements BusinessGameBuyInterface{

    /**
     * Null until the detail request succeeds; btn_done and btn_download do nothing while it is
     * null.
     */
    BusinessDetailBean bean;
    @BindView(R.id.tv_game_name)
    TextView tvGameName;
    @BindView(R.id.tv_language)
    TextView tvLanguage;
    @BindView(R.id.tv_titleName)
    TextView tvTitleName;
    @BindView(R.id.iv_game_icon)
    ImageView ivGameIcon;

    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_payall)
    TextView tvPayall;
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    @BindView(R.id.recyclerpic)
    RecyclerView mRecyclerPic;
    @BindView(R.id.recyclerinfo)
    RecyclerView mRecyclerInfo;

    @BindView(R.id.btn_done)
    Button btnDone;
    @BindView(R.id.btn_download)
    Button btnDownload;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_server)
    TextView tvServer;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout cFlowlayout;
    @BindView(R.id.iv_return)
    LinearLayout ivReturn;
    BussinessPicAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailbusiness);
        ButterKnife.bind(this);
        // This activity is the callback handed to the buy dialog in popBuy.
        buyInterface = this;
        HttpParams httpParams = AppApi.getHttpParams(true);
        httpParams.put("id",getIntent().getStringExtra("bId"));
        NetRequest.request(this)
                .setParams(httpParams)
                .get(AppApi.BUSUNESS_INFO, new HttpJsonCallBackDialog<BusinessDetailBean>() {
                    @Override
                    public void onDataSuccess(BusinessDetailBean data) {
                        // Views are filled only when the response carries data; otherwise the
                        // screen keeps its layout defaults.
                        if(data.getData()!=null) {
                            setupData(data);
                        }
                    }
                });
    }

    protected void setupData(BusinessDetailBean data) {
        bean = data;
        tvGameName.setText(bean.getData().getGame_name()+"");
        tvServer.setText("区服："+bean.getData().getServer_name());
        tvLanguage.setText(getTypeStr(bean.getData().getType()) != ""?getTypeStr(bean.getData().getType())+"":"");
        GlideDisplay.display(ivGameIcon,bean.getData().getIcon());

        tvPayall.setText("账号总充值金额："+bean.getData().getPay_money());
        tvData.setText("上架时间："+bean.getData().getCreate_time());
        tvPrice.setText("￥"+bean.getData().getAmount());
        tvDesc.setText(bean.getData().getRemarks());
        mRecyclerInfo.setLayoutManager(new LinearLayoutManager(mContext){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // ba_info and info are split on a literal "|" (escaped because split takes a regex) into
        // parallel lists for the info rows. For example, "a|b" becomes [a, b].
        List<String> list1 = Arrays.asList(bean.getData().getBa_info().split("\\|"));
        List<String> list2 = Arrays.asList(bean.getData().getInfo().split("\\|"));
        mRecyclerInfo.setAdapter(new BusinessDetailInfoAdapter(list1,list2,mContext,mActivity));

        adapter = new BussinessPicAdapter(mActivity, mContext,bean.getData().getPics());
        mRecyclerPic.setLayoutManager(new LinearLayoutManager(mContext));
        // The grid of 4 columns replaces the linear manager set on the line above, so the grid is
        // what takes effect.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        mRecyclerPic.setLayoutManager(gridLayoutManager);
        mRecyclerPic.setAdapter(adapter);
        mRecyclerPic.addItemDecoration(new MyCoverGridSpacingItemDecoration(4,6,false,true));

        // Called last because it reads bean, which is assigned at the top of this method.
        getViceType();
    }

    // Turns comma-separated type ids into at most three type names joined by "|"
    public static String getTypeStr(String typeStr) {
        HsApplication application = (HsApplication) HsApplication.getInstance();
        StringBuffer textContent = new StringBuffer();
        // A null or empty id string returns the fallback name without any lookup.
        if(TextUtils.isEmpty(typeStr)){
            return "其它";
        }
        List<GameTypeListBean.GameTypeBean> classifyList = application.getGameTypeList();
        // With a cached type list, each of the first three ids is matched against typeid and the
        // first match is appended with a "|" separator. The try is inside the loop, so an id that
        // fails to parse skips only itself. For example, "2,x,5" yields the names for 2 and 5.
        if (classifyList != null && classifyList.size() > 0) {

            String[] typeIndexs = typeStr.split(",");
            for (int i = 0; i < typeIndexs.length && i < 3; i++) {
                try {
                    int index = Integer.parseInt(typeIndexs[i]);
                    for (int k = 0; k < classifyList.size(); k++) {
                        if (classifyList.get(k).getTypeid() == index) {
                            textContent.append(classifyList.get(k).getTypename()+"|");
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        } else {
            //服务端没取到的时候
            String[] typeArr = {"","角色","格斗","休闲","竞速","策略","射击","其它"};
            // The fallback table is indexed directly by the id. Here the try wraps the whole loop,
            // so the first unparsable or out-of-range id stops the rest while keeping the names
            // already appended. For example, "1,9,2" yields only the entry at index 1.
            String[] typeIndexs = typeStr.split(",");
            try {
                for (int i = 0; i < typeIndexs.length && i < 3; i++) {
                    int index = Integer.parseInt(typeIndexs[i]);
                    textContent.append(typeArr[index]+"|");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Removes the single trailing separator, so "A|B|" becomes "A|B".
        String content = textContent.toString().trim();
        if(content.endsWith("|")){
            content = content.substring(0,content.length()-1);
        }

        // If no id matched, the result is still the fallback name, so this method never returns an
        // empty string.
        if(TextUtils.isEmpty(content)){
            content = "其它";
        }
        return content;
    }

    private void getViceType() {
        HsApplication application = (HsApplication) HsApplication.getInstance();
        // A listing without a secondary type leaves the tag layout untouched.
        if(TextUtils.isEmpty(bean.getData().getVice_type())||bean.getData().getVice_type()==null){
            return;
        }
        List<GameViceTypeListBean.GameViceTypeBean> vicelist = application.getGameViceTypeList();
         // Tags are built only when the application holds a cached secondary-type list; otherwise
         // nothing is shown.
         if(vicelist!=null&&vicelist.size()>0) {

             String[] typeIndexs = bean.getData().getVice_type().split(",");
             List<String> typeContents = new ArrayList<>();
             // At most two ids are looked up. An unmatched or unparsable id adds no tag.
             for (int i = 0; i < typeIndexs.length && i < 2; i++) {
                 try {
                     int index = Integer.parseInt(typeIndexs[i]);
                     for (int k = 0; k < vicelist.size(); k++) {
                         if (vicelist.get(k).getVice_typeid() == index) {
                             typeContents.add(vicelist.get(k).getVice_typename());
                             break;
                         }
                     }
                 } catch (Exception e) {
                     e.printStackTrace();
                 }
             }
             cFlowlayout.setMaxLine(1);
             // split drops trailing empty strings, so a value made only of commas, such as ",",
             // yields zero ids and hides the tags.
             if(typeIndexs.length == 0){
                 cFlowlayout.setVisibility(View.INVISIBLE);
                 return;
             }
             cFlowlayout.setVisibility(View.VISIBLE);
             final LayoutInflater mInflater = LayoutInflater.from(mContext);
             // Each name becomes a TextView inflated from include_grid_vicetype, and setMaxLine(1)
             // limits the tags to a single row.
             cFlowlayout.setAdapter(new TagAdapter<String>(typeContents) {
                 @Override
                 public View getView(FlowLayout parent, int position, String s) {
                     TextView tv = (TextView) mInflater.inflate(R.layout.include_grid_vicetype, cFlowlayout, false);
                     tv.setText(s);
                     return tv;
                 }
             });
         }else {
             return;
         }
    }

    BusinessGameBuyInterface buyInterface;
    private void popBuy() {
        // Passes the loaded bean and this activity's callback, so a confirmed purchase arrives in
        // onTabBuy.
        BusinessGameDialog.showBuyDialog(mContext, mActivity,bean,buyInterface);
    }

    @Override
    public void onTabBuy(String phone, String qq) {
        // Opens the payment web page for this listing's id, with the phone and QQ entered in the
        // buy dialog.
        ChargeBussinessActivityForWap.start(mContext, AppApi.CHARGE_BUSSINESS_URL, "账号交易", bean.getData().getId(), phone,qq);
    }

    @OnClick({R.id.iv_return, R.id.btn_done, R.id.btn_download
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_done:
                // Login is checked before bean, so a logged-out user is sent to login even while
                // details are still loading.
                if (AppLoginControl.isLogin()) {
                    if (bean == null) {
                        break;
                    }
                    if(bean.getData().getCan_buy()==1) {
                        popBuy();
                    }else{
                        // When the listing cannot be bought, the server's status message is shown
                        // in a dialog whose button listener is empty.
                        DialogUtils.showStandardDialog(mContext,bean.getData().getStatus_msg(), 14,  "", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                    }
                } else {
                    LoginActivity.start(mContext);
                }
                break;
            case R.id.btn_download:
                if (bean == null) {
                    break;
                }
                // Opens the game's own detail page using the listing's app_id.
                GameDetailActivity.start(mContext, bean.getData().getApp_id());
                break;
        }
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, BusinessDetailActivity.class);
        context.startActivity(starter);
    }
    public static void start(Context context,String bId) {
        // The id is passed as a string under "bId", which onCreate reads back to request the
        // listing.
        Intent starter = new Intent(context, BusinessDetailActivity.class);
        starter.putExtra("bId",bId);
        context.startActivity(starter);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }


}
