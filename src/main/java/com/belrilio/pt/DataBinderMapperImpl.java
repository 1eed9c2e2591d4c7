/*
 * Lets the data-binding framework build the binding for the single layout item_app and map that
 * layout's tag and its one variable id back to names. Anything it does not know yields null or 0,
 * so the framework can look elsewhere.
 */
package com.belrilio.pt;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belrilio.pt.databinding.ItemAppBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Both checks must pass: a view under the item_app layout id but with another root tag is
        // not bound.
        if (layoutId == R.layout.item_app && "layout/item_app_0".equals(view.getTag())) {
            return new ItemAppBindingImpl(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return "layout/item_app_0".equals(tag) ? R.layout.item_app : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return id == 1 ? "viewModel" : null;
    }
}
