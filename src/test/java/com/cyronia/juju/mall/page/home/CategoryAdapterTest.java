package com.cyronia.juju.mall.page.home;

import android.widget.FrameLayout;

import com.cyronia.juju.mall.bean.GoodsTypeEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class CategoryAdapterTest {

    @Test
    public void aShortPageOfMoreThanThreeTypesStillGetsIcons() {
        GoodsTypeEntity.DataBean[] types = new GoodsTypeEntity.DataBean[5];
        for (int i = 0; i < types.length; i++) {
            types[i] = new GoodsTypeEntity.DataBean();
        }
        CategoryAdapter adapter = new CategoryAdapter(RuntimeEnvironment.getApplication(), types);
        assertNotNull(adapter.getView(4, null, new FrameLayout(RuntimeEnvironment.getApplication())));
    }
}
