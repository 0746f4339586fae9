/*
 * Hosts the picker's fragments in the content area, starting with PickHomeFragment. showFragment
 * reuses a fragment found by its class simple name, popping the back stack down to it, or else
 * creates one reflectively and adds it to the back stack. It then hides every other fragment and
 * shows the target. When state is saved, it records the class and arguments of each BaseFragment
 * and replays them through showFragment on restore. A camera result becomes a crop or a
 * compression step depending on PickerSettings.
 */
package com.cyronia.juju.simplepicker.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.cyronia.juju.simplepicker.ImagePicker;
import com.cyronia.juju.simplepicker.util.PickerSettings;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class PickActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showFragment(PickHomeFragment.class, null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null) {
            return;
        }
        // j counts only BaseFragments, so the keys stay contiguous. For example, fragments [Home,
        // null, Detail] write fragment0/data0 for Home and fragment1/data1 for Detail, with
        // fragmentSize 2.
        int j = 0;
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && fragment instanceof BaseFragment) {
                outState.putSerializable("fragment" + j, fragment.getClass());
                outState.putBundle("data" + j, fragment.getArguments());
                j++;
            }
        }
        outState.putInt("fragmentSize", j);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState == null) {
            return;
        }
        int size = savedInstanceState.getInt("fragmentSize");
        for (int i = 0; i < size; i++) {
            // Replayed in saved order, and each call hides the others, so the last saved fragment
            // ends up visible.
            showFragment((Class<?>) savedInstanceState.getSerializable("fragment" + i), savedInstanceState.getBundle("data" + i));
        }
    }

    public Fragment getCurrentFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            // Scans from the end so the most recently added BaseFragment is returned; null if
            // there is none.
            for (int i = fragments.size() - 1; i >= 0; i--) {
                Fragment fragment = fragments.get(i);
                if (fragment != null && fragment instanceof BaseFragment) {
                    return fragment;
                }
            }
        }
        return null;
    }

    @Override
    @SuppressWarnings("all")
    public void onBackPressed() {
        // The home fragment holds the first back-stack entry. Popping it would leave the content
        // area empty, so with one entry left the activity finishes instead.
        if (1 == getSupportFragmentManager().getBackStackEntryCount()) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result of taking a photo with the camera
        if (ImagePicker.REQUEST_CODE_CAMERA == requestCode && RESULT_OK == resultCode) {
            if (PickerSettings.isCropable(this)) {
                ImagePicker.getInstance().cropImage(this, getCurrentFragment(), ImagePicker.getInstance().getCropPath(PickActivity.this));
            } else {
                ImagePicker.getInstance().compressImage(PickActivity.this);
            }
        }
    }

    public void showFragment(Class<?> tClass, Bundle data) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        Fragment fragment = findOrCreateFragment(fragmentManager, tClass, data);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A fragment already carrying the tag is neither added again nor given a new back-stack
        // entry.
        boolean has = fragmentManager.findFragmentByTag(tClass.getSimpleName()) != null;
        // Read before commit, so the list holds only fragments already in the manager. Hiding all
        // of them and then showing the target leaves only the target visible, even when the target
        // is itself in the list.
        List<Fragment> fragments = fragmentManager.getFragments();

        if (!has) {
            transaction.add(android.R.id.content, fragment, fragment.getClass().getSimpleName());
            transaction.addToBackStack(null);
        }

        if (fragments != null) {
            for (int i = fragments.size() - 1; i >= 0; i--) {
                Fragment item = fragments.get(i);
                if (item != null) transaction.hide(item);
            }
        }

        transaction.show(fragment);
        transaction.commit();
    }

    public Fragment findOrCreateFragment(FragmentManager fragmentManager, Class<?> tClass, Bundle data) {
        Fragment fragment = fragmentManager.findFragmentByTag(tClass.getSimpleName());
        boolean has = fragment != null;
        List<Fragment> fragments = fragmentManager.getFragments();

        if (has) {
            // Existing arguments are merged rather than replaced; a fragment that was created
            // without arguments ignores the new data.
            if (fragment.getArguments() != null && data != null) {
                fragment.getArguments().putAll(data);
            }
            // pop everything above the existing fragment
            for (int i = fragments.size() - 1; i >= 0; i--) {
                Fragment item = fragments.get(i);
                if (item != null && item != fragment) {
                    fragmentManager.popBackStackImmediate();
                } else if (item != null && item == fragment) {
                    return fragment;
                }
            }
        } else {
            // Creates the fragment through its first public constructor, called with no arguments.
            // If construction throws one of the caught exceptions, the trace is printed and null
            // is returned.
            Constructor<?> constructor = tClass.getConstructors()[0];
            try {
                fragment = (Fragment) constructor.newInstance();
                if (data != null) {
                    fragment.setArguments(data);
                }
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        return fragment;
    }

}
