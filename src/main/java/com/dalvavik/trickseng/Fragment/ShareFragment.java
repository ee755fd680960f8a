/*
 * Shows the user's referral code from Preferences and passes the banner containers to Ads.adLoad.
 * Tapping the share card opens a chooser with a text message that holds the app name, a store link
 * built from the package name, and the code. Tapping the code copies it to the clipboard.
 */
package com.dalvavik.trickseng.Fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvavik.trickseng.R;
import com.dalvavik.trickseng.Util.Ads;
import com.dalvavik.trickseng.Util.Preferences;
import com.dalvavik.trickseng.Util.Utils;

public class ShareFragment extends Fragment implements View.OnClickListener {

    Context ctx;
    CardView cvShare;
    TextView tvRefer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_share, container, false);
        ctx = getActivity();
        Preferences preferences = new Preferences(ctx);

        Ads.adLoad(ctx, view.findViewById(R.id.llBanner), view.findViewById(R.id.llBannerTop), "3");

        init(view);

        // This label's text is the source for both the share message and the clipboard copy.
        tvRefer.setText(preferences.getPRE_Referral());

        return view;
    }

    private void init(View view) {
        cvShare = view.findViewById(R.id.cvShare);
        tvRefer = view.findViewById(R.id.tvReferal);

        tvRefer.setOnClickListener(this);
        cvShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        Utils.animationPopUp(v);
        // The message is built on every click, including copy taps, from the label's current text.
        String shareMessage = "Hello,  This is " + getString(R.string.app_name) + " about Finance, I Wish that you install it...\n\n Url : https://play.google.com/store/apps/details?id=" + ctx.getPackageName()
                + "\n\n Referral Code : " + tvRefer.getText().toString().trim();
        if (id == R.id.cvShare) {
            Utils.animationPopUp(cvShare);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            // FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET marks the share activity to be cleared from the
            // task when the task is reset.
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            startActivity(Intent.createChooser(shareIntent, "Share App"));
        } else if (id == R.id.tvReferal) {
            // Copies the label text as plain text under the label "label", then confirms with a
            // toast.
            ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("label", tvRefer.getText());
            clipboard.setPrimaryClip(clip);
            Utils.showToast("Referal Code Copied");
        }
    }

    @Override
    public void onResume() {
        // Uses the same "3" tag as the banner load above.
        Ads.method_on_resume_back(ctx, "3");
        super.onResume();
    }

}
