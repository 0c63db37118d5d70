// Stand-in for the CityPicker library: only the members this project calls.
package com.zaaach.citypicker;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;

/**
 * The city list: the located city on top (tap it to pick it, or to ask for locating while there
 * is none), then a built-in list of cities. A pick goes to the listener and closes the dialog.
 */
public class CityPickerDialogFragment extends DialogFragment {

    /**
     * The list here is only these ten cities; the library lists all cities from its own data, with
     * hot cities and an index bar.
     */
    private static final City[] CITIES = {
            new City("北京市", "北京市", "110100"),
            new City("上海市", "上海市", "310100"),
            new City("广州市", "广东省", "440100"),
            new City("深圳市", "广东省", "440300"),
            new City("杭州市", "浙江省", "330100"),
            new City("南京市", "江苏省", "320100"),
            new City("成都市", "四川省", "510100"),
            new City("武汉市", "湖北省", "420100"),
            new City("西安市", "陕西省", "610100"),
            new City("重庆市", "重庆市", "500100")
    };

    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onItemClick(position));
        refresh();
        return listView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!CityPicker.getInstance().isAnimationEnabled() && getDialog() != null) {
            getDialog().getWindow().setWindowAnimations(0);
        }
    }

    private void onItemClick(int position) {
        CityPicker picker = CityPicker.getInstance();
        City city = position == 0 ? picker.getLocatedCity() : CITIES[position - 1];
        if (city == null) {
            picker.locate();
            return;
        }
        dismiss();
        picker.getOnPickListener().onPick(position, city);
    }

    void refresh() {
        if (adapter == null) {
            return;
        }
        CityPicker picker = CityPicker.getInstance();
        LocatedCity located = picker.getLocatedCity();
        List<String> rows = new ArrayList<>();
        if (located != null) {
            rows.add("当前定位城市：" + located.getName());
        } else if (picker.isLocating()) {
            rows.add("正在定位…");
        } else if (picker.isLocateFailed()) {
            rows.add("定位失败，点击重新定位");
        } else {
            rows.add("点击定位当前城市");
        }
        for (City city : CITIES) {
            rows.add(city.getName());
        }
        adapter.clear();
        adapter.addAll(rows);
    }
}
