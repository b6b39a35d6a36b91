/*
 * Shows one mall item, received as a Serializable extra, and lets the user exchange it for coins.
 * loadData fills in the name, price, HTML content and banner images, then asks for the default
 * delivery address. Another address can be picked through startActivityForResult. showAddress is
 * the only place that sets addressId, and the exchange button needs it to be set. onCreate calls
 * initViews, which binds the views and configures the WebView, before loadData uses them. The
 * exchange asks for confirmation, sends the order with the quantity, address and remark, and on
 * success shows a dialog that closes the screen.
 */
package com.torlavan.punch.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlavan.punch.R;
import com.torlavan.punch.api.ActivityApiRequest;
import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.api.ResponseSubscriber;
import com.torlavan.punch.api.ResultCallback;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.api.response.PunMallOrderData;
import com.torlavan.punch.model.DeliveryAddress;
import com.torlavan.punch.model.PunGoods;
import com.torlavan.punch.utils.NumberFormatter;
import com.torlavan.punch.utils.StringUtils;
import com.torlavan.punch.utils.ToastUtils;
import com.torlavan.punch.utils.UserSession;
import com.torlavan.punch.view.BannerCorner;
import com.torlavan.punch.view.GlideImageLoader;
import com.youth.banner.Transformer;

import java.util.ArrayList;

