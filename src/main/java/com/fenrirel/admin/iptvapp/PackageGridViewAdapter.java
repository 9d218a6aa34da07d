/*
 * Fills a grid with package cards, reusing row views through a holder stored in each view's tag.
 * Each card shows the package banner, its price icon and one button whose label and style depend
 * on the package. Free packages and the current package get a fixed-size "current package" label;
 * all others get the buy style. Tapping the banner or the button hands the package to
 * fragment_customer_package and moves MainActivity's pager to the CUSTOMERPACKAGE page. The
 * context must be an Activity, since getView casts it to get an inflater.
 */
package com.fenrirel.admin.iptvapp;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenrirel.admin.iptvapp.Model.Package;
import com.fenrirel.admin.iptvapp.Util.ConvertToPixel;
import com.fenrirel.admin.iptvapp.Util.KeyPreferences;

import java.util.ArrayList;

public class PackageGridViewAdapter extends BaseAdapter {
    Context context;
    public ArrayList<Package> packages = new ArrayList<Package>();

    /**
     * Takes the caller's list itself, not a copy, and redraws the grid.
     */
    public void setData(ArrayList<Package> packages) {
        this.packages = new ArrayList<Package>();
        this.packages = packages;
        notifyDataSetChanged();
    }

    /**
     * One holder field is shared by all rows and reassigned at the start of each getView, so it
     * only refers to the row being built at that moment.
     */
    private ViewHolder holder;
    public PackageGridViewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return packages.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // A null view means a new row, so it is inflated and its child views are cached in the
        // tag. A recycled view brings back that cached holder along with whatever state the
        // previous package left on it.
        if(view == null){

            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            view = inflater.inflate(R.layout.package_item, null);

            holder = new PackageGridViewAdapter.ViewHolder();
            holder.imageView = view.findViewById(R.id.img_package);
            holder.button = view.findViewById(R.id.btn_package);
            holder.priceIcon = view.findViewById(R.id.txt_price);
            holder.bath = view.findViewById(R.id.txt_bath);
            view.setTag(holder);
        }else{
            holder = (PackageGridViewAdapter.ViewHolder) view.getTag();
        }

        // With no packages getCount is 0, so this guard only matters if getView is called anyway.
        if(!packages.isEmpty()){
            final Package pkg = packages.get(position);

            Glide.with(context).load(pkg.getBanner()).into(holder.imageView);
            Glide.with(context).load(pkg.getIcon()).into(holder.priceIcon);

            // Prices are compared as strings, and exactly "0" counts as free. Example: price "199"
            // with isCurrentPackage "Y" shows the current label, "199" with "n" shows buy, and "0"
            // shows the current label whatever the flag says. Both fields must be non-null.
            if (!pkg.getPrice().equalsIgnoreCase("0")){
                if (pkg.getIsCurrentPackage().equalsIgnoreCase("y")){
                    LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    // The top margin of 10 is in raw pixels, while the height of 35 and width of
                    // 120 go through ConvertToPixel.
                    parms.setMargins(0,10,0,0);
                    holder.button.setLayoutParams(parms);

                    // Height and width are set on the params just installed, replacing their
                    // wrap-content size.
                    holder.button.getLayoutParams().height = new ConvertToPixel().setSize(35, context);
                    holder.button.getLayoutParams().width = new ConvertToPixel().setSize(120, context);
                    holder.button.setText("แพ็คเกจปัจจุบันของคุณ");
                    holder.button.setBackground(ContextCompat.getDrawable(context, R.drawable.c_edit));
                    holder.button.setVisibility(View.VISIBLE);
                    // INVISIBLE hides the bath text but keeps its space, so the card does not
                    // shift.
                    holder.bath.setVisibility(View.INVISIBLE);
                }else {
                    // A reused row may come from a current or free package: back to the buy button.
                    holder.button.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    holder.button.setText(R.string.buy);
                    holder.button.setBackground(ContextCompat.getDrawable(context, R.drawable.button_buy));
                    holder.button.setVisibility(View.VISIBLE);
                    holder.bath.setVisibility(View.VISIBLE);
                }
            }else{

                LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                parms.setMargins(0,10,0,0);
                holder.button.setLayoutParams(parms);

                holder.button.getLayoutParams().height = new ConvertToPixel().setSize(35, context);
                holder.button.getLayoutParams().width = new ConvertToPixel().setSize(120, context);
                holder.button.setText("แพ็คเกจปัจจุบันของคุณ");
                holder.button.setBackground(ContextCompat.getDrawable(context, R.drawable.c_edit));
                holder.button.setVisibility(View.VISIBLE);
                holder.bath.setVisibility(View.INVISIBLE);
            }

            // Listeners are set again on every bind, so a recycled row opens its current package
            // rather than the one it showed before.
            holder.imageView.setOnClickListener(new View.OnClickListener(){
                public void onClick(final View view){

                    fragment_customer_package.setData(pkg, context);
                    MainActivity.vpPager.setCurrentItem(KeyPreferences.CUSTOMERPACKAGE,false);

                }
            });

            holder.button.setOnClickListener(new View.OnClickListener(){
                public void onClick(final View view){

                    fragment_customer_package.setData(pkg, context);
                    MainActivity.vpPager.setCurrentItem(KeyPreferences.CUSTOMERPACKAGE,false);

                }
            });
        }

        return view;
    }

    public class ViewHolder{

        ImageView imageView, priceIcon;
        TextView price, bath;
        Button button;
    }
}
