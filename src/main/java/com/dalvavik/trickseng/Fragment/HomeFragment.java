/*
 * Shows the categories returned by DbHelper as a two-column grid of tiles; tapping a tile starts
 * Stutus_collection with that category's id and name. onCreateView runs in this order: it passes
 * the banner containers to Ads, sets a blocking overlay from Preferences values, then loads the
 * list and attaches a CategoryAdapter. On each bind the adapter colours the tile from a
 * five-background cycle. It can also show a native ad in the tile, depending on a preference.
 */
package com.dalvavik.trickseng.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvavik.trickseng.R;
import com.dalvavik.trickseng.Status.DbHelper;
import com.dalvavik.trickseng.Status.Stutas_model;
import com.dalvavik.trickseng.Status.Stutus_collection;
import com.dalvavik.trickseng.Util.Ads;
import com.dalvavik.trickseng.Util.Preferences;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
@SuppressWarnings("deprecation")
public class HomeFragment extends Fragment {

    /**
     * This list is static, so one list is shared by every instance of this fragment. Each
     * onCreateView replaces it with a fresh database read, and the adapter keeps a reference to
     * that same list.
     */
    public static ArrayList<Stutas_model> arrayList;
    CategoryAdapter adapter;
    Context ctx;
    RecyclerView listview_main;
    DbHelper dbHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ctx = getActivity();
        Preferences preference = new Preferences(ctx);

        LinearLayout ll_block_visible = view.findViewById(R.id.ll_block_visible);

        // The empty listener still makes the overlay clickable, so while it is visible it takes
        // the taps instead of the grid beneath it.
        ll_block_visible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Passes the bottom and top banner containers to Ads with the tag "3", which every Ads
        // call in this fragment uses.
        Ads.adLoad2(ctx, view.findViewById(R.id.llBanner), view.findViewById(R.id.llBannerTop), "3");

        // When the block flag is "yes", the overlay is made visible only while the completed
        // clicks do not exceed the maximum. For example, 4 completed of 5 shows it, while 6 of 5
        // leaves it as inflated. Any other flag hides it. Both counts are strings, and parseInt
        // throws NumberFormatException if either is not a whole number.
        if (preference.getPRE_is_block().equalsIgnoreCase("yes")) {
            if (Integer.parseInt(preference.getPRE_complte_click()) > Integer.parseInt(preference.getPRE_max_click())) {

            } else {
                ll_block_visible.setVisibility(View.VISIBLE);
            }
        } else {
            ll_block_visible.setVisibility(View.GONE);
        }

        listview_main = view.findViewById(R.id.listview_main);

        dbHelper = new DbHelper(ctx);
        arrayList = dbHelper.getcategory_list();


        // With two columns per row, tile i still binds list item i, because the adapter indexes
        // the list by adapter position.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        listview_main.setLayoutManager(mLayoutManager);
        listview_main.setItemAnimator(new DefaultItemAnimator());
        listview_main.setAdapter(new CategoryAdapter(ctx, arrayList));

        return view;
    }

    @Override
    public void onResume() {
        Ads.method_on_resume_back(ctx, "3");
        super.onResume();
    }

    /**
     * Binds one tile per category, in list order. It reads Preferences again on every bind, so a
     * change to the ad type shows up as tiles are rebound.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {

        private Context context;
        private ArrayList<Stutas_model> CategoryLists;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView text, tv_maincatagory;
            LinearLayout card_main_data, llAds;

            public MyViewHolder(View view) {
                super(view);
                llAds = view.findViewById(R.id.llAds);
                tv_maincatagory = view.findViewById(R.id.tv_maincatagory);
                text = view.findViewById(R.id.text);
                card_main_data = view.findViewById(R.id.card_main_data);
            }
        }

        public CategoryAdapter(Context context, ArrayList<Stutas_model> lists) {
            this.CategoryLists = lists;
            this.context = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_datalist, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            holder.tv_maincatagory.setText(CategoryLists.get(position).cat_name);

            Preferences preference = new Preferences(context);

            // The ad slot is handled only when the ad type is "fb". Then every fifteenth position
            // except the first shows a native ad: 15 and 30 show one, while 0 and 16 hide the
            // slot. For any other ad type the slot's visibility is not set here.
            if (preference.getPRE_add_type3().equalsIgnoreCase("fb")) {
                if (position % 15 == 0) {
                    if (position == 0) {
                        holder.llAds.setVisibility(View.GONE);
                    } else {
                        holder.llAds.setVisibility(View.VISIBLE);
                        Ads.showNativeFB(context, holder.llAds, "3");
                    }
                } else {
                    holder.llAds.setVisibility(View.GONE);
                }
            }

            // The five backgrounds cycle by position. Position 7 gives 7 % 5 = 2 and so g3, the
            // same as position 2; position 15 gives 0 and so g1.
            int k = position % 5;

            if (k == 0) {
                holder.card_main_data.setBackgroundResource(R.drawable.g1);
            } else if (k == 1) {
                holder.card_main_data.setBackgroundResource(R.drawable.g2);
            } else if (k == 2) {
                holder.card_main_data.setBackgroundResource(R.drawable.g3);
            } else if (k == 3) {
                holder.card_main_data.setBackgroundResource(R.drawable.g4);
            } else if (k == 4) {
                holder.card_main_data.setBackgroundResource(R.drawable.g5);
            }
            // The listener keeps the position from bind time. On a tap it reads that item's name
            // and id from the list and passes them as the extras "name_cat" and "idd".
            holder.card_main_data.setOnClickListener(new View.OnClickListener() {

                @Override

                public void onClick(View v) {

                    String name_cat = CategoryLists.get(position).cat_name;
                    String idd = CategoryLists.get(position).cat_id;


                    Intent i1 = new Intent(ctx, Stutus_collection.class);
                    i1.putExtra("idd", idd);
                    i1.putExtra("name_cat", name_cat);
                    startActivity(i1);

                }
            });
        }

        @Override
        public int getItemCount() {
            // The count follows the list size, so an empty category table gives an empty grid.
            return CategoryLists.size();
        }
    }
}
