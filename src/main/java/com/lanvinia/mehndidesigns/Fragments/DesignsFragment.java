/*
 * Shows five design-category cards and, when one is tapped, opens AllDesignsActivity with a
 * "folderimage" extra naming that category. onCreateView inflates the layout and hands the root to
 * initViews, which finds each card and registers this fragment as its click listener. Every tap
 * therefore arrives in onClick, which routes it by view id. GotoActivity makes the same launch but
 * takes the category from the folderName field instead of from a card.
 */
package com.lanvinia.mehndidesigns.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.lanvinia.mehndidesigns.Activity.AllDesignsActivity;
import com.lanvinia.mehndidesigns.R;
import com.facebook.ads.InterstitialAd;

public class DesignsFragment extends Fragment implements View.OnClickListener {
    View rootView;
    CardView indian_card;
    CardView arabic_card;
    CardView wedding_btn;
    CardView fingers_card;
    CardView feet_card;

    InterstitialAd interstitialAd;

    private final String TAG = "DesignsFragment";	//!< Constant TAG


    String folderName;

    public DesignsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing container with attachToRoot false gives the root its layout params but leaves
        // attaching it to the fragment manager; attaching here as well would make that later
        // attach fail, since the view would already have a parent.
        rootView = inflater.inflate(R.layout.fragment_design, container, false);
        initViews(rootView);


        return rootView;
    }

    /**
     * Each id must exist in fragment_design, because findViewById returns null for a missing one
     * and the setOnClickListener after it then throws while the view is being created.
     */
    public void initViews(View rootView) {
        arabic_card = (CardView) rootView.findViewById(R.id.arabic_card);
        arabic_card.setOnClickListener(this);

        indian_card = (CardView) rootView.findViewById(R.id.indian_card);
        indian_card.setOnClickListener(this);

        wedding_btn = (CardView) rootView.findViewById(R.id.wedding_btn);
        wedding_btn.setOnClickListener(this);

        fingers_card = (CardView) rootView.findViewById(R.id.fingers_card);
        fingers_card.setOnClickListener(this);

        feet_card = (CardView) rootView.findViewById(R.id.feet_card);
        feet_card.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Only the five registered cards reach here, and any other id matches no case and does
        // nothing. A new card needs a field, a lookup in initViews and a case below.
        switch (v.getId()) {
            case R.id.arabic_card:
                Intent arabicTent = new Intent(getActivity(), AllDesignsActivity.class);
                arabicTent.putExtra("folderimage", "arabic");
                getActivity().startActivity(arabicTent);
                break;

            case R.id.indian_card:
                Intent indianTent = new Intent(getActivity(), AllDesignsActivity.class);
                indianTent.putExtra("folderimage", "indian");
                getActivity().startActivity(indianTent);
                break;

            case R.id.wedding_btn:
                Intent weddingTent = new Intent(getActivity(), AllDesignsActivity.class);
                weddingTent.putExtra("folderimage", "wedding");
                getActivity().startActivity(weddingTent);
                break;

            case R.id.fingers_card:
                Intent fingersTent = new Intent(getActivity(), AllDesignsActivity.class);
                fingersTent.putExtra("folderimage", "fingers");
                getActivity().startActivity(fingersTent);
                break;

            case R.id.feet_card:
                Intent feetTent = new Intent(getActivity(), AllDesignsActivity.class);
                // The value sent for the feet card is "feets", not "feet", and the receiving
                // activity gets the string exactly as written.
                feetTent.putExtra("folderimage", "feets");
                getActivity().startActivity(feetTent);
                break;
        }

    }

    /**
     * Unlike onClick, the category here is whatever folderName holds at the moment of the call,
     * and putExtra stores it as it is, null included.
     */
    public void GotoActivity() {
        Intent resultIntent = new Intent(getActivity(), AllDesignsActivity.class);
        resultIntent.putExtra("folderimage", folderName);
        getActivity().startActivity(resultIntent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
