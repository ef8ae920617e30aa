/*
 * Shows eight design category cards and opens AllDesignsActivity for the tapped one, passing a
 * folder name in the folderimage extra. When the shared AdManager says the user is not ad free, a
 * tap first shows a non-cancelable progress dialog, asks AdManager to show a full-screen ad 900 ms
 * later, and launches the activity only from the ad's dismissal callback; otherwise it launches at
 * once. The host activity is captured in onAttach, and onCreate builds the ad manager and dialog
 * from it, so onAttach has to run first, which the fragment lifecycle ensures.
 */
package ui.designs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.lanvinia.mehndidesigns.Activity.AllDesignsActivity;
import com.lanvinia.mehndidesigns.Helpers.AdManager;
import com.lanvinia.mehndidesigns.R;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Acts as the click listener for all eight cards, so a single onClick dispatches by view id.
 */
public class DesignsFragment extends Fragment implements View.OnClickListener {

    /**
     * Built once in onCreate and reused for every tap; each ad path shows it, rewrites its text
     * and leaves the callback to dismiss it.
     */
    public ProgressDialog progressDialog;
    /**
     * Set in onAttach; used for the ad manager, the dialog and showAd, while the launches call
     * getActivity() instead.
     */
    public Activity activity;
    /**
     * Instance from AdManager.getInstance; its isAdFree result decides on every tap whether an ad
     * comes before the launch.
     */
    public AdManager adManager;
    /**
     * Held from onCreateView, where it is used to find the cards.
     */
    public View rootView;

