/*
 * Shows the detail page for one account-trade listing. onCreate reads the "bId" extra and requests
 * the sale-info endpoint. When the response carries data, setupData fills the text views, the info
 * and picture lists and the button, then getViceType fills the tag row. The loaded bean is shared
 * state: it stays null until that response arrives, so button taps before then do nothing.
 * getTypeStr turns comma-separated type ids into "|"-joined names, and onTabBuy, the
 * BusinessGameBuyInterface callback, opens the wap charge page for this listing.
 */
package com.cysavia.huosuapp.ui.my;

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
import com.cysavia.huosuapp.ui.BusinessDetailActivity;
import com.cysavia.huosuapp.ui.dialog.BusinessGameDialog;
import com.cysavia.huosuapp.util.DialogUtils;
import com.cysavia.huosuapp.util.MyCoverGridSpacingItemDecoration;
import com.cysavia.huosuapp.view.BusinessGameBuyInterface;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BusinessSaleDetailActivity extends MyBaseActivity implements BusinessGameBuyInterface{


    @BindView(R.id.iv_return)
    LinearLayout ivReturn;
    @BindView(R.id.tv_titleName)
    TextView tvTitleName;

    @BindView(R.id.tv_game_name)
    TextView tvGameName;
    @BindView(R.id.tv_server)
    TextView tvServer;
    @BindView(R.id.iv_game_icon)
    ImageView ivGameIcon;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_saledata)
    TextView tvSaleData;
    @BindView(R.id.tv_realprice)
    TextView tvRealprice;
    @BindView(R.id.tv_payall)
    TextView tvPayall;

    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_price1)
    TextView tvPrice1;
    @BindView(R.id.tv_rare)
    TextView tvRare;


    @BindView(R.id.recyclerinfo)
    RecyclerView mRecyclerInfo;
    @BindView(R.id.recyclerpic)
    RecyclerView mRecyclerPic;

    @BindView(R.id.btn_done)
    Button btnDone;
    @BindView(R.id.tv_language)
    TextView tvLanguage;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout cFlowlayout;

    @BindView(R.id.ll_rare)
    LinearLayout llRare;
    /**
     * Null until a response with non-null data arrives. onClick, getViceType, popBuy and onTabBuy
     * all read the listing from it.
     */
    BusinessDetailBean bean;
    BussinessPicAdapter adapter;
    /**
     * Set to this in onCreate and handed to the buy dialog, so the dialog's purchase callback
     * reaches onTabBuy.
     */
    BusinessGameBuyInterface buyInterface;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailbusinesssale);
        ButterKnife.bind(this);
        buyInterface=this;
        HttpParams httpParams = AppApi.getHttpParams(true);
        // The no-argument start() puts no "bId" extra, so in that case getStringExtra returns null
        // and the request is sent with a null id.
        httpParams.put("id",getIntent().getStringExtra("bId"));
        NetRequest.request(this).setParams(httpParams)
                .get(AppApi.BUSUNESS_INFO_SALE, new HttpJsonCallBackDialog<BusinessDetailBean>() {

                    @Override
                    public void onDataSuccess(BusinessDetailBean data) {
                        // A response whose payload is null is ignored, which leaves the views
                        // empty and bean null.
                        if (data.getData()!=null){
                            setupData(data);
                        }
                    }
                });
    }

    protected void setupData(BusinessDetailBean data) {
        bean=data;
        tvGameName.setText(""+bean.getData().getGame_name());
        tvServer.setText("区服："+bean.getData().getServer_name());
        tvLanguage.setText(getTypeStr(bean.getData().getType())=="" ? "" : ""+getTypeStr(bean.getData().getType()));
        GlideDisplay.display(ivGameIcon,bean.getData().getIcon());
        tvPayall.setText("账号总充值金额："+bean.getData().getPay_money());
        tvData.setText("上架时间："+bean.getData().getCreate_time());
        // Only the exact string "0" hides the order-time line. Any other value, including an empty
        // string, is shown with its label.
        if ("0".equals(bean.getData().getUpdate_time())) {
            tvSaleData.setVisibility(View.GONE);
        }else{
            tvSaleData.setText("下单时间："+bean.getData().getUpdate_time());
            tvSaleData.setVisibility(View.VISIBLE);
        }
        // An empty real_amount shows a single price and hides the rate block. Any other value,
        // including null, blanks the main price and shows the amount, rate and real amount inside
        // llRare instead.
        if ("".equals(bean.getData().getReal_amount())){
            llRare.setVisibility(View.GONE);
            tvPrice.setText("￥"+bean.getData().getAmount());
        }else{
            tvPrice.setText("");
            tvPrice1.setText("￥ "+bean.getData().getAmount());
            tvRare.setText("￥ "+bean.getData().getRate());
            tvRealprice.setText("￥ "+bean.getData().getReal_amount());
            llRare.setVisibility(View.VISIBLE);
        }
        btnDone.setText(bean.getData().getStatus_msg());
        // Colours 1, 2 and 3 pick their own drawables. Every other value, such as 0 or 5, falls
        // through to the fourth.
        if (bean.getData().getBtn_color()==1){
            btnDone.setBackground(mContext.getResources().getDrawable(R.mipmap.btn_bussiness_1));
        }else if(bean.getData().getBtn_color()==2){
            btnDone.setBackground(mContext.getResources().getDrawable(R.mipmap.btn_bussiness_2));

        }else if(bean.getData().getBtn_color()==3){
            btnDone.setBackground(mContext.getResources().getDrawable(R.mipmap.btn_bussiness_3));
        }else{
            btnDone.setBackground(mContext.getResources().getDrawable(R.mipmap.btn_bussiness_4));

        }

        //基本信息
        mRecyclerInfo.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // split takes a regex, so the pipe is escaped; a bare "|" would split between every
        // character. ba_info and info become parallel lists, so "a|b" gives [a, b]. Trailing empty
        // pieces are dropped by split.
        List<String> list = Arrays.asList(bean.getData().getBa_info().split("\\|"));
        List<String> list1 = Arrays.asList(bean.getData().getInfo().split("\\|"));
        mRecyclerInfo.setAdapter(new BusinessDetailInfoAdapter(list,list1,mContext,mActivity));
        adapter =new BussinessPicAdapter(mActivity,mContext,bean.getData().getPics());
        mRecyclerPic.setLayoutManager(new LinearLayoutManager(mContext));
        // This four-column grid replaces the linear manager set on the line above. The decoration
        // is built for the same four columns.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(mContext,4);
        mRecyclerPic.setLayoutManager(gridLayoutManager);
        mRecyclerPic.setAdapter(adapter);
        mRecyclerPic.addItemDecoration(new MyCoverGridSpacingItemDecoration(4, 6, false,true));
        getViceType();
    }


    /**
     * Only the first three ids are used. With a loaded type list, "2,5", where id 2 is "A" and 5
     * is "B", builds "A|B|", and the trailing pipe is removed to give "A|B". An empty or null
     * input returns "其它" at once.
     */
    public static String getTypeStr(String typeStr){
        HsApplication instance = (HsApplication) HsApplication.getInstance();
        StringBuffer textContent=new StringBuffer();
        if (TextUtils.isEmpty(typeStr)){
            return "其它";
        }

        String content;
        List<GameTypeListBean.GameTypeBean> classifyList = instance.getGameTypeList();
        if(classifyList != null && classifyList.size() > 0) {

            String[] typeIndexs = typeStr.split(",");
            for (int i=0;i<typeIndexs.length;i++) {
                if(i >= 3){
                    break;
                }
                // The try sits inside the loop, so a non-numeric id skips only itself. Ids with no
                // match in the list add nothing.
                try {
                    int  index =Integer.parseInt(typeIndexs[i]);
                    for (int k=0;k<classifyList.size();k++){
                        if ( classifyList.get(k).getTypeid()==index){
                            textContent.append(classifyList.get(k).getTypename()+"|");
                            break;
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            content =textContent.toString().trim();

        }else{
            // This fallback is used when the application has no type list. A single try wraps the
            // whole loop, so the first bad id stops it but keeps names already appended. "1,9"
            // appends "角色|", then index 9 throws, and the result is "角色". Index 0 maps to the
            // empty string.
            String[] typeArr = {"", "角色", "格斗", "休闲", "竞速", "策略", "射击", "其它"};
            String[] typeIndexs=typeStr.split(",");
            try {
                int index =0;
                for (int i=0;i<typeIndexs.length;i++) {
                    if(i >= 3){
                        break;
                    }
                     index=Integer.parseInt(typeIndexs[i]);
                    textContent.append(typeArr[index]+"|");
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            content =textContent.toString().trim();

        }
        // Removes the separator left after the last name.
        if(content.endsWith("|")){
            content =content.substring(0,content.length()-1);
        }

        // When nothing matched, for example input "0", which becomes "|" and then "", the result
        // falls back to "其它".
        if (TextUtils.isEmpty(content)){
            content="其它";
        }
        return content;
    }
    /**
     * Fills the tag row only when vice_type is non-empty and the application's vice-type list has
     * entries; otherwise the row is left as it was. Only the first two ids are looked up, and
     * unparsable or unmatched ids are skipped.
     */
    private void getViceType() {
        HsApplication instance = (HsApplication) HsApplication.getInstance();

        if (!TextUtils.isEmpty(bean.getData().getVice_type()) && bean.getData().getVice_type()!=null){
            List<GameViceTypeListBean.GameViceTypeBean> gameViceTypeBeanList = instance.getGameViceTypeList();
            if(gameViceTypeBeanList != null && gameViceTypeBeanList.size() > 0) {

                String[] typeIndexs = bean.getData().getVice_type().split(",");
                List<String> typeContents=new ArrayList<>();
                for (int i=0;i<typeIndexs.length;i++) {
                    if(i >= 2){
                        break;
                    }
                    try {
                        int  index =Integer.parseInt(typeIndexs[i]);
                        for (int k=0;k<gameViceTypeBeanList.size();k++){
                            if ( gameViceTypeBeanList.get(k).getVice_typeid()==index){
                                typeContents.add(gameViceTypeBeanList.get(k).getVice_typename());
                                break;
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                // Tags are limited to one line in the flow layout.
                cFlowlayout.setMaxLine(1);
                // Splitting a non-empty string gives an empty array only when it holds nothing but
                // commas, such as ",,". Otherwise the row is shown, even if no id matched and
                // typeContents is empty.
                if (typeIndexs.length==0){
                    cFlowlayout.setVisibility(View.INVISIBLE);
                }else{
                    cFlowlayout.setVisibility(View.VISIBLE);
                    LayoutInflater mInflater = LayoutInflater.from(mContext);
                    cFlowlayout.setAdapter(new TagAdapter<String>(typeContents) {
                        @Override
                        public View getView(FlowLayout parent, int position, String typeStr) {
                            // Each tag is inflated from include_grid_vicetype with cFlowlayout as
                            // parent but not attached, so the layout params come from the flow
                            // layout while the adapter still returns an unattached view.
                            TextView tv = (TextView) mInflater.inflate(R.layout.include_grid_vicetype, cFlowlayout, false);
                            tv.setText(typeStr);
                            return tv;
                        }
                    });
                }


            }
        }

    }

    /**
     * 弹出购买dialog
     */

    private void popBuy() {
        // The dialog gets the loaded bean and this activity as callback, so bean must be non-null
        // when it runs.
        BusinessGameDialog.showBuyDialog(mContext,mActivity,bean,buyInterface);
    }


    /**
     * Opens the wap charge page with the listing id and the phone and qq values supplied by the
     * caller of this callback.
     */
    @Override
    public void onTabBuy(String phone,String qq) {
        //接入充值界面

        ChargeBussinessActivityForWap.start(mContext,AppApi.CHARGE_BUSSINESS_URL,"账号交易",bean.getData().getId(),phone,qq);

    }

    @OnClick({R.id.iv_return, R.id.btn_done})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_done:
                // Taps before the detail request succeeds are ignored.
                if (bean == null) {
                    break;
                }
                // Status 6 shows the server's msg with an OK button whose listener does nothing.
                // Status 2 opens BusinessDetailActivity for this listing's id. Any other status
                // does nothing on tap.
                if (bean.getData().getStatus()==6){
                    DialogUtils.showStandardDialog(mContext,  bean.getData().getMsg(), 14, "", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                }else if(bean.getData().getStatus()==2){
                    BusinessDetailActivity.start(mContext,bean.getData().getId());

                }

                break;
        }
    }

    /**
     * Starts the page without a "bId" extra, so the detail request in onCreate goes out with a
     * null id.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, BusinessSaleDetailActivity.class);
        context.startActivity(starter);
    }

    /**
     * The id is put under the "bId" key, the same key onCreate reads.
     */
    public static void start(Context context,String bId) {
        Intent starter = new Intent(context, BusinessSaleDetailActivity.class);
        starter.putExtra("bId",bId);
        context.startActivity(starter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
