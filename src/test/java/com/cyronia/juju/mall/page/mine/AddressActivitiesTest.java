/*
 * Tests the address list and the address edit form against the test server. save fills the form,
 * confirms the area picker's default choice, saves and waits for the form to close. Results are
 * then read back either from the server's receive list or through the list adapter. The list
 * adapter has one extra item at each end around the addresses, so row shifts positions by one and
 * counts are two more than the number of addresses. Several tests make requests fail with
 * server.down, or add addresses behind the screen, to check refresh, recycling and delete
 * behaviour.
 */
package com.cyronia.juju.mall.page.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.cyronia.juju.MallTest;
import com.cyronia.juju.R;
import com.cyronia.juju.app.TestApp;
import com.cyronia.juju.mall.bean.AddressListEntity;
import com.cyronia.juju.mall.util.SpUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import zrc.widget.ZrcListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressActivitiesTest {

    @Before
    public void signUp() throws Exception {
        MallTest.signUp();
    }

    private static JsonArray serverAddresses() throws Exception {
        // Returns the "data" array of the receive-list reply, one JSON object per saved address.
        return new Gson().fromJson(MallTest.ask((api, cb) -> api.getReceiveList(SpUtil.getString("shortToken"), cb)),
                JsonObject.class).getAsJsonArray("data");
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Fills the form, picks the picker's first province and city and the district at index 1 (its default), saves. */
    private static void save(String name, String detail, boolean asDefault) throws Exception {
        AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class).setup().get();
        // The picker needs the area list cached in SpUtil under "area"; it loads asynchronously,
        // so the test waits for it.
        MallTest.until(() -> SpUtil.getMapList(edit, "area") != null);
        type(edit, R.id.tv_address_edit_name, name);
        type(edit, R.id.tv_address_edit_dizhi, detail);
        type(edit, R.id.tv_address_edit_zipCode, "100000");
        ((CheckBox) edit.findViewById(R.id.checkbox)).setChecked(asDefault);
        MineTest.click(edit.findViewById(R.id.tv_address_edit_area));
        // The picker dialog's confirm button is found by its label text.
        MineTest.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        MineTest.click(edit.findViewById(R.id.btn_save_address));
        // The form finishes only after the save reply, so this wait also means the server has
        // stored the address.
        MallTest.until(edit::isFinishing);
    }

    private static ZrcListView openList(Intent intent) throws Exception {
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, intent).setup().get();
        ZrcListView view = list.findViewById(R.id.ZrcListView);
        // A count above 2 means at least one address row beyond the two end items, for example 3
        // for one address.
        MallTest.until(() -> view.getAdapter() != null && !view.getAdapter().isEmpty() && view.getAdapter().getCount() > 2);
        return view;
    }

    private static View row(ZrcListView list, int position, View recycled) {
        // Adds one because adapter position 0 is the leading item; row(list, -1) therefore returns
        // that item itself.
        return list.getAdapter().getView(position + 1, recycled, list);
    }

    @Test
    public void newAddressFromTheAreaPickerIsSavedAsDefaultAndListed() throws Exception {
        save("张三", "长安街1号", true);
        JsonArray saved = serverAddresses();
        assertEquals(1, saved.size());
        assertEquals("北京市 北京市 西城区 长安街1号", saved.get(0).getAsJsonObject().get("address").getAsString());
        // The picker's default province, city and district give this address prefix and area code.
        assertEquals("110102", saved.get(0).getAsJsonObject().get("area_code").getAsString());

        ZrcListView list = openList(null);
        View row = row(list, 0, null);
        assertEquals("收货地址： 北京市 北京市 西城区 长安街1号", ((TextView) row.findViewById(R.id.tv_address_dizhi)).getText().toString());
        assertEquals("张三", ((TextView) row.findViewById(R.id.tv_address_name)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.checkbox).getVisibility());
    }

    @Test
    public void addressWithHashAndAmpersandIsStoredWhole() throws Exception {
        save("张三", "长安街1号3#楼A&B座", false);
        assertEquals("北京市 北京市 西城区 长安街1号3#楼A&B座", serverAddresses().get(0).getAsJsonObject().get("address").getAsString());
    }

    @Test
    public void pullToRefreshShowsAnAddressAddedMeanwhile() throws Exception {
        save("张三", "长安街1号", true);
        ZrcListView list = openList(null);
        MallTest.ask((api, cb) -> api.addReceiveInfo("李四", "西湖路1号", "13900000000", "330106", SpUtil.getString("shortToken"), "310000", cb));
        MallTest.pull(list);
        // Two addresses plus the two end items make 4.
        MallTest.until(() -> list.getAdapter().getCount() == 4);
    }

    @Test
    public void aFailedFirstLoadAndAFailedPullLetALaterPullShowTheAddresses() throws Exception {
        save("张三", "长安街1号", true);
        TestApp.server.down("ReceiveList");
        ZrcListView list = Robolectric.buildActivity(AddressListActivity.class).setup().get().findViewById(R.id.ZrcListView);
        MallTest.until(() -> list.getAdapter() != null);
        // The refresh indicator is the first child of the leading item; it shows during a pull and
        // hides once the failing pull ends.
        View header = ((ViewGroup) row(list, -1, null)).getChildAt(0);
        MallTest.pull(list);
        assertEquals(View.VISIBLE, header.getVisibility());
        MallTest.until(() -> header.getVisibility() == View.GONE);
        TestApp.server.down(null);
        MallTest.pull(list);
        // Once requests succeed again, a pull shows the one saved address: 1 + 2 = 3.
        MallTest.until(() -> list.getAdapter().getCount() == 3);
    }

    @Test
    public void defaultMarkShowsAgainOnARecycledRow() throws Exception {
        save("张三", "长安街1号", true);
        save("李四", "长安街2号", false);
        ZrcListView list = openList(null);
        ListAdapter adapter = list.getAdapter();
        // Finds which of the two rows is not the default; getItem(1) is the first address because
        // of the leading item.
        int plain = ((AddressListEntity.DataBean) adapter.getItem(1)).isIs_default() ? 1 : 0;
        View recycled = row(list, plain, null);
        assertEquals(View.INVISIBLE, recycled.findViewById(R.id.checkbox).getVisibility());
        // The non-default row's view is passed back as the recycled view for the default row, so
        // the adapter must set the mark visible again, not only hide it.
        assertEquals(View.VISIBLE, row(list, 1 - plain, recycled).findViewById(R.id.checkbox).getVisibility());
    }

    @Test
    public void editingTheDefaultKeepsItsAreaAndDefaultAndReplacesIt() throws Exception {
        save("张三", "长安街1号", true);
        ZrcListView list = openList(null);
        MineTest.click(row(list, 0, null).findViewById(R.id.address_edit));
        // The edit button starts AddressEditActivity; its queued intent is then used to open the
        // form prefilled.
        Intent editing = shadowOf((Activity) list.getContext()).getNextStartedActivity();

        AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class, editing).setup().get();
        TextView area = edit.findViewById(R.id.tv_address_edit_area);
        // The area text is filled in asynchronously and ends with a space.
        MallTest.until(() -> "北京市 北京市 西城区 ".equals(area.getText().toString()));
        assertTrue(((CheckBox) edit.findViewById(R.id.checkbox)).isChecked());
        type(edit, R.id.tv_address_edit_dizhi, "长安街9号");
        MineTest.click(edit.findViewById(R.id.btn_save_address));
        // Saving an edit replaces the address, so the list stays at one entry, now ending in the
        // new street number.
        MallTest.until(() -> serverAddresses().size() == 1
                && serverAddresses().get(0).getAsJsonObject().get("address").getAsString().endsWith("9号"));
        assertEquals("北京市 北京市 西城区 长安街9号", serverAddresses().get(0).getAsJsonObject().get("address").getAsString());
        assertTrue(serverAddresses().get(0).getAsJsonObject().get("is_default").getAsBoolean());
    }

    @Test
    public void missingFieldIsRefused() throws Exception {
        AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class).setup().get();
        type(edit, R.id.tv_address_edit_name, "张三");
        MineTest.click(edit.findViewById(R.id.btn_save_address));
        // With only a name given the form is refused and stays open.
        assertEquals("填写完整信息", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void deleteRemovesTheAddressOnTheServer() throws Exception {
        save("张三", "长安街1号", true);
        ZrcListView list = openList(null);
        MineTest.click(row(list, 0, null).findViewById(R.id.address_delete));
        MallTest.until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, serverAddresses().size());
        // The server holds no address and the adapter is back to its two end items.
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void twoQuickDeletesRemoveBothRows() throws Exception {
        save("张三", "长安街1号", true);
        save("李四", "长安街2号", false);
        ZrcListView list = openList(null);
        View first = row(list, 0, null);
        View second = row(list, 1, null);
        first.findViewById(R.id.address_delete).performClick();
        Thread.sleep(500); // the first reply waits on the main looper while the second tap goes out
        second.findViewById(R.id.address_delete).performClick();
        // Both deletes must reach the server and both rows must leave the adapter.
        MallTest.until(() -> serverAddresses().size() == 0 && list.getAdapter().getCount() == 2);
    }

    @Test
    public void pickerModeReturnsTheTappedAddressAndAddOpensTheForm() throws Exception {
        save("张三", "长安街1号", true);
        // Any "key" extra puts the list in picker mode: tapping a row returns that address as the
        // "data" result.
        ZrcListView list = openList(new Intent().putExtra("key", "key"));
        Activity screen = (Activity) list.getContext();
        // Item position 1 is the first address, one past the leading item.
        list.performItemClick(row(list, 0, null), 1, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        AddressListEntity.DataBean chosen = (AddressListEntity.DataBean) shadowOf(screen).getResultIntent().getSerializableExtra("data");
        assertEquals("张三", chosen.getName());

        MineTest.click(screen.findViewById(R.id.btn_add_new_address));
        // The add button opens the empty edit form.
        Intent add = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddressEditActivity.class.getName(), add.getComponent().getClassName());
    }
}
