/*
 * Shows LocationListPojo names in a ListView and narrows them by text. The constructor keeps the
 * caller's list by reference and filter rewrites it in place, while allItems holds a copy used to
 * rebuild it. Tapping a row stores its name in searchedValue, puts it into SearchViewActivity's
 * search box and finishes that activity, so the context must be a SearchViewActivity or the cast
 * fails.
 */
package com.cynoria.liberty.search;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cynoria.liberty.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ListViewAdapter extends BaseAdapter {

    Context mContext;
    LayoutInflater inflater;
    /**
     * This is the same list object the caller passed in, so filter changes the caller's list too.
     */
    private List<LocationListPojo> locationListPojoList = null;
    // Unfiltered copy of the items, used to restore the list when filtering
    private ArrayList<LocationListPojo> allItems;

    public ListViewAdapter(Context context, List<LocationListPojo> items) {
        mContext = context;
        this.locationListPojoList = items;
        inflater = LayoutInflater.from(mContext);
        this.allItems = new ArrayList<LocationListPojo>();
        this.allItems.addAll(items);
    }

    public class ViewHolder {
        TextView name;
        TextView tv_nameLabel;
    }

    @Override
    public int getCount() {
        return locationListPojoList.size();
    }

    @Override
    public LocationListPojo getItem(int position) {
        return locationListPojoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Because the field is static, the last tapped name survives after the activity finishes and
     * is shared by all adapters.
     */
    public static String searchedValue;

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // A recycled row already holds its ViewHolder in its tag, so the TextView lookups run only
        // when a row is first inflated.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.search_list_view_item, null);
            // Locate the TextViews in search_list_view_item.xml

            holder.tv_nameLabel= (TextView) view.findViewById(R.id.tv_nameLabel);
            holder.name = (TextView) view.findViewById(R.id.name);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Set the results into TextViews
        holder.name.setText(locationListPojoList.get(position).getBatchName());
        holder.tv_nameLabel.setText(" \t ");


        // Listen for ListView Item Click
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("cynoria","Adapter List item ->"+locationListPojoList.get(position).getBatchName());
                // Read before setQuery, whose text change filters this list in place.
                searchedValue=""+locationListPojoList.get(position).getBatchName();
                // Passing false sets the text without submitting it, but the text change still
                // reaches onQueryTextChange, which calls filter on this adapter.
                SearchViewActivity.editsearch.setQuery(locationListPojoList.get(position).getBatchName(), false);

                Log.e("cynoria","Adapter locationListPojoList size ->"+locationListPojoList.size());
                Log.e("cynoria","Adapter locationListPojoList size ->"+searchedValue);

                ((SearchViewActivity) mContext).finish();
            }
        });

        return view;
    }

    // Filters the list by the given text
    public void filter(String charText) {
        // Lowercasing both the query and each name with the default locale makes matching ignore
        // case: typing Al becomes al, which keeps ALL and any name containing al.
        charText = charText.toLowerCase(Locale.getDefault());
        locationListPojoList.clear();
        // Empty text restores every item from allItems in its original order.
        if (charText.length() == 0) {
            locationListPojoList.addAll(allItems);
        }
        else
        {
            for (LocationListPojo item : allItems)
            {
                if (item.getBatchName().toLowerCase(Locale.getDefault()).contains(charText))
                {
                    locationListPojoList.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

}
