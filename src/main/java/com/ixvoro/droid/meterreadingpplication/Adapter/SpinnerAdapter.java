/*
 * Turns a list of SpinnerData items into spinner rows, with typeoflist choosing the row layout: 1
 * gives a row with a title and an image, any other value a title-only row. getCount and getItem
 * read the list passed to the constructor directly, so that list is the adapter's data.
 */
package com.ixvoro.droid.meterreadingpplication.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvoro.droid.meterreadingpplication.Model.SpinnerData;
import com.ixvoro.droid.meterreadingpplication.R;

import java.util.List;

public class SpinnerAdapter extends BaseAdapter {
    Context context;
    List<SpinnerData> spinnerList;
    int typeoflist;

    public SpinnerAdapter(Context context, List<SpinnerData> spinnerList, int typeoflist) {
        this.context = context;
        this.spinnerList = spinnerList;
        this.typeoflist = typeoflist;
    }


    @Override
    public int getCount() {
        return spinnerList.size();
    }

    @Override
    public Object getItem(int position) {
        return spinnerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        SpinnerData spinnerData = spinnerList.get(position);
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();

        View row;

        if (typeoflist == 1) {
            row = inflater.inflate(R.layout.spinner_layout, parent, false);
            TextView tvsptitle = row.findViewById(R.id.tv_display);
            tvsptitle.setText(spinnerData.getTitle());

            ImageView icon = row.findViewById(R.id.iv_display);
            // getImageid must return a drawable resource id for setImageResource.
            icon.setImageResource(spinnerData.getImageid());
        } else {
            row = inflater.inflate(R.layout.service_spinner_layout, parent, false);
            TextView tvsptitle = row.findViewById(R.id.tv_display);
            tvsptitle.setText(spinnerData.getTitle());
        }
        return row;
    }
}
