/*
 * Backs the nearby-shop ListView. Each row shows a shop's address, name, phone and opening hours,
 * plus its distance from the location stored in NearbyShopFragment's static latitude and
 * longitude. Rows are recycled through a holder kept in the view's tag. Every bind attaches new
 * call and navigate listeners for that row's bean, and those listeners reach the activity through
 * this adapter's context field.
 */
package com.net.mokeyandroid.main.buy.adapter;

import android.app.Activity;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.main.buy.NearbyShopFragment;
import com.net.mokeyandroid.main.buy.bean.BUY_Type_Bean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ShopListAdapter extends BaseAdapter {
    /**
     * ShopCallClickListener, ShopCallConfirmListener and ShopNavigateClickListener use this
     * activity to show dialogs and start intents.
     */
    Activity context;
    ListView listView;
    private List<BUY_Type_Bean> items = new ArrayList();

    public ShopListAdapter(Activity context, ListView listView, List<BUY_Type_Bean> items) {
        this.context = context;
        this.listView = listView;
        // The caller's list is used directly, so its changes appear after notifyDataSetChanged.
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShopViewHolder holder;
        BUY_Type_Bean bean = this.items.get(position);
        if (convertView == null) {
            // The row is inflated with no parent, so the root layout params in the row layout are
            // not applied.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.buyshopadapter, null);
            holder = new ShopViewHolder();
            holder.address = (TextView) convertView.findViewById(R.id.shop_add);
            holder.name = (TextView) convertView.findViewById(R.id.shop_name);
            holder.phone = (TextView) convertView.findViewById(R.id.shop_phone);
            holder.distance = (TextView) convertView.findViewById(R.id.shop_local);
            holder.hours = (TextView) convertView.findViewById(R.id.shop_time);
            holder.navigateButton = (TextView) convertView.findViewById(R.id.add_text);
            holder.callButton = (TextView) convertView.findViewById(R.id.call_text);
            convertView.setTag(holder);
        } else {
            holder = (ShopViewHolder) convertView.getTag();
        }
        holder.address.setText(bean.getC_ADDRESS());
        holder.name.setText(bean.getC_NAME());
        holder.phone.setText(bean.getC_PHONE());
        // The distance is measured from the location stored in NearbyShopFragment, so it is only
        // as current as those static fields. A null or non-numeric C_LATITUDE or C_LONGITUDE
        // throws NumberFormatException or NullPointerException while the row is drawn.
        double distance = computeDistance(NearbyShopFragment.latitude, NearbyShopFragment.longitude, Double.parseDouble(bean.getC_LATITUDE()), Double.parseDouble(bean.getC_LONGITUDE()));
        // setScale(2, 4) rounds half-up to two decimals, since 4 is BigDecimal.ROUND_HALF_UP. For
        // example, 1234.567 becomes 1234.57.
        double distance2 = new BigDecimal(distance).setScale(2, 4).doubleValue();
        // Show kilometres above 1000 m, metres otherwise
        if (distance2 > 1000.0d) {
            // Continuing the example, 1234.57 / 1000 = 1.23457, which rounds to 1.23 and shows as
            // "1.23km". A value of 999.996 first rounds to 1000.0, which is not above 1000, so it
            // shows as "1000.0m".
            distance2 = new BigDecimal(distance2 / 1000.0d).setScale(2, 4).doubleValue();
            holder.distance.setText(new StringBuilder(String.valueOf(distance2)).append("km").toString());
        } else {
            holder.distance.setText(new StringBuilder(String.valueOf(distance2)).append("m").toString());
        }
        holder.hours.setText(bean.getC_STORE_HOURS());
        // The listeners are replaced on every bind, so a recycled row calls or navigates to the
        // shop it now shows.
        holder.callButton.setOnClickListener(new ShopCallClickListener(this, bean));
        holder.navigateButton.setOnClickListener(new ShopNavigateClickListener(this, bean));
        return convertView;
    }

    /**
     * Location.distanceBetween writes the distance in metres into results[0] as a float, and that
     * value is returned as a double.
     */
    public double computeDistance(double lat1, double lng1, double lat2, double lng2) {
        float[] results = new float[1];
        Location.distanceBetween(lat1, lng1, lat2, lng2, results);
        return results[0];
    }

    final class ShopViewHolder {
        public TextView address;
        public TextView callButton;
        public TextView distance;
        public TextView hours;
        public TextView name;
        public TextView navigateButton;
        public TextView phone;
    }
}