    /**
     * Keeps the context as an Activity for onCreate, which builds the ad manager and dialog from it. A
     * context that is not an Activity throws ClassCastException here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Reads the activity field stored in onAttach, which the lifecycle calls before onCreate.
        adManager = AdManager.getInstance(activity);
        progressDialog = new ProgressDialog(activity);
        // Only the starting text; the ad path changes it to Loading Designs, so each tap sets this
        // text again.
        progressDialog.setMessage("Ad is about to show");
        // Back presses and outside touches leave it open; only the dismiss in an ad callback
        // closes it.
        progressDialog.setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = layoutInflater.inflate(R.layout.fragment_design, viewGroup, false);
        ((CardView) rootView.findViewById(R.id.fhand_card)).setOnClickListener(this);
        ((CardView) rootView.findViewById(R.id.love_card)).setOnClickListener(this);
        ((CardView) rootView.findViewById(R.id.alphabets_card)).setOnClickListener(this);
        ((CardView) rootView.findViewById(R.id.arabic_card)).setOnClickListener(this);
        ((CardView) rootView.findViewById(R.id.indian_card)).setOnClickListener(this);
        ((CardView) rootView.findViewById(R.id.wedding_btn)).setOnClickListener(this);
        ((CardView) rootView.findViewById(R.id.fingers_card)).setOnClickListener(this);
        ((CardView) rootView.findViewById(R.id.feet_card)).setOnClickListener(this);
        // The same view is kept in rootView and returned to the fragment manager.
        return rootView;
    }

    /**
     * Adds nothing to the superclass behaviour.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        // Each case differs only in the folder string passed as folderimage: alphabets_card gives
        // alphabet, arabic_card arabic, feet_card feets, fhand_card full_hand, fingers_card
        // fingers, indian_card indian, love_card love and wedding_btn wedding.
        switch (view.getId()) {
            case R.id.alphabets_card:
                // Example: with isAdFree false, tapping this card shows the dialog at once, calls
                // showAd 900 ms later, and starts AllDesignsActivity with alphabet only when the
                // ad is dismissed.
                if (!adManager.isAdFree()) {
                    if (progressDialog != null) {
                        // show comes first and the text is reset after it, since an earlier tap
                        // left the dialog reading Loading Designs.
                        progressDialog.show();
                        progressDialog.setMessage("Ad is about to show");
                    }
                    // Passed to showAd. When it runs it clears AdManager.interstitialAd, so later
                    // code sees no loaded ad. It also dismisses the dialog before the next screen
                    // starts. getActivity() is read when the callback runs, not at tap time.
                    FullScreenContentCallback adCallback = new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            AdManager.interstitialAd = null;
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            Intent intent = new Intent(DesignsFragment.this.getActivity(), AllDesignsActivity.class);
                            intent.putExtra("folderimage", "alphabet");
                            DesignsFragment.this.getActivity().startActivity(intent);
                        }
                    };
                    // Posted to the main looper so showAd and the dialog update run on the UI
                    // thread; the 900 ms wait keeps the Ad is about to show text on screen before
                    // the ad is requested.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Uses the activity field from onAttach, not getActivity(), and hands
                            // over the callback that performs the launch.
                            adManager.showAd(activity, adCallback);
                            if (progressDialog != null) {
                                // Changes the text after the showAd call; the dialog stays up
                                // until the callback dismisses it.
                                progressDialog.setMessage("Loading Designs");
                            }
                        }
                    }, 900);
                    // Returning here keeps the direct launch below from also running; in this path
                    // the activity starts only from the callback.
                    return;
                }
                // Ad-free path: no dialog and no delay; the activity starts straight away.
                Intent intent2 = new Intent(getActivity(), AllDesignsActivity.class);
                intent2.putExtra("folderimage", "alphabet");
                getActivity().startActivity(intent2);
                // Each case leaves onClick with return rather than break.
                return;
            // Same flow as the alphabets case; both the callback and the direct launch pass
            // arabic.
            case R.id.arabic_card:
                if (!adManager.isAdFree()) {
                    if (progressDialog != null) {
                        progressDialog.show();
                        progressDialog.setMessage("Ad is about to show");
                    }
                    FullScreenContentCallback adCallback = new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Clears the shared ad, then dismisses the dialog, then launches, the
                            // same order as in every case.
                            AdManager.interstitialAd = null;
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            Intent intent = new Intent(DesignsFragment.this.getActivity(), AllDesignsActivity.class);
                            intent.putExtra("folderimage", "arabic");
                            DesignsFragment.this.getActivity().startActivity(intent);
                        }
                    };
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adManager.showAd(activity, adCallback);
                            if (progressDialog != null) {
                                progressDialog.setMessage("Loading Designs");
                            }
                        }
                    }, 900);
                    return;
                }
                // Runs only when isAdFree is true and launches with arabic at once, without dialog
                // or ad.
                Intent intent3 = new Intent(getActivity(), AllDesignsActivity.class);
                intent3.putExtra("folderimage", "arabic");
                getActivity().startActivity(intent3);
                return;
            // Same flow; the folder string here is feets, in both the callback and the direct
            // launch.
            case R.id.feet_card:
                if (!adManager.isAdFree()) {
                    if (progressDialog != null) {
                        progressDialog.show();
                        progressDialog.setMessage("Ad is about to show");
                    }
                    FullScreenContentCallback adCallback = new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Same clear, dismiss and launch order as the alphabets callback.
                            AdManager.interstitialAd = null;
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            Intent intent = new Intent(DesignsFragment.this.getActivity(), AllDesignsActivity.class);
                            intent.putExtra("folderimage", "feets");
                            DesignsFragment.this.getActivity().startActivity(intent);
                        }
                    };
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Same delayed showAd as above; the dialog text then changes to
                            // Loading Designs.
                            adManager.showAd(activity, adCallback);
                            if (progressDialog != null) {
                                progressDialog.setMessage("Loading Designs");
                            }
                        }
                    }, 900);
                    return;
                }
                // Runs only when isAdFree returns true and launches with feets at once.
                Intent intent4 = new Intent(getActivity(), AllDesignsActivity.class);
                intent4.putExtra("folderimage", "feets");
                getActivity().startActivity(intent4);
                return;
            // Same flow for fhand_card, passing full_hand.
            case R.id.fhand_card:
                if (!adManager.isAdFree()) {
                    if (progressDialog != null) {
                        progressDialog.show();
                        progressDialog.setMessage("Ad is about to show");
                    }
                    FullScreenContentCallback adCallback = new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            AdManager.interstitialAd = null;
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            Intent intent = new Intent(DesignsFragment.this.getActivity(), AllDesignsActivity.class);
                            intent.putExtra("folderimage", "full_hand");
                            DesignsFragment.this.getActivity().startActivity(intent);
                        }
                    };
                    // As in the other cases, the delayed task captures adCallback, which is
                    // effectively final and so usable inside the Runnable.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adManager.showAd(activity, adCallback);
                            if (progressDialog != null) {
                                progressDialog.setMessage("Loading Designs");
                            }
                        }
                    }, 900);
                    return;
                }
                // Ad-free launch with full_hand.
                Intent intent5 = new Intent(getActivity(), AllDesignsActivity.class);
                intent5.putExtra("folderimage", "full_hand");
                getActivity().startActivity(intent5);
                return;
            // Same flow, passing fingers.
            case R.id.fingers_card:
                if (!adManager.isAdFree()) {
                    if (progressDialog != null) {
                        progressDialog.show();
                        progressDialog.setMessage("Ad is about to show");
                    }
                    FullScreenContentCallback adCallback = new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            AdManager.interstitialAd = null;
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            Intent intent = new Intent(DesignsFragment.this.getActivity(), AllDesignsActivity.class);
                            // The extra is set on the intent before startActivity, so
                            // AllDesignsActivity receives fingers.
                            intent.putExtra("folderimage", "fingers");
                            DesignsFragment.this.getActivity().startActivity(intent);
                        }
                    };
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adManager.showAd(activity, adCallback);
                            if (progressDialog != null) {
                                progressDialog.setMessage("Loading Designs");
                            }
                        }
                    }, 900);
                    return;
                }
                // Ad-free launch with fingers.
                Intent intent6 = new Intent(getActivity(), AllDesignsActivity.class);
                intent6.putExtra("folderimage", "fingers");
                getActivity().startActivity(intent6);
                return;
            // Same flow, passing indian.
            case R.id.indian_card:
                if (!adManager.isAdFree()) {
                    if (progressDialog != null) {
                        progressDialog.show();
                        progressDialog.setMessage("Ad is about to show");
                    }
                    FullScreenContentCallback adCallback = new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            AdManager.interstitialAd = null;
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            Intent intent = new Intent(DesignsFragment.this.getActivity(), AllDesignsActivity.class);
                            intent.putExtra("folderimage", "indian");
                            DesignsFragment.this.getActivity().startActivity(intent);
                        }
                    };
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adManager.showAd(activity, adCallback);
                            if (progressDialog != null) {
                                progressDialog.setMessage("Loading Designs");
                            }
                        }
                    }, 900);
                    return;
                }
                // Ad-free launch with indian.
                Intent intent7 = new Intent(getActivity(), AllDesignsActivity.class);
                intent7.putExtra("folderimage", "indian");
                getActivity().startActivity(intent7);
                return;
            // Same flow, passing love.
            case R.id.love_card:
                if (!adManager.isAdFree()) {
                    if (progressDialog != null) {
                        progressDialog.show();
                        progressDialog.setMessage("Ad is about to show");
                    }
                    FullScreenContentCallback adCallback = new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            AdManager.interstitialAd = null;
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            Intent intent = new Intent(DesignsFragment.this.getActivity(), AllDesignsActivity.class);
                            intent.putExtra("folderimage", "love");
                            DesignsFragment.this.getActivity().startActivity(intent);
                        }
                    };
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adManager.showAd(activity, adCallback);
                            if (progressDialog != null) {
                                progressDialog.setMessage("Loading Designs");
                            }
                        }
                    }, 900);
                    return;
                }
                // Ad-free launch with love.
                Intent intent8 = new Intent(getActivity(), AllDesignsActivity.class);
                intent8.putExtra("folderimage", "love");
                getActivity().startActivity(intent8);
                return;
            // Same pattern; this id ends in _btn but is still found as a CardView in onCreateView.
            case R.id.wedding_btn:
                // Passes wedding to both launch paths.
                if (!adManager.isAdFree()) {
                    if (progressDialog != null) {
                        progressDialog.show();
                        progressDialog.setMessage("Ad is about to show");
                    }
                    FullScreenContentCallback adCallback = new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            AdManager.interstitialAd = null;
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            Intent intent = new Intent(DesignsFragment.this.getActivity(), AllDesignsActivity.class);
                            intent.putExtra("folderimage", "wedding");
                            DesignsFragment.this.getActivity().startActivity(intent);
                        }
                    };
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adManager.showAd(activity, adCallback);
                            if (progressDialog != null) {
                                progressDialog.setMessage("Loading Designs");
                            }
                        }
                    }, 900);
                    return;
                }
                // this.getActivity() is the same call that the other cases make without this.
                Intent intent9 = new Intent(this.getActivity(), AllDesignsActivity.class);
                intent9.putExtra("folderimage", "wedding");
                this.getActivity().startActivity(intent9);
                return;
            // Views with any other id do nothing; only the eight cards register this listener.
            default:
                return;
        }
    }
}
