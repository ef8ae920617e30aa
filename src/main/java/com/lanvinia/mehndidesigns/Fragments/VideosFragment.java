/*
 * Shows ten video-category cards and, on a tap, starts AllVideosActivity with a "url" extra
 * holding a fixed identifier string for that card. onCreateView inflates fragment_videos and
 * passes its root to initViews, which looks up each card and registers this fragment as its click
 * listener. onClick then maps the tapped view's id to its identifier. Despite the key name, each
 * value is a bare identifier with no scheme or host, not a full address.
 */
package com.lanvinia.mehndidesigns.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.lanvinia.mehndidesigns.Activity.AllVideosActivity;
import com.lanvinia.mehndidesigns.R;
import com.facebook.ads.InterstitialAd;

public class VideosFragment extends Fragment implements View.OnClickListener{
    View rootView;
    CardView firstCard;
    CardView arabic_vid;
    CardView wedding_card;
    CardView fullhand_vid;
    CardView heart_card;
    CardView back_hand;
    CardView back_fullhand;
    CardView beginners_card;
    CardView bridal_card;
    CardView jewellery_card;
    InterstitialAd interstitialAd;

    public VideosFragment(){
        // empty constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_videos, container, false);
        initViews(rootView);
        return rootView;
    }

    /**
     * All ten ids must exist in fragment_videos, because findViewById returns null for a missing
     * one and the setOnClickListener after it throws during view creation. A card left out of this
     * method never reaches onClick.
     */
    public void initViews(View rootView) {

        firstCard = (CardView) rootView.findViewById(R.id.firstCard);
        firstCard.setOnClickListener(this);

        arabic_vid = (CardView) rootView.findViewById(R.id.arabic_vid);
        arabic_vid.setOnClickListener(this);

        wedding_card = (CardView) rootView.findViewById(R.id.wedding_card);
        wedding_card.setOnClickListener(this);

        fullhand_vid = (CardView) rootView.findViewById(R.id.fullhand_vid);
        fullhand_vid.setOnClickListener(this);

        heart_card = (CardView) rootView.findViewById(R.id.heart_card);
        heart_card.setOnClickListener(this);

        back_hand = (CardView) rootView.findViewById(R.id.back_hand);
        back_hand.setOnClickListener(this);

        back_fullhand = (CardView) rootView.findViewById(R.id.back_fullhand);
        back_fullhand.setOnClickListener(this);

        beginners_card = (CardView) rootView.findViewById(R.id.beginners_card);
        beginners_card.setOnClickListener(this);

        bridal_card = (CardView) rootView.findViewById(R.id.bridal_card);
        bridal_card.setOnClickListener(this);

        jewellery_card = (CardView) rootView.findViewById(R.id.jewellery_card);
        jewellery_card.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Routing is by view id alone, and an id with no case does nothing. Adding a card means a
        // field, a lookup and listener in initViews, and a case here with its own identifier.
        switch (v.getId()){
            case R.id.firstCard:
                // Each case builds a fresh explicit Intent, so no extras carry over from an
                // earlier tap.
                Intent firstPlayListIntent = new Intent(getActivity(),AllVideosActivity.class);
                // The identifier goes in under the key "url", and the receiving activity has to
                // read that same key to get it.
                firstPlayListIntent.putExtra("url","PLFAomfac5avlUf0xat6Ra4vO3xnWI-dri");
                // The activity is started from the host activity, which getActivity() returns
                // while this fragment is attached, as it is when its card views receive clicks.
                getActivity().startActivity(firstPlayListIntent);
                break;

            case R.id.arabic_vid:
                Intent arabicPlayListIntent = new Intent(getActivity(),AllVideosActivity.class);
                arabicPlayListIntent.putExtra("url","PL3Vu4zQ6_sZxL4GKGL9GU6IyuGr7hXV5G");
                getActivity().startActivity(arabicPlayListIntent);
                break;

            case R.id.wedding_card:
                Intent weddingPlayListIntent = new Intent(getActivity(),AllVideosActivity.class);
                weddingPlayListIntent.putExtra("url","PLuzoV9-rveHT4sOz-LIf631kd_x3H7HNJ");
                getActivity().startActivity(weddingPlayListIntent);
                break;

            case R.id.fullhand_vid:
                Intent FullhandPlayListIntent = new Intent(getActivity(),AllVideosActivity.class);
                FullhandPlayListIntent.putExtra("url","PLuzoV9-rveHQlR0bTBrKLZq7CAd4IcYEe");
                getActivity().startActivity(FullhandPlayListIntent);
                break;

            case R.id.heart_card:
                Intent HeartPlayListIntent = new Intent(getActivity(),AllVideosActivity.class);
                HeartPlayListIntent.putExtra("url","PLyxMq5j7S-WQ6ptWPrjTpXka2zaywNljh");
                getActivity().startActivity(HeartPlayListIntent);
                break;

            case R.id.back_hand:
                Intent backhandPlayListIntent = new Intent(getActivity(),AllVideosActivity.class);
                backhandPlayListIntent.putExtra("url","PL7eOIV5G4yfvM1f4BeB-2zGpHt9_w263V");
                getActivity().startActivity(backhandPlayListIntent);
                break;

            case R.id.back_fullhand:
                Intent backfullhandPlayListIntent = new Intent(getActivity(),AllVideosActivity.class);
                backfullhandPlayListIntent.putExtra("url","PLuzoV9-rveHQW85OdMLcUrZjNWozFqq7q");
                getActivity().startActivity(backfullhandPlayListIntent);
                break;

            case R.id.beginners_card:
                Intent beginnerPlayListIntent = new Intent(getActivity(),AllVideosActivity.class);
                beginnerPlayListIntent.putExtra("url","PLEophbosFgqmJ8Xfry5347SCopRwg0MKw");
                getActivity().startActivity(beginnerPlayListIntent);
                break;

            case R.id.bridal_card:
                Intent bridalPlayListIntent = new Intent(getActivity(),AllVideosActivity.class);
                bridalPlayListIntent.putExtra("url","PLJl9k80UYXx39CX-DnykoFrHxfiHeo4mG");
                getActivity().startActivity(bridalPlayListIntent);
                break;

            case R.id.jewellery_card:
                Intent jewellPlayListIntent = new Intent(getActivity(),AllVideosActivity.class);
                // Every case follows the same three steps, and only the card id and the identifier
                // differ, so the identifier is the one value to change when a card should open a
                // different list.
                jewellPlayListIntent.putExtra("url","PLyxMq5j7S-WRZIvvvis7I7FB8k3nr0m5Q");
                getActivity().startActivity(jewellPlayListIntent);
                break;
        }
    }
}
