package com.cyronia.juju.mall;

import android.support.v4.view.ViewPager;

import com.cyronia.juju.MallTest;
import com.cyronia.juju.R;
import com.cyronia.juju.mall.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MallHomeActivityTest {

    @Test
    public void opensOnTheTabVpNumNamesAndClearsIt() throws Exception {
        MallTest.signUp();
        SpUtil.putInt("vp_num", 3);
        MallHomeActivity home = Robolectric.buildActivity(MallHomeActivity.class).setup().get();
        assertEquals(3, ((ViewPager) home.findViewById(R.id.vp_home)).getCurrentItem());
        assertEquals(0, SpUtil.getInt("vp_num"));
    }
}
