/*
 * A test screen for billing of the single item id "subscription_test". onCreateView inflates the
 * layout and creates a CookbookManager and an IABManager. It then queries the item's state at once
 * and appends the outcome to textView. The button starts a purchase of the same id through the
 * same IABManager. A failed query shows as a long toast, and another method imports the cookbook
 * file when the device is online and otherwise replaces the text with a connection message.
 */
package com.fenbevik.tasteapp.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fenbevik.fapi.service.ConnectivityService;
import com.fenbevik.iab.IABData;
import com.fenbevik.iab.IABManager;
import com.fenbevik.iab.helper.IabResult;
import com.fenbevik.iab.helper.Purchase;
import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.manager.CookbookManager;
import com.fenbevik.tasteapp.manager.ManifestManager;
import com.fenbevik.tasteapp.manager.QuestionnaireManager;

import java.util.ArrayList;
import java.util.List;

public class BillingTestFragment extends BaseFragment implements View.OnClickListener {

    Button purchaseSubscriptionBtn;
    TextView textView;

    CookbookManager cookbookManager;

    IABManager iabManager;

    public BillingTestFragment() {

    }

    /**
     * Check subscription
     */
    public void checkSubscription() {
        List<String> itemNames = new ArrayList<>();
        itemNames.add("subscription_test");
        iabManager.getInventory(itemNames, false, new IABManager.onProductQueryComplete() {
            @Override
            public void onIABQueryComplete(List<IABData> listOfItems) {
                // Only one id is queried, and only the first returned entry is read. An empty
                // result leaves the text unchanged, and a state other than purchased, cancelled or
                // refunded adds nothing.
                if(listOfItems.size() > 0){
                    if(listOfItems.get(0).getPurchaseState()== IABData.PURCHASE_STATE){
                        // Appends rather than replaces, so each check adds a line below the
                        // earlier output.
                        textView.setText(textView.getText() + "\ncheck subscription item is purchased");
                    }else if(listOfItems.get(0).getPurchaseState()==IABData.CANCEL_STATE){
                        textView.setText(textView.getText() + "\ncheck subscription item is cancelled");
                    }else if(listOfItems.get(0).getPurchaseState()==IABData.REFUNDED_STATE){
                        textView.setText(textView.getText() + "\ncheck subscription item is refunded");
                    }
                }
            }

            @Override
            public void onIABQueryFailure(String message) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    public void getBundleDataFromS3(){
        // When offline, the whole text is replaced by the message, which clears any billing lines
        // appended earlier.
        if(ConnectivityService.isOnline(getActivity())){
            cookbookManager.importCookbookFileFromServer();
        }else{
            textView.setText("You are not connected to the internet, please check your connection\n");
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_billing_test, container, false);

        textView = (TextView) rootView.findViewById(R.id.textView);
        purchaseSubscriptionBtn = (Button) rootView.findViewById(R.id.purchaseSubscriptionBtn);

        // The manager is built here from fresh ManifestManager and QuestionnaireManager instances,
        // not taken from the injected component.
        cookbookManager = new CookbookManager(getActivity(), new ManifestManager(getActivity()), new QuestionnaireManager());

        //initialize IABManager
        iabManager = new IABManager(getActivity(), true, textView);

        // Must follow the IABManager creation, because populateData queries inventory through
        // iabManager right away.
        populateData();

        purchaseSubscriptionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchaseSubscription();
            }
        });

        return rootView;
    }

    public void populateData(){
        checkSubscription();
    }

    @Override
    public Boolean onBackPressedCallback() {
        return false;
    }

    /**
     * Make a purchase
     */
    public void purchaseSubscription(){
        // Uses the same item id as checkSubscription, so a purchase made here is what the next
        // check reports.
        iabManager.purchaseSubscription("subscription_test", false, new IABManager.onProductPurchaseComplete() {
            @Override
            public void onPurchaseComplete(Purchase purchaseData, IabResult result) {
                final Boolean done = true;
            }

            @Override
            public void onPurchaseFailure(IabResult result) {
                final Boolean done = true;
            }
        });
    }
}