public class PunMallGoodsDetailActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.banner)
    BannerCorner banner;
    @BindView(R.id.tv_puncoin)
    TextView tv_puncoin;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.et_remark)
    EditText et_remark;
    @BindView(R.id.webview)
    WebView webView;

    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    @BindView(R.id.tv_address_name)
    TextView tv_address_name;
    @BindView(R.id.tv_address_mobile)
    TextView tv_address_mobile;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_select_address_lable)
    TextView tv_select_address_lable;
    @BindView(R.id.tv_content_lable)
    TextView tv_content_lable;

    PunGoods goods;

    /**
     * Zero means no address has been chosen yet. onDuihuanClicked refuses to exchange while it is
     * zero.
     */
    int addressId;

    /**
     * Banner image addresses. loadData clears and refills this list.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    public static final String EXTRA_PUN_GOODS = "pun_goods";
    public static final int REQUEST_CODE_ADDRESS = 100;

    /**
     * The address is shown only if the reply has data and a non-zero delivery_address_id.
     * Otherwise the select-address label stays visible and addressId stays 0.
     */
    private void loadDefaultAddress() {
        ResponseSubscriber subscriber = new ResponseSubscriber(new ResultCallback<BaseResponse<DeliveryAddress>>() {
            @Override
            public void onNext(BaseResponse<DeliveryAddress> result) {
                if (result.getData() != null && result.getData().getDelivery_address_id() != 0) {
                    showAddress(result.getData());
                }
            }
        });
        subscriptions.add(subscriber);
        PunchApiClient.getInstance().getDefaultDeliveryAddress(subscriber, UserSession.getToken());
    }

    /**
     * initViews applies these settings before loadData loads any content into the WebView.
     * JavaScript and DOM storage are on, zoom is off, and the cache mode is LOAD_NO_CACHE.
     */
    private void configWebSettings(WebSettings settings) {
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("GBK");
        settings.setLightTouchEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setAllowFileAccess(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setSupportMultipleWindows(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    @Override
    protected void loadData() {
        goods =(PunGoods) getIntent().getSerializableExtra(EXTRA_PUN_GOODS);
        if (goods != null) {
            tv_name.setText(goods.getName());
            tv_puncoin.setText(NumberFormatter.formatNumber(goods.getPrice() + ""));
            if (StringUtils.isNotBlank(goods.getContent())) {
                // The prepended style makes each image a full-width block, so pictures fit the
                // WebView's width.
                String html = "<style>p{width:100%;height:100%}img{display:block;width:100%;}</style>";
                // The HTML is loaded from the item's content with a null base URL.
                webView.loadDataWithBaseURL(null, html + goods.getContent(),"text/html","utf-8",null);
                tv_content_lable.setVisibility(View.VISIBLE);
                webView.setVisibility(View.VISIBLE);
            } else {
                tv_content_lable.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
            }
            imageUrls.clear();
            // The image field is split on commas; a value with no comma gives one image. For example,
            // "a.jpg,b.jpg" gives two banner images.
            if (StringUtils.isNotBlank(goods.getImage())) {
                String[] urls = goods.getImage().split(",");
                for (int i = 0; i < urls.length; i++) {
                    imageUrls.add(urls[i]);
                }
            }
            // The banner starts only if at least one image address was found.
            if (imageUrls.size() > 0) {
                banner.setImages(imageUrls)//设置图片集合
                        .setImageLoader(new GlideImageLoader()).start();
            }
        } else {
            // With no extra, an empty PunGoods is used so later calls such as goods.getId() have
            // an object to act on. The views keep their layout defaults.
            goods = new PunGoods();
        }
        // Runs whether or not the item arrived, so the address section is filled in either way.
        loadDefaultAddress();
    }

    @Override
    protected void initViews() {
        // Binding happens here rather than in onCreate, and onCreate calls this before loadData
        // touches any field.
        ButterKnife.bind(this);
        banner.setDelayTime(3000);
        banner.setBannerAnimation(Transformer.Default);
        configWebSettings(webView.getSettings());
    }

    @OnClick(R.id.rl_select_address)
    public void onRlSelectAddressClicked() {
        Intent intent = new Intent();
        intent.setClass(this, DeliveryAddressSelectActivity.class);
        startActivityForResult(intent, REQUEST_CODE_ADDRESS);
    }

    /**
     * Stores the address id for the order, fills in the name, mobile and address, and swaps the
     * select-address label for the address block. A null address changes nothing.
     */
    void showAddress(DeliveryAddress deliveryAddress) {
        if (deliveryAddress != null) {
            addressId = deliveryAddress.getDelivery_address_id();
            // Province, city, district and street are joined with no separators.
            tv_address.setText(deliveryAddress.getProvince() + deliveryAddress.getCity() + deliveryAddress.getDistrict() + deliveryAddress.getAddress());
            tv_address_name.setText(deliveryAddress.getName());
            tv_address_mobile.setText(deliveryAddress.getMobile());
            tv_select_address_lable.setVisibility(View.GONE);
            ll_address.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the address picker is handled, with the address in the
        // "deliveryAddress" extra. A null address keeps the current one.
        if (requestCode == REQUEST_CODE_ADDRESS && resultCode == RESULT_OK) {
            DeliveryAddress deliveryAddress = (DeliveryAddress) data.getSerializableExtra("deliveryAddress");
            if (deliveryAddress != null) {
                showAddress(deliveryAddress);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pun_mall_goods_detail);
        initViews();
        loadData();
    }

    @OnClick(R.id.iv_add)
    public void onIvAddViewClicked() {
        // The quantity lives only in tv_num's text, which must parse as an int or Integer.valueOf
        // throws.
        int num = Integer.valueOf(tv_num.getText().toString());
        num ++;
        tv_num.setText(num + "");
    }

    @OnClick(R.id.iv_minus)
    public void onIvMinusViewClicked() {
        int num = Integer.valueOf(tv_num.getText().toString());
        num--;
        // The quantity never goes below 1: 3 becomes 2, and at 1 the decrease gives 0, so "1" is
        // shown again.
        if (num > 1) {
            tv_num.setText(num + "");
        } else {
            tv_num.setText("1");
        }
    }

    @OnClick(R.id.btn_duihuan)
    public void onDuihuanClicked() {
        // Checked in order: an address must be set first, then a phone number must be bound. Each
        // failure shows its own toast and stops.
        if (addressId == 0) {
            ToastUtils.showShortResToast(R.string.qingxuanzeshouhuodizhi);
            return;
        }
        if (StringUtils.isBlank(UserSession.getPhone())) {
            ToastUtils.showShortResToast(R.string.qingxianbangdingshoujihao);
            return;
        }
        new AlertDialog.Builder(PunMallGoodsDetailActivity.this).setMessage(getString(R.string.quedingyaoduihuanma) + "?")
                .setNegativeButton(R.string.quxiao, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                })
                .setPositiveButton(R.string.queding, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request is built with this activity as its second argument, and its
                        // callback runs when the order reply arrives.
                        ActivityApiRequest request = new ActivityApiRequest(new ResultCallback<BaseResponse<PunMallOrderData>>() {
                            @Override
                            public void onNext(BaseResponse result) {
                                // Shows the success message. Its OK button closes the dialog and
                                // finishes this screen, and the mall's onResume then fetches the
                                // balance again.
                                new AlertDialog.Builder(PunMallGoodsDetailActivity.this).setMessage(getString(R.string.duihuanchenggong))
                                        .setPositiveButton(R.string.queding, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                finish();
                                            }
                                        }).show();
                            }
                        }, PunMallGoodsDetailActivity.this);
                        subscriptions.add(request);
                        // Sends the quantity from tv_num, the item id, the chosen addressId, the
                        // remark text and the session token.
                        PunchApiClient.getInstance().createMallOrder(request, Integer.valueOf(tv_num.getText().toString()), goods.getId(), addressId, et_remark.getText().toString(), UserSession.getToken());
                        // The confirm dialog closes right after the request is sent, without
                        // waiting for the reply.
                        dialog.dismiss();
                    }
                }).show();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
