/*
 * Runs the form for adding a delivery address, or editing one passed in the "addressData" intent
 * extra. On start it fetches every region from the server and sorts the flat list into parallel
 * province, city and district lists, nested by index. An options picker shows these lists, and its
 * three chosen indices give the district code and the label. Save checks the fields and posts the
 * address through the default or non-default endpoint, chosen by the checkbox. After a successful
 * save in edit mode, it removes the old address by id, so an edit is an add followed by a delete.
 */
package com.cyronia.juju.mall.page.mine;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.cyronia.juju.R;
import com.cyronia.juju.mall.api.BaseApi;
import com.cyronia.juju.mall.base.BaseActivity;
import com.cyronia.juju.mall.bean.AddressListEntity;
import com.cyronia.juju.mall.bean.CityEntity;
import com.cyronia.juju.mall.bean.LoginBackEntity;
import com.cyronia.juju.mall.http.callback.HttpCallback;
import com.cyronia.juju.mall.util.HttpRequestHelper;
import com.cyronia.juju.mall.util.SpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class AddressEditActivity extends BaseActivity {

    @BindView(R.id.tool_bar_title)
    TextView toolBarTitle;
    @BindView(R.id.tv_address_edit_name)
    EditText tvAddressEditName;
    @BindView(R.id.tv_address_edit_phonrNum)
    EditText tvAddressEditPhonrNum;
    @BindView(R.id.tv_address_edit_dizhi)
    EditText tvAddressEditDizhi;
    @BindView(R.id.checkbox)
    CheckBox mCheckbox;
    @BindView(R.id.tv_address_edit_zipCode)
    EditText tvAddressEditZipCode;
    /**
     * Non-null only when an existing address was passed in, which turns the screen into edit mode.
     */
    private AddressListEntity.DataBean addressData = null;
    private TextView areaTextView;
    /**
     * Holds the code of the chosen district, either from the address being edited or from the
     * picker.
     */
    private String areaCode;

    /**
     * areaNames, areaParentCodes and areaCodes are parallel flat lists, where index i is one
     * region from the server.
     */
    final List<String> areaNames = new ArrayList<>();
    final List<String> areaParentCodes = new ArrayList<>();
    final List<String> areaCodes = new ArrayList<>();
    /**
     * Index-aligned tree: provinceNameList[i] has cities cityNames[i][j], and those cities have
     * districts districtNames[i][j][k]. The code lists follow the same shape.
     */
    final List<String> provinceNameList = new ArrayList<>();
    final List<String> provinceCodeList = new ArrayList<>();
    final List<List<String>> cityNames = new ArrayList<>();
    final List<List<String>> cityCodes = new ArrayList<>();
    final List<List<List<String>>> districtNames = new ArrayList<>();
    final List<List<List<String>>> districtCodes = new ArrayList<>();
    private String receiverName;
    private String receiverPhone;
    private String fullAddress;
    private String zipCode;
    private String areaDisplayText;
    /**
     * Maps every region code to its name. It is filled while parsing and also saved to SpUtil
     * under "area".
     */
    final Map<String, String> areaNameMap = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.mall_activity_address_edit;
    }

    @Override
    protected void initViews() {
        toolBarTitle.setText("填写地址信息");
        // The request is asynchronous, so the picker lists stay empty until the response has been
        // parsed.
        loadAreaData();
        addressData = (AddressListEntity.DataBean) getIntent().getSerializableExtra("addressData");
        // Prefills the stored phone, which edit mode overwrites just below with the address's own
        // mobile.
        tvAddressEditPhonrNum.setText(SpUtil.getString("phone"));
        areaTextView = (TextView) findViewById(R.id.tv_address_edit_area);
        if (this.addressData != null) {
            tvAddressEditName.setText(addressData.getName());
            tvAddressEditPhonrNum.setText(addressData.getMobile());
            tvAddressEditZipCode.setText(addressData.getZip_code());
            areaCode = addressData.getArea_code();
            mCheckbox.setChecked(addressData.isIs_default());
        }
        areaTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OptionsPickerView picker = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int option1, int options2, int options3, View v) {
                        // The picker's indices walk the nested lists. Picking (2, 0, 3) takes
                        // district code districtCodes[2][0][3], and the label joins the matching
                        // province, city and district names.
                        areaCode = districtCodes.get(option1).get(options2).get(options3);
                        // The trailing space separates this label from the street text when the
                        // save step joins them into one address.
                        areaDisplayText = provinceNameList.get(option1) + " " + cityNames.get(option1).get(options2) + " " + districtNames.get(option1).get(options2).get(options3) + " ";
                        areaTextView.setText(areaDisplayText);
                    }
                }).setSubmitText("确定")
                        .setCancelText("取消")
                        .setTitleText("地区选择")
                        .setSubCalSize(18)
                        .setTitleSize(20)
                        .setTitleColor(Color.WHITE)
                        .setSubmitColor(Color.WHITE)
                        .setCancelColor(Color.WHITE)
                        .setTitleBgColor(0xFFFF8900)
                        .setBgColor(Color.WHITE)
                        .setContentTextSize(18)
                        .setCyclic(false, false, false)
                        .setSelectOptions(0, 0, 1)
                        .build();
                // The three lists must be set before show() shows the picker.
                picker.setPicker(provinceNameList, cityNames, districtNames);
                picker.show();
                // Asks the input method to show, then hides the soft keyboard for the area view's
                // window, leaving the picker uncovered.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(areaTextView, InputMethodManager.SHOW_FORCED);
                imm.hideSoftInputFromWindow(areaTextView.getWindowToken(), 0);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.btn_save_address, R.id.tv_address_edit_area})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save_address:
                receiverName = tvAddressEditName.getText().toString().trim();
                receiverPhone = tvAddressEditPhonrNum.getText().toString().trim();
                // The full address is the area label with the street detail appended, for example
                // "P C D " followed by the street.
                fullAddress = areaTextView.getText().toString() + tvAddressEditDizhi.getText().toString();
                zipCode = tvAddressEditZipCode.getText().toString();
                // Every field must be non-empty and a district code must be set. Otherwise only
                // the fill-in-everything toast appears.
                if (!TextUtils.isEmpty(receiverName) && !TextUtils.isEmpty(receiverPhone) && !TextUtils.isEmpty(areaCode) &&
                        !TextUtils.isEmpty(fullAddress) && !TextUtils.isEmpty(zipCode) && !areaCode.equals("选择省 市 区/县")) {
                    if (mCheckbox.isChecked()) {
                        // Both branches send the same arguments. The checkbox only chooses whether
                        // the endpoint marks the address as default.
                        mallApi.addReceiveInfoAsDefault(receiverName, fullAddress, receiverPhone, areaCode, SpUtil.getString("shortToken"), zipCode, new HttpCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Gson gson = new Gson();
                                LoginBackEntity loginBackEntity = gson.fromJson(response, LoginBackEntity.class);
                                if (loginBackEntity.getStatus() == 0) {
                                    showToast("新增地址" + loginBackEntity.getMessage());
                                    // The screen closes first, and in edit mode the old address is
                                    // deleted only after the new one was saved with status 0.
                                    finish();
                                    if (addressData != null) {
                                        deleteEditedAddress();
                                    }
                                }
                            }
                        });
                    } else {
                        mallApi.addReceiveInfo(receiverName, fullAddress, receiverPhone, areaCode, SpUtil.getString("shortToken"), zipCode, new HttpCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Gson gson = new Gson();
                                LoginBackEntity loginBackEntity = gson.fromJson(response, LoginBackEntity.class);
                                if (loginBackEntity.getStatus() == 0) {
                                    showToast("新增地址" + loginBackEntity.getMessage());
                                    finish();
                                    if (addressData != null) {
                                        deleteEditedAddress();
                                    }
                                }
                            }
                        });
                    }
                } else {
                    showToast("填写完整信息");
                }
                break;
        }
    }

    private void deleteEditedAddress() {
        // Concatenating with "" turns the address id into the string the API takes.
        mallApi.removeReceiveInfo("" + addressData.getId(), SpUtil.getString("shortToken"), new HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

            }
        });
    }

    public void loadAreaData() {
        // Builds the region endpoint from the system property named by BaseApi.BASE_URL_SETTING,
        // falling back to a built-in base when the property is unset.
        String url = System.getProperty(BaseApi.BASE_URL_SETTING, "https://shop.example/") + "WebApi/Public/zonecode";
        HttpRequestHelper.get()
                .url(url)
                .build()
                .execute(new HttpCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        CityEntity cityEntity = gson.fromJson(response, CityEntity.class);
                        // Only status 0 is parsed, and any other response leaves every list empty.
                        if (cityEntity.getStatus() == 0) {
                            List<CityEntity.DataBean> data = cityEntity.getData();
                            for (CityEntity.DataBean area : data) {
                                areaParentCodes.add(area.getParent());
                                areaNames.add(area.getName());
                                areaCodes.add(area.getCode());
                                areaNameMap.put(area.getCode(), area.getName());
                                // Only regions with parent "0" and classx "1" count as provinces.
                                // The order they arrive in sets the province index.
                                if (area.getParent().equals("0") && area.getClassx().equals("1")) {
                                    provinceNameList.add(area.getName());
                                    provinceCodeList.add(area.getCode());
                                }
                            }
                            List<Map<String, String>> areaNameMapList = new ArrayList<>();
                            areaNameMapList.add(areaNameMap);
                            // Stores the code-to-name map as a one-element list under "area".
                            SpUtil.saveList(context, "area", areaNameMapList);
                            // 编辑时地区名要等地区数据到了才能显示，写法与选择器相同: 省 市 区/县
                            if (addressData != null && areaCodes.contains(areaCode)) {
                                // For district D whose parent is C, and C's parent is P, the label
                                // becomes name(P) + " " + name(C) + " " + name(D) + " ".
                                String city = areaParentCodes.get(areaCodes.indexOf(areaCode));
                                String province = areaParentCodes.get(areaCodes.indexOf(city));
                                areaTextView.setText(areaNameMap.get(province) + " " + areaNameMap.get(city) + " " + areaNameMap.get(areaCode) + " ");
                            }
                            // For each province, in order, collects every region whose parent is
                            // that province's code. Each group becomes cityNames[i] and
                            // cityCodes[i].
                            for (String proCode : provinceCodeList) {
                                List<String> cityCodes_tp = new ArrayList<>();
                                List<String> cityNames_tp = new ArrayList<>();
                                for (int i = 0; i < areaParentCodes.size(); i++) {
                                    if (proCode.equals(areaParentCodes.get(i))) {
                                        cityCodes_tp.add(areaCodes.get(i));
                                        cityNames_tp.add(areaNames.get(i));
                                    }
                                }
                                cityNames.add(cityNames_tp);
                                cityCodes.add(cityCodes_tp);
                            }
                            // Repeats the same parent match one level down, so districtCodes[i][j]
                            // holds the districts of city cityCodes[i][j]. A city with no
                            // districts gets an empty list.
                            for (List<String> cityCode : cityCodes) {
                                List<List<String>> districtNames_tp_top = new ArrayList<>();
                                List<List<String>> districtCodes_tp_top = new ArrayList<>();
                                for (String districCode : cityCode) {
                                    List<String> districtNames_tp = new ArrayList<>();
                                    List<String> districtCodes_tp = new ArrayList<>();
                                    for (int i = 0; i < areaParentCodes.size(); i++) {
                                        if (districCode.equals(areaParentCodes.get(i))) {
                                            districtCodes_tp.add(areaCodes.get(i));
                                            districtNames_tp.add(areaNames.get(i));
                                        }
                                    }
                                    districtNames_tp_top.add(districtNames_tp);
                                    districtCodes_tp_top.add(districtCodes_tp);
                                }
                                districtNames.add(districtNames_tp_top);
                                districtCodes.add(districtCodes_tp_top);
                            }
                        }
                    }
                });
    }
}
