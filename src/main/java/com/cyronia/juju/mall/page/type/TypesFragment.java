/*
 * Shows the second-level categories of one top-level category as a vertical stack of TypeView
 * blocks. newInstance stores the node list in the arguments as a Parcelable array. initData reads
 * that array back and adds one TypeView per node to ll inside the scroll view.
 */
package com.cyronia.juju.mall.page.type;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyronia.juju.R;
import com.cyronia.juju.mall.base.BaseFragment;
import com.cyronia.juju.mall.bean.ClassifyEntity;

import java.util.List;

public class TypesFragment extends BaseFragment {

    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    Unbinder unbinder;

    public static TypesFragment newInstance(List<ClassifyEntity.DataBean.NodesBeanX> nodesBeanXes) {
        TypesFragment typesFrament = new TypesFragment();
        Bundle bundle = new Bundle();
        // The list becomes an array of exactly its size; an empty list yields a zero-length array
        // and so a page with no blocks.
        bundle.putParcelableArray("key",nodesBeanXes.toArray(new ClassifyEntity.DataBean.NodesBeanX[nodesBeanXes.size()]));
        typesFrament.setArguments(bundle);
        return typesFrament;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.mall_fragment_type2;
    }

    @Override
    protected void initViews(View view) {


    }

    @Override
    protected void initData() {
        // The stored array comes back typed as Parcelable[], so each element is cast one at a time
        // into a NodesBeanX array instead of casting the whole array.
        ClassifyEntity.DataBean.NodesBeanX[] nodesBeanXes = new ClassifyEntity.DataBean.NodesBeanX[getArguments().getParcelableArray("key").length];
        for(int i = 0; i<getArguments().getParcelableArray("key").length; i++){
            nodesBeanXes[i] = (ClassifyEntity.DataBean.NodesBeanX)getArguments().getParcelableArray("key")[i];
        }

        for (ClassifyEntity.DataBean.NodesBeanX type : nodesBeanXes) {
            TypeView typeView = new TypeView(getContext(), type);

            ll.addView(typeView);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Bound here and released once in onDestroyView, the same pairing as ClassifyFragment.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
