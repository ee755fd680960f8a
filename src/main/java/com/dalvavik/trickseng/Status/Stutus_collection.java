/*
 * Shows the statuses of one category, read from DbHelper by the category id passed in the
 * launching intent. They appear first as a scrolling list and, after a row is tapped, as a
 * swipeable pager opened at that status. Both views let the user toggle a favourite flag stored in
 * the database, copy the text to the clipboard or share it through a chooser. The static
 * Utils.list_backPressed flag records which view is showing: a row tap sets it, and the back
 * button or back arrow clear it, hide the pager and reload the list from the database.
 */
package com.dalvavik.trickseng.Status;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvavik.trickseng.R;
import com.dalvavik.trickseng.Util.Ads;
import com.dalvavik.trickseng.Util.Preferences;
import com.dalvavik.trickseng.Util.Utils;

import java.util.ArrayList;

/**
 * Activity hosting both views: arrayList feeds the ListView and arrayList_pager feeds the
 * ViewPager, and each is loaded by its own database call.
 */
public class Stutus_collection extends AppCompatActivity {
    ListView listview_main;
    ViewPager viewPager;
    Handler handler;
    Handler handler1;
    ImageView image_back;
    TextView tv_actionbar;
    LinearLayout LL_viewpager;

    Sayrilist_adapter adapter;
    CustomPagerAdapter adapter_view;
    /**
     * arrayList_pager may also hold ad placeholder entries, marked by Add_load "Ads", that
     * arrayList never gets.
     */
    private ArrayList<Stutas_model> arrayList, arrayList_pager;
    DbHelper dbHelper;
    /**
     * Category to show, taken from the "idd" extra; when it is null or empty both lists stay empty
     * and both views show nothing.
     */
    String category_id;
    Context context;
    /**
     * Replaced on every row tap and used to post the delayed switch to the pager.
     */
    Handler handler2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sayri_collection);
        context = Stutus_collection.this;
        // The flag is static in Utils, so this reset stops a value left by an earlier use from
        // making the first back press switch views instead of closing the screen.
        Utils.list_backPressed = false;
        Preferences preferences = new Preferences(context);

        LinearLayout ll_block_visible = findViewById(R.id.ll_block_visible);
        // Consumes touches so the content underneath stays blocked
        ll_block_visible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        LinearLayout ad_layout = findViewById(R.id.llBanner);
        LinearLayout ad_layout_Top = findViewById(R.id.llBannerTop);
        Ads.adLoad2(context, ad_layout, ad_layout_Top, "3");

        // The overlay shows only when blocking is "yes" and the completed-click count has not
        // passed the maximum; for example, 2 of 5 shows it. When blocking is "yes" but the count
        // is over the maximum, visibility is left as the layout sets it. Both counts go through
        // Integer.parseInt, so a stored value that is not a number throws NumberFormatException.
        if (preferences.getPRE_is_block().equalsIgnoreCase("yes")) {
            int complte_click = Integer.parseInt(preferences.getPRE_complte_click());
            int max_click = Integer.parseInt(preferences.getPRE_max_click());
            if (complte_click <= max_click) {
                ll_block_visible.setVisibility(View.VISIBLE);
            }
        } else {
            ll_block_visible.setVisibility(View.GONE);
        }

        listview_main = findViewById(R.id.listview_main);
        image_back = findViewById(R.id.image_back);
        viewPager = findViewById(R.id.viewPager);
        LL_viewpager = findViewById(R.id.LL_viewpager);
        tv_actionbar = findViewById(R.id.tv_actionbar);
        dbHelper = new DbHelper(context);
        arrayList = new ArrayList<>();
        arrayList_pager = new ArrayList<>();


        Intent intent = getIntent();
        category_id = intent.getStringExtra("idd");
        String Name_cate = intent.getStringExtra("name_cat");
        tv_actionbar.setText(Name_cate);

        // Loaded with two calls, one list for each view.
        if (category_id != null && !category_id.equals("")) {
            arrayList = dbHelper.getsayri_list(category_id);
            arrayList_pager = dbHelper.getsayri_list(category_id);
        }

        adapter = new Sayrilist_adapter(context, arrayList);
        listview_main.setAdapter(adapter);

        // The back arrow behaves like onBackPressed: in pager mode it returns to the list,
        // otherwise it closes the activity.
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.list_backPressed) {
                    Utils.list_backPressed = false;
                    listview_main.setVisibility(View.VISIBLE);
                    LL_viewpager.setVisibility(View.GONE);

                    // Reloading from the database picks up favourite changes made in the pager,
                    // because those edit arrayList_pager and not arrayList.
                    if (category_id != null && !category_id.equals("")) {
                        arrayList = dbHelper.getsayri_list(category_id);
                    }
                    adapter = new Sayrilist_adapter(context, arrayList);
                    listview_main.setAdapter(adapter);
                } else {
                    finish();
                }
            }
        });

        listview_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Runs 150 ms after the tap through handler2, not inside the click callback
                // itself.
                Runnable showPager = new Runnable() {
                    public void run() {
                        Utils.list_backPressed = true;
                        listview_main.setVisibility(View.GONE);
                        LL_viewpager.setVisibility(View.VISIBLE);

                        // A fresh load drops the ad placeholders inserted on an earlier tap, so
                        // repeated taps do not add more of them.
                        if (category_id != null && !category_id.equals("")) {
                            arrayList_pager = dbHelper.getsayri_list(category_id);
                        }

                        // Insert an ad page every 25 items; the tapped status moves on past each ad
                        // inserted before it.
                        int page = position;
                        // Placeholders are added only when Utils.fb_load_ads is false and the
                        // device is online. For example, with 60 statuses and a tap on position
                        // 30, k=25 inserts an ad, and since 25 <= 30 the page becomes 31; k=50
                        // inserts a second ad, but 50 > 31, so the page stays 31. The size is then
                        // 62 and the loop stops before k=75. The loop re-reads size on each pass,
                        // so it also walks over the entries it inserted, and index 0 never gets an
                        // ad.
                        if (!Utils.fb_load_ads) {
                            if (Utils.isOnline(context)) {
                                for (int k = 0; k < arrayList_pager.size(); k++) {
                                    if (k % 25 == 0) {
                                        if (k != 0) {
                                            Stutas_model cat = new Stutas_model();
                                            cat.Add_load = "Ads";
                                            arrayList_pager.add(k, cat);
                                            if (k <= page) {
                                                page++;
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Opening at the shifted page shows the tapped status and not the ad or
                        // neighbour that took its index.
                        adapter_view = new CustomPagerAdapter(context, arrayList_pager);
                        viewPager.setAdapter(adapter_view);
                        viewPager.setCurrentItem(page);
                    }
                };
                handler2 = new Handler();
                handler2.postDelayed(showPager, 150);
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Does the same as the back arrow: in pager mode it returns to a freshly reloaded list,
     * otherwise the activity closes normally.
     */
    @Override
    public void onBackPressed() {
        if (Utils.list_backPressed) {
            Utils.list_backPressed = false;
            listview_main.setVisibility(View.VISIBLE);
            LL_viewpager.setVisibility(View.GONE);
            if (category_id != null && !category_id.equals("")) {
                arrayList = dbHelper.getsayri_list(category_id);
            }
            adapter = new Sayrilist_adapter(context, arrayList);
            listview_main.setAdapter(adapter);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Row adapter that keeps a reference to the list it is given, so favourite toggles edit that
     * same list in place.
     */
    public class Sayrilist_adapter extends BaseAdapter implements ListAdapter {
        ArrayList<Stutas_model> StatusLists;
        Context context;

        public Sayrilist_adapter(Context context, ArrayList<Stutas_model> statusArrayList) {
            StatusLists = statusArrayList;
            this.context = context;
        }

        @Override
        public int getCount() {
            return StatusLists.size();
        }

        @Override
        public Object getItem(int pos) {
            return StatusLists.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            // Every row reports id 0; the item click listener uses only the position.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses convertView when one is passed. Text, ad-section visibility and the three
            // listeners are set again on each call, so a recycled row does not keep another row's
            // content or actions.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.sayricollection_datalist, null);
            }

            TextView listItemText = convertView.findViewById(R.id.text_category);
            listItemText.setText(StatusLists.get(position).Status_collection);

            final ImageView iv_favoutite = convertView.findViewById(R.id.iv_favoutite);
            ImageView iv_copy = convertView.findViewById(R.id.iv_copy);
            ImageView iv_share = convertView.findViewById(R.id.iv_share);

            LinearLayout ll_Adds = convertView.findViewById(R.id.llAds);

            // Rows 25, 50, 75 and so on show the llAds section with a native ad. Row 0 and all
            // other rows hide it, which also clears the section on a recycled view that showed an
            // ad before.
            if (position % 25 == 0) {
                if (position == 0) {
                    ll_Adds.setVisibility(View.GONE);
                } else {
                    ll_Adds.setVisibility(View.VISIBLE);
                    Ads.showNativeFB(context, ll_Adds, "3");
                }
            } else {
                ll_Adds.setVisibility(View.GONE);
            }

            // "N" tints the icon with colorPrimary and "Y" with color_transprent11; any other
            // value leaves the current filter in place.
            if (StatusLists.get(position).favourite.equalsIgnoreCase("N")) {
                iv_favoutite.setColorFilter(context.getResources().getColor(R.color.colorPrimary));
            } else if (StatusLists.get(position).favourite.equalsIgnoreCase("Y")) {
                iv_favoutite.setColorFilter(context.getResources().getColor(R.color.color_transprent11));
            }

            iv_favoutite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String id = StatusLists.get(position).Status_id;
                    String collection = StatusLists.get(position).Status_collection;
                    // Writes the flipped flag with update_fovroite. It then replaces the entry at
                    // the same index with a new model that has the same id and text, the new flag
                    // and Add_load "no", so the next click on this row reads the new state. The
                    // icon is recoloured directly, without notifyDataSetChanged.
                    if (StatusLists.get(position).favourite.equalsIgnoreCase("N")) {
                        iv_favoutite.setColorFilter(context.getResources().getColor(R.color.color_transprent11));
                        dbHelper.update_fovroite(StatusLists.get(position).Status_id, "Y");
                        StatusLists.remove(position);
                        Stutas_model cat = new Stutas_model();
                        cat.Status_id = id;
                        cat.Status_collection = collection;
                        cat.favourite = "Y";
                        cat.Add_load = "no";
                        StatusLists.add(position, cat);
                        Toast.makeText(context, "Add to Favourite", Toast.LENGTH_SHORT).show();
                    } else if (StatusLists.get(position).favourite.equalsIgnoreCase("Y")) {
                        iv_favoutite.setColorFilter(context.getResources().getColor(R.color.colorPrimary));
                        dbHelper.update_fovroite(StatusLists.get(position).Status_id, "N");
                        StatusLists.remove(position);
                        Stutas_model cat = new Stutas_model();
                        cat.Status_id = id;
                        cat.Status_collection = collection;
                        cat.favourite = "N";
                        cat.Add_load = "no";
                        StatusLists.add(position, cat);
                        Toast.makeText(context, "Remove from Favourite", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            iv_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
                    // Puts the status text on the clipboard as plain text under the label "label",
                    // replacing the current primary clip.
                    ClipData clip = ClipData.newPlainText("label", StatusLists.get(position).Status_collection);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(context, "Status copied to clipboard", Toast.LENGTH_SHORT).show();
                }
            });

            iv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares the status as plain text, with the app name as subject, through a
                    // chooser titled with the share_using string.
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
                    intent.putExtra(Intent.EXTRA_TEXT, StatusLists.get(position).Status_collection);
                    context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.share_using)));
                }
            });

            return convertView;
        }
    }


    /**
     * Pager adapter over arrayList_pager: entries with Add_load "Ads" become ad pages, and all
     * others become status pages with the same favourite, copy and share actions as list rows.
     */
    class CustomPagerAdapter extends PagerAdapter {
        Context context;
        LayoutInflater mLayoutInflater;
        ArrayList<Stutas_model> StatusLists;

        public CustomPagerAdapter(Context context, ArrayList<Stutas_model> arrayList) {
            this.context = context;
            mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            StatusLists = arrayList;
        }

        @Override
        public int getCount() {
            return StatusLists.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);
            TextView tv_viewpage = itemView.findViewById(R.id.tv_viewpage);
            final ImageView iv_favoutite = itemView.findViewById(R.id.iv_favoutite);
            ImageView iv_copy = itemView.findViewById(R.id.iv_copy);
            ImageView iv_share = itemView.findViewById(R.id.iv_share);
            LinearLayout ll_Adds = itemView.findViewById(R.id.card_adds);
            CardView card1 = itemView.findViewById(R.id.card1);

            // Add_load is compared with equals, so every entry, including those loaded from the
            // database, needs a non-null value here. Ad pages hide card1 and show only the native
            // ad section.
            if (StatusLists.get(position).Add_load.equals("Ads")) {
                ll_Adds.setVisibility(View.VISIBLE);
                card1.setVisibility(View.GONE);
                Ads.showNativeFB(context, ll_Adds, "3");
            } else {
                tv_viewpage.setText(StatusLists.get(position).Status_collection);

                if (StatusLists.get(position).favourite.equalsIgnoreCase("N")) {
                    iv_favoutite.setColorFilter(context.getResources().getColor(R.color.colorPrimary));
                } else if (StatusLists.get(position).favourite.equalsIgnoreCase("Y")) {
                    iv_favoutite.setColorFilter(context.getResources().getColor(R.color.color_transprent11));
                }

                iv_favoutite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same toggle as in the list row, but it edits arrayList_pager, so the
                        // list shows the change only after it reloads from the database when the
                        // user goes back.
                        String id = StatusLists.get(position).Status_id;
                        String collection = StatusLists.get(position).Status_collection;
                        if (StatusLists.get(position).favourite.equalsIgnoreCase("N")) {
                            iv_favoutite.setColorFilter(context.getResources().getColor(R.color.color_transprent11));
                            dbHelper.update_fovroite(StatusLists.get(position).Status_id, "Y");
                            StatusLists.remove(position);
                            Stutas_model cat = new Stutas_model();
                            cat.Status_id = id;
                            cat.Status_collection = collection;
                            cat.favourite = "Y";
                            cat.Add_load = "no";
                            StatusLists.add(position, cat);
                            Toast.makeText(context, "Add to Favourite", Toast.LENGTH_SHORT).show();
                        } else if (StatusLists.get(position).favourite.equalsIgnoreCase("Y")) {
                            iv_favoutite.setColorFilter(context.getResources().getColor(R.color.colorPrimary));
                            dbHelper.update_fovroite(StatusLists.get(position).Status_id, "N");
                            StatusLists.remove(position);
                            Stutas_model cat = new Stutas_model();
                            cat.Status_id = id;
                            cat.Status_collection = collection;
                            cat.favourite = "N";
                            cat.Add_load = "no";
                            StatusLists.add(position, cat);
                            Toast.makeText(context, "Remove from Favourite", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                iv_copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("label", StatusLists.get(position).Status_collection);
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(context, "Status copied to clipboard", Toast.LENGTH_SHORT).show();
                    }
                });

                iv_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
                        intent.putExtra(Intent.EXTRA_TEXT, StatusLists.get(position).Status_collection);
                        context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.share_using)));
                    }
                });
            }
            // The page was inflated with attachToRoot false, so it is added to the container here,
            // and destroyItem removes it.
            container.addView(itemView);
            return itemView;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast expects the root of pager_item to be a RelativeLayout; any other root type
            // would throw ClassCastException here.
            container.removeView((RelativeLayout) object);
        }
    }
}
