/*
 * Shows a wallet screen with the user's mobile number, balance, income and withdrawn total, and
 * sends transfer requests for an entered amount. When the view is created it may show an
 * interstitial, passes the banner containers to Ads, binds the views, and then starts the earnings
 * request, whose callback fills the three amount labels. Tapping the transfer card checks that the
 * amount is not blank, then posts an encrypted body to InitAPI.WalletCreate. The body's field
 * names come from the native WalletJNI string. Both network calls send the Preferences token as a
 * bearer header and share the progressDialog field.
 */
package com.dalvavik.trickseng.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.dalvavik.trickseng.R;
import com.dalvavik.trickseng.Util.Ads;
import com.dalvavik.trickseng.Util.InitAPI;
import com.dalvavik.trickseng.Util.MyEncrypt;
import com.dalvavik.trickseng.Util.Preferences;
import com.dalvavik.trickseng.Util.Unity_ads;
import com.dalvavik.trickseng.Util.Utils;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdListenerAdapter;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class RequestFragment extends Fragment implements View.OnClickListener {
    Context ctx;
    Preferences preferences;
    TextView tvMobile, tvBalance, tvIncome, tvWithdraw;
    EditText edAmount;
    CardView cvTransfer;
    /**
     * Both requests store their loader here and stop it from their own callbacks, so this field
     * always refers to the loader started most recently.
     */
    Dialog progressDialog = null;

    public RequestFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_request, container, false);
        ctx = getActivity();

        // The interstitial is attempted only when online. Nothing waits for it, so the rest of the
        // setup runs straight away.
        if (Utils.isOnline(ctx)) {
            UnityVideo_task_request(ctx);
        }

        preferences = new Preferences(ctx);

        Ads.adLoad2(ctx, view.findViewById(R.id.llBanner), view.findViewById(R.id.llBannerTop), "3");


        findView(view);


        // The same stored mobile number is what requestTransferAPI encrypts into the body.
        tvMobile.setText(preferences.getPRE_Mobile());

        // The balances are fetched each time the view is created, so coming back to this screen
        // fetches them again.
        getEarningBalance(ctx);

        return view;
    }

    /**
     * This must run before the mobile number is set and before the earnings callback writes to the
     * amount labels, because those steps use the fields it assigns.
     */
    private void findView(View view) {
        tvMobile = view.findViewById(R.id.tvMobile);
        edAmount = view.findViewById(R.id.edAmount);
        cvTransfer = view.findViewById(R.id.cvTransfer);
        tvBalance = view.findViewById(R.id.tvBalance);
        tvIncome = view.findViewById(R.id.tvIncome);
        tvWithdraw = view.findViewById(R.id.tvWithdraw);

        edAmount.setTypeface(Utils.customTypeface(ctx));
        cvTransfer.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        Utils.animationPopUp(v);
        // The transfer card is the only view registered with this listener.
        switch (v.getId()) {
            case R.id.cvTransfer:
                requestForTrasfer();
                break;
        }
    }


    private void requestForTrasfer() {
        // The only check is that the trimmed text is not empty. "  " sets a Required error and
        // sends nothing, and the amount's format is not checked here.
        if (edAmount.getText().toString().trim().isEmpty()) {
            edAmount.setError("Required");
        } else {
            requestTransferAPI();
        }
    }

    public void requestTransferAPI() {
        if (Utils.isOnline(ctx)) {
            progressDialog = Utils.startLoader(ctx);

            Preferences preferences = new Preferences(ctx);

            Log.e("JSON", WalletJNI());

            try {
                // The body's key names are not written here. They come from the "Wallet" array in
                // the native JSON, taken by position: 0 for type, 1 for mobile, 2 for amount. A
                // missing array or fewer than three entries throws JSONException, which the outer
                // catch only prints.
                JSONObject jsonObjectKey = new JSONObject(WalletJNI());
                JSONArray jsonArrayData = jsonObjectKey.getJSONArray("Wallet");
                String type = jsonArrayData.get(0).toString();
                String mobile = jsonArrayData.get(1).toString();
                String amount = jsonArrayData.get(2).toString();

                // Each value is encrypted and then hex-encoded, so the body carries hex strings.
                // The type is the constant "2", and the amount is the trimmed field text.
                MyEncrypt myEncrypt = new MyEncrypt();
                String encyptedMobile = MyEncrypt.bytesToHex(myEncrypt.encrypt(preferences.getPRE_Mobile()));
                String encyptedAmount = MyEncrypt.bytesToHex(myEncrypt.encrypt(edAmount.getText().toString().trim()));
                String encyptedType = MyEncrypt.bytesToHex(myEncrypt.encrypt("2"));

                JSONObject jsonObject = new JSONObject();

                try {
                    jsonObject.put(type, encyptedType);
                    jsonObject.put(mobile, encyptedMobile);
                    jsonObject.put(amount, encyptedAmount);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The reply is read as a raw string and parsed by hand below.
                AndroidNetworking.post(InitAPI.WalletCreate)
                        .addHeaders("Authorization", "Bearer " + preferences.getPRE_Token())
                        .addJSONObjectBody(jsonObject)
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsString(new StringRequestListener() {
                            @Override
                            public void onResponse(String response) {
                                // The loader is stopped before parsing, so it closes whatever the
                                // response contains.
                                Utils.stopLoader(progressDialog);
                                if (response != null && response != "") {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        String flag = jsonObject.getString("flag");

                                        // The server message is shown in both cases. Only a flag
                                        // other than "false" clears the amount field, so after a
                                        // refusal the amount stays for another try.
                                        Utils.showToast(jsonObject.getString("message"));
                                        if (flag == "false" || flag.equalsIgnoreCase("false")) {
                                        } else {
                                            edAmount.setText("");
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Utils.showToast("Something went wrong, please try again");
                                    }
                                }
                            }

                            @Override
                            public void onError(ANError anError) {
                                // Network and HTTP errors close the loader and are logged only;
                                // the user sees no toast.
                                Utils.stopLoader(progressDialog);
                                Log.d("API", anError.toString());
                            }
                        });
            } catch (JSONException e1) {
                e1.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Utils.showToast("Please check your internet connection");
        }
    }


    /**
     * Fetches InitAPI.EarningReport and shows its balance, income and expense in the three labels.
     * When offline it only shows a toast.
     */
    public void getEarningBalance(final Context context) {
        if (Utils.isOnline(context)) {
            progressDialog = Utils.startLoader(context);

            Preferences preferences = new Preferences(context);

            AndroidNetworking.get(InitAPI.EarningReport)
                    .addHeaders("Authorization", "Bearer " + preferences.getPRE_Token())
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {

                            Utils.stopLoader(progressDialog);
                            if (response != null && response != "") {

                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String flag = jsonObject.getString("flag");
                                    String msg = jsonObject.getString("message");
                                    // A "false" flag shows the server message and leaves the
                                    // labels as they are.
                                    if (flag == "false" || flag.equalsIgnoreCase("false")) {
                                        Utils.showToast(msg);
                                    } else {
                                        if (flag == "false" || flag.equalsIgnoreCase("false")) {

                                        } else {
                                            // org.json's getString returns the text "null" for a
                                            // JSON null, which is replaced with "0" below. For
                                            // example, {"balance":null,"income":"50"} ends up as
                                            // "₹ 0" and "₹ 50". A missing key throws JSONException
                                            // and shows the generic toast.
                                            JSONObject job_data = jsonObject.getJSONObject("data");
                                            String balance = job_data.getString("balance");
                                            String expense = job_data.getString("expense");
                                            String income = job_data.getString("income");

                                            if (balance.equals("null")) {
                                                balance = "0";
                                            }
                                            if (expense.equals("null")) {
                                                expense = "0";
                                            }
                                            if (income.equals("null")) {
                                                income = "0";
                                            }
                                            // Each value is shown after the rupee sign and a
                                            // space, and the expense goes into the withdraw label.
                                            tvBalance.setText("\u20B9 " + balance);
                                            tvIncome.setText("\u20B9 " + income);
                                            tvWithdraw.setText("\u20B9 " + expense);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Utils.showToast("Something went wrong, please try again");
                                }
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            Utils.stopLoader(progressDialog);
                            Log.d("API", anError.toString());
                        }
                    });
        } else {
            Utils.showToast("Please check your internet connection");
        }
    }

    /**
     * Shows the interstitial placement if it is loaded; otherwise it starts initialisation so a
     * later call can find it ready. The ctx is cast to Activity, which holds here because the
     * caller passes getActivity().
     */
    public void UnityVideo_task_request(final Context ctx) {
        if (UnityMonetization.isReady(Unity_ads.interstitialPlacementId)) {
            ShowAdPlacementContent ad = (ShowAdPlacementContent) UnityMonetization.getPlacementContent(Unity_ads.interstitialPlacementId);
            ad.show((Activity) ctx, new ShowAdListenerAdapter() {

                @Override
                public void onAdFinished(String placementId, UnityAds.FinishState state) {
                    super.onAdFinished(placementId, state);
                    Log.e("TAG_UNITY_AD", "onAdFinished" + placementId + "--" + state);
                    // If the placement is not ready again once the ad ends, initialisation runs
                    // again so the next call has an ad to show.
                    if (!UnityMonetization.isReady(placementId)) {
                        UnityMonetization.initialize((Activity) ctx, Unity_ads.UnityAd, Unity_ads.unityMonetizationListener, Unity_ads.isUnityTestMode);
                    }
                }

                @Override
                public void onAdStarted(String placementId) {
                    super.onAdStarted(placementId);
                    Log.e("TAG_UNITY_AD", "onAdStarted" + placementId);
                }
            });
        } else {
            // Nothing is shown on this path. The call only prepares the placement for a later
            // request.
            UnityMonetization.initialize((Activity) ctx, Unity_ads.UnityAd, Unity_ads.unityMonetizationListener, Unity_ads.isUnityTestMode);
            Log.e("TAG_UNITY_AD", "This Placement is not ready!");
        }
    }

    @Override
    public void onResume() {
        Ads.method_on_resume_back(ctx, "3");
        super.onResume();
    }

    /**
     * Implemented in the library loaded below. It returns the JSON text that requestTransferAPI
     * parses for the body's key names.
     */
    public native String WalletJNI();

    static {
        // Runs once, when the class is first initialised, so the library is loaded before
        // WalletJNI can be called. If the library is missing, this throws UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }
}
