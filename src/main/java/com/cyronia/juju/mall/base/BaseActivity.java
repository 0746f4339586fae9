/*
 * Serves as the common base for screens: onCreate sets the layout from getLayoutId, binds views
 * with ButterKnife, then calls initViews and initData in that order. Fragments are routed through
 * switchFragmentWithChild, which first asks obtainFragment for a fragment found by its class's
 * simple name or created by reflection, then adds, hides, shows or replaces fragments in one
 * transaction. Both methods use that simple name as the only tag, so it must be unique among
 * fragments in one manager. It also keeps one loading dialog, back-stack-aware back handling,
 * saving of BaseFragment classes and arguments, and static screen size helpers.
 */
package com.cyronia.juju.mall.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cyronia.juju.app.App;
import com.cyronia.juju.app.AppBaseActivity;
import com.cyronia.juju.mall.api.MallApi;
import com.cyronia.juju.mall.util.SpUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * @Description: base
 */

public abstract class BaseActivity extends AppBaseActivity {
    /**
     * Taken from the application singleton when the activity object is constructed, before
     * onCreate runs.
     */
    public MallApi mallApi = App.instance.mallApi;
    private SweetAlertDialog progressDialog;
    private String shortToken = SpUtil.getString("shorToken");

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife binds, and binding comes before initViews so
        // subclasses see bound fields there.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initViews();
        initData();


    }

    protected void initViews() {

    }

    protected void initData() {

    }

    public void showLoading() {
        // A dialog left from an earlier call is dismissed first, so repeated calls leave only one
        // visible.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.getProgressHelper().setBarColor(Color.parseColor("#FF8900"));
        progressDialog.setTitleText("Loading");
        // Not cancelable, so it stays until hideLoading or another showLoading dismisses it.
        progressDialog.setCancelable(false);
        // Any exception thrown while showing is swallowed, so the call returns normally even when
        // the dialog could not be shown.
        try {
            progressDialog.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Must follow at least one showLoading call, since the dialog field starts out null.
     */
    public void hideLoading() {
        progressDialog.dismiss();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only the class of the given instance is used; the passed object itself goes nowhere.
     */
    public void openActivity(Activity activity) {
        startActivity(new Intent(BaseActivity.this, activity.getClass()));
    }

    /**
     * Takes a View so it can serve as an XML onClick handler; the view is ignored and the screen
     * closes.
     */
    public void back(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        // With exactly one back-stack entry the activity finishes and super still pops that entry;
        // with 2 entries only the top one is popped, and with 0 the default back behavior applies.
        if (1 == backStackEntryCount) {
            finish();
        }
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        List<Fragment> childs = supportFragmentManager.getFragments();
        if (childs != null) {
            // Counts only BaseFragment instances, so saved indices stay contiguous: for fragments
            // [A, X, B] where X is not a BaseFragment, A goes under fragment0 and data0, B under
            // fragment1 and data1, and fragmentSize is 2.
            int fragmentSize = 0;
            for (int i = 0; i < childs.size(); i++) {

                Fragment child = childs.get(i);
                if (child != null && child instanceof BaseFragment) {
                    String tag = "fragment" + fragmentSize;
                    outState.putSerializable(tag, child.getClass());
                    // A fragment without arguments stores a null bundle under its data key.
                    outState.putBundle("data" + fragmentSize, child.getArguments());
                    fragmentSize++;
                }
            }
            // Written only when the manager returned a list; without it the restore side reads 0.
            outState.putInt("fragmentSize", fragmentSize);
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Reads the indexed class and argument keys written by onSaveInstanceState; a missing
            // count reads as 0, so the loop is skipped.
            int fragmentSize = savedInstanceState.getInt("fragmentSize");
            for (int i = 0; i < fragmentSize; i++) {
                Class<? extends Fragment> clazz = (Class<? extends Fragment>) savedInstanceState.getSerializable("fragment" + i);
                Bundle data = savedInstanceState.getBundle("data" + i);

            }
        }
    }

    /**
     * 1.获取管理对象
     * 2.需要添加的对象
     * 3.开启事务
     * 4.提交事务
     */
    public void switchFragment(Class<? extends Fragment> clazz, int containtId, Bundle data, boolean justShow) {
        // Always uses the activity's own fragment manager, never a child manager.
        switchFragmentWithChild(clazz, containtId, data, justShow, false);
    }

    public void switchFragmentWithChild(Class<? extends Fragment> clazz, int containtId, Bundle data, boolean justShow, boolean hasChild) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Resolved first, since obtainFragment may create the fragment or pop back-stack entries,
        // and the lookups below must see that result.
        Fragment targetFragment = obtainFragment(supportFragmentManager, clazz, data,
                containtId, justShow);
        // With hasChild, the lookup, hiding and adding below run in the target fragment's own
        // child manager instead of the activity's.
        if (hasChild) {
            supportFragmentManager = targetFragment.getChildFragmentManager();
        }
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        boolean exist = supportFragmentManager.findFragmentByTag(clazz.getSimpleName()) != null;
        List<Fragment> childs = supportFragmentManager.getFragments();
        // Show mode keeps other fragments alive: the target is added once, every fragment
        // including the target is hidden, then the target's show is queued last so it ends
        // visible.
        if (justShow) {
            if (!exist) {
                // A container id of 0 means the activity's whole content area.
                transaction.add(containtId == 0 ? android.R.id.content : containtId,
                        targetFragment, targetFragment.getClass().getSimpleName());
                transaction.addToBackStack(null);
            }
            if (childs != null) {
                for (int i = childs.size() - 1; i >= 0; i--) {

                    Fragment child = childs.get(i);
                    if (child != null) {
                        transaction.hide(child);
                    }
                }
            }
            transaction.show(targetFragment);
        } else {
            // Replace mode: each fragment other than the target pops the back stack immediately by
            // its simple class name with flags 0, an existing target is shown, and a new target
            // replaces the container's contents as a back-stack entry.
            if (childs != null) {
                for (int i = childs.size() - 1; i >= 0; i--) {

                    Fragment child = childs.get(i);
                    if (child != null && child != targetFragment) {
                        supportFragmentManager.popBackStackImmediate(child.getClass().getSimpleName(), 0);
                    } else if (child != null && child == targetFragment) {
                        if (exist) {
                            transaction.show(child);
                        }
                    }
                }
            }
            if (!exist) {
                transaction.replace(containtId == 0 ? android.R.id.content : containtId,
                        targetFragment, clazz.getSimpleName()).addToBackStack(null);
            }
        }
        // commit is asynchronous, so the change appears after the current main-thread work
        // finishes.
        transaction.commit();
    }

    public void showFragment(Class<? extends Fragment> clazz, Bundle data) {

        // Container 0 with justShow false, so the fragment replaces what fills the whole content
        // area.
        switchFragment(clazz, 0, data, false);

    }

    public void showFragment(Class<? extends Fragment> clazz) {

        switchFragment(clazz, 0, null, false);

    }

    public void startFragmentActivity(Class<? extends BaseFragment> clazz, boolean finish) {
        startActivityWithFragment(BaseActivity.class, clazz, null, finish);
    }

    public void startActivityWithFragment(Class<?> clazz, Class<? extends Fragment> fragment, Bundle data, boolean finish) {
        Intent intent = new Intent(this, clazz);
        // A null bundle is replaced with a new one; a caller's bundle is changed in place by
        // adding the fragment class.
        if (data == null) {
            data = new Bundle();
        }
        if (fragment != null) {
            // The started activity finds the fragment class under key fragment inside the extra
            // named data.
            data.putSerializable("fragment", fragment);
        }

        intent.putExtra("data", data);
        startActivity(intent);
        // finish runs after startActivity, so the new screen is already requested when this one
        // closes.
        if (finish) {
            finish();
        }
    }

    /**
     * 获取对应的Fragment,如果不存在则创建
     */
    public Fragment obtainFragment(FragmentManager supportFragmentManager, Class<? extends Fragment> clazz,
                                   Bundle data, int containtId, boolean justShow) {
        // Found only by the class's simple name, the same tag switchFragmentWithChild uses.
        Fragment fragment = supportFragmentManager.findFragmentByTag(clazz.getSimpleName());
        List<Fragment> childs = supportFragmentManager.getFragments();
        boolean exist = fragment != null;
        // An existing fragment in replace mode gets the new data merged into its arguments when
        // both bundles exist, then one back-stack entry is popped for each other fragment from the
        // end of the list until the target is reached.
        if (exist && !justShow) {
            if (fragment.getArguments() != null && data != null) {
                fragment.getArguments().putAll(data);
            }
            for (int i = childs.size() - 1; i >= 0; i--) {

                Fragment child = childs.get(i);
                if (child != null && child != fragment) {
                    supportFragmentManager.popBackStackImmediate();
                } else if (child != null && child == fragment) {
                    return fragment;
                }
            }
        } else if (!exist) {
            // Takes the first public constructor reported and calls it with no arguments, so that
            // constructor must take none.
            Constructor<?> constructor = clazz.getConstructors()[0];
            // A reflection failure only prints its trace, leaving fragment null as the return
            // value.
            try {
                try {
                    fragment = (Fragment) constructor.newInstance();
                    if (data == null) {
                        data = new Bundle();
                    }
                    // Stored so the fragment can read its container and mode from its arguments;
                    // the caller's bundle receives these keys as well.
                    data.putInt("containtId", containtId);
                    data.putBoolean("justShow", justShow);
                    fragment.setArguments(data);
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

        }

        return fragment;
    }

    /**
     * Height in pixels of the default display, read through DisplayMetrics; static so any Context
     * works.
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * Same lookup as getScreenHeight, returning the width in pixels.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

}
